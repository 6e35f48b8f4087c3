// Stand-in for the TradPlus ad SDK (loads no ad): the parsed VAST video: its media urls, click-through and
// tracker lists (each getter hands out the list itself, so a parser fills it).
package com.tp.vast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class VastVideoConfig {
    private final ArrayList<VastAbsoluteProgressTracker> absoluteTrackers = new ArrayList<>();
    private final ArrayList<VastFractionalProgressTracker> fractionalTrackers = new ArrayList<>();
    private final ArrayList<VastTracker> completeTrackers = new ArrayList<>();
    private final ArrayList<VastTracker> pauseTrackers = new ArrayList<>();
    private final ArrayList<VastTracker> resumeTrackers = new ArrayList<>();
    private final ArrayList<VastTracker> skipTrackers = new ArrayList<>();
    private final Set<VastCompanionAdConfig> companionAdConfigs = new HashSet<>();
    private final Set<ViewabilityVendor> viewabilityVendors = new HashSet<>();
    public String clickThroughUrl;
    public String networkMediaFileUrl;
    public String diskMediaFileUrl;

    public ArrayList<VastAbsoluteProgressTracker> getAbsoluteTrackers() { return absoluteTrackers; }
    public ArrayList<VastFractionalProgressTracker> getFractionalTrackers() { return fractionalTrackers; }
    public ArrayList<VastTracker> getCompleteTrackers() { return completeTrackers; }
    public ArrayList<VastTracker> getPauseTrackers() { return pauseTrackers; }
    public ArrayList<VastTracker> getResumeTrackers() { return resumeTrackers; }
    public ArrayList<VastTracker> getSkipTrackers() { return skipTrackers; }
    public Set<VastCompanionAdConfig> getVastCompanionAdConfigs() { return companionAdConfigs; }
    public Set<ViewabilityVendor> getViewabilityVendors() { return viewabilityVendors; }
    public String getClickThroughUrl() { return clickThroughUrl; }
    public String getDiskMediaFileUrl() { return diskMediaFileUrl; }
}
