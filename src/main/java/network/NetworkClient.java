/*
 * Builds and caches, in one process-wide instance, the OkHttp clients and the Retrofit builder
 * that service interfaces are created from. Every request on the main client passes through four
 * interceptors in the order they are added: one adds headers and the shared parameters from
 * CommonParams, UrlNameInterceptor switches the host by a urlName header, then AppInterceptor
 * runs, then a logger. Where the shared parameters go depends on the method and body: as fields of
 * a JSON POST body, as parts of a multipart body, through ParamsWrapper for other POST bodies, and
 * as query parameters for GET and DELETE.
 */
package network;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import calladapter.AppCallAdapterFactory;
import converter.PrimaryConverterFactory;
import fallback.FallbackConverterFactory;
import http.ApiConfig;
import http.CommonParams;
import http.HttpLogInterceptor;
import http.ParamsWrapper;
import interceptor.AppInterceptor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Retrofit;

/**
 * 应用中需要应用对应的网络请求参数
 * 公用参数
 */
public class NetworkClient {

    /**
     * Set once by getInstance and then reused for the life of the process.
     */
    private static NetworkClient instance;

    /**
     * Created on first use and shared by all services; createServiceAt sets a new base URL on it
     * before each build.
     */
    private Retrofit.Builder retrofitBuilder;
    private OkHttpClient httpClient;
    private OkHttpClient longTimeoutClient;

    private Context appContext;

    /**
     * An empty value means no Authorization header is sent. addHeaders reads it on every request,
     * so a value passed to setToken applies to the requests that follow.
     */
    private String token = "";

    private NetworkClient(Context context) {
        appContext = context.getApplicationContext();
        // the tourist login of an earlier start
        token = tourist.TouristStore.getAccessToken();
    }

    /**
     * Called by the main client's first interceptor for every request it handles.
     */
    private void addHeaders(Request.Builder builder) {
        builder.addHeader("x-app-id", "YOUR_APP_ID");
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("Authorization", CommonParams.toAuthorization(token));
        }
    }

    /**
     * Reads the body as text, parses it as a JSON object and adds each shared parameter as a
     * property, replacing any property with the same key. Values that are not String, Number,
     * Boolean or Character are skipped. If the body is not a JSON object, parsing throws, the
     * error is printed, and the original body is returned unchanged.
     */
    @NonNull
    private RequestBody injectParamsIntoJsonBody(RequestBody body) {
        try {
            String bodyStr = bodyToString(body);
            JsonObject originBody = new JsonParser().parse(bodyStr).getAsJsonObject();
            Map<String, Object> params = new HashMap<>();
            CommonParams.fill(appContext, params);

            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (value instanceof String) {
                    originBody.addProperty(key, value.toString());
                } else if (value instanceof Number) {
                    originBody.addProperty(key, (Number) value);
                } else if (value instanceof Boolean) {
                    originBody.addProperty(key, (Boolean) value);
                } else if (value instanceof Character) {
                    originBody.addProperty(key, (Character) value);
                }
            }

            // The rebuilt body is always typed application/json; charset=utf-8, whatever charset
            // the original body declared.
            ByteString byteString = ByteString.encodeUtf8(originBody.toString());
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), byteString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Writes the body into an in-memory okio Buffer and decodes it as UTF-8. A null body gives an
     * empty string.
     */
    public static String bodyToString(final RequestBody request) {
        try {
            final Buffer buffer = new Buffer();
            if (request != null) {
                request.writeTo(buffer);
            } else {
                return "";
            }
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }

    /**
     * Only the application context of Utils.getApp() is kept, so the singleton does not hold an
     * activity.
     */
    public static NetworkClient getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (NetworkClient.class) {
                if (instance == null) {
                    instance = new NetworkClient(Utils.getApp());
                }
            }
        }
        return instance;
    }

    /**
     * Retrofit asks converter factories in the order they were added. So PrimaryConverterFactory
     * is offered each type first, and FallbackConverterFactory only gets the types it declines.
     */
    private Retrofit.Builder getRetrofitBuilder() {
        if (retrofitBuilder == null) {
            retrofitBuilder = new Retrofit.Builder()
                    .addCallAdapterFactory(AppCallAdapterFactory.create())
                    .addConverterFactory(PrimaryConverterFactory.create())
                    .addConverterFactory(FallbackConverterFactory.create())
                    .client(getHttpClient());
        }
        return retrofitBuilder;
    }

    private OkHttpClient getHttpClient() {
        if (httpClient == null) {
            // Interceptors run in the order added, so headers and shared parameters are already on
            // the request when UrlNameInterceptor, AppInterceptor and the logger see it.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    //添加公共参数
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            Request request = chain.request();
                            Request.Builder requestBuilder = request.newBuilder();
                            addHeaders(requestBuilder);
                            Request newRequest;
                            // Shared parameters are added only to POST, GET and DELETE requests.
                            if (TextUtils.equals(request.method(), "POST")) {
                                RequestBody body = request.body();

                                if (body != null) {
                                    // multipart 请求体：将公共参数追加为表单字段
                                    if (body instanceof MultipartBody) {
                                        MultipartBody.Builder formBodyBuilder = appendFormParams((MultipartBody) body);
                                        newRequest = requestBuilder.post(formBodyBuilder.build()).build();

                                    } else {
                                        MediaType bodyType = body.contentType();
                                        // 这里对 application/json 类型的 body 进行字段添加
                                        if (bodyType != null && bodyType.toString().contains("application/json")) {
                                            newRequest = requestBuilder
                                                    .post(injectParamsIntoJsonBody(body))
                                                    .build();
                                        } else {
                                            // 其他类型的请求体使用 ParamsWrapper 包裹并附带公共参数
                                            newRequest = requestBuilder.post(wrapWithParams(body)).build();

                                        }
                                    }
                                } else {
                                    newRequest = request;
                                }

                            } else if (TextUtils.equals(request.method(), "GET") || TextUtils.equals(request.method(), "DELETE")) {
                                // GET、DELETE 请求将公共参数添加至 URL
                                HttpUrl url = request.url();
                                newRequest = requestBuilder.url(appendQueryParams(url)).build();

                            } else {
                                newRequest = request;
                            }
                            return chain.proceed(newRequest);
                        }
                    })
                    .addInterceptor(new UrlNameInterceptor())
                    .addInterceptor(new AppInterceptor())
                    .addInterceptor(new HttpLogInterceptor("httpLog", false));
            // Connect and read timeouts are 30 seconds here; getLongTimeoutClient gives 90.
            httpClient = builder.connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        }
        return httpClient;
    }

    /**
     * Copies every existing part into a new builder, then adds each shared parameter as a
     * form-data part. Each parameter value must be non-null, because toString is called on it.
     */
    private MultipartBody.Builder appendFormParams(MultipartBody body) {
        List<MultipartBody.Part> parts = body.parts();
        MultipartBody.Builder formBodyBuilder = new MultipartBody.Builder();
        if (parts != null) {
            for (int i = 0; i < parts.size(); i++) {
                formBodyBuilder.addPart(parts.get(i));
            }
        }
        Map<String, Object> hashMap = new HashMap<>();
        CommonParams.fill(appContext, hashMap);

        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            formBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue().toString());
        }
        return formBodyBuilder;
    }

    /**
     * 用 ParamsWrapper 包裹请求体并附带公共参数
     */
    private ParamsWrapper wrapWithParams(RequestBody body) {
        // A new map is filled from CommonParams and passed, with the untouched body, to
        // ParamsWrapper, which then goes out as the POST body.
        HashMap<String, Object> params = new HashMap<>();
        CommonParams.fill(appContext, params);
        ParamsWrapper wrapper = new ParamsWrapper(body, params);
        return wrapper;
    }

    //将公共参数添加到url中
    private HttpUrl appendQueryParams(HttpUrl url) {
        HttpUrl.Builder builder = url.newBuilder();
        Map<String, Object> params = new HashMap<>();
        // An appVersion already in the URL is put into the map before CommonParams.fill writes to
        // it.
        String appVersion = url.queryParameter("appVersion");
        // 保留 URL 中已有的 appVersion 参数
        if (!TextUtils.isEmpty(appVersion)) {
            params.put("appVersion", appVersion);
        }
        CommonParams.fill(appContext, params);

        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // addQueryParameter percent-encodes each key and value before appending it.
            builder.addQueryParameter(entry.getKey(), entry.getValue().toString());
        }
        return builder.build();
    }

    /**
     * 根据 urlName 请求头切换请求的域名，并统一使用 https
     */
    public static class UrlNameInterceptor implements Interceptor {

        @Override
        @NonNull
        public Response intercept(Chain chain) throws IOException {
            // Only the first urlName value is read, and the header is removed before the request
            // goes out. For "aiTextImage", the host and port come from ApiConfig's base URL. For
            // any other value, the original host and port stay and only the scheme becomes https.
            // Path and query are never changed.
            Request request = chain.request();
            HttpUrl originUrl = request.url();
            Request.Builder builder = request.newBuilder();
            List<String> urlNames = request.headers("urlName");
            // A request without a urlName header passes through untouched, including its scheme.
            if (urlNames != null && urlNames.size() > 0) {
                builder.removeHeader("urlName");
                HttpUrl newUrl;
                HttpUrl baseUrl;
                if ("aiTextImage".equals(urlNames.get(0))) {
                    baseUrl = HttpUrl.parse(ApiConfig.getBaseUrl());
                } else {
                    baseUrl = originUrl;
                }
                newUrl = originUrl.newBuilder().scheme("https").host(baseUrl.host()).port(baseUrl.port()).build();
                LogUtils.e("Url", "intercept: " + newUrl.toString());
                builder.url(newUrl);
                return chain.proceed(builder.build());
            }
            return chain.proceed(request);
        }
    }

    public <T> T createService(Class<T> service) {
        // Every service made this way shares the main client and its interceptors.
        return createServiceAt(service, ApiConfig.getBaseUrl());
    }

    public <T> T createServiceAt(Class<T> service, String baseUrl) {
        // Each call builds a new Retrofit from the shared builder. A service created earlier keeps
        // the base URL it was built with.
        return getRetrofitBuilder().baseUrl(baseUrl).build().create(service);
    }

    /**
     * This client has only the logging interceptor, so requests sent through it get no shared
     * headers, no parameters, no urlName host switch and no AppInterceptor handling. It is not
     * attached to the Retrofit builder, so callers use it directly.
     */
    public OkHttpClient getLongTimeoutClient() {
        if (longTimeoutClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLogInterceptor("httpLog", false));
            longTimeoutClient = builder.connectTimeout(90, TimeUnit.SECONDS).readTimeout(90, TimeUnit.SECONDS).build();
        }
        return longTimeoutClient;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
