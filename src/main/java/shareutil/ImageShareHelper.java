/*
 * Sends one image to a single app package with a read grant on its content URI. The shared
 * instance keeps no state, so every call stands alone.
 */
package shareutil;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends one image straight to Facebook Messenger (or Facebook when toFacebook is set) with a read grant.
 */
public final class ImageShareHelper {
    private static final ImageShareHelper INSTANCE = new ImageShareHelper();

    public static ImageShareHelper getInstance() {
        return INSTANCE;
    }

    public boolean shareImage(Activity activity, Uri contentUri, boolean toFacebook) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .setPackage(toFacebook ? "com.facebook.katana" : "com.facebook.orca")
                .putExtra(Intent.EXTRA_STREAM, contentUri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The grant flag covers URIs in the intent's clip data, so the URI is placed there as well
        // as in the stream extra.
        intent.setClipData(ClipData.newUri(activity.getContentResolver(), "image", contentUri));
        // Returns false without starting anything when no installed app can take the intent.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
