// Stand-in for the TikTok OpenSDK's com.tiktok.open.sdk.share.ShareRequest: the share request as a Bundle
// that TikTok's share activity reads; the result comes back to resultActivityFullPath.
package com.tiktok.open.sdk.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.tiktok.open.sdk.share.model.MediaContent;

/**
 * validate passes only with a non-empty client key, package name and result path and at least one
 * media path; toBundle reads the format and media type, so both must be set.
 */
public class ShareRequest {
    private final String clientKey;
    private final MediaContent mediaContent;
    private final Format shareFormat;
    private final String packageName;
    private final String resultActivityFullPath;

    public ShareRequest(String clientKey, MediaContent mediaContent, Format shareFormat, String packageName, String resultActivityFullPath) {
        this.clientKey = clientKey;
        this.mediaContent = mediaContent;
        this.shareFormat = shareFormat;
        this.packageName = packageName;
        this.resultActivityFullPath = resultActivityFullPath;
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    public String getResultActivityFullPath() {
        return resultActivityFullPath;
    }

    public boolean validate() {
        return !TextUtils.isEmpty(clientKey) && mediaContent != null && !mediaContent.getMediaPaths().isEmpty()
                && !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(resultActivityFullPath);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("_aweme_open_sdk_params_client_key", clientKey);
        bundle.putString("_aweme_open_sdk_params_caller_package", packageName);
        bundle.putString("_aweme_open_sdk_params_caller_local_entry", resultActivityFullPath);
        bundle.putString("_aweme_open_sdk_params_share_format", shareFormat.name());
        bundle.putString("_aweme_open_sdk_params_media_type", mediaContent.getMediaType().name());
        bundle.putStringArrayList("_aweme_open_sdk_params_media_paths", mediaContent.getMediaPaths());
        return bundle;
    }
}
