package com.caldebex.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evveza.common_module.R;

/**
 * 加载中弹窗
 */
public class MaterialProgressDialog extends AlertDialog {

    private TextView mMessageView;
    private CharSequence mMessage;

    /**
     * Kept because onCreate inflates the layout with this context.
     */
    private void init(Context context) {
        mContext = context;
    }

    private Context mContext;

    public MaterialProgressDialog(Context context) {
        super(context);
        init(context);
    }

    protected MaterialProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    protected MaterialProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Inflated with a null parent; the dialog hosts the view through setView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_material_progress, null);
        mMessageView = (TextView) v.findViewById(R.id.progress_message);
        // Applies a message that was set before onCreate, when the view did not exist yet.
        mMessageView.setText(mMessage);
        // setView must run before super.onCreate so AlertDialog installs this view when it builds
        // its content.
        setView(v);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setMessage(CharSequence message) {
        // Before onCreate the message is held in mMessage; after that it goes straight to the
        // view.
        if (mMessageView != null) {
            mMessageView.setText(message);
        } else {
            mMessage = message;
        }
    }

    @Override
    public void show() {
        // The background is set after super.show so it applies to the shown window. An empty
        // BitmapDrawable draws nothing behind the layout.
        super.show();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new BitmapDrawable());
        }
    }

    public static final String MESSAGE = "message";


    /**
     * Show a simple progress dialog that is not cancelable.
     *
     * @param context The parent context.
     * @param title   The dialog title
     * @param message The dialog content.
     * @return The progress dialog
     */
    public static MaterialProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return MaterialProgressDialog.show(context, title, message, false);
    }

    /**
     * Show a simple progress dialog that is not cancelable.
     *
     * @param context       The parent context.
     * @param title         The dialog title.
     * @param message       The dialog content.
     * @param indeterminate Not used.
     * @return The progress dialog.
     */
    public static MaterialProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return MaterialProgressDialog.show(context, title, message, indeterminate, false, null);
    }

    /**
     * Show a simple progress dialog with title and cancelable statement.
     *
     * @param context     The parent context.
     * @param title       The dialog title.
     * @param message     The dialog content.
     * @param indeterminate Not used.
     * @param cancelable  The cancelable flag for the dialog.
     * @return The progress dialog.
     */
    public static MaterialProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return MaterialProgressDialog.show(context, title, message, indeterminate, cancelable, null);
    }

    /**
     * Show a simple progress dialog.
     *
     * @param context        The parent context.
     * @param title          The dialog title.
     * @param message        The dialog content.
     * @param indeterminate    Not used.
     * @param cancelable     The cancelable flag for the dialog.
     * @param cancelListener The OnCancelListener
     * @return The progress dialog.
     */
    public static MaterialProgressDialog show(Context context, CharSequence title, CharSequence message,
                                              boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        // indeterminate is ignored. The message is set before show so onCreate picks it up from
        // mMessage.
        MaterialProgressDialog dialog = new MaterialProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        }
        dialog.show();
        return dialog;
    }

}
