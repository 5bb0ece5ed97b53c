package com.rh.calculator.dmijk

import android.os.Looper
import app.oaid.core.activation.ConfigLoader
import com.lorretec.plate.PlateTools
import com.lorretec.plate.callback.WorkCallBack
import com.lorretec.plate.user.PlateBuilder
import com.lorretec.utils.PlateContextUtils
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The plate core: starting it as the Application does, the remote config and the activation report. */
@RunWith(RobolectricTestRunner::class)
class PlateTest {

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        MMKV.initialize(app)
        PlateContextUtils.setContext(app)
        ConfigLoader.config = null
    }

    /** Starts the plate with the builder JYMyApplication makes, the domain given. */
    private fun initPlate(domain: String) {
        val builder = PlateBuilder.instance()
        builder.app_source = "dbjkjsq"
        builder.app_channel = "baidu"
        builder.setDebug(false)
        builder.app_domain = domain
        PlateTools.initPlate(RuntimeEnvironment.getApplication(), builder)
    }

    /** Runs the main looper until the plate's request (on Rx's io thread) has called back. */
    private fun awaitFinish(finished: BooleanArray) {
        val end = System.currentTimeMillis() + 20000
        while (!finished[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun configFetchWithoutServerStillFinishesWithAdsOff() {
        initPlate("plate-unreachable-host")
        val finished = booleanArrayOf(false)
        PlateTools.getSeriesConfig(object : WorkCallBack() {
            override fun onFinish() {
                finished[0] = true
            }
        })
        awaitFinish(finished)
        assertTrue(finished[0])
        assertFalse(PlateTools.isTotalOnoff())
        assertFalse(PlateTools.isInsideOnoff())
    }
}
