package ads

/**
 * Posted on EventBus when the reward ad dialog was shown, so headers recheck the ad entry.
 */
class RewardAdDialogShowEvent
