/*
 * Exercises the photo translation flow under Robolectric against TestServer, which is started
 * before every test. It covers the camera fragment hosted in a bare AppCompatActivity, its camera
 * permission dialogs, LDTranslationActivity given a picture path and a language pair through
 * Intent extras, and the album screen reading MediaStore through the Gallery provider. The photo
 * helper writes a small red PNG into filesDir and wraps its path in an Intent. The translated
 * helper waits until the save button turns visible, the cue that a translation has arrived. Steps
 * that depend on network work poll with waitFor instead of idling once.
 */
package com.rh.calculator.dmijk

import android.Manifest
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import DalsaDex.app.ActionCallback.ActionCallback.dialog.PermissionWarnDialog
import app.permission.request.PermissionFragment
import app.permission.request.PermissionHelper
import com.rh.calculator.dmijk.ui.translate.CameraNewFragment
import com.rh.calculator.dmijk.ui.translate.LDPhotoAlbumActivity
import com.rh.calculator.dmijk.ui.translate.LDTranslation1Dialog
import com.rh.calculator.dmijk.ui.translate.LDTranslationActivity
import com.rh.calculator.dmijk.TestServer.waitFor
import com.rh.calculator.dmijk.utils.PrefsUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Photo translation: the camera tab, its permission flow, the album, the translation screen. */
@RunWith(RobolectricTestRunner::class)
class TranslateTest {
    /**
     * A getter, so each read returns the application of the current Robolectric environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestServer.start()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun hostCamera(): Pair<AppCompatActivity, CameraNewFragment> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = CameraNewFragment()
        // commitNow builds the fragment's view synchronously, so tests can call requireView
        // straight after.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        idle()
        return activity to fragment
    }

    /** The translation screen for a picture, once its first translation has come back. */
    private fun translated(intent: Intent): LDTranslationActivity {
        val screen = Robolectric.buildActivity(LDTranslationActivity::class.java, intent).setup().get()
        // tv_save turning visible is the cue this helper uses that a translated picture is ready.
        waitFor("the translated picture") { screen.findViewById<View>(R.id.tv_save).visibility == View.VISIBLE }
        return screen
    }

    private fun photo(): Intent {
        val file = File(app.filesDir, "photo.png")
        // A 40×30 solid red bitmap compressed as PNG at quality 100 gives a small non-empty file,
        // and use closes the stream even if compress throws.
        file.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The extras carry the picture path under photos, the language codes under from and to,
        // and their display labels under fromTxt and toTxt: an automatic source and an English
        // target.
        return Intent(app, LDTranslationActivity::class.java).putExtra("photos", file.path)
            .putExtra("from", "auto").putExtra("to", "en").putExtra("fromTxt", "自动检测").putExtra("toTxt", "英语")
    }

    @Test
    fun aPhotoTakenIsTranslatedAndATapShowsTheOriginal() {
        // Unlike the permission test below, CAMERA is granted here, so the tap is expected to go
        // straight to capturing.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (activity, fragment) = hostCamera()
        fragment.requireView().findViewById<View>(R.id.take_photo_button).performClick()
        // The translation screen is started some time after the tap, so the test polls for it
        // instead of checking at once.
        waitFor("the translation screen") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LDTranslationActivity::class.java.name, started.intent.component!!.className)
        // The captured picture must already be written, non-empty, at the path passed as photos.
        assertTrue(File(started.intent.getStringExtra("photos")!!).length() > 0)

        val screen = translated(started.intent)
        assertEquals("翻译成功", ShadowToast.getTextOfLatestToast())
        assertNotNull(LDTranslationActivity.getBitmap(screen))
        // Tapping the picture switches it to the original, after which the hint text tells the
        // user to tap again to bring back the translated image.
        screen.findViewById<View>(R.id.iv_translation_content).performClick()
        assertEquals("点击图片切换译图", screen.findViewById<TextView>(R.id.tv_qh).text.toString())
    }

    @Test
    fun withoutTheKeyServiceTheUserIsTold() {
        // With TestServer stopped, the key request cannot be answered, and the screen must report
        // this with a toast.
        TestServer.stop()
        Robolectric.buildActivity(LDTranslationActivity::class.java, photo()).setup()
        waitFor("the failure message") { ShadowToast.getTextOfLatestToast() == "获取翻译服务失败，请稍后重试" }
    }

    @Test
    fun aRefusedTokenShowsTheFailure() {
        // keys the token service does not know
        PrefsUtil.setValue("baidu_ak", "unknown")
        // With both keys replaced, the token request is refused, and the failure must show up as a
        // dialog whose content begins with the no-text-detected message.
        PrefsUtil.setValue("baidu_sk", "unknown")
        Robolectric.buildActivity(LDTranslationActivity::class.java, photo()).setup()
        waitFor("the failure notice") {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_content)?.text?.startsWith("没有检测到您要翻译的文字") == true
        }
    }

    @Test
    fun newLanguagesTranslateThePictureAgain() {
        val screen = translated(photo())
        screen.findViewById<View>(R.id.ly_translation).performClick()
        idle()
        // The picker is a dialog fragment whose view holds two wheels, ry_form for the source
        // language and ry_to for the target.
        val dialog = screen.supportFragmentManager.fragments.first { it is LDTranslation1Dialog }.requireView()
        fun pick(wheel: Int, name: String) {
            // The wheel's first child holds the rows as TextViews; pick clicks the row whose text
            // matches, and first throws if none does.
            val rows = (dialog.findViewById<View>(wheel) as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup
            (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.first { it.text == name }.performClick()
        }
        pick(R.id.ry_form, "日语")
        pick(R.id.ry_to, "中文")
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals("日语", screen.findViewById<TextView>(R.id.tv_form).text.toString())
        assertEquals("中文", screen.findViewById<TextView>(R.id.tv_to).text.toString())
        // The chosen labels must map to codes: 日语 becomes jp and 中文 becomes zh.
        assertEquals("jp" to "zh", screen.getFromLang() to screen.getToLang())
        // Confirming a new pair starts a fresh translation at once, hiding tv_save until the
        // result comes back.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.tv_save).visibility)
        waitFor("the new translation") { screen.findViewById<View>(R.id.tv_save).visibility == View.VISIBLE }
    }

    @Test
    fun theLanguagePickerOpensAgainAfterBack() {
        val screen = translated(photo())
        screen.findViewById<View>(R.id.ly_translation).performClick()
        idle()
        // Cancelling the dialog acts like the back key closing the picker.
        screen.supportFragmentManager.fragments.filterIsInstance<LDTranslation1Dialog>().single().requireDialog().cancel()
        idle()
        Thread.sleep(2100) // a tap counts once per 2 s
        screen.findViewById<View>(R.id.ly_translation).performClick()
        idle()
        // single requires exactly one picker fragment, so reopening must not leave the cancelled
        // one stacked beside a new one.
        assertTrue(screen.supportFragmentManager.fragments.filterIsInstance<LDTranslation1Dialog>().single().requireDialog().isShowing)
    }

    @Test
    fun theTranslatedPictureIsSaved() {
        // the user has given the app all-files access
        ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("sdcard").toPath())
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The uid is mapped to this package so that the app-op mode set next applies to this app.
        shadowOf(app.packageManager).setPackagesForUid(app.applicationInfo.uid, app.packageName)
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val screen = translated(photo())
        screen.findViewById<View>(R.id.tv_save).performClick()
        idle()
        assertEquals("保存完成", ShadowToast.getTextOfLatestToast())
        // The picture must land in a folder named after the app under external storage, as exactly
        // one non-empty file.
        val saved = File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)).listFiles()!!
        assertEquals(1, saved.size)
        assertTrue(saved[0].length() > 0)
        // The screen must also hand result code 996 back to its caller.
        assertEquals(996, shadowOf(screen).resultCode)
    }

    @Test
    fun cameraPermissionDeniedExplainsThenOffersTheSettingsPage() {
        // CAMERA is not granted here, so the tap must first show the explanation dialog naming the
        // camera permission.
        val (activity, fragment) = hostCamera()
        fragment.requireView().findViewById<View>(R.id.take_photo_button).performClick()
        idle()
        val explanation = ShadowDialog.getLatestDialog()
        assertTrue(explanation.findViewById<TextView>(R.id.tv_permission_content).text.contains("相机权限"))
        // bt_setting in the explanation leads on to the system permission request.
        explanation.findViewById<View>(R.id.bt_setting).performClick()
        idle()

        // the system asks; the user refuses
        val asking = activity.fragmentManager.findFragmentByTag(PermissionHelper.TAG) as PermissionFragment
        // PermissionHelper's PermissionFragment sits under its TAG in the framework fragment
        // manager, and its pending CAMERA request is answered by hand with DENIED, as a refusing
        // user would.
        assertEquals(Manifest.permission.CAMERA, asking.pendingRequests.valueAt(0).permissions[0])
        asking.onRequestPermissionsResult(asking.pendingRequests.keyAt(0), arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()

        val tip = ShadowDialog.getLatestDialog()
        assertTrue(tip is PermissionWarnDialog && tip.isShowing)
        tip.findViewById<View>(R.id.tv_dialog_setting).performClick()
        // After the denial, the warning dialog's setting button must open this app's details page
        // in system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    /** The album lists MediaStore's pictures; these rows stand in for the device's gallery. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * Whatever the query, every path in rows comes back as one row of the DATA column.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { rows.forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        companion object {
            /**
             * Held in the companion so a test can set the rows before the provider is registered
             * and queried.
             */
            var rows = listOf<String>()
        }
    }

    @Test
    fun albumListsThePicturesAndReturnsACopyOfThePickedOne() {
        val dir = File(app.cacheDir, "DCIM").apply { mkdirs() }
        val first = File(dir, "a.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val second = File(dir, "b.PNG").apply { writeBytes(byteArrayOf(4, 5)) }
        val notAPicture = File(dir, "c.txt").apply { writeText("x") }
        // Four rows: two real pictures, a text file and a path that does not exist. Since the
        // album shows 2, the txt and missing rows are left out and the upper-case PNG extension is
        // accepted.
        Gallery.rows = listOf(first.path, second.path, notAPicture.path, File(dir, "gone.jpg").path)
        // Registering under MediaStore.AUTHORITY routes the album's image queries to Gallery.
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)

        val activity = Robolectric.buildActivity(LDPhotoAlbumActivity::class.java).setup().get()
        idle()
        val list = activity.findViewById<RecyclerView>(R.id.rv_photo_album)
        assertEquals(2, list.adapter!!.itemCount)
        fun pick(position: Int) {
            list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.iv_choose_state).performClick()
            idle()
        }
        pick(0)
        assertEquals("已选择1张", activity.findViewById<TextView>(R.id.tv_selector_number).text.toString())
        pick(1)
        // A second pick must be refused with the one-picture limit toast.
        assertEquals("最多支持选择1张", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.tv_next_step).performClick()
        idle()
        // Next must return code 701 with photos naming a copy inside filesDir whose bytes match
        // a.jpg, the picture picked at position 0.
        assertEquals(701, shadowOf(activity).resultCode)
        val copy = File(shadowOf(activity).resultIntent.getStringExtra("photos")!!)
        assertTrue(copy.path.startsWith(app.filesDir.path))
        assertEquals(first.readBytes().toList(), copy.readBytes().toList())
    }
}
