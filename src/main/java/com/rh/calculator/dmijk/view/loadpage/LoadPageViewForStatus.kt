/*
 * Stacks four full-size, centred text views in a frame, each added hidden. Callers take one
 * through its accessor and change its visibility.
 */
package com.rh.calculator.dmijk.view.loadpage

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/** A page holding one view per LoadPageStatus; LoadPageAdapter shows one of them at a time. */
class LoadPageViewForStatus(activity: Activity) : FrameLayout(activity) {

    private fun state(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        visibility = GONE
        this@LoadPageViewForStatus.addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * These vals run in this order after the FrameLayout constructor, so noNet is the top child
     * and draws over the others if two are visible.
     */
    private val loading = state("加载中…")
    private val fail = state("加载失败")
    private val empty = state("暂无数据")
    private val noNet = state("网络不可用")

    fun loadingView() = loading
    fun failView() = fail
    fun emptyView() = empty
    fun noNetView() = noNet
}
