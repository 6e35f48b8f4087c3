/*
 * Resolves image, avatar and feedback locations under the app cache directory, the app files
 * directory and the public Pictures directory, and writes bitmaps to a given path. Each location
 * helper resolves a base directory, deletes a plain file sitting where the subdirectory should be,
 * creates the subdirectory if absent, then returns it or an empty, uniquely named temp file inside
 * it. The temp-file helpers return null on IOException. MediaSaveUtils takes its target files from
 * the cache and Pictures getters.
 */
package com.caldebex.evveza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import androidx.annotation.NonNull;

import com.caldebex.common.log.LoggerFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EvveZaFileUtils {

    /**
     * Console logger, used only by saveBitmapToPath to mark entry and exit at error level.
     */
    private static LoggerFactory.Logger logger = LoggerFactory.getLogger(EvveZaFileUtils.class.getSimpleName(),
            LoggerFactory.LoggerType.CONSOLE);

    /**
     * Returns cacheDir/subDir as a directory without creating any file in it; the mkdirs result is
     * not checked, so the returned directory may not exist.
     */
    private static File ensureCacheDir(Context context, String subDir) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        File internalFilesDir = context.getCacheDir();

        File subFile = new File(internalFilesDir, subDir);
        if (subFile.exists() && subFile.isFile()) {
            boolean success = subFile.delete();
        }
        if (!subFile.exists()) {
            boolean success = subFile.mkdirs();
        }
        return subFile;
    }

    /**
     * Creates an empty file inside cacheDir/subDir named IMG_, a yyyyMMdd_HHmmss stamp, an
     * underscore, a random part from File.createTempFile and .jpg. The random part keeps two calls
     * in the same second apart. On IOException the trace is printed and null is returned.
     */
    private static File createCacheTempImage(Context context, String subDir) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        String suffix = ".jpg";
        File internalFilesDir = context.getCacheDir();
        File imageFile = null;
        try {
            File subFile = new File(internalFilesDir, subDir);
            if (subFile.exists() && subFile.isFile()) {
                boolean success = subFile.delete();
            }
            if (!subFile.exists()) {
                boolean success = subFile.mkdirs();
            }
            imageFile = File.createTempFile(imageFileName, suffix, subFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return imageFile;
    }

    /**
     * Works like createCacheTempImage, but under the shared Pictures directory and with .png or
     * .jpg chosen by isPng; returns null when the temp file cannot be created.
     */
    private static File createPicturesTempImage(String subDir, boolean isPng) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        String suffix;
        if (isPng) {
            suffix = ".png";
        } else {
            suffix = ".jpg";
        }
        File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File imageFile = null;
        try {
            File subFile = new File(publicDir, subDir);
            if (subFile.exists() && subFile.isFile()) {
                boolean success = subFile.delete();
            }
            if (!subFile.exists()) {
                boolean success = subFile.mkdirs();
            }
            imageFile = File.createTempFile(imageFileName, suffix, subFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /**
     * The four getters map to fixed subdirectories, Images for normal and IMG_HD for
     * high-definition images, and return a file that already exists, empty, or null.
     */
    public static File getCacheImagesFile(Context context) {
        return createCacheTempImage(context, "Images");
    }

    public static File getCacheHdFile(Context context) {
        return createCacheTempImage(context, "IMG_HD");
    }

    public static File getPicturesImageFile(boolean isPng) {
        return createPicturesTempImage("Images", isPng);
    }

    public static File getPicturesHdFile(boolean isPng) {
        return createPicturesTempImage("IMG_HD", isPng);
    }

    /**
     * Resolves filesDir/ai_avatar_front, taking the current top activity as the Context and
     * creating the directory as a side effect.
     */
    public static String getAiAvatarFrontPath() {
        Context context = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        File imagesDir = ensureFilesSubDir(context, "ai_avatar_front");
        return imagesDir.getAbsolutePath();
    }

    /**
     * Builds a path only and creates no file; for a clock value of 123 ms it yields
     * filesDir/ai_avatar_front/123.jpg.
     */
    public static String newAiAvatarFrontFilePath() {
        return getAiAvatarFrontPath() + File.separator + System.currentTimeMillis() + ".jpg";
    }

    public static String createFeedbackTempPath(Context context) {
        File cacheImagesFile = createCacheTempImage(context, "feedback");
        if (cacheImagesFile == null) {
            return null;
        }
        return cacheImagesFile.getAbsolutePath();
    }

    /**
     * Builds, but does not create, a zip path in cacheDir/feedback; the millisecond clock is
     * joined to the name with no separator, so 123 gives 123feed_back.zip.
     */
    public static String getFeedbackZipPath(Context context) {
        File file = ensureCacheDir(context, "feedback");
        String zip = file.getAbsolutePath() + File.separator + System.currentTimeMillis() + "feed_back.zip";
        return zip;
    }

    /**
     * Returns filesDir/subDir, replacing a plain file of that name with a directory; NonNull only
     * promises a File object, since a failed mkdirs is not checked.
     */
    @NonNull
    public static File ensureFilesSubDir(Context context, String subDir) {
        File internalFilesDir = context.getFilesDir();
        File imagesFile = new File(internalFilesDir, subDir);
        if (imagesFile.exists() && imagesFile.isFile()) {
            boolean success = imagesFile.delete();
        }
        if (!imagesFile.exists()) {
            boolean success = imagesFile.mkdirs();
        }
        return imagesFile;
    }

    /**
     * 存储图片到指定的路径
     */
    public static boolean saveBitmapToPath(String savePath, Bitmap bitmap, int quality, boolean isPng) {
        logger.e(">>>>>saveBitmap2Path>>>>>:" + savePath);
        boolean result = false;
        try {
            // A path with no parent makes getParent return null, the File constructor then throws,
            // and the catch turns this into false.
            File saveFile = new File(savePath);
            File parentFile = new File(saveFile.getParent());
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            // try-with-resources closes the stream even if compress throws; result is compress's
            // own success flag, and for PNG Android ignores quality.
            try (FileOutputStream out = new FileOutputStream(savePath)) {
                if (isPng) {
                    result = bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
                } else {
                    result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        logger.e("<<<<<<saveBitmap2Path<<<<<<");
        return result;
    }
}
