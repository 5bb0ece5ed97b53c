/*
 * Drives the network speed tab end to end inside a bare FragmentActivity, against TestServer,
 * which is started before every test. tapStart clicks the start button and then subscribes to
 * SpeedViewModel's liveState, recording each delivered state as a (type, value) pair in states.
 * runUntil alternates real sleeps with main-looper idling so that background measuring and the UI
 * updates it posts both move forward. The assertions then read the recorded state sequence, the
 * visible text fields and the meter's raw samples.
 */
package com.rh.calculator.dmijk

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.rh.calculator.dmijk.speed.viewmodel.SpeedViewModel
import com.rh.calculator.dmijk.ui.netspeed.NetSpeedJZFragment
import com.rh.calculator.dmijk.view.SpeedTestView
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
import org.robolectric.shadows.ShadowToast

/** The speed test tab against the local server stand-in: start, watch, stop. */
@RunWith(RobolectricTestRunner::class)
class NetSpeedTest {

    private lateinit var host: FragmentActivity
    private lateinit var tab: NetSpeedJZFragment
    /** Each state the tab's view model delivered, as (type, value). */
    private val states = mutableListOf<Pair<Int, Int>>()

    @Before
    fun showTab() {
        TestServer.start()
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        tab = NetSpeedJZFragment()
        // commitNow attaches the fragment synchronously, so its views can be found right away, and
        // idle runs anything posted while it was created.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(id: Int) = host.findViewById<TextView>(id).text.toString()

    private fun tapStart() {
        host.findViewById<View>(R.id.tv_start).performClick()
        idle()
        // observeForever needs no lifecycle owner. Because it is attached after the click, it
        // first receives liveState's current value and then every later update.
        ViewModelProvider(tab)[SpeedViewModel::class.java].liveState.observeForever { states += it.type to it.value }
    }

    /** Lets the test run on until [done] or 20 s have passed. */
    private fun runUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        // Real time has to pass for the measurement to advance, and idling after each 20 ms sleep
        // delivers whatever it posted. If done never turns true, the loop gives up after 20 s and
        // the assertions that follow report the failure.
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun testRunsFromLatencyThroughSpeedsToAverage() {
        tapStart()
        assertEquals("取消测速", text(R.id.tv_start))
        runUntil { states.any { it.first == 6 } }
        // Moving the looper clock on by a second lets delayed UI work queued after the last state
        // run before the text and toast are checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        val types = states.map { it.first }.distinct()
        // Ignoring type 2, the distinct state types must first appear in the order 3, 5, 6.
        assertEquals(listOf(3, 5, 6), types.filter { it != 2 })
        val delay = states.first { it.first == 3 }.second
        // Type 3 carries the delay shown in tv_nds, and a delay of 0 or less must display as 0.00.
        assertEquals(if (delay > 0) "$delay" else "0.00", text(R.id.tv_nds))
        // Until the connection is up and the first sample is in, the speed reads 0.
        val speeds = states.filter { it.first == 5 }.map { it.second }.dropWhile { it == 0 }
        assertTrue(speeds.isNotEmpty() && speeds.all { it > 0 })
        assertTrue(host.findViewById<SpeedTestView>(R.id.speed_test_view).creditValue > 0)
        // The download field shows the measured speed, as the big number does.
        assertEquals(text(R.id.tv_speed), text(R.id.tv_down_speed))

        val stats = ViewModelProvider(tab)[SpeedViewModel::class.java].meter.stats
        // Each sample is bytes per millisecond scaled to KB/s, with integer division: for example,
        // 51200 bytes over 500 ms gives 51200*1000/(500*1024) = 100.
        val samples = stats.tmpBytesList.indices.map { stats.tmpBytesList[it] * 1000 / (stats.tmpDurList[it] * 1024) }
        val average = states.last().second.toLong()
        assertEquals(6, states.last().first)
        // The value of the final type 6 state must lie between the slowest and the fastest single
        // sample.
        assertTrue("$average in $samples", average in samples.minOrNull()!!..samples.maxOrNull()!!)
        assertEquals("测速完成", ShadowToast.getTextOfLatestToast())
        assertEquals("开始测速", text(R.id.tv_start))
    }

    @Test
    fun stoppingEndsTheTestWithNoFurtherSpeeds() {
        tapStart()
        runUntil { states.any { it.first == 5 } }
        // Waiting past 2 s keeps the second click on tv_start from being swallowed by the click
        // throttle.
        Thread.sleep(2100)
        host.findViewById<View>(R.id.tv_start).performClick()
        idle()
        val stoppedAt = states.size
        Thread.sleep(1500)
        idle()
        assertEquals(7, states.last().first)
        // After the stop, type 7 must be the latest state, and no type 5 or type 6 state may
        // arrive in the next 1.5 s.
        assertFalse(states.drop(stoppedAt).any { it.first == 5 || it.first == 6 })
        assertEquals("开始测速", text(R.id.tv_start))
    }

    @Test
    fun noNetworkNoTest() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network info, the start click must only show the no-network toast and
        // leave the button label as it was.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        host.findViewById<View>(R.id.tv_start).performClick()
        idle()
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
        assertEquals("开始测速", text(R.id.tv_start))
    }
}
