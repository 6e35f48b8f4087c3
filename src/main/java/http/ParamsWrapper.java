package http;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A request body sent as it is, followed by the common parameters: form-encoded pairs after a form body, nothing
 * added to a body of any other type.
 */
public class ParamsWrapper extends RequestBody {

    private final RequestBody body;
    private final Map<String, Object> params;

    public ParamsWrapper(RequestBody body, Map<String, Object> params) {
        this.body = body;
        this.params = params;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
        if (!(body instanceof FormBody)) {
            return;
        }
        FormBody.Builder extra = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            extra.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        if (((FormBody) body).size() > 0) {
            sink.writeUtf8("&");
        }
        extra.build().writeTo(sink);
    }
}
