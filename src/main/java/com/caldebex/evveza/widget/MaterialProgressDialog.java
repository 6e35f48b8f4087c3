/*
 * An AlertDialog that shows a custom layout with a single message TextView. Its window background
 * is replaced with a BitmapDrawable that holds no bitmap. A message set before the layout is
 * inflated is kept in mMessage and applied in onCreate; later calls write straight to the view.
 * The static show overloads all fall through to the six-argument one, which builds, configures and
 * shows a dialog in one call.
 */
package com.caldebex.evveza.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evveza.domain_module.R;

public class MaterialProgressDialog extends AlertDialog {

    public static final String MESSAGE = "message";

    private TextView mMessageView;
    private CharSequence mMessage;

    private Context mContext;

    public MaterialProgressDialog(Context context) {
        super(context);
        init(context);
    }

    protected MaterialProgressDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected MaterialProgressDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before super.onCreate, because AlertDialog's onCreate installs the
        // content. A view set afterwards would not appear.
        View view = LayoutInflater.from(mContext).inflate(R.layout.e, null);
        mMessageView = (TextView) view.findViewById(R.id.n0);
        mMessageView.setText(mMessage);
        setView(view);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setMessage(CharSequence message) {
        // mMessageView stays null until onCreate, which runs during the first show().
        if (mMessageView != null) {
            mMessageView.setText(message);
        } else {
            mMessage = message;
        }
    }

    @Override
    public void show() {
        // The background is set again after show(), once the window has been set up for display.
        super.show();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new BitmapDrawable());
        }
    }

    public static MaterialProgressDialog show(Context context, CharSequence title, CharSequence message) {
        return show(context, title, message, false);
    }

    public static MaterialProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
        return show(context, title, message, indeterminate, false, null);
    }

    public static MaterialProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable) {
        return show(context, title, message, indeterminate, cancelable, null);
    }

    /**
     * setMessage runs before show(), so the text lands in mMessage; onCreate, called during
     * show(), copies it into the view.
     */
    public static MaterialProgressDialog show(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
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
