package http;

/**
 * Where the backend is. The address is a setting, the system property "api.base.url", so that a run points it at
 * the backend it started; without it the backend is looked for on this machine.
 */
public final class ApiConfig {

    public static final String BASE_URL_PROPERTY = "api.base.url";

    private ApiConfig() {
    }

    /** Ends in '/', as Retrofit asks of a base URL. */
    public static String getBaseUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY, "http://localhost:8090/");
        return url.endsWith("/") ? url : url + "/";
    }
}
