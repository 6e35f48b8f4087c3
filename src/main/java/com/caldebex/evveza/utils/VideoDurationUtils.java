/*
 * Reads a video's duration in milliseconds from its metadata, returning 0 when the Uri cannot be
 * read or has no duration.
 */
package com.caldebex.evveza.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;

public class VideoDurationUtils {

    public static long getVideoDuration(Context context, Uri sourceVideos) {
        long duration = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, sourceVideos);
            // extractMetadata can return null, and parseLong then throws; the empty catch turns
            // that and any read error into the 0 default.
            duration =  Long.parseLong(retriever
                    .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));//long duration
        } catch (Exception e) {
        } finally {
            if(retriever != null) {
                try {
                    retriever.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return duration;
    }
}
