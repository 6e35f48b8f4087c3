package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.caldebex.common.utils.FontLoader;
import com.evveza.common_module.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * EditText that can load its typeface by name through FontLoader.
 */
public class FotorEditText extends AppCompatEditText {

    public FotorEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FotorEditText, defStyleAttr, 0);
        // getString returns null when the attribute is absent, and the String overload then leaves
        // the default typeface.
        setTypeface(a.getString(R.styleable.FotorEditText_typeface));
        a.recycle();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        if (ic != null && outAttrs.hintText == null) {
            // If we don't have a hint and our parent is a TextInputLayout, use its hint for the
            // EditorInfo. This allows us to display a hint in 'extract mode'.
            ViewParent parent = getParent();
            if (parent instanceof TextInputLayout) {
                outAttrs.hintText = ((TextInputLayout) parent).getHint();
            }
        }
        return ic;
    }

    /**
     * A null name does nothing. The Typeface argument below resolves to TextView's own
     * setTypeface.
     */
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
