package com.caldebex.common;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Base screen that keeps the current system bar insets (status bar on top, navigation bar at the
 * bottom) so the screen and its fragments can lay out edge-to-edge content around them.
 */
public abstract class CommonBaseActivity extends BaseActivity {

    private final Rect systemInsets = new Rect();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View decorView = getWindow().getDecorView();
        ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Rect rect = new Rect(bars.left, bars.top, bars.right, bars.bottom);
            // Subclasses hear only real changes, not every layout pass.
            if (!rect.equals(systemInsets)) {
                systemInsets.set(rect);
                onSystemInsetsChanged(new Rect(rect));
            }
            return ViewCompat.onApplyWindowInsets(v, insets);
        });
        ViewCompat.requestApplyInsets(decorView);
    }

    /**
     * The last system bar insets in px; all zero until the window has been laid out. The rect is
     * a copy, so changing it has no effect.
     */
    @NonNull
    public Rect getSystemInsets() {
        return new Rect(systemInsets);
    }

    /**
     * Called when the system bar insets change, with a copy of the new insets.
     */
    public void onSystemInsetsChanged(@NonNull Rect insets) {
    }
}
