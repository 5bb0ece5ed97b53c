/*
 * Dialog base. onCreate takes the layout and width from the first hook a subclass sets, then calls
 * all three init hooks. onStart plays the first enter animator it finds. dismiss plays the first
 * exit animator and closes the dialog only when that animation ends.
 */
package com.rh.calculator.dmijk.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * The app's dialog base. Its subclasses name the same hooks in four ways (contentViewId / init /
 * setWidthScale / setEnterAnim, getLayoutResId / initViews / getDimAmount / getEnterAnim, layoutId /
 * initView / widthRatio, getLayoutId / getWidthRatio / getShowAnimator); each subclass overrides
 * one set, and the base reads them all.
 */
open class BaseDialog(context: Context) : Dialog(context) {

    protected val mContext: Context = context

    protected open val contentViewId: Int
        get() = 0

    open fun getLayoutResId(): Int = 0
    open fun layoutId(): Int = 0
    open fun getLayoutId(): Int = 0

    open fun init() {}
    open fun initViews() {}
    open fun initView() {}

    /** Width as a share of the screen width; 0 keeps the layout's own width. */
    open fun setWidthScale(): Float = 0f
    open fun getWidthRatio(): Float = 0f
    open fun widthRatio(): Float = 0f

    open fun getDimAmount(): Float = 0.5f

    open fun setEnterAnim(): AnimatorSet? = null
    open fun getEnterAnim(): AnimatorSet? = null
    open fun getShowAnimator(): AnimatorSet? = null
    open fun setExitAnim(): AnimatorSet? = null
    open fun getExitAnim(): AnimatorSet? = null
    open fun getDismissAnimator(): AnimatorSet? = null

    open fun customView(): View? = null
    open fun footerView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The first non-zero id wins; if a subclass sets none, first throws
        // NoSuchElementException.
        setContentView(listOf(contentViewId, getLayoutResId(), layoutId(), getLayoutId()).first { it != 0 })
        window?.run {
            // Transparent window background, so only the layout's own background shows.
            setBackgroundDrawableResource(android.R.color.transparent)
            setDimAmount(getDimAmount())
            // The first positive ratio wins: 0.8 on a 1080-pixel-wide screen gives an
            // 864-pixel-wide dialog with wrapped height.
            val ratio = listOf(setWidthScale(), getWidthRatio(), widthRatio()).firstOrNull { it > 0f }
            if (ratio != null) {
                setLayout((context.resources.displayMetrics.widthPixels * ratio).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        // The hooks run after setContentView so views can be found; all three always run, in this
        // order.
        init()
        initViews()
        initView()
    }

    override fun onStart() {
        super.onStart()
        (setEnterAnim() ?: getEnterAnim() ?: getShowAnimator())?.run {
            // Animates the window's decor view, so the whole dialog moves.
            setTarget(window?.decorView)
            start()
        }
    }

    override fun dismiss() {
        val exit = setExitAnim() ?: getExitAnim() ?: getDismissAnimator()
        // With no exit animator, or when the dialog is already hidden, it closes at once.
        if (exit == null || !isShowing) {
            super.dismiss()
            return
        }
        exit.setTarget(window?.decorView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Calls Dialog.dismiss directly; calling this.dismiss would start the exit
                // animation again.
                super@BaseDialog.dismiss()
            }
        })
        exit.start()
    }
}
