/*
 * Checks two shared building blocks under Robolectric. One is ClickHelper's click binding, which
 * lets only the first of two back-to-back taps through. The other is an activity's progress
 * dialog, which must leave no fragment behind when dismissed straight after being shown. Each test
 * builds its own view or activity, so no state carries from one to the other.
 */
package com.rh.calculator.dmijk

import android.os.Looper
import android.view.View
import app.library.base.base.utils.ClickHelper
import com.rh.calculator.dmijk.ui.convert.amount.JYCapitalizedAmountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The throttled click and the screens' progress dialog. */
@RunWith(RobolectricTestRunner::class)
class FoundationTest {

    @Test
    fun twoQuickTapsFireOnce() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        ClickHelper.bindClick(view) { clicks++ }
        view.performClick()
        view.performClick()
        // Both clicks run synchronously at the same instant, so the count stays at 1 only if the
        // second tap is dropped.
        assertEquals(1, clicks)
    }

    @Test
    fun aProgressDialogDismissedRightAfterItsShowIsGone() {
        val screen = Robolectric.buildActivity(JYCapitalizedAmountActivity::class.java).setup().get()
        screen.showProgressDialog(R.string.loading)
        screen.dismissProgressDialog()
        // Showing and dismissing the dialog post fragment work to the main looper, and idling runs
        // both before the fragment list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.none { it.tag == "progressDialogFragment" })
    }
}
