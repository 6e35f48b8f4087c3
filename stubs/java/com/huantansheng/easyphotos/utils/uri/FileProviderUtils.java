// Stand-in for EasyPhotos' file-to-Uri helper: a content Uri through the app's FileProvider (Setting.fileProviderAuthority),
// or a file Uri where the provider does not cover the file.
package com.huantansheng.easyphotos.utils.uri;

import android.content.Context;
import android.net.Uri;
import androidx.core.content.FileProvider;
import com.huantansheng.easyphotos.setting.Setting;
import java.io.File;

public class FileProviderUtils {
    public static Uri getUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, Setting.fileProviderAuthority, file);
        } catch (RuntimeException e) {
            return Uri.fromFile(file);
        }
    }
}
