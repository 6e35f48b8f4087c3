// Stand-in for MZBannerView's com.zhouwei.mzbanner.holder.MZViewHolder: makes one banner page's view and binds an item into it.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    View createView(Context context);

    void onBind(Context context, int position, T data);
}
