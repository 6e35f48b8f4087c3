/*
 * Fills one item_share row per ShareChannel with that channel's icon drawable and its name.
 */
package com.caldebex.share;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.share.target.ShareChannel;

/**
 * Shows each ShareChannel as an icon with its name underneath.
 */
public class ShareItemAdapter extends BaseQuickAdapter<ShareChannel, BaseViewHolder> {

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ShareChannel item) {
        helper.setImageDrawable(R.id.share_item_icon, item.getIcon())
                .setText(R.id.share_item_text, item.getName());
    }

    /**
     * Protected, so only this package or subclasses create it; the row layout is fixed here.
     */
    protected ShareItemAdapter() {
        super(R.layout.item_share);
    }
}
