/*
 * OkHttp interceptor that lets the request through unchanged and logs the result under the given
 * tag. It logs a summary line, and a copy of the body when logBodies is on.
 */
package http;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL and the answer's code and time; with logBodies, the answer's body too.
 */
public class HttpLogInterceptor implements Interceptor {

    private final String tag;
    private final boolean logBodies;

    public HttpLogInterceptor(String tag, boolean logBodies) {
        this.tag = tag;
        this.logBodies = logBodies;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        // The time covers every later interceptor and the network.
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // Integer division truncates: 1,999,999 ns logs as 1 ms.
        long ms = (System.nanoTime() - start) / 1_000_000;
        Log.d(tag, request.method() + " " + request.url() + " -> " + response.code() + " (" + ms + " ms)");
        if (logBodies) {
            // peekBody copies up to 64 KiB without using up the body, so the caller can still read
            // all of it; longer bodies appear cut off in the log.
            Log.d(tag, response.peekBody(64 * 1024).string());
        }
        return response;
    }
}
