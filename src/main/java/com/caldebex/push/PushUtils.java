/*
 * Turns a JSON push payload into a system notification that opens SplashActivity. pushMessage
 * parses the payload into Message and puts its fields into the intent extras. It then builds an
 * immutable PendingIntent and a NotificationCompat builder, and on Android O and later a channel.
 * A new thread downloads the large icon through Glide and then posts the notification. If the
 * download fails, the bundled drawable is used instead. Posting happens at once when notifications
 * are enabled; otherwise it happens only after POST_NOTIFICATIONS is granted. The payload URL goes
 * to PushUrlHandler on the calling thread.
 */
package com.caldebex.push;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.caldebex.common.log.LoggerFactory;
import com.caldebex.common.utils.INonProguard;
import com.caldebex.video.SplashActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.List;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import push.PushUrlHandler;

public class PushUtils {
    private static final LoggerFactory.Logger logger = LoggerFactory.getLogger(PushUtils.class.getSimpleName(), LoggerFactory.LoggerType.CONSOLE);

    /**
     * When true, pushMessage returns before parsing, so neither a notification nor URL handling
     * happens.
     */
    public static boolean interceptNotify = false;

    public static void pushMessage(final Context context, String message, int icon) {
        // An icon of 0 means "no icon given", and the bundled drawable is used.
        int iconResId = icon;
        if (iconResId == 0) {
            iconResId = R.drawable.a;
        }
        logger.e("push message:" + message);

        if(interceptNotify){
            logger.e("interceptNotify = true  不显示通知:");
            return;
        }
        Gson gson = new GsonBuilder().create();
        Message m = null;
        // Any parse exception is swallowed and leaves m null. Gson also returns null for a null or
        // empty payload, and both cases end at the check below.
        try {
            m = gson.fromJson(message, Message.class);
        } catch (Exception e) {
        }
        if (m == null) {
            logger.e("message parse error");
            return;
        }
        String actionUri = m.getUrl();
        long time = System.currentTimeMillis();
        String defaultTitle = context.getString(R.string.a);
        int mode = SplashActivity.NONE;

        Intent notifyIntent = new Intent(context, SplashActivity.class);
        notifyIntent.setPackage(context.getPackageName());
        // A null URL becomes "", so the jump-action extra is never null.
        actionUri = TextUtils.isEmpty(actionUri) ? "" : actionUri;
        // The title falls back to a string resource when newTitle is null or empty. The title
        // extra below still carries the raw newTitle, which may be null.
        String notifyTitle = TextUtils.isEmpty(m.getNewTitle()) ? defaultTitle : m.getNewTitle();

        notifyIntent.putExtra("extra_push_jump_action", actionUri);
        notifyIntent.putExtra("notification_msg_id", m.getTaskId());
        notifyIntent.putExtra("notification_msg_title", m.getNewTitle());
        notifyIntent.putExtra("notification_msg_content", m.getContent());
        notifyIntent.putExtra("from_gcm_push", true);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The current time in milliseconds is cut to an int, which may be negative. The same value
        // is used as the PendingIntent request code and as the notification id. Pushes handled in
        // different milliseconds therefore get their own notification rather than replacing one
        // another; two in the same millisecond share an id, and the later one replaces the
        // earlier.
        int requestCode = (int) System.currentTimeMillis();
        // The analytics hooks bracket getActivity: the first sees the intent before, and the
        // second receives the created PendingIntent. FLAG_IMMUTABLE is required when targeting
        // Android 12 or later.
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //Builder
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(iconResId)
                .setContentTitle(notifyTitle)
                .setContentText(m.getContent())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setWhen(time)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(m.getContent()))
                .setColor(context.getResources().getColor(R.color.a))
                .setContentIntent(pendingIntent);

        //适配Android Oreo
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //NotificationChannel
            NotificationChannel channel = new NotificationChannel(context.getResources()
                            .getString(R.string.b),
                    "my_channel",
                    NotificationManager.IMPORTANCE_DEFAULT);
            // The channel is created on every push. Creating an existing channel id again does not
            // change its importance.
            channel.enableLights(true);
            channel.setShowBadge(true);
            //NotificationManager
            notificationManager.createNotificationChannel(channel);
            // The builder must carry the id of the channel just created; on O and later a
            // notification without a valid channel is not shown.
            notificationBuilder.setChannelId(context.getResources()
                    .getString(R.string.b));
        }

        logger.e("intent action:" + notifyIntent.getAction());
        // Glide's get() blocks until the download finishes, so loading and posting run on a new
        // thread. This method does not touch the builder again after handing it over.
        String largeIcon = m.getLargeIcon();
        Runnable runnable = () -> loadLargeIconAndNotify(context, largeIcon, notifyIntent, notificationBuilder, requestCode);
        new Thread(runnable).start();
        String jumpUrl = m.getUrl();
        // This runs right after the thread starts, without waiting for the notification, and gets
        // the raw URL, which may be null.
        PushUrlHandler.INSTANCE.handleUrl(jumpUrl);
    }

    /**
     * Asks Glide for a 200 by 200 download and decodes the cached file. A null icon URL, a network
     * failure or an interruption throws and goes to the catch branch, which posts with the bundled
     * drawable, so both paths post under the same id. decodeFile returns null rather than throwing
     * when the file cannot be decoded, so that case stays on this path with a null large icon.
     */
    private static void loadLargeIconAndNotify(Context context, String largeIcon, Intent notifyIntent, NotificationCompat.Builder notificationBuilder, int requestCode) {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(((File) Glide.with(context).download(largeIcon).submit(200, 200).get()).getAbsolutePath());
            logger.e("intent action:" + notifyIntent.getAction());
            notificationBuilder.setLargeIcon(bitmap);
            Notification notification = notificationBuilder.build();
            logger.e("received notification id:" + requestCode);
            postNotification(context, requestCode, notification);
        } catch (Exception e) {
            e.printStackTrace();
            Resources resources = context.getResources();
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.a));
            logger.e("intent action:" + notifyIntent.getAction());
            Notification resendNotification = notificationBuilder.build();
            logger.e("received notification id:" + requestCode);
            postNotification(context, requestCode, resendNotification);
        }
    }

    @SuppressLint("MissingPermission")
    private static void postNotification(Context context, int requestCode, Notification notification2) {
        // When notifications are already enabled, notify runs at once. Otherwise it runs only inside the callback
        // passed for POST_NOTIFICATIONS. The context is the one the push came with: no screen may be open then.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // The notification id is the same requestCode used for the PendingIntent.
            NotificationManagerCompat.from(context).notify(requestCode, notification2);
            return;
        }
        // Only onGranted is overridden, and the notification is posted only from inside it.
        XXPermissions.with(context).permission(Manifest.permission.POST_NOTIFICATIONS).request(new OnPermissionCallback() {
            @SuppressLint("MissingPermission")
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                NotificationManagerCompat.from(context).notify(requestCode, notification2);
            }
        });
    }

    /**
     * Gson fills these private fields by matching JSON keys to field names. The setters are not
     * needed for parsing.
     */
    public static class Message implements INonProguard {
        private int id;
        private String title;
        private String content;
        @Deprecated
        private boolean forceShow;
        private String url;
        /**
         * The notification title comes from newTitle (or the default string), not from title.
         */
        private String newTitle;
        private String largeIcon;
        private String taskId;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getNewTitle() {
            return newTitle;
        }

        public void setNewTitle(String newTitle) {
            this.newTitle = newTitle;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Deprecated
        public boolean isForceShow() {
            return forceShow;
        }

        @Deprecated
        public void setForceShow(boolean forceShow) {
            this.forceShow = forceShow;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLargeIcon() {
            return largeIcon;
        }

        public void setLargeIcon(String largeIcon) {
            this.largeIcon = largeIcon;
        }
    }
}
