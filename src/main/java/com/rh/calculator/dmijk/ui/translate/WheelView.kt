/*
 * Lays out one centred TextView per item in a vertical strip inside a ScrollView that is measured
 * at exactly three rows. A scroll offset of (i − 1) × itemHeight puts item i in the middle row.
 * onScrollChanged turns the offset into selectedIndex, taps scroll to that offset, and releasing a
 * touch snaps to it. Each change of selection recolours the rows and calls the listener once.
 */
package com.rh.calculator.dmijk.ui.translate

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.rh.calculator.dmijk.bean.LDTranslationBean

/**
 * A three-row picker: the middle row is the selection. The caller pads its list with a blank item at each
 * end, so the selection starts at index 1. Scrolling or tapping a row moves it to the middle and reports its
 * index in the given list.
 */
class WheelView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
    /**
     * 40dp in pixels, which is the height of every row and a third of the view's height.
     */
    private val itemHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics).toInt()
    private var items: List<LDTranslationBean> = emptyList()
    private var selectedTextColor = Color.BLACK
    private var selectedIndex = 1
    private var listener: ((Int, LDTranslationBean) -> Unit)? = null

    init {
        isVerticalScrollBarEnabled = false
        addView(rows)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * 3, MeasureSpec.EXACTLY))
    }

    fun setSelectedTextColor(color: Int) {
        selectedTextColor = color
        paintRows()
    }

    fun setItems(list: List<LDTranslationBean>) {
        items = list
        rows.removeAllViews()
        list.forEachIndexed { index, bean ->
            rows.addView(TextView(context).apply {
                text = bean.content
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                // Blank padding rows ignore taps. The scroll that follows reaches onScrollChanged
                // with the same index, which select then ignores.
                setOnClickListener {
                    if (bean.content.isNotEmpty()) {
                        select(index)
                        scrollTo(0, (index - 1) * itemHeight)
                    }
                }
            }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight))
        }
        // The listener is not called for this reset.
        selectedIndex = 1
        paintRows()
    }

    fun setOnWheelViewListener(listener: (selectedIndex: Int, item: LDTranslationBean) -> Unit) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Rounds the offset to the nearest row. Example: itemHeight 120 and t 250 give (250 + 60)
        // / 120 + 1 = 3. With six items the result is kept within 1..4, so the blank end rows
        // never become selected.
        select(((t + itemHeight / 2) / itemHeight + 1).coerceIn(1, maxOf(1, items.size - 2)))
    }

    private fun select(index: Int) {
        // An unchanged index is skipped, so the listener fires once per change.
        if (index != selectedIndex && index < items.size) {
            selectedIndex = index
            paintRows()
            listener?.invoke(index, items[index])
        }
    }

    override fun onTouchEvent(ev: android.view.MotionEvent): Boolean {
        val handled = super.onTouchEvent(ev)
        if (ev.action == android.view.MotionEvent.ACTION_UP) post { smoothScrollTo(0, (selectedIndex - 1) * itemHeight) }
        return handled
    }

    private fun paintRows() {
        for (i in 0 until rows.childCount) {
            (rows.getChildAt(i) as TextView).setTextColor(if (i == selectedIndex) selectedTextColor else Color.GRAY)
        }
    }
}
