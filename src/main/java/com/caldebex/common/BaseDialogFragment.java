package com.caldebex.common;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base dialog: a subclass supplies its content through {@link #createContentView()} (or its own
 * onCreateView) and may change the window layout, full-screen mode and outside-touch dismissal
 * through the hooks below, which are applied each time the dialog starts.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * The dialog's content view. The default has none.
     */
    public View createContentView() {
        return null;
    }

    /**
     * True (the default) for a dialog as wide and as high as the screen; otherwise it is as wide
     * as the screen and as high as its content.
     */
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * True (the default) when touching outside the dialog closes it.
     */
    protected boolean isTouchOutsideEnabled() {
        return true;
    }

    /**
     * The window attributes to apply: the window's own, sized as {@link #isFullScreen()} says.
     */
    protected WindowManager.LayoutParams getWindowLayoutParams(@Nullable Window window) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
        }
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = isFullScreen()
                ? WindowManager.LayoutParams.MATCH_PARENT
                : WindowManager.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View content = createContentView();
        return content != null ? content : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(isTouchOutsideEnabled());
        Window window = dialog.getWindow();
        if (window != null) {
            window.setAttributes(getWindowLayoutParams(window));
        }
    }
}
