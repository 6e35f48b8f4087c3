/*
 * Sends users to rate the app: a timed in-app review prompt, a Play Store page opener with a
 * browser fallback, and a generic URL opener.
 */
package com.caldebex.evveza.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.LogUtils;

import badge.BadgeStore;

public class RateUsUtils {

    public static void openUrl(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the URL, the error is only printed and nothing opens.
            e.printStackTrace();
        }
    }

    /**
     * 弹出评价窗口
     *
     * @param activity 页面Activity
     */
    public static void promptRateUs(FragmentActivity activity) {
        // Prompts at most once per 30 days: 30*24*60*60 is 2,592,000 as an int, then the 1000L
        // factor makes 2,592,000,000 a long, which would overflow an int.
        if(System.currentTimeMillis() - BadgeStore.INSTANCE.getLastRateUsTime() > 30 * 24 * 60 * 60 * 1000L) {
            showInAppReview(activity);
            // Stored as soon as the request starts, so a failed or dismissed review still waits
            // another 30 days.
            BadgeStore.INSTANCE.setLastRateUsTime(System.currentTimeMillis());
        }
        // Logs whole days since the last prompt; right after prompting this is 0.
        LogUtils.d("onRateUs days = "+(System.currentTimeMillis() - BadgeStore.INSTANCE.getLastRateUsTime()) / (24 * 60 * 60 * 1000L));

    }

    public static void openStorePage(FragmentActivity activity, int requestCode) {
        Uri uri = Uri.parse("market://details?id=ai.video.generator.editor");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // there is no google play installed on device, lets open in browser
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ai.video.generator.editor")), requestCode);
        }
    }

    public static void showInAppReview(FragmentActivity activity) {
        // Both callbacks are empty, so the review result is ignored.
        InAppReviewHelper.requestInAppReview(activity, new InAppReviewHelper.ReviewCallback() {
            @Override
            public void onSuccess() {
                // 评价成功的回调
            }

            @Override
            public void onFailure() {
                // 评价失败的回调
            }
        });
    }
}
