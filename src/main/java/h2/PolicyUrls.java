package h2;

import http.ApiConfig;

/**
 * The legal pages the app links to (terms of service, privacy policy). They are served by the app's backend host,
 * under its web pages path.
 */
public final class PolicyUrls {

    private PolicyUrls() {
    }

    public static String privacyPolicyUrl() {
        return ApiConfig.getBaseUrl() + "videoapp/privacy";
    }

    public static String serviceUrl() {
        return ApiConfig.getBaseUrl() + "videoapp/terms";
    }
}
