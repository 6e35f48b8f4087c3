// Stand-in for the TikTok OpenSDK's com.tiktok.open.sdk.share.MediaType.
package com.tiktok.open.sdk.share;

public enum MediaType {
    IMAGE, VIDEO
}
