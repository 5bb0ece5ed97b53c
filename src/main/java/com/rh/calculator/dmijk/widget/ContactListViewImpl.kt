/*
 * Draws the CitySectionIndexer labels down a strip at the right edge, over the rows. Every touch
 * in that strip is taken and selects the first row of the section under the finger.
 */
package com.rh.calculator.dmijk.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HeaderViewListAdapter
import android.widget.ListView
import app.ui.common.common.ui.CityListAdapter
import app.ui.common.common.ui.CitySectionIndexer

/**
 * A ListView with an A-Z bar along its right edge: touching a letter scrolls to the first row of
 * that section of its CityListAdapter.
 */
class ContactListViewImpl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ListView(context, attrs) {

    private val barWidth = 24 * resources.displayMetrics.density
    private val letterPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        val labels = CitySectionIndexer.sectionLabels
        // Each label gets an equal slot. For example, height 2600 with 26 labels gives slots of
        // 100 px, so label 0 is drawn at y 50 plus a third of the text size.
        val step = height / labels.size.toFloat()
        labels.forEachIndexed { index, label ->
            canvas.drawText(label, width - barWidth / 2, step * (index + 0.5f) + letterPaint.textSize / 3, letterPaint)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.x < width - barWidth || height == 0) return super.dispatchTouchEvent(ev)
        val labels = CitySectionIndexer.sectionLabels
        // For example, y 1330 of 2600 with 26 labels gives 13.3, so section 13. The clamp keeps
        // drags past either end on the first or last section.
        val section = (ev.y / height * labels.size).toInt().coerceIn(0, labels.size - 1)
        // Header views wrap the adapter, so it is unwrapped here. setSelection counts header rows,
        // which is why the offset is added below.
        val cityAdapter = ((adapter as? HeaderViewListAdapter)?.wrappedAdapter ?: adapter) as? CityListAdapter
        val position = cityAdapter?.sectionIndexer?.getPositionForSection(section) ?: -1
        if (position >= 0) setSelection(position + headerViewsCount)
        return true
    }
}
