/*
 * Gives a Material TextInputLayout a custom typeface taken from the font XML attribute, and lets
 * error messages use the same face. The constructor reads the attribute and loads the typeface
 * once. setErrorText then wraps errors in a private span that applies the stored typeface while
 * the text is measured and drawn.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;

import com.caldebex.common.utils.FontLoader;
import com.evveza.common_module.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * 带有字体效果的 TextInputLayout
 */
public class EvvezaTextInputLayout extends TextInputLayout {

    /**
     * Set from FontLoader only when the font attribute is non-empty, otherwise null; setErrorText
     * tests it before building a span.
     */
    private Typeface typeface;

    public EvvezaTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EvvezaTextInputLayout, defStyleAttr, 0);
        String font = typedArray.getString(R.styleable.EvvezaTextInputLayout_font);
        // The attribute string is read before recycle, because a TypedArray must not be used after
        // it is recycled.
        typedArray.recycle();
        loadTypeface(font);
    }

    private void loadTypeface(String fontfile) {
        if (!TextUtils.isEmpty(fontfile)) {
            typeface = FontLoader.loadTypeface(getContext(), fontfile);
            setTypeface(typeface);
        }
    }

    private Spannable buildErrorSpannable(String error) {
        TypefaceSpan typefaceSpan = new TypefaceSpan(typeface);
        SpannableString errorStr = new SpannableString(error);
        // The span covers the whole message, from 0 to its length; exclusive bounds keep text
        // inserted at either edge from taking the face.
        errorStr.setSpan(typefaceSpan, 0, error.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return errorStr;
    }

    public void setErrorText(String errorText) {
        // The error is wrapped in a span only when a custom typeface was loaded and there is text.
        if (typeface != null && errorText != null) {
            setError(buildErrorSpannable(errorText));
        } else {
            setError(errorText);
        }
    }

    private class TypefaceSpan extends MetricAffectingSpan {

        private Typeface typeface;

        public TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        /**
         * Draw and measure states get the same face so the width laid out matches the glyphs
         * drawn; OR-ing SUBPIXEL_TEXT_FLAG keeps the paint's other flags.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setTypeface(typeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setTypeface(typeface);
            paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        }
    }
}
