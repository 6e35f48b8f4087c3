/*
 * Runs as background work that posts a local notification nudging a new user to start creating,
 * choosing the text by the work request's tags. A matching tag ends in success without posting
 * when the user has already created a work or project. A request carrying neither tag ends in
 * failure. Otherwise the built message is serialised to JSON with GsonUtils and handed to
 * PushUtils.pushMessage.
 */
package com.caldebex.video.push;

import ai.video.generator.editor.R;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.caldebex.push.PushUtils;
import com.caldebex.video.App;

import prefs.AppPreferences;

public class NotificationEditorWorker extends Worker {
    public NotificationEditorWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.d(getTags());
        PushUtils.Message message = null;
        // The second-day tag is checked first, so a request tagged with both gets the second-day
        // text.
        if (getTags().contains("newer_second_day_notify_action")) {
            //创建过什么也不做
            if (App.instance.getUserManager().hasCreatedWork() || AppPreferences.instance.hasCreatedProject()) {
                return Result.success();
            }
            //弹窗提示创建设计
            message = new PushUtils.Message();
            // Both branches open the same text-creation link; only the title and body strings
            // differ.
            message.setUrl("clipfly://textCreate?type=text");
            message.setNewTitle(getApplicationContext().getString(R.string.no_create_until_second_day_notification_title));
            message.setContent(getApplicationContext().getString(R.string.no_create_until_second_day_notification_desc));

        } else if (getTags().contains("newer_create_notify_action")) {
            //创建过什么也不做
            if (App.instance.getUserManager().hasCreatedWork() || AppPreferences.instance.hasCreatedProject()) {
                return Result.success();
            }
            //弹窗提示创建设计
            message = new PushUtils.Message();
            message.setUrl("clipfly://textCreate?type=text");
            message.setNewTitle(getApplicationContext().getString(R.string.first_launch_15_min_notification_title));
            message.setContent(getApplicationContext().getString(R.string.first_launch_15_min_notification_desc));
        }

        // message stays null only when no known tag matched, which is treated as a failed run.
        if (message != null) {
            PushUtils.pushMessage(getApplicationContext(), GsonUtils.toJson(message), 0);
        } else {
            return Result.failure();
        }

        LogUtils.d(" generateNotification");
        return Result.success();
    }
}
