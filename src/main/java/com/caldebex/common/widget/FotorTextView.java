/*
 * A text view that loads its typeface by name from a styled attribute through FontLoader. When the
 * name is null or loading throws, the current typeface stays in place.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.caldebex.common.utils.FontLoader;
import com.evveza.common_module.R;

public class FotorTextView extends AppCompatTextView {

    public FotorTextView(Context context, AttributeSet attrs) {
        // Passes fotorTextViewStyle as the default style attribute, so a theme can set the
        // typeface for every instance.
        this(context, attrs, R.attr.fotorTextViewStyle);
    }

    public FotorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FotorTextView, defStyleAttr, 0);
        setTypeface(a.getString(R.styleable.FotorTextView_typeface));
        a.recycle();
    }

    public void setTypeface(String typeface) {
        if (typeface != null) {
            try {
                Typeface val = FontLoader.loadTypeface(getContext(), typeface);
                setTypeface(val);
            } catch (Throwable throwable) {
                // keep the current typeface if loading fails
            }
        }
    }

}
