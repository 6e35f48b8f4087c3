// Stand-in for EasyPhotos' AlbumModel: reads the device's pictures from MediaStore.Images on a worker thread and
// groups them into an "all" album plus one album per folder (bucket), newest first.
package com.huantansheng.easyphotos.models.album;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import com.huantansheng.easyphotos.models.album.entity.Album;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;
import java.util.ArrayList;

public class AlbumModel {
    public interface CallBack {
        void onAlbumWorkedCallBack();
    }

    private static final String ALL = "All";
    private static AlbumModel instance;
    public final Album album = new Album();
    private volatile boolean canRun = true;

    public static synchronized AlbumModel getInstance() {
        if (instance == null) instance = new AlbumModel();
        return instance;
    }

    public ArrayList<AlbumItem> getAlbumItems() {
        return album.albumItems;
    }

    public ArrayList<Photo> getAlbumPhotos(int index) {
        return album.albumItems.get(index).photos;
    }

    public String getAllAlbumName(Context context) {
        // The context is ignored and the name is fixed, while EasyPhotos reads a localized name
        // from its resources.
        return ALL;
    }

    /** Columns 1..5 are path, name, time, mime and size; with sizes read, width, height and orientation follow. */
    public String[] getProjections() {
        if (Setting.readImageSize) {
            return new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT, MediaStore.Images.Media.ORIENTATION};
        }
        return new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    }

    public void query(Context context, CallBack callBack) {
        canRun = true;
        Context app = context.getApplicationContext();
        new Thread(() -> {
            load(app);
            if (canRun) callBack.onAlbumWorkedCallBack();
        }).start();
    }

    public void stopQuery() {
        canRun = false;
    }

    private synchronized void load(Context context) {
        album.clear();
        String[] projection = getProjections();
        // Only images are read, with no filters; EasyPhotos can also list videos and applies the
        // picker's settings, such as size limits and GIF display.
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor == null) return;
        try {
            while (canRun && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                String path = cursor.getString(1);
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                int width = 0, height = 0, orientation = 0;
                if (projection.length > 7) {
                    width = cursor.getInt(7);
                    height = cursor.getInt(8);
                    orientation = cursor.getInt(9);
                    if (orientation == 90 || orientation == 270) {
                        int t = width;
                        width = height;
                        height = t;
                    }
                }
                Photo photo = new Photo(cursor.getString(2), uri, path, cursor.getLong(3), width, height,
                        orientation, cursor.getLong(5), 0, cursor.getString(4));
                if (album.albumItems.isEmpty()) album.addAlbumItem(ALL, "", path, uri);
                album.getAlbumItem(ALL).addImageItem(photo);
                String bucket = cursor.getString(6);
                if (bucket == null) continue;
                album.addAlbumItem(bucket, path == null ? "" : new java.io.File(path).getParent(), path, uri);
                album.getAlbumItem(bucket).addImageItem(photo);
            }
        } finally {
            cursor.close();
        }
    }
}
