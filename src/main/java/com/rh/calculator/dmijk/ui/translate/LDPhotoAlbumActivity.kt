/*
 * Lets the user pick images from the device's MediaStore and returns a copy to the caller as an
 * activity result. initViewZs fills paths from a MediaStore query and shows it through mAdapter.
 * It also makes a tap on each item's choose icon toggle the item and adjust selectedCount. Tapping
 * next step runs copySelectedPhotos through AdContainerLoader.checkAndRun. That copies each
 * selected existing file, and once the copies reach selectedCount it finishes with result code
 * 701.
 */
package com.rh.calculator.dmijk.ui.translate

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gyf.immersionbar.ImmersionBar
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import DalsaDex.app.ActionCallback.ActionCallback.dialog.PermissionWarnDialog as SimplePermissionsTipDialog
import DalsaDex.app.ActionCallback.ActionCallback.dialog.PermissionDialog as ShowPermissionsTipDialog
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import app.library.base.base.utils.ToastUtils
import app.calculator.feature.shared.common.AdContainerLoader
import u401vu419fvottu3bduu3183u4240.u401vu3186ulu317du265u25bctu317du3187.tu255u4240spu317biu419u3bdumu401v.tu255u4240spu317biu419u3bdumu401v.u419vu3187b.u419vu3187b.FileUtils
import com.rh.calculator.dmijk.common.media.LDPhotoAlbumBean

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class LDPhotoAlbumActivity: JYBaseActivity() {
    override fun setZsLayoutId(): Int {
        return R.layout.activity_photo_album_transe
    }

    /**
     * Number of entries in paths that are selected; it changes only in the choose-icon handler,
     * right after toggleItem.
     */
    private var selectedCount = 0
    /**
     * Image entries shown by mAdapter; the positions in click callbacks index this same list,
     * which is the one passed to setNewData.
     */
    private var paths: MutableList<LDPhotoAlbumBean> = arrayListOf()

    private val mAdapter: LDChoosePictureAdapter by lazy {
        LDChoosePictureAdapter(this)
    }

    /**
     * Destination paths of the copies made in the latest copySelectedPhotos run.
     */
    private var photos: MutableList<String> = arrayListOf()

    /**
     * Selection cap; initViewZs overwrites it with 1 before the click handlers are registered.
     */
    private var numberTip = 20



    override fun initViewZs(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }


        // With a cap of 1, tapping an unselected item while one is already chosen shows the limit
        // toast (selectedCount 1 == numberTip 1).
        numberTip = 1

        StatusBarUtils.addStatusBarPadding(this,findViewById<RelativeLayout>(R.id.ly_top_title))

        ImmersionBar.with(this).statusBarDarkFont(false).init()

        // Fills paths and attaches the adapter before the listener below is registered.
        getSystemPhotoList(this)

        mAdapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_choose_state -> {
                    // Only adding is blocked, so an item that is already selected can still be
                    // toggled off at the cap.
                    if (selectedCount == numberTip && !paths[position].isSelected) {
                        ToastUtils.showToast("最多支持选择${numberTip}张")
                    } else {
                        mAdapter.toggleItem(position)
                        // Reads the flag as left by toggleItem, so an item that became selected
                        // increments the count and one that was cleared decrements it.
                        if (paths[position].isSelected) {
                            selectedCount++
                        } else {
                            selectedCount--
                        }
                    }
                    // Refreshes the counter label on every tap, including a tap that showed the
                    // limit toast.
                    findViewById<TextView>(R.id.tv_selector_number).text = "已选择${selectedCount}张"
                }
            }
        }

        ClickHelper.click(findViewById<TextView>(R.id.tv_next_step), object : ClickHelper.ActionCallback{
            override fun onClick() {
                // The selection check runs inside the callback given to checkAndRun, so nothing is
                // copied unless that callback is invoked.
                AdContainerLoader.checkAndRun(this@LDPhotoAlbumActivity){
                    if (selectedCount > 0) {
                        copySelectedPhotos()
                    } else{
                        ToastUtils.showToast("请选择图片")
                    }
                }
            }

        })
    }



    @SuppressLint("SuspiciousIndentation")
    private fun copySelectedPhotos() {
        // A fresh list each run, so copies from an earlier tap do not count toward selectedCount.
        photos = arrayListOf()
        for (i in paths.indices) {
            if (paths[i].isSelected) {
                // Selected entries with an empty path or a missing file add nothing to photos, so
                // the size check below may not be met.
                if (paths[i].path?.isNotEmpty() == true && File(paths[i].path).exists()) {
                    val file = FileUtils.getFileInFilesDir(this,"${System.currentTimeMillis()}.jpg")
                    // The 0/-1 status is ignored, and the destination path is recorded either way.
                    copySdcardFile(paths[i].path,file.absolutePath)
                    photos.add(file.absolutePath)
                    // With a cap of 1 this fires on the first copy; only the path of the copy that
                    // completes the count is passed on.
                    if (photos.size == selectedCount){
                        toPreview(file.absolutePath)
                    }
                }
            }
        }
    }

    // Returns the chosen photo path to the caller
    private fun toPreview(path: String) {
        val intent = Intent()
        intent.putExtra("photos", path)
        // The caller must match result code 701; the "photos" extra holds a single path string.
        setResult(701, intent)
        finish()
    }

    //文件拷贝
    fun copySdcardFile(fromFile: String?, toFile: String?): Int {
        // Copies in 1024-byte chunks and returns 0 on success, or -1 if opening, reading or
        // writing throws.
        return try {
            val fosfrom = FileInputStream(fromFile)
            val fosto = FileOutputStream(toFile)
            val bt = ByteArray(1024)
            var c: Int
            while (fosfrom.read(bt).also { c = it } > 0) {
                fosto.write(bt, 0, c) //将内容写到新文件当中
            }
            fosfrom.close()
            fosto.close()
            0
        } catch (ex: Exception) {
            -1
        }
    }





    fun getSystemPhotoList(context: Context) {
        // Cleared first so that a repeat call rebuilds the list instead of appending to it.
        paths.clear()
        val uriImages: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI


        //得到一个ContentResolver对象
        val cr: ContentResolver = context.contentResolver
        //查询ContentResolver对象，返回一个cursor
        val cursor: Cursor? = cr.query(uriImages, null, null, null, null)
        //访问cursor
        if (cursor == null || cursor.count <= 0) {
            try {
                // Parse failures are swallowed and fall through to the loop, whose null check
                // covers a missing cursor.
                if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                    cursor?.close()
                    return
                }
            } catch (e: Exception) {
            }
        }
        while (cursor != null && cursor.moveToNext()) {
            var str: String
            str = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            val endIndex: Int = str.lastIndexOf(".")
            // Takes the text after the last dot, lowercased; a path with no dot gives -1 + 1 = 0,
            // so the whole path becomes the type and is rejected.
            val type: String = str.substring(endIndex + 1, str.length).lowercase()
            // Only jpg, png, jpeg and bmp paths whose file exists become entries.
            if ((type == "jpg" || type == "png" || type == "jpeg" || type == "bmp") && File(str).exists()){
                val translateDeBean = LDPhotoAlbumBean().apply {
                    path = str
                }


                paths.add(translateDeBean)
            }
        }
        try {
            // The cursor is closed here only for API levels below 14.
            if (Integer.parseInt(Build.VERSION.SDK) < 14) {
                cursor?.close()
            }
        } catch (e: Exception) {
        }

        //显示全部本地存储图片
        findViewById<RecyclerView>(R.id.rv_photo_album).adapter = mAdapter
        mAdapter.setNewData(paths)
    }

    @SuppressLint("CheckResult")
    private fun initPermiss() {
    }


    override fun initZsData() {
        AdContainerLoader.loadAd(this,findViewById<ViewGroup>(R.id.fl_a_container))
    }
    private var showPermissionsTipDialog: ShowPermissionsTipDialog? = null


    private var zmPermissionsDialog: SimplePermissionsTipDialog? = null

    private fun showPermissionDialog(type: Int) {
    }

    @SuppressLint("CheckResult")
    private fun showProgress() {
    }


}
