// Stand-in for EasyPhotos' photo grid adapter (PhotosAdapter with its view holders): the camera cell and the photos;
// a tap selects the photo (single choice replaces the pick) and tells the screen; a refused photo shows its reason.
package com.huantansheng.easyphotos.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.result.PhotoSelector;
import com.huantansheng.easyphotos.setting.Setting;
import java.util.ArrayList;

public class ViewHolders extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnPhotoClickListener {
        void onPhotoClick(int position);

        void onCameraClick();
    }

    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PHOTO = 2;
    private final Context context;
    private final ArrayList<Photo> dataList;
    private final OnPhotoClickListener listener;

    public ViewHolders(Context context, ArrayList<Photo> dataList, OnPhotoClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    public ArrayList<Photo> getDataList() {
        return dataList;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** No ad cell is shown in the grid; the grid is redrawn. */
    public void clearAd() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return "camera".equals(dataList.get(position).type) ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(context);
        int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        if (viewType == TYPE_CAMERA) return new CameraViewHolder(cell);
        return new PhotoViewHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            holder.itemView.setOnClickListener(v -> listener.onCameraClick());
            return;
        }
        Photo photo = dataList.get(position);
        int cached = Setting.unSelectablePhotos.indexOf(photo);
        if (cached >= 0 && Setting.unSelectablePhotos.get(cached) != photo) {
            photo.unSelectable = true;
            photo.unSelectableReason = Setting.unSelectablePhotos.get(cached).unSelectableReason;
        }
        PhotoViewHolder h = (PhotoViewHolder) holder;
        if (Setting.imageEngine != null) Setting.imageEngine.loadPhoto(context, photo.uri, h.ivPhoto);
        // The cell shows only the picture and its selection number. Unlike EasyPhotos' photo grid,
        // it puts no GIF or video-length label on a cell.
        h.itemView.setAlpha(photo.unSelectable ? 0.4f : 1f);
        int index = PhotoSelector.photos.indexOf(photo);
        h.tvSelector.setText(index >= 0 ? String.valueOf(index + 1) : "");
        h.itemView.setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            Photo p = dataList.get(pos);
            if (p.unSelectable) {
                Toast.makeText(context.getApplicationContext(), p.unSelectableReason, Toast.LENGTH_SHORT).show();
                return;
            }
            if (Setting.maxCount == 1) {
                PhotoSelector.removeAll();
                PhotoSelector.select(p);
            } else if (PhotoSelector.photos.contains(p)) {
                p.selected = false;
                PhotoSelector.photos.remove(p);
            } else if (PhotoSelector.count() < Setting.maxCount) {
                PhotoSelector.select(p);
            }
            notifyDataSetChanged();
            listener.onPhotoClick(pos);
        });
    }

    public static class CameraViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivCamera;
        public final ImageView cameraLottie;

        CameraViewHolder(FrameLayout cell) {
            super(cell);
            ivCamera = new ImageView(cell.getContext());
            ivCamera.setImageResource(android.R.drawable.ic_menu_camera);
            cameraLottie = new ImageView(cell.getContext());
            cameraLottie.setImageResource(android.R.drawable.ic_menu_camera);
            ivCamera.setVisibility(View.GONE);
            cell.addView(ivCamera, new FrameLayout.LayoutParams(-1, -1));
            cell.addView(cameraLottie, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView ivPhoto;
        public final TextView tvSelector;

        PhotoViewHolder(FrameLayout cell) {
            super(cell);
            ivPhoto = new ImageView(cell.getContext());
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
            tvSelector = new TextView(cell.getContext());
            cell.addView(ivPhoto, new FrameLayout.LayoutParams(-1, -1));
            cell.addView(tvSelector, new FrameLayout.LayoutParams(-2, -2, Gravity.END | Gravity.TOP));
        }
    }
}
