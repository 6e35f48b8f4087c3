/*
 * Each URL becomes one OkHttp request queued on a shared client, so the calling thread never
 * waits. Failures are only logged and responses only closed, so nothing comes back to the caller.
 */
package app.ad.inner;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.tp.adx.sdk.event.InnerEventReporter;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends VAST tracking URLs: one GET each, in the background, with the [ASSETURI] macro filled with
 * the video's network URL.
 */
public class TrackingUrlSender {

    /**
     * A single client serves every send, so all requests share its connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void sendTrackingUrl(String url, String mediaUrl) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final Request request;
        try {
            // A null mediaUrl fills the macro with an empty string. Uri.encode escapes the media
            // URL so that its own ? and & stay inside the macro's value. Request.Builder.url
            // throws IllegalArgumentException on a URL it cannot parse, which the catch below
            // turns into a log line.
            request = new Request.Builder().url(url.replace("[ASSETURI]", Uri.encode(mediaUrl == null ? "" : mediaUrl))).build();
        } catch (IllegalArgumentException e) {
            Log.w("InnerVastNotification", "bad tracking url " + url);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w("InnerVastNotification", "tracking failed " + call.request().url(), e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is closed without being read, which releases the connection back to the
                // pool.
                response.close();
            }
        });
    }

    /** Sends the ad's click tracking URLs; a null list sends nothing. */
    public static void sendClickTracking(List<String> urls, InnerEventReporter reporter, String mediaUrl) {
        if (urls != null) {
            for (String url : urls) {
                sendTrackingUrl(url, mediaUrl);
            }
        }
    }
}
