package com.rh.calculator.dmijk

import android.view.View
import app.common.ActionCallback.ActionCallback.settings.AppSettings
import app.library.base.base.utils.ChannelConfig
import app.library.base.base.utils.ClickHelper
import com.lorretec.utils.PlateContextUtils
import com.lorretec.utils.PlateMmkvUtils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The one store under its several names, and the throttled click. */
@RunWith(RobolectricTestRunner::class)
class FoundationTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        PlateContextUtils.setContext(app)
    }

    @Test
    fun settingWrittenUnderOneNameIsReadUnderAnotherAndPersists() {
        // as SettingActivity writes them
        AppSettings.getInstance().setDecimalDigits(4)
        AppSettings.getInstance().setVoice(true)
        AppSettings.getInstance().setShock(false)
        PlateMmkvUtils.set("cpt_chl", "huawei")

        AppSettings.instance = null
        val settings = AppSettings.getInstance()
        assertEquals(4, settings.getDecimalPlaces())
        assertTrue(settings.getKeyVoice())
        assertFalse(settings.getKeyVibration())
        assertTrue(settings.isScienceMode())
        assertEquals(6, settings.styleId)
        assertEquals("huawei", ChannelConfig.getString("cpt_chl"))
    }

    @Test
    fun twoQuickTapsFireOnce() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        ClickHelper.bindClick(view) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
    }
}
