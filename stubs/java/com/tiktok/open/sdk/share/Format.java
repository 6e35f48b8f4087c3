// Stand-in for the TikTok OpenSDK's com.tiktok.open.sdk.share.Format: how the shared media is posted.
package com.tiktok.open.sdk.share;

public enum Format {
    DEFAULT, GREEN_SCREEN
}
