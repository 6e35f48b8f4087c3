// Stand-in for EasyPhotos' MediaUtils: the play length of a media file in ms (0 for a still picture or an unreadable file).
package com.huantansheng.easyphotos.utils.media;

import android.media.MediaMetadataRetriever;

public class MediaUtils {
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
