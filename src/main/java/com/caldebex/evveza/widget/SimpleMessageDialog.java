/*
 * A dialog fragment with a title, a message, a confirm view and a close view. newInstance stores
 * the texts in the arguments bundle. createContentView inflates the layout, wires both click
 * handlers, then calls initViews to fill the views from those arguments. Either click first calls
 * the optional listener, then dismisses, then reports the click to the analytics helper.
 */
package com.caldebex.evveza.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.caldebex.common.BaseDialogFragment;
import com.evveza.domain_module.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SimpleMessageDialog extends BaseDialogFragment {


    /**
     * Only the three string keys are written here. initViews reads them back with getCharSequence,
     * which works because a String is a CharSequence.
     */
    public static SimpleMessageDialog newInstance(String title, String message, String positiveButtonText) {
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("MESSAGE", message);
        bundle.putString("POSITIVE_BUTTON_TEXT", positiveButtonText);

        SimpleMessageDialog serviceTermsDialog = new SimpleMessageDialog();
        serviceTermsDialog.setArguments(bundle);
        return serviceTermsDialog;
    }

    private void initViews(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.g1);
        TextView tvContent = (TextView) view.findViewById(R.id.f1);
        TextView tvConfirm = (TextView) view.findViewById(R.id.h1);
        View ivClose = (View) view.findViewById(R.id.n);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing, null or empty title hides the title view instead of leaving a blank line.
            if (bundle.containsKey("TITLE")) {
                CharSequence title = bundle.getCharSequence("TITLE");
                if (!TextUtils.isEmpty(title)) {
                    tvTitle.setText(title);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // Through newInstance this key is always present, so a null message simply sets empty
            // text.
            if (bundle.containsKey("MESSAGE")) {
                tvContent.setText(bundle.getCharSequence("MESSAGE"));
            }

            if (bundle.containsKey("POSITIVE_BUTTON_TEXT")) {
                tvConfirm.setText(bundle.getCharSequence("POSITIVE_BUTTON_TEXT"));
            }
            // newInstance never writes this key, so the close view normally keeps the visibility
            // given in the layout.
            if (bundle.containsKey("SHOW_CLOSE_BTN")) {
                ivClose.setVisibility(bundle.getBoolean("SHOW_CLOSE_BTN", true) ? View.VISIBLE : View.GONE);
            }
            // This defaults to true, so the message is centred unless the arguments hold false for
            // this key.
            if (bundle.getBoolean("show_content_center", true)) {
                tvContent.setGravity(Gravity.CENTER);
            }
        }
    }

    public interface OnDialogClickListener {
        void onCancelClick();

        void onConfirmClick();
    }

    /**
     * Optional; both click handlers check it for null before calling it.
     */
    private OnDialogClickListener listener;

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createContentView() {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.k, null);
        // Listeners are attached before initViews, so they work whether or not the close view ends
        // up hidden.
        itemView.findViewById(R.id.n).setOnClickListener(this::onCloseClick);
        itemView.findViewById(R.id.h1).setOnClickListener(this::onConfirmClick);
        initViews(itemView);
        return itemView;
    }

    /**
     * The listener runs before dismiss, so it is called while the fragment is still shown.
     */
    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onCancelClick();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onConfirmClick(View view) {
        if (listener != null) {
            listener.onConfirmClick();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
