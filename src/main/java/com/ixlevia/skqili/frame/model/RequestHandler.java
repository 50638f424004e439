/*
 * Turns each raw OkHttp response into the requested result type or an exception whose message can
 * be shown. The body is read once as text and parsed as JSON; an object with a code key counts as
 * the API envelope, and that code decides failure along with the HTTP status. I/O failures become
 * a NetworkException with a resource message; other failures pass through unchanged.
 */
package com.ixlevia.skqili.frame.model;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResultException;
import com.ixlevia.skqili.R;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 *    desc   : 请求处理：解析返回的 JSON，把失败的 code 与网络错误变成可提示的异常
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;
    private final Gson mGson = new Gson();

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        // A response body can be read only once, so the text is kept for both the envelope check
        // and the final result.
        String body = response.body().string();
        JsonObject envelope = null;
        try {
            JsonElement json = JsonParser.parseString(body);
            // An object without a code key is not an envelope, so {"a":1} with HTTP 200 is parsed
            // straight into the type.
            if (json.isJsonObject() && json.getAsJsonObject().has("code")) {
                envelope = json.getAsJsonObject();
            }
        } catch (JsonParseException ignored) {
            // not JSON: only a String result can take it
        }
        // A non-envelope body with a failing status, such as an HTML 502 page, becomes an
        // HttpException carrying that status code.
        if (envelope == null && !response.isSuccessful()) {
            throw new HttpException(mApplication.getString(R.string.http_response_error, response.code()));
        }
        // Every answer of the API carries the envelope: a code other than 200 is a failure, whatever the type asked.
        if (envelope != null && (!response.isSuccessful() || envelope.get("code").getAsInt() != 200)) {
            HttpData<?> data = mGson.fromJson(envelope, HttpData.class);
            String message = data.getMessage();
            // A missing or empty server message falls back to the error string with the envelope's
            // code, e.g. code 401.
            throw new ResultException(message == null || message.isEmpty()
                    ? mApplication.getString(R.string.http_response_error, data.getCode()) : message, data);
        }
        // Success returns the whole body, envelope included: String callers get the raw text,
        // others get it parsed as type.
        return type == String.class ? body : mGson.fromJson(body, type);
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        if (e instanceof IOException) {
            // The I/O error is kept as the cause while the UI shows the resource message.
            return new NetworkException(mApplication.getString(R.string.http_network_error), e);
        }
        return e;
    }
}
