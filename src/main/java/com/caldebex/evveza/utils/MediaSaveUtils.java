/*
 * Saves bitmaps and videos where the device gallery can list them, and saves plain JPEG copies
 * into the app cache. On Android Q and later, a save inserts a MediaStore row marked pending,
 * streams the bytes to its content Uri, clears the pending flag with an update and returns the Uri
 * as a string. On earlier versions it writes a real file under public Pictures or DCIM, asks
 * MediaScannerConnection to index it and returns the absolute path. Exceptions inside try blocks
 * are printed rather than rethrown, with an empty string as the usual failed result; copyFile
 * instead declares IOException.
 */
package com.caldebex.evveza.utils;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.file.Files;

public class MediaSaveUtils {

    /** Writes the bitmap as a JPEG to a new file in the app's temp cache; its path, or "" when nothing was saved. */
    public static String saveTempImage(Context context, Bitmap bitmap) {
        String path = com.caldebex.common.utils.FileUtils.createTempFilePath(context, "img_" + System.currentTimeMillis() + ".jpg");
        return com.caldebex.common.utils.FileUtils.saveBitmap(path, bitmap, 90, false) ? path : "";
    }

    /**
     * Saves a JPEG into the Images folder: DCIM/Images on Q and later, Pictures/Images before.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        return saveImageToImagesDir(context, bitmap, false);
    }

    public static String saveImageToImagesDir(Context context, Bitmap bitmap, boolean isPng) {
        return saveBitmapToDir(context, bitmap, false, "Images", isPng);
    }

    /**
     * The API level picks the route, so the result is a content Uri string on Q and later and an
     * absolute file path before Q.
     */
    public static String saveBitmapToDir(Context context, Bitmap bitmap, boolean isTransparent, String dir,
                                         boolean isPng) {
        String savePath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // For dir Images the row gets RELATIVE_PATH DCIM/Images, so dir lands under DCIM on
            // this branch but under Pictures on the pre-Q one.
            ContentValues contentValues = buildImageValues(dir, isPng);
            try {
                Uri saveUri = context.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                LogUtils.i("QFileUtils", "insert save() called with: dstPath = [" + saveUri + "]");
                if (saveUri != null) {
                    // The Uri string is assigned as soon as the row exists; only the two caught
                    // exceptions below reset it to empty.
                    savePath = saveUri.toString();
                    OutputStream outputStream = context.getContentResolver().openOutputStream(saveUri);
                    if (outputStream != null) {
                        if (isPng) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                        } else {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        }
                        outputStream.flush();
                        outputStream.close();
                        // Clearing the pending flag after the stream is closed makes the finished
                        // image visible to other apps. The same ContentValues are reused, so the
                        // other columns are written again with it. The Video constant names the
                        // same is_pending column as the Images one.
                        contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
                        context.getContentResolver().update(saveUri,
                                contentValues, null,
                                null);
                    }
                }
            } catch (FileNotFoundException e) {
                savePath = "";
                e.printStackTrace();
                Log.d("zwk", "文件么有找到");
            } catch (IOException e) {
                savePath = "";
                e.printStackTrace();
                Log.d("zwk", "流关闭异常");
            }

        } else {
            try {
                File file;
                // Only the exact string IMG_HD selects the HD folder; any other dir, Images
                // included, goes to Pictures/Images.
                if (TextUtils.equals("IMG_HD", dir)) {
                    file = EvveZaFileUtils.getPicturesHdFile(isPng);
                } else {
                    file = EvveZaFileUtils.getPicturesImageFile(isPng);
                }
                // createTempFile already made an empty file at this path, so it is removed here
                // and rewritten by ImageUtils.save. A null file from a failed temp creation throws
                // here and is caught by the outer catch, which leaves an empty result.
                if (file.exists()) {
                    file.delete();
                }
                File parentDir = file.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs();
                }

                boolean flag;
                if (isPng) {
                    flag = ImageUtils.save(bitmap, file.getAbsolutePath(),
                            Bitmap.CompressFormat.PNG, isTransparent);
                } else {
                    flag = ImageUtils.save(bitmap, file.getAbsolutePath(),
                            Bitmap.CompressFormat.JPEG, isTransparent);
                }
                savePath = flag ? file.getAbsolutePath() : "";
                // The scan registers the file with the media store so gallery apps list it; the
                // callback only logs. The path above is returned only when ImageUtils.save reports
                // success.
                MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()},
                        null,
                        (path, uri) -> logScanCompleted(path, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return savePath;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static ContentValues buildImageValues(String path, boolean isPng) {
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        values.put(MediaStore.Images.Media.DESCRIPTION, "IMG_" + now);
        if (isPng) {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + now + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        } else {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + now + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        }
        values.put(MediaStore.Images.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM + File.separator + path);
        values.put(MediaStore.Images.Media.TITLE, "IMG_" + now);
        values.put(MediaStore.Images.Media.DATE_ADDED, now);
        values.put(MediaStore.Images.Media.IS_PENDING, 1);
        return values;
    }

    /**
     * Saves a JPEG into the app cache Images folder; nothing is added to the gallery.
     */
    public static String saveJpegImage(Context context, Bitmap bitmap) {
        return saveJpegToFile(context, bitmap, false, "Images");
    }

    /**
     * Writes JPEG only into the app-private cache, choosing Images or IMG_HD by the same exact
     * match on dir as saveBitmapToDir. Returns the absolute path when ImageUtils.save succeeds and
     * an empty string otherwise; no media scan runs.
     */
    public static String saveJpegToFile(Context context, Bitmap bitmap, boolean isTransparent, String dir) {
        String savePath = "";
        try {
            File file;
            if (TextUtils.equals("IMG_HD", dir)) {
                file = EvveZaFileUtils.getCacheHdFile(context);
            } else {
                file = EvveZaFileUtils.getCacheImagesFile(context);
            }
            if (file.exists()) {
                file.delete();
            }
            File parentDir = file.getParentFile();
            if (parentDir != null && !parentDir.exists()) {
                parentDir.mkdirs();
            }
            boolean flag = ImageUtils.save(bitmap, file.getAbsolutePath(),
                    Bitmap.CompressFormat.JPEG, isTransparent);
            savePath = flag ? file.getAbsolutePath() : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savePath;
    }

    private static void logScanCompleted(String path, Uri uri) {
        LogUtils.i("file " + path + " was scanned seccessfully: " + uri);
    }

    /**
     * Copies an existing video into the gallery under its own file name and returns a content Uri
     * string on Q and later or an absolute DCIM path before Q.
     */
    public static String copyVideoToGallery(Context context, File srcVideo) {
        String savePath = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = buildVideoValues(srcVideo);
            try {
                Uri saveUri = context.getContentResolver()
                        .insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                LogUtils.i("QFileUtils", "insert save() called with: dstPath = [" + saveUri + "]");
                if (saveUri != null) {
                    savePath = saveUri.toString();
                    OutputStream outputStream = context.getContentResolver().openOutputStream(saveUri);
                    if (outputStream != null) {
                        // Files.copy streams the whole source file into the MediaStore output
                        // stream.
                        Files.copy(srcVideo.toPath(), outputStream);
                        outputStream.flush();
                        outputStream.close();
                        // As with images, clearing IS_PENDING after close publishes the video.
                        contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
                        context.getContentResolver().update(saveUri,
                                contentValues, null,
                                null);
                    }
                }
            } catch (FileNotFoundException e) {
                savePath = "";
                e.printStackTrace();
                Log.d("zwk", "文件么有找到");
            } catch (IOException e) {
                savePath = "";
                e.printStackTrace();
                Log.d("zwk", "流关闭异常");
            }
        } else {
            try {
                String Dirs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                        .getAbsolutePath();
                // A file of the same name already in DCIM is deleted first, so a second copy
                // replaces the first instead of getting a new name.
                File desFile = new File(Dirs, srcVideo.getName());
                if (desFile.exists()) {
                    desFile.delete();
                }
                File parentDir = desFile.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    parentDir.mkdirs();
                }
                FileInputStream inputStream = null;
                BufferedOutputStream bufferedOutputStream = null;
                try {
                    inputStream = new FileInputStream(srcVideo);
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(desFile));
                    // Copies in 1024-byte chunks; read returns -1 at end of file, which ends the
                    // loop, and savePath is set only after every chunk is written.
                    byte[] chunk = new byte[1024];
                    int read = 0;
                    while ((read = inputStream.read(chunk)) > 0) {
                        bufferedOutputStream.write(chunk, 0, read);
                    }
                    savePath = desFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the buffered output flush and close.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (bufferedOutputStream != null) {
                        try {
                            bufferedOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The scan runs after both streams are closed, so the file it indexes is complete.
                MediaScannerConnection.scanFile(context.getApplicationContext(),
                        new String[]{desFile.getAbsolutePath()}, null,
                        (path, uri) -> logVideoScanCompleted(path, uri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return savePath;
    }

    /**
     * Copies src to dst through file channels, truncating dst and transferring inChannel.size()
     * bytes from position 0. IOException propagates to the caller, and the finally closes
     * whichever channels were opened, so a failure opening dst still closes src.
     */
    public static void copyFile(final File src, final File dst) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private static ContentValues buildVideoValues(File srcFile) {
        ContentValues values = new ContentValues();
        long now = System.currentTimeMillis();
        values.put(MediaStore.Video.Media.DESCRIPTION, srcFile.getName());
        values.put(MediaStore.Video.Media.DISPLAY_NAME, srcFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/*");
        values.put(MediaStore.Video.Media.RELATIVE_PATH,
                Environment.DIRECTORY_DCIM);
        values.put(MediaStore.Video.Media.TITLE, srcFile.getName());
        values.put(MediaStore.Video.Media.DATE_ADDED, now);
        values.put(MediaStore.Video.Media.IS_PENDING, 1);
        return values;
    }


    private static void logVideoScanCompleted(String path, Uri uri) {
        LogUtils.i("file " + path + " was scanned seccessfully: " + uri);
    }
}
