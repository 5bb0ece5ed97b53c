/*
 * Builds a full-width popup from a layout id. The layout is inflated, the caller's PopCallback
 * wires its child views, and the view becomes the content of a focusable popup that has a
 * transparent background and the caller's height.
 */
package com.rh.calculator.dmijk.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import app.common.ActionCallback.ActionCallback.utils.LogUtils

class CommonPoPWindow(context: Context, callback: PopCallback, layoutId: Int, height: Int = 0) : PopupWindow(context) {

    /**
     * As a JVM field it adds no getter, so PopupWindow.getContentView() is not overridden and
     * returns this same view once init has run.
     */
    @JvmField
    val contentView: View
    @JvmField
    val popupCallback: PopCallback

    interface PopCallback {

        fun getPopWindowChildView(contentView: View?)
    }

    init {
        LogUtils.d("pop real height=$height")
        popupCallback = callback
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent, the layout root's own layout params are dropped, so the popup's
        // width and height decide the size.
        contentView = inflater.inflate(layoutId, null)
        // The callback sees the inflated view before it is set as this popup's content.
        popupCallback.getPopWindowChildView(contentView)
        setContentView(this.contentView)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Inside init the bare name means the constructor parameter, so this. is needed to set
        // PopupWindow's own height.
        this.height = height
        isFocusable = true
        //设置popupWindow背景透明
        setBackgroundDrawable(ColorDrawable(0x00000000))
        // This works with the focusable flag and the background drawable so that outside taps
        // dismiss the popup.
        isOutsideTouchable = true
    }
}
