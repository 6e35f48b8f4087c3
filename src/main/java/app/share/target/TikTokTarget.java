/*
 * Shares an image or a video through the TikTok open SDK instead of a plain intent. The
 * constructor creates a SystemShareLauncher and registers a broadcast receiver on the application
 * context, and release unregisters it there, so each instance holds that registration from
 * construction until release. doShare grants read access on the file URI, then takes the image
 * path for type 2 or the video path for type 4. Both paths build a ShareRequest and pass it to the
 * launcher.
 */
package app.share.target;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.caldebex.share.R;
import com.caldebex.share.executor.ShareParams;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tiktok.open.sdk.share.Format;
import com.tiktok.open.sdk.share.MediaType;
import com.tiktok.open.sdk.share.ShareRequest;
import com.tiktok.open.sdk.share.model.MediaContent;

import app.share.SystemShareLauncher;

import java.util.ArrayList;

public class TikTokTarget extends IntentShareTarget {
    private BroadcastReceiver receiver;
    private SystemShareLauncher shareClient;

    public TikTokTarget(Activity activity) {
        super(activity);
        shareClient = new SystemShareLauncher(activity);
        registerReceiver(activity.getApplication());
    }

    @Override
    public String getId() {
        return "com.ss.android.ugc.trill";
    }

    @Override
    public Drawable getIcon() {
        return getDrawable2(R.drawable.ic_share_tiktok);
    }

    @Override
    public CharSequence getName() {
        return getString3(R.string.share_tiktok);
    }

    @Override
    protected String getChannelName() {
        return "Tiktok";
    }

    @Override
    public void doShare(ShareParams params) {
        // Read access is granted to both package names before the request is sent. Types other
        // than 2 and 4 still get the grants but send nothing.
        getActivity().grantUriPermission("com.zhiliaoapp.musically", params.getFileUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);
        getActivity().grantUriPermission("com.ss.android.ugc.trill", params.getFileUri(), Intent.FLAG_GRANT_READ_URI_PERMISSION);

        if (params.getType() == 2){
            shareImage(params.getFileUri().toString());
        } else if (params.getType() == 4) {
            shareVideo(params.getFileUri().toString());
        }
    }

    @NonNull
    private ShareRequest buildRequest(String fullPath, boolean isPicture) {
        ArrayList<String> uris = new ArrayList<>();

        uris.add(fullPath);
        // The request carries a one-element list holding the URI string, typed as an image or a
        // video by the flag. The caller's package and activity class name are passed in, and the
        // debug log prints the result path the request derives from them.
        MediaContent content = new MediaContent(isPicture ? MediaType.IMAGE : MediaType.VIDEO, uris);
        final ShareRequest request = new ShareRequest("awiorc06ohmjfjyo", content, Format.DEFAULT, activity.getPackageName(), activity.getClass().getCanonicalName());
        com.blankj.utilcode.util.LogUtils.d("request pull path = " + request.getResultActivityFullPath());
        return request;
    }

    public void registerReceiver(Context context) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver only reports the broadcast to the analytics helper and logs it; it
                // changes no share state.
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                com.blankj.utilcode.util.LogUtils.d("onReceive + " + intent.toString());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.aweme.opensdk.action.stay.in.dy");
        // From API 33 a runtime receiver must be registered with an export flag, and
        // RECEIVER_EXPORTED lets a broadcast sent by another app reach it.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    void shareImage(String fullPath) {
        ShareRequest request = buildRequest(fullPath, true);
        shareClient.share(request);
    }

    @Override
    public void release() {
        super.release();
        // Unregisters on the application context, the same context the constructor used to
        // register.
        unregisterReceiver(getActivity().getApplication());
    }

    public void unregisterReceiver(Context context) {
        context.unregisterReceiver(receiver);
    }

    void shareVideo(String fullPath) {
        ShareRequest request = buildRequest(fullPath, false);
        shareClient.share(request);
    }
}
