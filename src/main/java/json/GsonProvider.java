package json;

import com.google.gson.Gson;

/**
 * The app's one Gson.
 */
public final class GsonProvider {

    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson get() {
        return GSON;
    }
}
