/*
 * A Button whose typeface can be set from a font path, given in the fontPath style attribute or by
 * calling setTypeface(String).
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.caldebex.common.utils.FontLoader;
import com.evveza.common_module.R;

public class FotorButton extends AppCompatButton {
    public FotorButton(Context context, AttributeSet attrs) {
        // Uses the fotorButtonStyle theme attribute as the default style.
        this(context, attrs, R.attr.fotorButtonStyle);
    }

    public FotorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FotorButton, defStyleAttr, 0);
        String path = a.getString(R.styleable.FotorButton_fontPath);
        setTypeface(path);
        // The path has already been read, so the TypedArray can go back to the pool.
        a.recycle();
    }

    public void setTypeface(String path) {
        if (path != null) {
            try {
                // Any failure in loading the font is swallowed, so the button keeps its current
                // typeface; a null path also leaves it unchanged.
                setTypeface(FontLoader.loadTypeface(getContext(), path));
            } catch (Throwable e) {
            }
        }
    }
}
