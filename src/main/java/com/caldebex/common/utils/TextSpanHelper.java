package com.caldebex.common.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * Marks parts of a text: a word that reacts to taps (a link in a legal line) or a word in another colour. Each
 * call marks the first place the word stands in the text; a word that is not there is left alone.
 */
public final class TextSpanHelper {

    public static final TextSpanHelper instance = new TextSpanHelper();

    private TextSpanHelper() {
    }

    /**
     * Makes the first occurrence of {@code part} clickable (the TextView needs a LinkMovementMethod).
     */
    public void addClickSpan(SpannableStringBuilder text, String part, View.OnClickListener listener) {
        int start = indexOf(text, part);
        if (start < 0) {
            return;
        }
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // the colour comes from addColorSpan, without the default underline
                ds.setUnderlineText(false);
            }
        }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Colours the first occurrence of {@code part}.
     */
    public void addColorSpan(SpannableStringBuilder text, String part, int color) {
        int start = indexOf(text, part);
        if (start < 0) {
            return;
        }
        text.setSpan(new ForegroundColorSpan(color), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static int indexOf(SpannableStringBuilder text, String part) {
        return part == null || part.isEmpty() ? -1 : text.toString().indexOf(part);
    }
}
