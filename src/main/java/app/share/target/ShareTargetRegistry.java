package app.share.target;

/**
 * Declares no members, and being final it cannot be extended.
 */
public final class ShareTargetRegistry {
}
