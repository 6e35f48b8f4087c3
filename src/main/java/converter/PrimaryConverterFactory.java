package converter;

import json.GsonProvider;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads and writes JSON bodies with the app's Gson.
 */
public final class PrimaryConverterFactory {

    private PrimaryConverterFactory() {
    }

    public static Converter.Factory create() {
        return GsonConverterFactory.create(GsonProvider.get());
    }
}
