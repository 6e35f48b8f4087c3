/*
 * Adds a click or foreground-color span over the first occurrence of a keyword in a
 * SpannableStringBuilder, mutating and returning the same builder so calls can chain.
 */
package com.caldebex.common.utils

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

object SpanHelper {

    fun applyClickSpan(spannable: SpannableStringBuilder, keywords: String, listener: View.OnClickListener?): SpannableStringBuilder {
        val content = spannable.toString()
        // Only the first match is styled; e.g. keyword "now" in "Pay now" gives start 4 and a span
        // over 4..7, and no match leaves the text untouched.
        val start = content.indexOf(keywords)
        val clickSpan = ListenerClickableSpan(listener)
        if (start != -1) {
            spannable.setSpan(clickSpan, start, start + keywords.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    fun applyColorSpan(spannable: SpannableStringBuilder, keywords: String, color: Int): SpannableStringBuilder {
        val content = spannable.toString()
        val start = content.indexOf(keywords)
        val colorSpan = ForegroundColorSpan(color)
        if (start != -1) {
            spannable.setSpan(colorSpan, start, start + keywords.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }


}
