/*
 * Gives Retrofit a scalars converter, so bodies can be read or sent as strings and primitives.
 */
package fallback;

import retrofit2.Converter;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Plain text and primitive bodies.
 */
public final class FallbackConverterFactory {

    private FallbackConverterFactory() {
    }

    public static Converter.Factory create() {
        return ScalarsConverterFactory.create();
    }
}
