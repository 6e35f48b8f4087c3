/*
 * Tints an ImageButton's image with a colour picked from a ColorStateList according to the
 * button's current drawable state. The constructor reads the tint list and the blend-mode flag
 * from styled attributes. Each setter reapplies the filter at once by calling
 * drawableStateChanged, which the framework also calls on state changes. Subclasses learn the
 * chosen colour through onTintColorChanged.
 */
package com.caldebex.common.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.evveza.common_module.R;

public class FotorImageButton extends ImageButton {
    protected ColorStateList tintColorStateList;
    /**
     * When true, the tint uses SRC_IN, replacing colour but keeping the image's alpha; when false
     * it uses SRC_ATOP.
     */
    protected boolean useSrcInTintMode = true;

    public FotorImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FotorImageButton, defStyleAttr, 0);
        applyAttributes(array);
    }

    private void applyAttributes(TypedArray array) {
        setTintColorStateList(array.getColorStateList(R.styleable.FotorImageButton_tintColorStateList));
        setIsUseSrcInTintMode(array.getBoolean(R.styleable.FotorImageButton_useSrcInTintMode, true));
        array.recycle();
    }

    /**
     * Called after each tint is applied, with the chosen colour; it does nothing here.
     */
    protected void onTintColorChanged(int tintColor) {}

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        int stateSet[] = getDrawableState();
        if (this.tintColorStateList != null) {
            // States missing from the list fall back to its default colour, and a null list
            // removes the filter altogether.
            int tintColor = this.tintColorStateList.getColorForState(stateSet, this.tintColorStateList.getDefaultColor());
            setColorFilter(tintColor, useSrcInTintMode ? PorterDuff.Mode.SRC_IN : PorterDuff.Mode.SRC_ATOP);
            onTintColorChanged(tintColor);
        } else {
            setColorFilter(null);
        }
    }

    public ColorStateList getTintColorStateList() {
        return tintColorStateList;
    }

    public void setIsUseSrcInTintMode(boolean useSrcInTintMode) {
        this.useSrcInTintMode = useSrcInTintMode;
        drawableStateChanged();
        invalidate();
    }

    public void setTintColorStateList(ColorStateList tintColorStateList) {
        this.tintColorStateList = tintColorStateList;
        drawableStateChanged();
        invalidate();
    }

}
