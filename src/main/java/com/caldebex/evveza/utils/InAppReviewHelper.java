/*
 * Runs the Play in-app review in two asynchronous steps: requestInAppReview asks for review info,
 * launchReviewFlow shows the flow on the Activity once that info arrives, and notifyReviewResult
 * reports the outcome. A null callback is skipped at every step.
 */
package com.caldebex.evveza.utils;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class InAppReviewHelper {

    public interface ReviewCallback {
        void onSuccess();

        void onFailure();
    }

    private static void notifyReviewResult(@Nullable ReviewCallback callback, Task task) {
        if (callback != null) {
            // Success means the launch task completed without error, not that the user left a
            // review.
            if (task.isSuccessful()) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        }
    }

    private static void launchReviewFlow(ReviewManager manager, Activity activity, @Nullable ReviewCallback callback, Task task) {
        if (task.isSuccessful()) {
            // The task is untyped, so the result is cast; it is read only after isSuccessful,
            // since getResult on a failed task throws.
            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();
            manager.launchReviewFlow(activity, reviewInfo).addOnCompleteListener(task1 -> {
                notifyReviewResult(callback, task1);
            });
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    public static void requestInAppReview(@NonNull Activity activity, @Nullable ReviewCallback callback) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        manager.requestReviewFlow().addOnCompleteListener(task -> launchReviewFlow(manager, activity, callback, task));
    }
}
