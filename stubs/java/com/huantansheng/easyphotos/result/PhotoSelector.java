// Stand-in for EasyPhotos' selection holder (the library's Result): the photos chosen in the picker, in order.
package com.huantansheng.easyphotos.result;

import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.huantansheng.easyphotos.setting.Setting;
import java.util.ArrayList;

public class PhotoSelector {
    public static final ArrayList<Photo> photos = new ArrayList<>();

    public static void reset() {
        removeAll();
    }

    public static boolean isEmptySelection() {
        return photos.isEmpty();
    }

    public static int count() {
        return photos.size();
    }

    /** 0 when selected; -1 over the video limit, -2 over the picture limit. */
    public static Integer select(Photo photo) {
        boolean video = photo.type != null && photo.type.startsWith("video");
        int same = 0;
        for (Photo p : photos) {
            if ((p.type != null && p.type.startsWith("video")) == video) same++;
        }
        if (video && Setting.maxVideoCount >= 0 && same >= Setting.maxVideoCount) return -1;
        if (!video && Setting.maxPictureCount >= 0 && same >= Setting.maxPictureCount) return -2;
        photo.selected = true;
        if (!photos.contains(photo)) photos.add(photo);
        return 0;
    }

    public static void removeAll() {
        for (Photo p : photos) p.selected = false;
        photos.clear();
    }

    /** Stamps each chosen photo with the "original" choice before it is handed back. */
    public static void prepareResult() {
        for (Photo p : photos) p.selectedOriginal = Setting.selectedOriginal;
    }
}
