/*
 * Shows a photo passed in by Intent and starts its translation. Keys are read from preferences, or
 * fetched through KeyInfro and stored first. The photo is then compressed with Luban, and the
 * compressed file is handed to startTranslationOnSuccess on the main dispatcher. Other code fills
 * pasteImg and decodedByte through the companion accessors. Once both are set, tapping the image
 * swaps between the original photo and the result bitmap, with a hint shown for about three
 * seconds. Saving checks storage permissions in a way that depends on the SDK level, writes the
 * bitmap, broadcasts a media scan, and finishes with result code 996.
 */
package com.rh.calculator.dmijk.ui.translate

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.rh.calculator.dmijk.R
import app.calculator.feature.shared.common.AdContainerLoader
import DalsaDex.app.ActionCallback.ActionCallback.dialog.PermissionDialog as ShowPermissionsTipDialog
import DalsaDex.app.ActionCallback.ActionCallback.dialog.PermissionWarnDialog as SimplePermissionsTipDialog
import DalsaDex.app.ActionCallback.ActionCallback.ui.ui.CommonTipDialog as CommonTip1Dialog
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import app.library.base.base.utils.ClickHelper
import com.rh.calculator.dmijk.utils.PermissionUtil
import com.rh.calculator.dmijk.utils.PrefsUtil
import app.library.base.base.utils.StatusBarUtils
import android.text.TextUtils as StringUtils
import app.library.base.base.utils.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import u401vu419fvottu3bduu3183u4240.u401vu3186ulu317du265u25bctu317du3187.tu255u4240spu317biu419u3bdumu401v.tu255u4240spu317biu419u3bdumu401v.u419vu3187b.u419vu3187b.FileUtils

class LDTranslationActivity : JYBaseActivity() {
    /**
     * Shown when no text is found; dismissing it ends the activity.
     */
    private var commonTipDialog: CommonTip1Dialog? = null
    /**
     * One instance is shared by the back prompt and the reshoot prompt, so the title and message
     * are set again on every show.
     */
    private var commonTipDialogJS: CommonTip1Dialog? = null
    /**
     * Explanation dialog shown before the runtime permission request on pre-R devices.
     */
    private var showPermissionsTipDialog: ShowPermissionsTipDialog? = null
    private var wmPermissionsDialog: SimplePermissionsTipDialog? = null

    override fun initZsData() {
    }

    private fun showTip() {
        if (commonTipDialog == null) {
            commonTipDialog = CommonTip1Dialog(
                this, "", "没有检测到您要翻译的文字，请确认拍摄文字清晰，语言方向正确", false
            )
        }
        // The dismiss listener is reattached on each call, after show, and it always calls finish.
        commonTipDialog!!.show()
        commonTipDialog!!.setDismissListener(CommonTip1Dialog.ExpressVideoAdAdapter {
            finish()
        })
    }

    /**
     * Holds the countdown that hides the switch hint, so a new tap or onDestroy can cancel it.
     */
    private var progressDisposable: Disposable? = null
    private fun startTranslation() {
        // Translation starts directly only when both stored values are non-empty; otherwise they
        // are fetched and stored first.
        var ak = PrefsUtil.getValue("baidu_ak")
        var sk = PrefsUtil.getValue("baidu_sk")
        if (StringUtils.isEmpty(ak) || StringUtils.isEmpty(sk)) {
            getAccountInfro()
        } else {
            startTranslation1()
        }
    }

    private var translationDialog: LDTranslation1Dialog? = null
    override fun setZsLayoutId(): Int {
        return R.layout.activity_translation
    }

    /**
     * Created once on first save and reused for later saves.
     */
    private var dialogGX: SimpleProgressDialog? = null
    private var isLoad = false
    private var photos: String? = null
    /**
     * Result bitmap, set only through the companion setBitmap; save writes it and the image tap
     * shows it.
     */
    private var decodedByte: Bitmap? = null
    private var pasteImg: String? = null
    /**
     * Defaults of auto-detect to English, replaced by Intent extras in initViewZs and by the
     * companion setters.
     */
    private var from = "auto"
    private var to = "en"
    private var fromTxt = "自动检测"
    private var toTxt = "英语"
    /**
     * 1 while the result bitmap is shown and 0 while the original photo is shown; the image tap
     * flips it.
     */
    private var type = 1

    private fun showBackTip() {

        if (commonTipDialogJS == null) {
            commonTipDialogJS = CommonTip1Dialog(
                this, "提示", "返回将放弃已拍摄页面，确认返回吗？"
            )
        }
        commonTipDialogJS!!.setDismissListener(CommonTip1Dialog.ExpressVideoAdAdapter {
            finish()
        })
        commonTipDialogJS!!.show()
        // Title and message are reapplied because the reshoot button reuses this same dialog with
        // different text.
        commonTipDialogJS!!.setTitle("提示")
        commonTipDialogJS!!.setMessage("返回将放弃已拍摄页面，确认返回吗？")
    }


    // 显示切换提示，几秒后自动隐藏
    private fun downTime(mtype: Int) {
        // Stores the new state so the text below and later taps agree on which image is showing.
        this.type = mtype
        findViewById<TextView>(R.id.tv_qh).visibility = View.VISIBLE
        if (this.type == 1) {
            findViewById<TextView>(R.id.tv_qh).text = "点击图片切换原图"
        } else {
            findViewById<TextView>(R.id.tv_qh).text = "点击图片切换译图"
        }
        // intervalRange(0, 4, 0, 1s) emits 0, 1, 2 and 3 at 0 s, 1 s, 2 s and 3 s, then completes,
        // so the hint hides about 3 seconds after it appears.
        progressDisposable = Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread()).doOnNext {
            }.doOnComplete {
                findViewById<TextView>(R.id.tv_qh).visibility = View.GONE
            }.subscribe()
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        // Pads the top bar by the status bar height, so it sits below the light-font immersive
        // status bar set next.
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))

        ImmersionBar.with(this).statusBarDarkFont(false).init()
        findViewById<View>(R.id.iv_close).setOnClickListener {
            showBackTip()
        }
        findViewById<View>(R.id.iv_back).setOnClickListener {
            showBackTip()
        }
        findViewById<View>(R.id.iv_close).setOnClickListener {
            showBackTip()
        }

        // Each text extra goes through toString on a nullable String, so a missing extra becomes
        // the text "null" rather than null.
        intent?.let { it ->
            photos = it.getStringExtra("photos")
            from = it.getStringExtra("from").toString()
            to = it.getStringExtra("to").toString()
            fromTxt = it.getStringExtra("fromTxt").toString()
            toTxt = it.getStringExtra("toTxt").toString()
            findViewById<TextView>(R.id.tv_form).text = fromTxt
            findViewById<TextView>(R.id.tv_to).text = toTxt
        }
        // Translation starts only when a photo path was supplied; without one the screen shows
        // nothing to translate.
        photos?.let {
            Glide.with(this).load(it).into(findViewById<ImageView>(R.id.iv_translation_content))
            startTranslation()
        }

        ClickHelper
            .bindClick(findViewById<TextView>(R.id.tv_save), object : ClickHelper.ActionCallback {
                override fun onEventClick() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //+11+12
                        // On Android 11 and newer, permission handling goes through
                        // requestPermission with request code 1001, and save runs from its
                        // callback.
                        AdContainerLoader.requestPermission(
                            this@LDTranslationActivity, 1001
                        ) {
                            save()
                        }
                    } else {
                        // Below Android 11, if both storage permissions in ss1 are already held,
                        // save runs through requestPermissionOnce. Otherwise the explanation
                        // dialog is shown first.
                        if (PermissionUtil.hasPermissions(*ss1)) {
                            AdContainerLoader.requestPermissionOnce(
                                this@LDTranslationActivity
                            ) {
                                save()
                            }
                        } else {
                            checkAndRequestPermission2()
                        }
                    }
                }
            })

        ClickHelper
            .bindClick(findViewById<TextView>(R.id.tv_agin_shoot),
                object : ClickHelper.ActionCallback {
                    override fun onEventClick() {
                        if (commonTipDialogJS == null) {
                            commonTipDialogJS = CommonTip1Dialog(
                                this@LDTranslationActivity,
                                "重拍替换",
                                "重拍替换将删除当前图片，确定重拍吗？"
                            )
                        }
                        // Any dismissal of the reshoot prompt finishes the activity, the same as
                        // the back prompt.
                        commonTipDialogJS!!.setDismissListener(CommonTip1Dialog.ExpressVideoAdAdapter {
                            finish()
                        })
                        commonTipDialogJS!!.show()
                        commonTipDialogJS!!.setTitle("重拍替换")
                        commonTipDialogJS!!.setMessage("重拍替换将删除当前图片，确定重拍吗？")
                    }
                })

        ClickHelper.bindClick(
            findViewById<ImageView>(R.id.iv_translation_content),
            object : ClickHelper.ActionCallback {
                override fun onEventClick() {
                    // Toggling is allowed only after both the result image string and the bitmap
                    // have been set. Before that, taps do nothing.
                    if (pasteImg.isNullOrEmpty() || decodedByte == null) return
                    // Example: with type 1, a tap reloads the original photo, sets type 0 and
                    // shows the hint to switch to the translated image. The next tap shows
                    // decodedByte and sets type back to 1.
                    if (type == 1) {
                        photos?.let {
                            Glide.with(this@LDTranslationActivity).load(it)
                                .into(findViewById<ImageView>(R.id.iv_translation_content))
                        }
                        type = 0
                    } else {
                        findViewById<ImageView>(R.id.iv_translation_content).setImageBitmap(
                            decodedByte
                        )
                        type = 1
                    }
                    // Cancels any running countdown so an older one cannot hide the new hint
                    // early.
                    progressDisposable?.dispose()
                    downTime(type)

                }
            })

        ClickHelper.bindClick(
            findViewById<RelativeLayout>(R.id.ly_translation),
            object : ClickHelper.ActionCallback {
                override fun onEventClick() {
                    if (translationDialog == null) {
                        translationDialog = LDTranslation1Dialog(this@LDTranslationActivity)
                    }
                    // The select listener is set again after each show, using a new
                    // ContentSelectListener bound to this activity.
                    translationDialog!!.showDialog(supportFragmentManager)
                    translationDialog!!.setOnSelectButtonListener(ContentSelectListener(this@LDTranslationActivity))
                }
            })
    }

    /**
     * Back goes through the confirmation prompt, and finishing happens only when that prompt is
     * dismissed.
     */
    override fun onBackPressed() {
        showBackTip()
    }

    private fun startTranslation1() {
        // Switches to scanning mode: close is shown, reshoot and save are hidden, and the scanner
        // view is cleared and made visible.
        findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
        findViewById<TextView>(R.id.tv_save).visibility = View.GONE
        findViewById<LDAutoScannerView>(R.id.scanner_view).setText("")
        findViewById<LDAutoScannerView>(R.id.scanner_view).visibility = View.VISIBLE
        // Requires photos to be non-null. ignoreBy(100) sets Luban's 100 KB threshold, below which
        // the file is passed on without compression.
        Luban.with(this).load(photos!!).ignoreBy(100)
            .setCompressListener(object : OnCompressListener {
                override fun onSuccess(file: File) {
                    // Luban's listener thread is not assumed; the token fetch and upload are
                    // started from the main dispatcher.
                    CoroutineScope(Dispatchers.Main).launch {
                        startTranslationOnSuccess(file)
                    }
                }

                // On compression failure nothing is called, so the scanner view stays visible and
                // no request is made.
                override fun onError(e: Throwable) {
                }

                override fun onStart() {
                }
            }).launch()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the hint countdown so its completion does not touch views after destroy.
        progressDisposable?.dispose()
    }

    private fun getAccountInfro() {
        KeyInfro.getAcccount("your_app_id", false, "your_app_pkg", object : AccountCallBack {
            // Both values are stored before translation starts, so the next startTranslation call
            // skips this fetch. The callback may run off the main thread, so the UI work is posted
            // to it.
            override fun baiduInfro(ak: String?, sk: String?) {
                PrefsUtil.setValue("baidu_ak", ak)
                PrefsUtil.setValue("baidu_sk", sk)
                runOnUiThread {
                    startTranslation1()
                }
            }

            // On error a message is shown; the scanner view is never shown and no translation
            // request is made.
            override fun error() {
                runOnUiThread {
                    ToastUtils.show("获取翻译服务失败，请稍后重试")
                }
            }

        })
    }

    /**
     * The same two storage permissions serve the pre-R check in the save click and the
     * RxPermissions request.
     */
    val ss1 = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * 6.0动态权限申请
     */
    @SuppressLint("CheckResult")
    private fun initPermiss() {
        // requestEach emits one result per permission, so this handler runs once for each of the
        // two entries in ss1.
        RxPermissions(this).requestEach(*ss1).subscribe {
            if (it.granted) {
                AdContainerLoader.requestPermissionOnce(this) {
                    save()
                }
            } else if (it.shouldShowRequestPermissionRationale) {
                // The rationale case and the do-not-ask-again case both show the settings prompt
                // with type 2.
                showPermissionDialog(2)
            } else {
                // 用户拒绝了该权限，并且选中『不再询问』, 提醒用户手动打开权限
                // 显示一个动态权限弹窗提示用户处理，在用户点击后，手动去设置页面开启权限
                showPermissionDialog(2)
            }
        }
    }

    // 先显示权限说明弹窗，用户确认后再申请权限
    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission2() {
        // The dialog is created once. The confirm listener is replaced on every call, and
        // confirming starts the runtime request in initPermiss.
        if (showPermissionsTipDialog == null) {
            showPermissionsTipDialog = ShowPermissionsTipDialog(this)
        }
        showPermissionsTipDialog!!.setOnConfirmListener(object :
            ShowPermissionsTipDialog.OnConfirmListener {
            override fun onConfirm() {
                initPermiss()
            }
        })
        showPermissionsTipDialog!!.show()
        showPermissionsTipDialog!!.setType(0)
    }

    fun getTranslation(
        accessToke: String, hashMap: HashMap<String, RequestBody>, multPart: MultipartBody.Part
    ) {
        // Runs requestTranslation on the main dispatcher with the token, the form fields and the
        // file part supplied by the caller.
        CoroutineScope(Dispatchers.Main).launch {
            requestTranslation(this@LDTranslationActivity, accessToke, hashMap, multPart)
        }
    }

    private fun showPermissionDialog(type: Int) {
        // A new dialog is built on every call rather than reused; its button opens this app's
        // system settings page.
        wmPermissionsDialog = SimplePermissionsTipDialog(this@LDTranslationActivity, type)
        wmPermissionsDialog!!.setListener(object : SimplePermissionsTipDialog.SettingClickListener {
            override fun onSettingClick() {
                PermissionUtil.openAppSettings(this@LDTranslationActivity)
            }
        })
        wmPermissionsDialog!!.show()
    }

    fun getMutil(obj: String): RequestBody {
        // Wraps a plain string as a request body with the multipart/form-data media type, for use
        // as a form field.
        return RequestBody.create("multipart/form-data".toMediaTypeOrNull(), obj)
    }

    fun getMultPart(file: File, params: String): MultipartBody.Part {
        val fileRequestBody = RequestBody.create("File".toMediaTypeOrNull(), file)
        // Builds a form-data part named by params, carrying the file's own name and its contents.
        return MultipartBody.Part.createFormData(
            params, file.name, fileRequestBody
        )
    }

    private fun save() {
        if (dialogGX == null) {
            // The progress dialog is shown before writing and is not dismissed here, since the
            // activity finishes at the end of save.
            dialogGX = SimpleProgressDialog(this, 1)
        }
        dialogGX!!.showDialog(supportFragmentManager)
        // This files-dir path is used only when decodedByte is null. In that case no file is
        // written, no scan is broadcast and no toast appears.
        var picturePath = FileUtils.getFileInFilesDir(this, "${System.currentTimeMillis()}.png").absolutePath
        decodedByte?.let {
            picturePath = AdContainerLoader.saveBitmap(it, this)
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, picturePath)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/commic")
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://$picturePath")
                )
            )
            ToastUtils.show("保存完成")
        }
        // Result 996 with an empty Intent is set even when there was no bitmap to save, and then
        // the activity closes.
        setResult(996, Intent())
        finish()
    }

    fun getFromLang() = from

    fun getToLang() = to

    /**
     * Accessors the helper files (TranslationRequest, ContentSelectListener, the scan checks) use.
     */
    companion object {
        // Lets code outside this class read the result string that gates the image toggle.
        fun getPasteImg(activity: LDTranslationActivity) = activity.pasteImg
        fun setPasteImg(activity: LDTranslationActivity, value: String?) { activity.pasteImg = value }
        fun getBitmap(activity: LDTranslationActivity) = activity.decodedByte
        fun setBitmap(activity: LDTranslationActivity, value: Bitmap?) { activity.decodedByte = value }
        fun showFailure(activity: LDTranslationActivity) = activity.showTip()
        fun setTranslateState(activity: LDTranslationActivity, state: Int) { activity.type = state }
        // Returns isLoad as it stands; this class only ever initialises it to false.
        fun isScanning(activity: LDTranslationActivity) = activity.isLoad
        // Both startScan and refreshTranslation go through startTranslation, so each re-checks the
        // stored keys before compressing the photo again.
        fun startScan(activity: LDTranslationActivity) = activity.startTranslation()
        fun refreshTranslation(activity: LDTranslationActivity) = activity.startTranslation()
        // These setters change only the language fields; the tv_form and tv_to labels are updated
        // only in initViewZs.
        fun setFromData(activity: LDTranslationActivity, value: String) { activity.from = value }
        fun setToData(activity: LDTranslationActivity, value: String) { activity.to = value }
        fun setFromText(activity: LDTranslationActivity, value: String) { activity.fromTxt = value }
        fun setToText(activity: LDTranslationActivity, value: String) { activity.toTxt = value }
    }

}
