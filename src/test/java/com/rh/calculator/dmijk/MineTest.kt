package com.rh.calculator.dmijk

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ActionCallback.ActionCallback.settings.AppSettings
import com.lorretec.utils.PlateContextUtils
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.ui.mine.AboutUsActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Settings, Mine, feedback and About. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        PlateContextUtils.setContext(app)
        AppSettings.instance = null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A finger's tap: the view is pressed while its click runs, as the settings switches require. */
    private fun View.tap() {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    @Test
    fun aboutShowsTheVersion() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("V1.0.1", activity.findViewById<TextView>(R.id.tv_version).text.toString())
    }
}
