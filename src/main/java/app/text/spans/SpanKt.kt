/*
 * Builds styled text by appending to a SpannableStringBuilder and attaching spans over exactly the
 * range each call appended. buildSpannable creates the builder and passes it to a lambda, where
 * applySpan or the appendSpan functions add text and the factory functions supply span objects.
 * Every range uses SPAN_INCLUSIVE_EXCLUSIVE, so text later inserted at a span's start joins it,
 * but text added at its end does not.
 */
package app.text.spans

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View

/**
 * The same builder is returned once the lambda finishes, not a copy.
 */
public fun buildSpannable(spannable: (SpannableStringBuilder) -> Unit): Spanned {
    val builder = SpannableStringBuilder()
    spannable.invoke(builder)
    return builder
}

public fun SpannableStringBuilder.applySpan(span: Any, text: SpannableStringBuilder.() -> Unit): SpannableStringBuilder {
    // start is read before the lambda runs, so the span covers only what the lambda appends. For
    // example, with length 2 and "cde" appended, the span covers 2 to 5. Nested calls each keep
    // their own start.
    val start = length
    text.invoke(this)
    setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}

/**
 * These factories ignore their receiver and create a new span on each call, to be passed to
 * applySpan or appendSpan.
 */
public inline fun SpannableStringBuilder.underline(): UnderlineSpan {
    return UnderlineSpan()
}

public inline fun SpannableStringBuilder.italic(): StyleSpan {
    return StyleSpan(Typeface.ITALIC)
}

public inline fun SpannableStringBuilder.bold(): StyleSpan {
    return StyleSpan(Typeface.BOLD)
}

public inline fun SpannableStringBuilder.foregroundColor(color: Int): ForegroundColorSpan {
    return ForegroundColorSpan(color)
}

public inline fun SpannableStringBuilder.strikethrough(): StrikethroughSpan {
    return StrikethroughSpan()
}

public inline fun SpannableStringBuilder.backgroundColor(color: Int): BackgroundColorSpan {
    return BackgroundColorSpan(color)
}

public fun SpannableStringBuilder.url(url: String): URLSpan {
    return URLSpan(url)
}

public fun SpannableStringBuilder.clickable(onClick: (View) -> Unit): ClickableSpan {
    return object : ClickableSpan() {
        override fun onClick(v: View) {
            onClick.invoke(v)
        }
    }
}

public fun SpannableStringBuilder.appendSpan(text: CharSequence, span: Any): Unit {
    val textLength = text.length
    append(text)
    // The span covers only the text just appended
    setSpan(span, length - textLength, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
}

public fun SpannableStringBuilder.appendSpans(text: CharSequence, vararg spans: Any): Unit {
    val textLength = text.length
    append(text)
    // Every span gets the same range, so their styles stack over the appended text.
    spans.forEach { setSpan(it, length - textLength, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE) }
}

// Appends the spanned text followed by a line separator
public fun SpannableStringBuilder.appendSpanAndNotify(text: CharSequence, span: Any): Unit {
    appendSpan(text, span)
    // The separator is appended after setSpan, so it falls outside the span's exclusive end.
    appendln()
}

// Appends the spanned text followed by a line separator
public fun SpannableStringBuilder.appendSpansAndNotify(text: CharSequence, vararg spans: Any): Unit {
    appendSpans(text, *spans)
    appendln()
}
