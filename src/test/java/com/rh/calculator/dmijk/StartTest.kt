/*
 * Walks the app's start as a user sees it: the agreement dialog on the splash screen, the hand-off
 * to MainActivity, the five bottom tabs and the home screen's tiles. Every step is a real click
 * followed by idling the main looper, so posted work runs before the assertions. The agreement
 * answer is kept in AppPrefs, which is what lets the second splash in the first test skip the
 * dialog. Each other test builds its own activity.
 */
package com.rh.calculator.dmijk

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.common.ActionCallback.ActionCallback.settings.AppPrefs
import app.library.base.base.utils.MainTabIcons
import com.rh.calculator.dmijk.ui.MainActivity
import com.rh.calculator.dmijk.ui.splash.SplashActivityZs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The start: agreement, splash to MainActivity, the tabs, and the home screen's tiles. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun firstStartAsksAgreementThenGoesHomeAndSecondStartSkipsIt() {
        // The splash screen's requests need the local server and the store that start()
        // initialises.
        TestServer.start()
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("欢迎使用计算器", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(AppPrefs.isAgreementStatus())
        // The splash leaves only after its requests answer and its timers run out, so the test
        // waits for it to finish before it reads the started activity.
        TestServer.waitUntilFinished(splash)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // Clearing the recorded dialogs means that any dialog seen next was opened by the second
        // splash.
        ShadowDialog.reset()
        val again = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        TestServer.waitUntilFinished(again)
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun disagreeClosesTheApp() {
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
        // Refusing the agreement finishes the splash, leaves the agreement unset and starts
        // nothing.
        assertTrue(splash.isFinishing)
        assertFalse(AppPrefs.isAgreementStatus())
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun recreatedMainKeepsItsTabsAndShowsHome() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Switching to the third tab first shows that the recreated activity does not keep the
        // selection.
        controller.get().findViewById<View>(R.id.ll_three).performClick()
        idle()
        // Only fragments in the tab container are counted. The two present are home and the tab
        // visited before recreation, and only home is visible.
        val tabs = controller.recreate().get().supportFragmentManager.fragments.filter { it.id == com.lorretec.provider.R.id.fl_container }
        assertEquals(listOf("HomeFragment", "JYConvertFragment"), tabs.map { it.javaClass.simpleName })
        assertEquals(listOf("HomeFragment"), tabs.filter { it.isVisible }.map { it.javaClass.simpleName })
    }

    @Test
    fun eachTabShowsItsFragmentInTheStyleColourAndBackTwiceExits() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = listOf(
            Triple(R.id.ll_one, R.id.tv_one, "HomeFragment"),
            Triple(R.id.ll_two, R.id.tv_two, "CameraNewFragment"),
            Triple(R.id.ll_three, R.id.tv_three, "JYConvertFragment"),
            Triple(R.id.ll_four, R.id.tv_four, "NotebookFragment"),
            Triple(R.id.ll_five, R.id.tv_five, "NetSpeedJZFragment"),
        )
        // The loop visits tabs two to five and ends on the first, so every click changes the
        // selected tab, including the last one back to home.
        for ((tab, label, fragment) in tabs.drop(1) + tabs.first()) {
            main.findViewById<View>(tab).performClick()
            idle()
            val shown = main.supportFragmentManager.fragments.filter { it.isVisible }
            assertEquals(listOf(fragment), shown.map { it.javaClass.simpleName })
            // The chosen tab's label takes the colour MainTabIcons gives to selected tabs, and no
            // other tab stays selected.
            assertEquals(MainTabIcons.getSelectTextColor(main), main.findViewById<TextView>(label).currentTextColor)
            tabs.filter { it.first != tab }.forEach { assertFalse(main.findViewById<View>(it.first).isSelected) }
        }

        // The first back press only shows the exit hint; the second one finishes the activity.
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeTilesOpenTheirScreensAndTheRecordNumberOpensTheWebPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // mapOf keeps insertion order, so the tiles are tapped in the order listed. Each value is
        // the started class name below the app's package.
        val tiles = mapOf(
            R.id.iv_calculator to "ui.home.CalculatorActivity",
            R.id.iv_fangdai to "ui.convert.mortgage.JYMortgageActivity",
            R.id.iv_geshui to "ui.convert.tax.JYTaxActivity",
            R.id.iv_jkzsjs to "ui.tools.CalHealthActivity",
            R.id.iv_bmijs to "ui.tools.BMICalculatorActivity",
            R.id.iv_scjs to "ui.tools.CalSCActivity",
            R.id.iv_mine to "ui.mine.SettingActivity",
            R.id.tv_beian to "ui.web.RROtherH5ActivityWC",
        )
        for ((view, screen) in tiles) {
            // The looper's clock moves 3 s ahead before each tap, so delayed work from the last
            // tap has run and the taps are spread out in time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            main.findViewById<View>(view).performClick()
            idle()
            val started = shadowOf(main).nextStartedActivity
            // The screen name is the failure message, so a tile that starts nothing is named in
            // the report.
            assertNotNull(screen, started)
            assertEquals("com.rh.calculator.dmijk.$screen", started.component!!.className)
        }
    }
}
