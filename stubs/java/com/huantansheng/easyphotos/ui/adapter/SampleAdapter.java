// Stand-in for EasyPhotos' album list adapter (AlbumItemsAdapter): one row per album (name and count), plus an ad
// view if one is in the list; a tap on a row reports the old and new album index.
package com.huantansheng.easyphotos.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import java.util.ArrayList;

public class SampleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onAlbumSelected(int oldIndex, int newIndex);
    }

    private final Context context;
    private final ArrayList<Object> items;
    private int selectedPosition;
    private final OnItemClickListener listener;

    public SampleAdapter(Context context, ArrayList<Object> items, int selectedPosition, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    /** Drops the ad view from the list. */
    public void clearAd() {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof View) items.remove(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof View ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = viewType == 1 ? new FrameLayout(context) : new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof View) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            View ad = (View) item;
            if (ad.getParent() instanceof ViewGroup) ((ViewGroup) ad.getParent()).removeView(ad);
            frame.addView(ad);
            return;
        }
        AlbumItem album = (AlbumItem) item;
        TextView row = (TextView) holder.itemView;
        // Each row shows only the album name and photo count as plain text, with no inflated
        // layout or cover image. EasyPhotos' album list instead shows each folder's cover picture
        // beside its name and count.
        row.setText(album.name + " (" + album.photos.size() + ")");
        row.setSelected(position == selectedPosition);
        row.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            int index = 0;
            for (int i = 0; i < pos; i++) if (!(items.get(i) instanceof View)) index++;
            int old = selectedPosition;
            setSelectedPosition(pos);
            listener.onAlbumSelected(old, index);
        });
    }
}
