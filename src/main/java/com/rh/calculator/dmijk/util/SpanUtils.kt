/*
 * Starts from with or bind, which do the same thing. append records where its piece begins, the
 * style setters cover from there to the end of the text, and create sets the built text on the
 * view.
 */
package com.rh.calculator.dmijk.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a styled text piece by piece for one TextView: each setter styles the piece appended last, and
 * create() puts the text into the view.
 */
class SpanUtils private constructor(private val textView: TextView) {
    private val builder = SpannableStringBuilder()
    /**
     * Example: append("ab") then append("cd") sets start to 2, so a colour set next covers only
     * "cd", from 2 to 4.
     */
    private var start = 0

    fun append(text: CharSequence): SpanUtils {
        start = builder.length
        builder.append(text)
        return this
    }

    fun setForegroundColor(color: Int): SpanUtils {
        builder.setSpan(ForegroundColorSpan(color), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun setClickSpan(span: ClickableSpan): SpanUtils {
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without this movement method, the click span would not react to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun create(): SpannableStringBuilder {
        textView.text = builder
        return builder
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView) = SpanUtils(textView)

        @JvmStatic
        fun bind(textView: TextView) = SpanUtils(textView)
    }
}
