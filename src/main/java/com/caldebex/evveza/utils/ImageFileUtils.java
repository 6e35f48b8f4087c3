/*
 * Builds image and feedback-archive paths under the app cache directory, the app files directory
 * and the shared public Pictures directory. Each directory helper deletes a plain file sitting
 * where the folder should be, then creates the folder. Temp-file helpers return null when creation
 * fails, and saveBitmapToPath writes a Bitmap as PNG or JPEG to any path, creating its parent
 * folder.
 */
package com.caldebex.evveza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.caldebex.common.log.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileUtils {

    /**
     * Used only by saveBitmapToPath to mark its start and end.
     */
    private static LoggerFactory.Logger logger = LoggerFactory.getLogger(ImageFileUtils.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    private static File ensureCacheSubDir(Context context, String path) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
        @SuppressWarnings("SpellCheckingInspection")
        String timeStamp = simpleDateFormat.format(new Date());
        File internalStorageDir = context.getCacheDir();
        File file = new File(internalStorageDir, path);
        // A plain file at this path would make mkdirs fail, so it is removed first; an existing
        // directory is kept with its contents.
        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private static File createCacheTempFile(Context context, String path) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
        @SuppressWarnings("SpellCheckingInspection")
        String timeStamp = simpleDateFormat.format(new Date());
        // Prefix looks like IMG_yyyyMMdd_HHmmss_; createTempFile adds random characters before the
        // suffix, so two calls in the same second still get distinct files.
        @SuppressWarnings("SpellCheckingInspection") String imageFileName = "IMG_" + timeStamp + "_";
        File internalStorageDir = context.getCacheDir();
        File image = null;
        try {
            File file = new File(internalStorageDir, path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    ".jpg",         /* suffix */
                    file      /* directory */
            );
        } catch (IOException e) {
            // The error is only printed and null is returned, so callers get no file.
            e.printStackTrace();
        }
        return image;
    }

    private static File createPicturesTempFile(@NonNull String dstSubDir, boolean isPng) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
        String timeStamp = simpleDateFormat.format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // Shared public Pictures directory rather than app storage; otherwise mirrors
        // createCacheTempFile, with a .png or .jpg suffix.
        File internalStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            File file = new File(internalStorageDir, dstSubDir);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
            if (!file.exists()) {
                file.mkdirs();
            }
            image = File.createTempFile(
                    imageFileName,  /* prefix */
                    isPng ? ".png" : ".jpg",         /* suffix */
                    file      /* directory */
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    public static String getFeedbackZipPath(Context context) {
        File savePath = ensureCacheSubDir(context, "feedback");
        // Only builds a path; no file is created. The millisecond count is joined to the name with
        // no separator, giving for example feedback/123feed_back.zip.
        return savePath.getAbsolutePath() + File.separator + System.currentTimeMillis() + "feed_back.zip";
    }

    public static String getFeedbackImagePath(Context context) {
        return createCacheTempFile(context, "feedback").getAbsolutePath();
    }

    public static File createImageFile(boolean isPng) {
        // Creates an empty file in Pictures/Images; returns null if creation fails.
        return createPicturesTempFile("Images", isPng);
    }

    /**
     * 获取MintArt保存资源路径
     */
    public static String getMintImagePath(Context context, String fileName, boolean isPng) {
        if (isPng) {
            // The File joins the string as its path, and .png or .jpg is always appended to
            // fileName.
            return ensureFilesSubDir(context, "mint") + File.separator + fileName + ".png";
        } else {
            return ensureFilesSubDir(context, "mint") + File.separator + fileName + ".jpg";
        }
    }

    /**
     * AiAvatarFile正面素材临时图文件路径
     *
     * @return 文件路径
     */
    public static String getAiAvatarFrontPath() {
        // Uses the current top Activity as the Context, so an Activity must be on screen when this
        // is called.
        File savePath = ensureFilesSubDir(ActivityUtils.getTopActivity(), "ai_avatar_front");
        return savePath.getAbsolutePath();
    }

    /**
     * 确保指定目录存在
     */
    @NonNull
    public static File ensureFilesSubDir(Context context, String path) {
        File file;

        // Same delete-then-create steps as ensureCacheSubDir, rooted in the internal files
        // directory instead of the cache.
        File internalStorageDir = context.getFilesDir();
        file = new File(internalStorageDir, path);

        if (file.exists() && file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static boolean saveBitmapToPath(String path, Bitmap bmp, int quality, boolean isPng) {

        logger.d(">>>>>saveBitmap2Path>>>>>:" + path);
        // Stays false unless compress runs and reports success; any exception, such as a path with
        // no parent folder making new File(null) throw, is printed and yields false.
        boolean result = false;
        try {
            File imageFile = new File(path);
            File imageDir = new File(imageFile.getParent());
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            FileOutputStream out = null;
            out = new FileOutputStream(path);
            try {
                // PNG is lossless and ignores quality; JPEG uses it on the 0 to 100 scale.
                if (isPng) {
                    result = bmp.compress(Bitmap.CompressFormat.PNG, quality, out);
                } else {
                    result = bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.d("<<<<<<saveBitmap2Path<<<<<<");
        return result;
    }
}
