/*
 * Runs a camera screen that previews the back camera, saves a photo to an app file and passes its
 * path to LDTranslationActivity along with the chosen source and target language. startCamera
 * binds CameraX on the main executor. Frame analysis and the capture callback run on a
 * single-thread executor, which initCameta creates and onDestroy shuts down. Album picks go
 * through LDPhotoAlbumActivity with request 700 and come back as result 701 with a "photos" extra,
 * which also ends in toPreview. Permission flows show PermissionDialog while a pref flag is unset,
 * then request permissions, and on denial fall back to PermissionTipDialog, which points to the
 * app settings.
 */
package com.rh.calculator.dmijk.ui.translate

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.util.Log
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseFragment
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.properties.Delegates
import app.permission.core.ExpressVideoAdAdapter
import app.permission.core.AdPreloader
import DalsaDex.app.ActionCallback.ActionCallback.dialog.PermissionDialog
import DalsaDex.app.ActionCallback.ActionCallback.dialog.PermissionWarnDialog as PermissionTipDialog
import app.library.base.base.utils.ClickHelper
import com.rh.calculator.dmijk.utils.PermissionUtil
import com.rh.calculator.dmijk.utils.PrefsUtil
import app.library.base.base.utils.StatusBarUtils
import app.calculator.feature.shared.common.runAfterAd
import app.calculator.feature.shared.common.runAfterAdForResult
import u401vu419fvottu3bduu3183u4240.u401vu3186ulu317du265u25bctu317du3187.tu255u4240spu317biu419u3bdumu401v.tu255u4240spu317biu419u3bdumu401v.u419vu3187b.u419vu3187b.FileUtils.getFileInFilesDir as createFile

@Suppress("DEPRECATION")
class CameraNewFragment : JYBaseFragment() {
    private var preview: Preview? = null
    /**
     * Runs the frame analyzer and the saved-image callback. It is created in initCameta, so
     * startCamera and takePicture need that call first, and it is shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Stays null until the provider listener in startCamera has run. While it is null, takePicture
     * throws IllegalStateException and onFlashClick skips pushing the mode.
     */
    private var imageCapture: ImageCapture? = null
    private var showPermissionsTipDialog: PermissionTipDialog? = null

    private var isResume = false
    private var translationDialog: LDTranslation1Dialog? = null
    /**
     * Set only when onPause finds a provider to unbind, so onResume rebinds only after such an
     * unbind.
     */
    private var isPauese = false
    private var wmPermissionsDialog: PermissionDialog? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Language codes sent to LDTranslationActivity as "from" and "to", replaced by the translation
     * dialog's selection.
     */
    private var from = "auto"
    private var to = "en"
    /**
     * Display labels paired with from and to, sent as "fromTxt" and "toTxt" and shown in tv_form
     * and tv_to.
     */
    private var fromTxt = "自动检测"
    private var toTxt = "英语"
    val cameraPermissions = arrayOf(android.Manifest.permission.CAMERA)

    val storagePermissions = arrayOf(
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * The observer runs on every assignment, even of an unchanged value, and swaps the flash icon
     * through requireView, so the view must already exist; the first set happens in initCameta.
     */
    private var flashMode by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, newValue ->
        requireView().findViewById<ImageView>(R.id.iv_cameta_light)
            .setImageResource(if (newValue == ImageCapture.FLASH_MODE_ON) R.mipmap.ic_camera_light else R.mipmap.ic_camera_light_close)
    }

    companion object {
        /**
         * Only reads the frame rotation; the frame itself is not processed.
         */
        private fun analyzeImage(image: ImageProxy) {
            image.imageInfo.rotationDegrees
        }

    }


    private fun setFlashMode2(mode: Int) {
        this.flashMode = mode
    }

    private fun getFlashMode2(): Int {
        return this.flashMode
    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        // The future completes asynchronously, and the listener runs on the main executor, so the
        // toasts and view lookups inside it happen on the UI thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireActivity())
        cameraProviderFuture.addListener({
            try {
                cameraProvider = cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                Toast.makeText(requireActivity(), "启动相机失败", Toast.LENGTH_SHORT).show(); return@addListener
            } catch (e: ExecutionException) {
                Toast.makeText(requireActivity(), "启动相机失败", Toast.LENGTH_SHORT).show(); return@addListener
            }
            // display is null while the PreviewView is not attached to a window, and then every
            // use case falls back to ROTATION_0.
            val rotation = requireView().findViewById<PreviewView>(R.id.camera_view).display?.rotation
                ?: Surface.ROTATION_0
            // Both catches above return early, so this local copy gives the rest of the listener a
            // non-null provider.
            val cameraProvider = cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")
            preview = Preview.Builder().setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920)).build()
            // Capture is built with the current flash mode, so a toggle made before this listener
            // ran still applies.
            imageCapture =
                ImageCapture.Builder().setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    .setFlashMode(getFlashMode2()).setTargetRotation(rotation)
                    .setTargetResolution(Size(1080, 1920)).build()

            val imageAnalyzer = ImageAnalysis.Builder().setTargetResolution(Size(1080, 1920))
                .setTargetRotation(rotation).build()

            // Each frame goes to analyzeImage on cameraExecutor, not on the main thread.
            imageAnalyzer.setAnalyzer(cameraExecutor) { image -> analyzeImage(image) }
            // Unbinding first clears use cases from an earlier call, such as the rebind from
            // onResume, before the new preview, capture and analysis are bound.
            cameraProvider.unbindAll()
            try {
                // The fragment is the lifecycle owner. Any binding failure is only logged, and the
                // preview surface is then never set.
                cameraProvider.bindToLifecycle(
                    this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture, imageAnalyzer
                )
                // The surface provider is attached only after a successful bind.
                preview?.setSurfaceProvider(requireView().findViewById<PreviewView>(R.id.camera_view).surfaceProvider)
            } catch (exc: Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
            }
        }, ContextCompat.getMainExecutor(requireActivity()))
    }

    private fun initCameta() {
        // A new executor is made on each call and must exist before startCamera sets the analyzer
        // on it.
        cameraExecutor = Executors.newSingleThreadExecutor()
        setFlashMode2(ImageCapture.FLASH_MODE_OFF)
        startCamera()
    }

    @SuppressLint("CheckResult")
    private fun initPermiss() {
        // Until this flag reads true, the explanation dialog comes first, and its confirm listener
        // writes the flag and requests both storage permissions.
        if (!PrefsUtil.getBoolean("istransAlbum")) {
            if (wmPermissionsDialog == null) {
                wmPermissionsDialog = PermissionDialog(requireActivity())
            }
            // The same PermissionDialog instance is shared with initPermiss1, which shows it with
            // text 1 and its own listener instead of text 0.
            val wmPermissionsDialog = wmPermissionsDialog!!
            wmPermissionsDialog.setListener {
                PlateMmkvUtils.set("istransAlbum", true)
                checkAndRequestPermission2()
            }
            wmPermissionsDialog.show()
            wmPermissionsDialog.showPermissionText(0)
        } else {
            // Once the flag is set, the album opens directly with request 700 if both storage
            // permissions are held; otherwise the type 2 tip dialog is shown.
            if (PermissionUtil.hasPermissions(*storagePermissions)) {
                startActivityForResult(
                    Intent(
                        requireActivity(), LDPhotoAlbumActivity::class.java
                    ),
                    700
                )
            } else {
                showPermissionDialog(2)
            }
        }
    }

    private fun showPermissionDialog(type: Int) {
        // A new tip dialog is built on each call. Type 1 serves the camera and type 2 serves
        // storage, and confirming opens the app settings page.
        showPermissionsTipDialog = PermissionTipDialog(requireActivity(), type)
        showPermissionsTipDialog?.setListener {
            PermissionUtil.openAppSettings(requireActivity())
        }
        showPermissionsTipDialog?.show()
    }

    @SuppressLint("CheckResult")
    private fun initPermiss1() {
        // Camera counterpart of initPermiss. It shows text 1 while the flag is unset, and after
        // that either binds the camera or shows the type 1 tip.
        if (!PrefsUtil.getBoolean("istransCamera")) {
            if (wmPermissionsDialog == null) {
                wmPermissionsDialog = PermissionDialog(requireActivity())
            }
            val wmPermissionsDialog = wmPermissionsDialog!!
            wmPermissionsDialog.setListener {
                PlateMmkvUtils.set("istransCamera", true)
                checkAndRequestPermission()
            }
            wmPermissionsDialog.show()
            wmPermissionsDialog.showPermissionText(1)
        } else {
            if (PermissionUtil.hasPermissions(*cameraPermissions)) {
                startCamera()
            } else {
                showPermissionDialog(1)
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission() {
        // The request result arrives through subscribe as an object carrying granted and
        // shouldShowRationale.
        val rxPermissions = AdPreloader(this)
        rxPermissions.request(*cameraPermissions).subscribe { granted ->
            handleCameraPermissionResult(granted)
        }
    }

    @SuppressLint("CheckResult")
    private fun checkAndRequestPermission2() {
        val rxPermissions = AdPreloader(this)
        rxPermissions.request(*storagePermissions).subscribe { granted ->
            handleStoragePermissionResult(granted)
        }
    }

    /**
     * A grant binds the camera; a denial, with or without rationale, shows the type 1 settings
     * tip.
     */
    private fun handleCameraPermissionResult(granted: ExpressVideoAdAdapter) {
        if (granted.granted) {
            startCamera()
        } else if (granted.shouldShowRationale) {
            showPermissionDialog(1)
        } else {
            showPermissionDialog(1)
        }
    }

    /**
     * A grant opens the album with request 700 inside runAfterAd's block; a denial, either way,
     * shows the type 2 settings tip.
     */
    private fun handleStoragePermissionResult(granted: ExpressVideoAdAdapter) {
        if (granted.granted) {
            runAfterAd(requireActivity()) {
                val intent = Intent(requireActivity(), LDPhotoAlbumActivity::class.java)
                startActivityForResult(intent, 700)
            }
        } else if (granted.shouldShowRationale) {
            showPermissionDialog(2)
        } else {
            showPermissionDialog(2)
        }
    }

    private fun toPreview(path: String? = null) {
        // Cleared before the path checks, so even a null or empty path marks the fragment as not
        // resumed; it is also cleared in onStop and set in onResume.
        isResume = false
        if (path == null) return
        if (path.isEmpty()) return
        // Request code 998 matches no branch of onActivityResult, so the translation screen's
        // result is not acted on here.
        startActivityForResult(
            Intent(
                requireActivity(), LDTranslationActivity::class.java
            ).putExtra("photos", path).putExtra("from", from).putExtra("to", to)
                .putExtra("fromTxt", fromTxt).putExtra("toTxt", toTxt), 998

        )

    }

    private fun takePhoto() {
        takePicture()
    }


    private fun takePicture() {
        // Throws while the provider listener in startCamera has not yet run.
        val imageCapture =
            imageCapture ?: throw IllegalStateException("Camera initialization failed.")
        val metadata = ImageCapture.Metadata()
        //不是前置，不进行手机翻转拍摄
        metadata.isReversedHorizontal = false
        // The file name is the current time in milliseconds plus ".png", and createFile produces
        // the target file.
        val file =
            createFile(requireActivity(), System.currentTimeMillis().toString() + ".png")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata)
            .build()
        // Set up image capture listener, which is triggered after photo has
        // been taken
        imageCapture.takePicture(
            outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
                // Failure is only logged; no message reaches the user and no preview opens.
                override fun onError(exception: ImageCaptureException) {
                    Log.e("ComicCameraActivity", "Photo capture failed: ${exception.message}")
                    exception.printStackTrace()
                }

                // This callback runs on cameraExecutor, so the activity start is posted to the UI
                // thread.
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    requireActivity().runOnUiThread {
                        if (file.absolutePath.isNotEmpty()) toPreview(path = file.absolutePath)
                    }
                }
            })
    }

    private fun onFlashClick(view: View) {
        // Inside runAfterAd's block the mode flips between OFF and ON and is pushed to
        // ImageCapture. With no capture yet, only the stored mode and the icon change.
        runAfterAd(requireActivity()) {
            if (getFlashMode2() == ImageCapture.FLASH_MODE_OFF) {
                setFlashMode2(ImageCapture.FLASH_MODE_ON)
            } else {
                setFlashMode2(ImageCapture.FLASH_MODE_OFF)
            }
            imageCapture?.flashMode = getFlashMode2()
        }
    }

    @SuppressLint("CheckResult")
    private fun onGridClick(view: View) {
        // isSelected tracks whether the grid overlay is shown. True hides gridview and sets the
        // closed icon, false shows it, and then the state flips; starting from initData's false,
        // the first tap shows the grid.
        runAfterAd(requireActivity()) {
            val iv = view as ImageView
            val selected = iv.isSelected

            if (selected) {
                iv.setImageResource(R.mipmap.ic_camera_gril_close)
                requireView().findViewById<GridView>(R.id.gridview).visibility =
                    View.GONE
            } else {
                iv.setImageResource(R.mipmap.ic_camera_grid)
                requireView().findViewById<GridView>(R.id.gridview).visibility =
                    View.VISIBLE
            }
            iv.setSelected(!selected)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The album returns 701 with the picked path in "photos", which goes through the same
        // toPreview as a fresh capture, including its null and empty checks.
        if (requestCode == 700 && resultCode == 701) {
            if (data != null) {
                toPreview(path = data.getStringExtra("photos"))
            }
        } else if (requestCode == 1001 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //判断是否具有所有文件管理权限
            if (Environment.isExternalStorageManager()) {
                // Request 1001 comes from runAfterAdForResult in initData. On Android 11 and up,
                // the album opens on return only if all-files access is granted.
                startActivityForResult(
                    Intent(
                        requireActivity(), LDPhotoAlbumActivity::class.java
                    ),
                    700
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }


    override fun onPause() {
        super.onPause()
        // The flag is raised only when a provider exists, so a pause before the provider listener
        // ran leads to no rebind.
        cameraProvider?.run {
            isPauese = true
            unbindAll()
        }
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        // Rebinds only after onPause actually unbound the camera, then clears the flag.
        if (isPauese) {
            startCamera()
            isPauese = false
        }
    }

    override fun onStop() {
        super.onStop()
        isResume = false
    }

    override fun initView() = Unit

    override fun setLayoutResId(): Int {
        return R.layout.fragment_camera_new
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // Both flags are written as true on every setup, whatever their earlier value.
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirst1", true)

        StatusBarUtils.addStatusBarPadding(
            requireActivity(), requireView().findViewById(R.id.ly_top_title)
        )
        // Camera binding starts as soon as the view is set up; the take-photo button checks CAMERA
        // separately before each capture.
        initCameta()
        // The grid starts unselected, which matches a hidden overlay for onGridClick.
        var cameta =
            requireView().findViewById<ImageView>(R.id.iv_cameta_gril).apply { this.isSelected = false }
        cameta.setOnClickListener {
            onGridClick(it)
        }
        requireView().findViewById<ImageView>(R.id.iv_cameta_light).setOnClickListener {
            onFlashClick(it)
        }
        ClickHelper.setOnClick(requireView().findViewById<TextView>(R.id.album_button)) {
            // On Android 11 and up, request 1001 goes to runAfterAdForResult, whose block opens
            // the album through runAfterAd. Below that, the storage permissions decide between
            // opening the album and initPermiss.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                runAfterAdForResult(requireActivity(), 1001) {
                    runAfterAd(requireActivity()) {
                        val intent = Intent(requireActivity(), LDPhotoAlbumActivity::class.java)
                        startActivityForResult(intent, 700)
                    }
                }
            } else {
//存储权限
                if (PermissionUtil.hasPermissions(*storagePermissions)) {
                    runAfterAd(requireActivity()) {
                        val intent = Intent(requireActivity(), LDPhotoAlbumActivity::class.java)
                        startActivityForResult(intent, 700)
                    }
                } else {
                    initPermiss()
                }
            }
        }
        ClickHelper.setOnClick(requireView().findViewById<ImageView>(R.id.take_photo_button)) {
            // Without CAMERA the permission flow runs instead, and the capture is not repeated
            // after a grant.
            if (PermissionUtil.hasPermissions(*cameraPermissions)) {
                takePhoto()
            } else {
                initPermiss1()
            }
        }
        ClickHelper.setOnClick(requireView().findViewById<RelativeLayout>(R.id.ly_translation)) {
            // One dialog is created lazily and reused; each tap shows it again and sets its
            // selection listener again.
            if (translationDialog == null) {
                translationDialog = LDTranslation1Dialog(requireActivity())
            }
            val dialog = translationDialog!!
            dialog.show(requireActivity().supportFragmentManager)
            dialog.setOnSelectButtonListener(object : LDTranslation1Dialog.OnSelectContentListener {
                // The selection replaces the codes and labels used by the next toPreview and
                // updates both top-bar texts.
                override fun onSelectContent(
                    mfrom: String, mto: String, mfromTxt: String, mtoTxt: String
                ) {
                    from = mfrom
                    to = mto
                    fromTxt = mfromTxt
                    toTxt = mtoTxt
                    requireView().findViewById<TextView>(R.id.tv_form).text = mfromTxt
                    requireView().findViewById<TextView>(R.id.tv_to).text = mtoTxt
                }
            })
        }
    }

}
