/*
 * Drives the account screens end to end under Robolectric. It covers the sign-in gate and its
 * two-second tap guard, feedback validation and posting, the version check with its download,
 * account cancellation, consent revocation, the settings switches and wheel, and About. Each test
 * builds its screen fresh and taps views as a user would. It waits on real threads with waitFor,
 * or advances the paused main looper with idle and idleFor. Login state and settings live in
 * shared stores, so several tests set is_login themselves before building a screen.
 */
package com.rh.calculator.dmijk

import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.view.View
import app.common.ActionCallback.ActionCallback.settings.AppSettings
import app.tools.calculator.calculator.ui.notebook.Note
import app.tools.calculator.calculator.ui.notebook.NoteRepository
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.ui.mine.AboutUsActivity
import com.rh.calculator.dmijk.ui.mine.FeedbackActivity
import com.rh.calculator.dmijk.ui.mine.MineActivity
import com.rh.calculator.dmijk.ui.mine.SettingActivity
import com.rh.calculator.dmijk.ui.MainActivity
import com.rh.calculator.dmijk.ui.web.H5Activity
import com.rh.calculator.dmijk.utils.PrefsUtil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.rh.calculator.dmijk.TestServer.waitFor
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
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Settings, Mine (account), feedback, the agreement pages, the version check and About. */
@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Starting TestServer before every test gives the sign-in, feedback post, version check,
     * download and agreement page an endpoint to answer on.
     */
    @Before
    fun setUp() = TestServer.start()

    /**
     * Runs every task already due on the paused main looper without moving its clock forward, so
     * delayed work stays queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes MineActivity through create, start and resume, so its rows exist and accept
     * clicks.
     */
    private fun mine() = Robolectric.buildActivity(MineActivity::class.java).setup().get()

    @Test
    fun signInThroughTheGateThenPushAndAnAgreementPage() {
        val mine = mine()
        val feedback = mine.findViewById<View>(R.id.rl_feedback)
        // While logged out, the first tap on the row signs in as a tourist instead of opening
        // feedback; waitFor polls until that background sign-in sets the flag.
        feedback.performClick()
        waitFor("the tourist sign-in") { PlateMmkvUtils.getBoolean("is_login") }
        // The gated tap starts no activity; only the later tap, once signed in and past the guard,
        // opens feedback.
        assertEquals(null, shadowOf(mine).peekNextStartedActivity())
        Thread.sleep(2100) // the row takes one tap per two seconds
        feedback.performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(mine).nextStartedActivity.component!!.className)

        // After this tap the stored personal push setting must read as on.
        mine.findViewById<CheckBox>(R.id.iv_check).performClick()
        assertTrue(AppSettings.getInstance().isPersonPush())

        mine.findViewById<View>(R.id.rl_yszc).performClick()
        // The intent the agreement row started is handed to a real H5Activity; the WebView shadow
        // records the URL it was asked to load instead of rendering it.
        val page = Robolectric.buildActivity(H5Activity::class.java, shadowOf(mine).nextStartedActivity).setup().get()
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        waitFor("the agreement page") { web.lastLoadedUrl != null }
        // the page stored for the privacy policy (the build's channel decides where the list comes from)
        assertEquals(PrefsUtil.getString("privacy_agreement"), web.lastLoadedUrl)
        assertTrue(web.lastLoadedUrl.endsWith("privacy.html"))
        // readText fetches the page itself, so the stored address must serve the policy text and
        // not just have the right file name.
        assertTrue(java.net.URL(web.lastLoadedUrl).readText().contains("隐私政策"))
    }

    @Test
    fun feedbackRefusesAnEmptyTextOrABadNumberAndPostsAGoodOne() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val commit = activity.findViewById<View>(R.id.tv_commit)
        activity.findViewById<EditText>(R.id.et_idea).setText("计算结果不对")
        activity.findViewById<EditText>(R.id.et_phone).setText("12345678901")
        // The phone is checked while the content is filled: an 11-digit number beginning 12 is
        // refused here, while one beginning 138 passes below.
        commit.performClick()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.et_phone).setText("13812345678")
        activity.findViewById<EditText>(R.id.et_idea).setText("   ")
        // Content of only spaces counts as empty, and a refused form leaves the activity open.
        commit.performClick()
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        activity.findViewById<EditText>(R.id.et_idea).setText("计算结果不对")
        commit.performClick()
        // The post runs off the main thread, so waitFor polls until the activity finishes; the
        // toast then reports the feedback count.
        waitFor("the stand-in's answer") { activity.isFinishing }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已收到您的第"))
    }

    private fun newestVersionOnServer(version: String) {
        // PUT sets the version the test server reports as newest; execute() is synchronous, and
        // close() releases the response.
        val request = Request.Builder().url("https://app-api.sampleco.example/test/newest-version").put(version.toRequestBody())
        OkHttpClient().newCall(request.build()).execute().close()
    }

    @Test
    fun aNewerVersionIsOfferedAndDownloadedTheSameOneIsNot() {
        // Marking the user logged in keeps the update row from diverting into the sign-in that a
        // logged-out first tap triggers.
        PlateMmkvUtils.set("is_login", true)
        newestVersionOnServer("1.0.2")
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val mine = mine()
        mine.findViewById<View>(R.id.rl_update).performClick()
        waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // 1.0.2 is newer than the installed V1.0.1 that About shows, so the dialog opens and names
        // it.
        assertTrue(dialog.findViewById<TextView>(R.id.bbjs_vrtsions).text.contains("1.0.2"))
        dialog.findViewById<View>(R.id.gx_versions).performClick()
        waitFor("the download") { ShadowToast.getTextOfLatestToast() == "下载完成" }
        // The finished download is exactly 64 × 1024 = 65536 bytes, written under filesDir at
        // ntyy/ntyy.apk.
        assertEquals(64 * 1024L, File(mine.filesDir, "ntyy/ntyy.apk").length())

        // With the server now reporting the installed version, the same row answers with a toast
        // and opens no dialog.
        newestVersionOnServer("1.0.1")
        Thread.sleep(2100) // the row takes one tap per two seconds
        mine.findViewById<View>(R.id.rl_update).performClick()
        waitFor("the answer") { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
    }

    @Test
    fun cancellingTheAccountLogsOutAndClearsTheUsersData() {
        PlateMmkvUtils.set("is_login", true)
        NoteRepository.upsertNote(Note().apply { noteId = 1; title = "t"; content = "c" })
        val mine = mine()
        mine.findViewById<View>(R.id.rl_account_unregist).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        // Confirming the first dialog posts the second, final confirmation, which only appears
        // once the looper runs.
        idle()
        val second = ShadowDialog.getLatestDialog()
        assertEquals("确认注销", second.findViewById<TextView>(R.id.tv_title).text.toString())
        second.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // idleFor advances the looper clock by 3 s so the delayed logout runs; it then clears the
        // login flag, deletes the note stored above and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(PlateMmkvUtils.getBoolean("is_login"))
        assertTrue(NoteRepository.loadNotes().isEmpty())
        assertTrue(mine.isFinishing)
    }

    @Test
    fun revokingConsentLogsOutToo() {
        PlateMmkvUtils.set("is_login", true)
        val mine = mine()
        // Revoking consent needs one confirmation, not two, before the same delayed logout.
        mine.findViewById<View>(R.id.rl_delete_user).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.contains("撤销同意隐私政策及用户协议"))
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(PlateMmkvUtils.getBoolean("is_login"))
        assertTrue(mine.isFinishing)
    }

    /** A finger's tap: the view is pressed while its click runs, as the settings switches require. */
    private fun View.tap() {
        // Down and up share one start time, with the up 10 ms later at (1,1) inside the view; idle
        // then delivers whatever the click posted.
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    @Test
    fun settingsStoreDecimalPlacesSwitchesAndStyleForTheCalculator() {
        PlateMmkvUtils.set("is_login", true)
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        idle()
        // drag the decimal wheel a few places, then let go: the value that settles in the middle is stored
        val wheel = activity.findViewById<RecyclerView>(R.id.rcv_point)
        // The down event holds the wheel as if under a finger; the scroll moves it four item
        // widths, and 2 s of looper time lets the scroll and its settling finish.
        val t = SystemClock.uptimeMillis()
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        wheel.smoothScrollBy(4 * wheel.getChildAt(0).width, 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // The centred item is the child whose horizontal middle lies nearest the wheel's: with a
        // 1000 px wheel, a child spanning 450–550 has distance 0 and wins.
        val middle = (0 until wheel.childCount).map { wheel.getChildAt(it) }
            .minByOrNull { Math.abs((it.left + it.right) / 2 - wheel.width / 2) }!!.findViewById<TextView>(R.id.tv)
        assertTrue(AppSettings.getInstance().getDecimalPlaces() > 0)
        assertEquals(middle.text.toString(), AppSettings.getInstance().getDecimalPlaces().toString())

        val settings = AppSettings.getInstance()
        // The three flags are read before tapping, because each tap must invert its flag whatever
        // its starting value.
        val before = listOf(settings.getKeyVoice(), settings.getKeyVibration(), settings.isScienceMode())
        activity.findViewById<View>(R.id.cb_voice).tap()
        activity.findViewById<View>(R.id.cb_shock).tap()
        activity.findViewById<View>(R.id.cb_science).tap()
        assertEquals(before.map { !it }, listOf(settings.getKeyVoice(), settings.getKeyVibration(), settings.isScienceMode()))

        activity.findViewById<View>(R.id.rl_change_style).performClick()
        idle()
        val styles = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rcv_style)
        // Picking position 2 stores style 2, restarts MainActivity and finishes the settings
        // screen.
        styles.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle()
        assertEquals(2, AppSettings.getInstance().getMainStyle())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aboutShowsTheVersion() {
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The label shows the installed version, the same one the version check compares against.
        assertEquals("V1.0.1", activity.findViewById<TextView>(R.id.tv_version).text.toString())
    }
}
