package useragent;

import com.blankj.utilcode.util.AppUtils;

/**
 * The part the app appends to the web view's user agent, so pages it opens can tell the app and
 * its version apart from a plain browser.
 */
public final class UserAgentProvider {

    private UserAgentProvider() {
    }

    /**
     * The package name, then the version name and code of the installed app, e.g.
     * "ai.video.generator.editor/1.2.0(120)".
     */
    public static String getUserAgentSuffix() {
        return AppUtils.getAppPackageName() + "/" + AppUtils.getAppVersionName()
                + "(" + AppUtils.getAppVersionCode() + ")";
    }
}
