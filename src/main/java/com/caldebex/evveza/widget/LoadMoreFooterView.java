/*
 * Supplies the adapter library's load-more footer: one layout resource, plus the ids of the views
 * inside it. The base class shows those views while loading, after a failed load, and when no more
 * data remains.
 */
package com.caldebex.evveza.widget;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.evveza.domain_module.R;

public class LoadMoreFooterView extends LoadMoreView {

    @Override
    @SuppressLint("ResourceAsColor")
    public void convert(BaseViewHolder holder) {
        // Adds nothing; the base class does all binding.
        super.convert(holder);
    }

    @Override
    public int getLayoutId() {
        return R.layout.c;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.j0;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.i0;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.h0;
    }
}
