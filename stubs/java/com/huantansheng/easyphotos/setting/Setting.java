// Stand-in for EasyPhotos' com.huantansheng.easyphotos.setting.Setting: the picker's options, held statically for one picker session.
package com.huantansheng.easyphotos.setting;

import android.view.View;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import java.util.ArrayList;
import java.util.HashMap;

public class Setting {
    /** The camera is the first cell of the grid. */
    public static final int LIST_FIRST = 0;
    /** The camera is a floating button over the grid. */
    public static final int BOTTOM_RIGHT = 1;

    public static int maxCount = 1;
    public static int maxPictureCount = -1;
    public static int maxVideoCount = -1;
    public static int requiredCount = 0;
    public static boolean showCamera = false;
    public static int cameraLocation = BOTTOM_RIGHT;
    public static boolean onlyStartCamera = false;
    public static boolean showVideo = false;
    public static boolean showPuzzleMenu = false;
    public static boolean showCleanMenu = false;
    public static boolean showOriginalMenu = false;
    public static boolean originalMenuUsable = false;
    public static String originalMenuUnusableHint = "";
    public static boolean selectedOriginal = false;
    public static boolean readImageSize = false;
    public static boolean rememberLastAlbum = false;
    public static String lastAlbumName = "";
    public static int lastAlbumPosition = 0;
    public static final HashMap<String, Integer> lastAlbumMap = new HashMap<>();
    public static boolean faceCheck = false;
    public static String fileProviderAuthority = null;
    public static ImageEngine imageEngine = null;
    public static View albumItemsAdView = null;
    public static View photosAdView = null;
    /** Photos refused by a check (no face, bad size); they stay marked until cleared. */
    public static final ArrayList<Photo> unSelectablePhotos = new ArrayList<>();

    /** Back to the defaults; the refused photos and the last album are kept across sessions. */
    public static void clear() {
        maxCount = 1;
        maxPictureCount = -1;
        maxVideoCount = -1;
        requiredCount = 0;
        showCamera = false;
        cameraLocation = BOTTOM_RIGHT;
        onlyStartCamera = false;
        showVideo = false;
        showPuzzleMenu = false;
        showCleanMenu = false;
        showOriginalMenu = false;
        originalMenuUsable = false;
        originalMenuUnusableHint = "";
        selectedOriginal = false;
        readImageSize = false;
        rememberLastAlbum = false;
        faceCheck = false;
        fileProviderAuthority = null;
        imageEngine = null;
        albumItemsAdView = null;
        photosAdView = null;
    }

    public static boolean hasAlbumItemsAd() {
        return albumItemsAdView != null;
    }

    public static boolean hasPhotosAd() {
        return photosAdView != null;
    }

    public static boolean useFloatingCamera() {
        return cameraLocation == BOTTOM_RIGHT;
    }

    /** Only videos may be picked: videos are shown and no picture may be chosen. */
    public static boolean isOnlyVideo() {
        return showVideo && maxPictureCount == 0;
    }
}
