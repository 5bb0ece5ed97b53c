/*
 * Drives the plate core's two network calls against the local server: getSeriesConfig, whose
 * WorkCallBack gets onFinish, and uploadLaunchAndMark, whose reply turns the total switch on.
 * withAdsOnServer starts the server, puts a config with the channel switch on, runs the test and
 * clears that config afterwards. await pumps the main looper because the plate's replies are
 * delivered there. Every test begins with ConfigLoader.config emptied, so an earlier test's
 * in-memory config does not carry over.
 */
package com.rh.calculator.dmijk

import android.os.Looper
import app.oaid.core.activation.ConfigLoader
import com.lorretec.plate.PlateTools
import com.lorretec.plate.callback.WorkCallBack
import com.lorretec.plate.user.PlateBuilder
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The plate core as the app starts it: the remote config and the activation report. */
@RunWith(RobolectricTestRunner::class)
class PlateTest {

    // JYMyApplication has started the plate (PlateTools.initPlate with its builder, domain "lxrhjs").
    @Before
    fun setUp() {
        ConfigLoader.config = null
    }

    /** Runs the main looper until the plate's requests (on Rx's io thread) have answered. */
    private fun await(done: () -> Boolean) {
        // The loop gives up quietly after 20 s; the asserts that follow are what fail a test whose
        // reply never came.
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The plate server stand-in's test paths: its config (ads on) and what was reported to it. */
    private fun server(path: String, body: String? = null): String {
        val request = Request.Builder().url("https://api.lxrhjs.com$path")
        // With a body the request is a PUT that sets the server's test state; without one it is a
        // GET that reads that state back.
        if (body != null) request.put(body.toRequestBody())
        return OkHttpClient().newCall(request.build()).execute().body!!.string()
    }

    private fun withAdsOnServer(test: () -> Unit) {
        TestServer.start()
        // The config is sent in the form PlateTools.encryption produces, the same form the plate
        // is given to read.
        server("/test/plate-config", PlateTools.encryption(
            """{"channelSwitch":{"channelSwitchStatus":1},"appLuck":[{"positionId":"9001","luckId":"b1","luckTypeId":3}]}"""))
        try {
            test()
        } finally {
            // This runs even when the test throws, so the next test sees an empty config rather
            // than ads on.
            server("/test/plate-config", "")
        }
    }

    /**
     * A one-element array lets the anonymous callback set a flag that the test can read back.
     */
    private fun finish(finished: BooleanArray) = object : WorkCallBack() {
        override fun onFinish() {
            finished[0] = true
        }
    }

    @Test
    fun configFetchStoresTheServersSwitchesAndFinishes() = withAdsOnServer {
        val finished = booleanArrayOf(false)
        PlateTools.getSeriesConfig(finish(finished))
        await { finished[0] }
        assertTrue(finished[0])
        assertTrue(PlateTools.isInsideOnoff())
        // The inside switch still reads on after the in-memory config is cleared, so its value was
        // stored beyond ConfigLoader.config; the config fetch alone leaves the total switch off.
        ConfigLoader.config = null
        assertTrue(PlateTools.isInsideOnoff())
        assertFalse(PlateTools.isTotalOnoff())
    }

    @Test
    fun activationIsReportedAndItsTotalSwitchStored() = withAdsOnServer {
        PlateTools.uploadLaunchAndMark()
        // The total switch turning on is the sign that the activation reply has been handled.
        await { PlateTools.isTotalOnoff() }
        assertTrue(PlateTools.isTotalOnoff())
        assertTrue(server("/test/reports").contains("tag.lxrhjs.com /launch/channelV1"))
    }

    @Test
    fun configFetchWithoutServerStillFinishesWithAdsOff() {
        // An unresolvable domain makes the fetch fail, yet onFinish must still be called and both
        // switches must read off.
        PlateBuilder.instance().app_domain = "plate-unreachable-host"
        val finished = booleanArrayOf(false)
        PlateTools.getSeriesConfig(finish(finished))
        await { finished[0] }
        assertTrue(finished[0])
        assertFalse(PlateTools.isTotalOnoff())
        assertFalse(PlateTools.isInsideOnoff())
    }
}
