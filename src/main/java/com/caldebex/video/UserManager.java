package com.caldebex.video;

import badge.BadgeStore;

/**
 * What the app knows of the user's own activity on this device.
 */
public class UserManager {

    /** True once the user has started a creation with any tool. */
    public boolean hasCreatedWork() {
        return !BadgeStore.getUsedFeatures().isEmpty();
    }
}
