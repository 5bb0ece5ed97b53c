/*
 * Checks that a handler bound through ClickHelper.bindClick is throttled, so two performClick
 * calls in a row run it once.
 */
package com.rh.calculator.dmijk

import android.view.View
import app.library.base.base.utils.ClickHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The throttled click. */
@RunWith(RobolectricTestRunner::class)
class FoundationTest {

    @Test
    fun twoQuickTapsFireOnce() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        ClickHelper.bindClick(view) { clicks++ }
        view.performClick()
        // This second click arrives at once and is dropped.
        view.performClick()
        assertEquals(1, clicks)
    }
}
