package com.rh.calculator.dmijk

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorretec.utils.PlateContextUtils
import com.rh.calculator.dmijk.ui.translate.LDPhotoAlbumActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Photo translation: the camera tab's permission flow, the album, the translation screen. */
@RunWith(RobolectricTestRunner::class)
class TranslateTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MMKV.initialize(app)
        PlateContextUtils.setContext(app)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The album lists MediaStore's pictures; these rows stand in for the device's gallery. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { rows.forEach { addRow(arrayOf(it)) } }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

        companion object {
            var rows = listOf<String>()
        }
    }

    @Test
    fun albumListsThePicturesAndReturnsACopyOfThePickedOne() {
        val dir = File(app.cacheDir, "DCIM").apply { mkdirs() }
        val first = File(dir, "a.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val second = File(dir, "b.PNG").apply { writeBytes(byteArrayOf(4, 5)) }
        val notAPicture = File(dir, "c.txt").apply { writeText("x") }
        Gallery.rows = listOf(first.path, second.path, notAPicture.path, File(dir, "gone.jpg").path)
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)

        val controller = Robolectric.buildActivity(LDPhotoAlbumActivity::class.java).setup()
        val activity = controller.get()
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
        assertEquals("最多支持选择1张", ShadowToast.getTextOfLatestToast())

        activity.findViewById<View>(R.id.tv_next_step).performClick()
        idle()
        assertEquals(701, shadowOf(activity).resultCode)
        val copy = File(shadowOf(activity).resultIntent.getStringExtra("photos")!!)
        assertTrue(copy.path.startsWith(app.filesDir.path))
        assertEquals(first.readBytes().toList(), copy.readBytes().toList())
    }
}
