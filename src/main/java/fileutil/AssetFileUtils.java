/*
 * Copies a bundled asset to a path on disk, and reads an image file's pixel width and height
 * without decoding its pixels. Both methods catch I/O errors themselves, print the stack trace and
 * return a fallback: false for the copy, or {0, 0} for the size.
 */
package fileutil;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetFileUtils {

    public static boolean copyAssetToFile(Context context, String assetFilePath, String targetPath) {
        // Whatever is at the target path is removed first, so the copy always writes a new file.
        FileUtils.delete(targetPath);
        InputStream mIs = null;
        OutputStream os = null;
        try {
            mIs = context.getAssets().open(assetFilePath);
            File wtrite = new File(targetPath);
            os = new FileOutputStream(wtrite);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream, so the loop stops there; each pass copies at most
            // 1024 bytes.
            while ((len = mIs.read(buf)) > 0) {
                os.write(buf, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and on failure, so both streams are closed whichever step threw.
            try {
                if (mIs != null) mIs.close();
                if (os != null) os.close();
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
    }

    public static int[] readImageSize(String filePath) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(filePath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeStream allocates no bitmap and only fills
            // outWidth and outHeight.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            // If the file opens but is not a decodable image, Android leaves both sizes at -1, so
            // this returns {-1, -1} rather than {0, 0}.
            return new int[]{options.outWidth, options.outHeight};
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening the file throws.
        return new int[]{0, 0};
    }
}
