// Stand-in for EasyPhotos' media scanner helper: asks Android's media scanner to index new files.
package com.huantansheng.easyphotos.utils.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import java.io.File;

public class MediaScanner {
    public static void scanFiles(Context context, File file) {
        if (file != null) scanPath(context, file.getAbsolutePath());
    }

    public static void scanPath(Context context, String path) {
        if (path != null) MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
