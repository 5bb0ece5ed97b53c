/*
 * Tests the app's ad paths under Robolectric. switchesOn feeds ConfigLoader an encrypted remote
 * config and a total switch to turn ads on. The tests then run an action gated on an ad, request a
 * banner and a splash through the core request chain, and open the two ad dialogs. Each test reads
 * the observer callbacks, dialog state and container contents the code leaves behind. setUp resets
 * the static config and preload cache first, so each test starts with ads off.
 */
package com.rh.calculator.dmijk

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import ads.core.core.adapter.ExpressVideoAdAdapter
import app.calculator.feature.shared.common.AdContainerLoader
import app.oaid.core.activation.ConfigLoader
import app.plate.core.activation.AdPreloader
import com.lorretec.plate.PlateTools
import com.lorretec.plate.bean.AdIdentity
import com.lorretec.plate.user.PlateBean
import com.lorretec.provider.core.CoreLuck
import com.lorretec.provider.observer.LuckStatusObserver
import DalsaDex.app.ActionCallback.ActionCallback.dialog.FirstTipDialog
import DalsaDex.app.ActionCallback.ActionCallback.dialog.SecondSpeedDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import zalnoto.sdk.core.request.LuckRequestManager
import java.time.Duration

/** Ads through the app's ad entry, the request chain and the ad dialogs, with the SDK stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PlateAdTest {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        // ConfigLoader and AdPreloader hold static state; clearing both keeps one test's switches
        // or cached beans from reaching the next.
        ConfigLoader.config = null
        AdPreloader.getInstance().cachedBeans = ArrayList()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /** The switches as the servers give them: the channel's in-app switch and the total switch. */
    private fun switchesOn() {
        // The JSON goes through PlateTools.encryption because applyRemoteConfig takes the payload
        // in the form the servers send. It turns the channel switch on and lists one placement:
        // position 9001, id b1, type 3.
        ConfigLoader.applyRemoteConfig(PlateTools.encryption(
            """{"channelSwitch":{"channelSwitchStatus":1},"appLuck":[{"positionId":"9001","luckId":"b1","luckTypeId":3}]}"""))
        ConfigLoader.saveTotalSwitch(AdIdentity().apply { totalSwitch = 1 })
    }

    @Test
    fun adGatedActionRunsAtOnceWithAdsOffAndOnceAfterTheAdWithAdsOn() {
        var runs = 0
        // With ads off, the action runs once, right away.
        AdContainerLoader.runWithAd(activity) { runs++ }
        assertEquals(1, runs)

        switchesOn()
        AdContainerLoader.runWithAd(activity) { runs++ }
        // With ads on, the action waits behind the tip dialog and runs once on its button; 6 s
        // more of looper time must not run it again.
        assertEquals(1, runs)
        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip.isShowing)
        tip.findViewById<View>(R.id.bt_goScan).performClick()
        assertEquals(2, runs)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(2, runs)
    }

    @Test
    fun bannerWithoutPlacementEndsClosedAndLeavesTheContainerEmpty() {
        switchesOn()
        val container = FrameLayout(activity).apply { addView(View(activity)) }
        val events = ArrayList<String>()
        CoreLuck.requestRN(activity, PlateTools.getPlateBeanByPID(PlateTools.decryption(PlateTools.PLATE_THREE)),
            container, true, 0, object : LuckStatusObserver() {
                override fun onClose() { events.add("close") }
                override fun onError() { events.add("error") }
            })
        // The observer hears close before error, and the placeholder view is removed from the
        // container.
        assertEquals(listOf("close", "error"), events)
        assertEquals(0, container.childCount)
    }

    @Test
    fun splashWithNoFillReportsCloseAndError() {
        val bean = PlateBean().apply { luckId = "b1" }
        val events = ArrayList<String>()
        val request = LuckRequestManager.LuckRequestBuilder(activity, bean).setObserver(object : LuckStatusObserver() {
            override fun onClose() { events.add("close") }
            override fun onError() { events.add("error") }
        }).build()
        val container = FrameLayout(activity)
        // The adapter is wired to the request's own callback, so what show3 reports reaches the
        // observer; after idle that is close, then error.
        ExpressVideoAdAdapter().setActivity(activity).setContainer(container).setPlateBean(bean)
            .setCallback(request.callback).show3()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("close", "error"), events)
    }

    @Test
    fun secondSpeedDialogConfirmsAndCloses() {
        var confirmed = false
        val dialog = SecondSpeedDialog(activity)
        dialog.setListener(object : SecondSpeedDialog.ActionCallback {
            override fun onClick() { confirmed = true }
        })
        dialog.show()
        // The confirm button calls the listener and dismisses the dialog.
        dialog.findViewById<View>(R.id.bt_goScan).performClick()
        assertTrue(confirmed)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun firstTipDialogShowsWithAdsOnAndTellsItsListenerWhenClosed() {
        switchesOn()
        var dismissed = false
        val dialog = FirstTipDialog(activity)
        dialog.setDismissListener(object : FirstTipDialog.OnDismissListener {
            override fun onDismiss() { dismissed = true }
        })
        dialog.show()
        assertTrue(dialog.isShowing)
        // The close icon dismisses the dialog and then tells the dismiss listener.
        dialog.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(dismissed)
        assertFalse(dialog.isShowing)
    }
}
