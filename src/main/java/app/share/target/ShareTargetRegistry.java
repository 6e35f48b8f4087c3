/*
 * Builds the list of channels for one share sheet: the first entry depends on the list type, and a
 * fixed sequence of app targets follows it. Every channel is constructed first and then asked
 * isAvailable. Available channels keep their order, and the rest are released at once.
 */
package app.share.target;

import android.app.Activity;

import com.caldebex.share.ShareListType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share targets a share sheet lists, in display order. Copy link only goes with a link list.
 */
public final class ShareTargetRegistry {
    public static List<ShareChannel> create(Activity activity, ShareListType type) {
        List<ShareChannel> all = new ArrayList<>();
        if (type == ShareListType.LINK) {
            all.add(new CopyUrlTarget(activity));
        } else {
            all.add(new SaveToGalleryTarget(activity));
        }
        all.addAll(Arrays.asList(new MoreShare(activity), new FacebookShare(activity), new FacebookMessengerShare(activity),
                new InstagramShare(activity), new TikTokTarget(activity), new WhatsAppTarget(activity),
                new TelegramTarget(activity), new TwitterTarget(activity), new LineShare(activity),
                new DiscordShare(activity), new WeChatTarget(activity), new WeChatMomentsTarget(activity)));
        List<ShareChannel> shown = new ArrayList<>();
        for (ShareChannel channel : all) {
            if (channel.isAvailable()) {
                shown.add(channel);
            } else {
                // Releasing a dropped channel lets it undo work its constructor did, such as the
                // receiver that TikTokTarget registers, before it is discarded.
                channel.release();
            }
        }
        return shown;
    }
}
