/*
 * Sends VAST tracking URLs for video progress, companion clicks and impressions, pause, resume and
 * skip through one shared instance. Each public method takes a VastVideoConfig and returns at once
 * on null. It then reads one group of trackers and hands each selected tracker's content to
 * TrackingUrlSender.sendTrackingUrl, along with the URL from VastManager.getVastNetworkMediaUrl,
 * which is looked up again for every tracker. Nothing records what has been sent, so calling a
 * method twice sends its URLs twice, and callers decide when each event fires.
 */
package app.ad.inner;

import android.util.Log;

import com.tp.vast.VastAbsoluteProgressTracker;
import com.tp.vast.VastCompanionAdConfig;
import com.tp.vast.VastFractionalProgressTracker;
import com.tp.vast.VastManager;
import com.tp.vast.VastTracker;
import com.tp.vast.VastVideoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class VastTrackingNotifier {

    public static VastTrackingNotifier instance;

    /**
     * Creates the instance on the first call and returns that same one on later calls, unless the
     * public field is reassigned.
     */
    public static VastTrackingNotifier getInstance() {
        if (instance == null) {
            instance = new VastTrackingNotifier();
        }
        return instance;
    }

    /**
     * Sends every tracker in the list whose fraction equals the requested one exactly, so several
     * trackers at 0.25 all fire for 0.25f; null entries are skipped.
     */
    public final void sendFractionalNotification(final float fraction, final ArrayList<VastFractionalProgressTracker> list, final VastVideoConfig vastVideoConfig) {
        for (int i = 0; i < list.size(); i++) {

            VastFractionalProgressTracker vastFractionalProgressTracker = list.get(i);
            if (vastFractionalProgressTracker == null) {
                continue;
            }
            if (vastFractionalProgressTracker.getTrackingFraction() == fraction) {
                Log.i("InnerVastNotification", "sendProgressNotification "+vastFractionalProgressTracker.getTrackingFraction() + " = " + vastFractionalProgressTracker.getContent());
                TrackingUrlSender.sendTrackingUrl(vastFractionalProgressTracker.getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));


            }
        }
    }


    /**
     * Maps a percentage to tracker groups. A value of 0 sends only the first absolute tracker, 100
     * sends every complete tracker, and 25, 50 and 75 send matching fractional trackers. Any other
     * value sends nothing; for example, progress 10 reaches the last else branch and returns.
     */
    public void sendProgressNotification(final int progress, final VastVideoConfig vastVideoConfig) {
        Log.i("InnerVastNotification", "sendProgressNotification = " + progress);

        if (vastVideoConfig == null) {
            return;
        }
        //When progress == 0, send an absolute tracker to start
        if (progress == 0) {
            // Only index 0 is sent, even when the list holds more absolute trackers.
            ArrayList<VastAbsoluteProgressTracker> list = vastVideoConfig.getAbsoluteTrackers();
            if (list != null && list.size() > 0) {

                Log.i("InnerVastNotification", "sendProgressNotification start = "+list.get(0).getContent());
                TrackingUrlSender.sendTrackingUrl(list.get(0).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));

            }
        } else if (progress == 100) {
            // Every complete tracker is sent, in list order.
            ArrayList<VastTracker> list = vastVideoConfig.getCompleteTrackers();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Log.i("InnerVastNotification", "sendProgressNotification complete i = " + i +" url = " + list.get(i).getContent());
                    TrackingUrlSender.sendTrackingUrl(list.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));

                }
            }
        } else {
            ArrayList<VastFractionalProgressTracker> list = vastVideoConfig.getFractionalTrackers();
            // A null fractional list ends the call, and an empty list falls through and sends
            // nothing.
            if (list == null) {
                return;
            }
            if (list.size() > 0) {
                // The size guards require at least one fractional tracker for 25, 50 and 75,
                // and matching is by fraction. For example, with a single tracker at 0.5,
                // progress 50 sends it.
                if (progress == 25 && list.size() > 0) {
                    sendFractionalNotification(0.25f, list, vastVideoConfig);
                } else if (progress == 50 && list.size() > 0) {
                    sendFractionalNotification(0.5f, list, vastVideoConfig);
                } else if (progress == 75 && list.size() > 0) {
                    sendFractionalNotification(0.75f, list, vastVideoConfig);
                } else {
                    return;
                }
            }
        }
    }


    /**
     * Walks every companion config in the set and sends all of its click trackers, skipping null
     * configs and null tracker lists; the order follows the set's iteration order.
     */
    public void sendCompanionClickNotification(VastVideoConfig vastVideoConfig) {
        if (vastVideoConfig == null) {
            return;
        }

        Set<VastCompanionAdConfig> vastCompanionAdConfigs = vastVideoConfig.getVastCompanionAdConfigs();
        if (vastCompanionAdConfigs != null) {
            for (VastCompanionAdConfig config : vastCompanionAdConfigs) {
                if (config != null) {
                    List<VastTracker> vastTrackers = config.getClickTrackers();
                    if (vastTrackers != null) {
                        for (int i = 0; i < vastTrackers.size(); i++) {
                            Log.i("InnerVastNotification", "sendCompanionClickNotification companionClick i = " + i +" url = " + vastTrackers.get(i).getContent());
                            TrackingUrlSender.sendTrackingUrl(vastTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
                        }
                    }
                }
            }
        }
    }

    /**
     * This is the same walk as the click method, but it sends each companion's creative-view
     * trackers.
     */
    public void sendCompanionImpNotification(VastVideoConfig vastVideoConfig) {
        if (vastVideoConfig == null) {
            return;
        }

        Set<VastCompanionAdConfig> vastCompanionAdConfigs = vastVideoConfig.getVastCompanionAdConfigs();
        if (vastCompanionAdConfigs != null) {
            for (VastCompanionAdConfig config : vastCompanionAdConfigs) {
                if (config != null) {
                    List<VastTracker> vastTrackers = config.getCreativeViewTrackers();
                    if (vastTrackers != null) {
                        for (int i = 0; i < vastTrackers.size(); i++) {
                            Log.i("InnerVastNotification", "sendCompanionImpNotification companionImp i = " + i +" url = " + vastTrackers.get(i).getContent());
                            TrackingUrlSender.sendTrackingUrl(vastTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends every pause tracker on each call, and no state prevents repeats across pause events.
     */
    public void sendPauseNotification(VastVideoConfig vastVideoConfig) {
        if (vastVideoConfig == null) {
            return;
        }
        ArrayList<VastTracker> vastTrackers = vastVideoConfig.getPauseTrackers();
        if (vastTrackers != null) {
            for (int i = 0; i < vastTrackers.size(); i++) {
                Log.i("InnerVastNotification", "sendPauseNotification pause i = " + i +" url = " + vastTrackers.get(i).getContent());
                TrackingUrlSender.sendTrackingUrl(vastTrackers.get(i).getContent(),  VastManager.getVastNetworkMediaUrl(vastVideoConfig));
            }
        }
    }

    /**
     * Mirrors the pause method, using the resume trackers.
     */
    public void sendResumeNotification(VastVideoConfig vastVideoConfig) {
        if (vastVideoConfig == null) {
            return;
        }
        ArrayList<VastTracker> vastTrackers = vastVideoConfig.getResumeTrackers();
        if (vastTrackers != null) {
            for (int i = 0; i < vastTrackers.size(); i++) {

                Log.i("InnerVastNotification", "sendResumeNotification resume i = " + i +" url = " + vastTrackers.get(i).getContent());
                TrackingUrlSender.sendTrackingUrl(vastTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
            }
        }
    }

    /**
     * Sends every skip tracker, in list order.
     */
    public void sendSkipNotification(VastVideoConfig vastVideoConfig) {
        if (vastVideoConfig == null) {
            return;
        }

        ArrayList<VastTracker> vastTrackers = vastVideoConfig.getSkipTrackers();
        if (vastTrackers != null) {
            for (int i = 0; i < vastTrackers.size(); i++) {
                Log.i("InnerVastNotification", "sendSkipNotification skip i = " + i +" url = " + vastTrackers.get(i).getContent());
                TrackingUrlSender.sendTrackingUrl(vastTrackers.get(i).getContent(), VastManager.getVastNetworkMediaUrl(vastVideoConfig));
            }
        }
    }
}
