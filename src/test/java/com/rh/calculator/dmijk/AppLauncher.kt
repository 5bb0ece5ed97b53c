/*
 * start walks the screens in order, and save renders the current activity's decor view into an
 * ARGB bitmap. After each tab tap the main looper is idled, so the picture shows the switched tab.
 */
package com.rh.calculator.dmijk

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.rh.calculator.dmijk.ui.MainActivity
import com.rh.calculator.dmijk.ui.splash.SplashActivityZs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start, as the device does it: the Application, then SplashActivityZs with the local server running;
 * it agrees, lands in MainActivity and saves a picture of each tab under target/screens.
 * Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun start() {
        TestServer.start()
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
        save(splash, "splash")
        // Tapping agree in the newest dialog lets the splash move on.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        TestServer.waitUntilFinished(splash)
        // MainActivity is built from the intent the splash started, so it gets the same extras.
        // Reading the intent takes it off Robolectric's queue.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        save(main, "home")
        mapOf(R.id.ll_two to "translate", R.id.ll_three to "convert", R.id.ll_four to "notebook", R.id.ll_five to "speed")
            .forEach { (tab, name) ->
                main.findViewById<View>(tab).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                save(main, name)
            }
    }

    private fun save(activity: Activity, name: String) {
        val root = activity.window.decorView
        // createBitmap throws for a width or height of 0, so the activity must already be laid out
        // when save is called.
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        File("target/screens").mkdirs()
        // The path is relative to the working directory. use closes the stream even if compress
        // fails, and PNG ignores the quality of 100.
        File("target/screens/$name.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
