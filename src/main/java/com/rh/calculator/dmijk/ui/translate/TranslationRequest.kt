/*
 * Sends a translation request and updates LDTranslationActivity's views and stored state from the
 * reply. A reply counts as success only with code 0, non-null data and a non-empty pasteImg, and
 * then the Base64 pasteImg becomes the displayed bitmap. Every other outcome, thrown exceptions
 * included, clears the bitmap and pasteImg and calls showFailure.
 */
package com.rh.calculator.dmijk.ui.translate

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.http.RetrofitClient
import app.library.base.base.utils.ToastUtils
import okhttp3.MultipartBody
import okhttp3.RequestBody

suspend fun requestTranslation(
    activity: LDTranslationActivity,
    accessToke: String?,
    hashMap: java.util.HashMap<String, RequestBody>,
    multPart: MultipartBody.Part
) {
    try {
        // The !! throws when accessToke is null, and the catch below handles that like any other
        // failed request.
        val result = RetrofitClient(4).service.translateImage(accessToke!!, hashMap, multPart)
        if (result.code == 0 && result.data != null) {
            val translationResponse = result.data
            LDTranslationActivity.setPasteImg(activity, translationResponse.pasteImg)
            // Reads back the value just stored, so an empty or null pasteImg in the reply falls
            // through to the failure path.
            val pasteImg = LDTranslationActivity.getPasteImg(activity)
            if (!pasteImg.isNullOrEmpty()) {
                activity.findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.VISIBLE
                activity.findViewById<TextView>(R.id.tv_save).visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.iv_close).visibility = View.GONE
                activity.findViewById<LDAutoScannerView>(R.id.scanner_view).visibility = View.GONE
                ToastUtils.show("翻译成功")
                val decode = Base64.decode(pasteImg, Base64.DEFAULT)
                // decodeByteArray returns null for bytes that are not an image, so the stored
                // bitmap can still be null here.
                LDTranslationActivity.setBitmap(activity, BitmapFactory.decodeByteArray(decode, 0, decode.size))
                activity.findViewById<ImageView>(R.id.iv_translation_content)
                    .setImageBitmap(LDTranslationActivity.getBitmap(activity))
                LDTranslationActivity.setTranslateState(activity, 1)
                // Returning skips the reset below, which runs for every unsuccessful reply.
                return
            }
        }
        LDTranslationActivity.setBitmap(activity, null)
        LDTranslationActivity.setPasteImg(activity, "")
        activity.findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
        activity.findViewById<TextView>(R.id.tv_save).visibility = View.GONE
        activity.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        LDTranslationActivity.showFailure(activity)
    } catch (ignored: Exception) {
        LDTranslationActivity.setBitmap(activity, null)
        LDTranslationActivity.setPasteImg(activity, "")
        activity.findViewById<TextView>(R.id.tv_agin_shoot).visibility = View.GONE
        activity.findViewById<TextView>(R.id.tv_save).visibility = View.GONE
        activity.findViewById<ImageView>(R.id.iv_close).visibility = View.VISIBLE
        LDTranslationActivity.showFailure(activity)
    }
}
