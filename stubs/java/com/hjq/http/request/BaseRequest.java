/*
 * Stand-in for EasyHttp (com.hjq.http), a small working replacement over OkHttp and Gson: see README "stubs".
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A request to server host + api path. The api object's fields are the parameters: in the query string
 * (GET, DELETE) or a form body (POST; multipart when a field holds a File). The call runs on OkHttp's
 * dispatcher; onStart, onSucceed/onFail and onEnd reach the listener on the main thread, unless the
 * lifecycle is destroyed by then.
 */
public abstract class BaseRequest<T extends BaseRequest<?>> {

    private static final String TAG = "EasyHttp";

    private final LifecycleOwner mLifecycle;
    private IRequestApi mApi;
    private Object mTag;

    public BaseRequest(LifecycleOwner lifecycle) {
        mLifecycle = lifecycle;
    }

    /** The HTTP method: GET, POST or DELETE. */
    protected abstract String getMethod();

    @SuppressWarnings("unchecked")
    public T api(IRequestApi api) {
        mApi = api;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T tag(Object tag) {
        mTag = tag;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        Call call = config.getClient().newCall(createRequest(config));
        Dispatch dispatch = new Dispatch(config, (OnHttpListener<Object>) listener);
        dispatch.post(() -> dispatch.mListener.onStart(call));
        call.enqueue(dispatch);
    }

    private Request createRequest(EasyConfig config) {
        String url = config.getServer().getHost() + mApi.getApi();
        Map<String, Object> params = getParams(mApi);
        if (config.isLogEnabled()) {
            Log.d(TAG, getMethod() + " " + url + " " + params);
        }
        Request.Builder builder = new Request.Builder().tag(mTag);
        for (Map.Entry<String, String> header : config.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // A POST body here is always a form or multipart body, while EasyHttp can also send a JSON
        // body when the api asks for one.
        if (!"POST".equals(getMethod())) {
            HttpUrl.Builder query = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
            return builder.url(query.build()).method(getMethod(), null).build();
        }
        RequestBody body;
        if (params.values().stream().anyMatch(v -> v instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(param.getKey(), file.getName(), RequestBody.create(
                            MediaType.parse(type != null ? type : "application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> param : params.entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = form.build();
        }
        return builder.url(url).post(body).build();
    }

    /** The api object's instance fields that hold a value, superclasses' too, by field name. */
    private static Map<String, Object> getParams(IRequestApi api) {
        Map<String, Object> params = new LinkedHashMap<>();
        try {
            // Every instance field that holds a value becomes a parameter under its Java field
            // name, and annotations on fields are not read, unlike EasyHttp, whose @HttpIgnore and
            // @HttpRename skip or rename a field.
            for (Class<?> c = api.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(api);
                    if (value != null && !params.containsKey(field.getName())) {
                        params.put(field.getName(), value);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    /** The type argument that the listener's class gives OnHttpListener (or HttpCallback); else String. */
    private static Type getResultType(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            List<Type> types = new ArrayList<>(Arrays.asList(c.getGenericInterfaces()));
            types.add(c.getGenericSuperclass());
            for (Type type : types) {
                if (type instanceof ParameterizedType) {
                    ParameterizedType p = (ParameterizedType) type;
                    Type argument = p.getActualTypeArguments()[0];
                    if (OnHttpListener.class.isAssignableFrom((Class<?>) p.getRawType())
                            && !(argument instanceof TypeVariable)) {
                        return argument;
                    }
                }
            }
        }
        return String.class;
    }

    /** Receives OkHttp's outcome on its dispatcher, retries IO failures, and posts to the main thread. */
    private final class Dispatch implements Callback {

        private final EasyConfig mConfig;
        private final OnHttpListener<Object> mListener;
        private final Handler mHandler = new Handler(Looper.getMainLooper());
        private int mRetries;

        Dispatch(EasyConfig config, OnHttpListener<Object> listener) {
            mConfig = config;
            mListener = listener;
            mRetries = config.getRetryCount();
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Any IOException is retried here, at once, up to the configured count, unlike
            // EasyHttp, which retries only timeouts and waits a retry time between tries.
            if (mRetries-- > 0 && !call.isCanceled()) {
                if (mConfig.isLogEnabled()) {
                    Log.d(TAG, "retry " + call.request().url() + ": " + e);
                }
                call.clone().enqueue(this);
                return;
            }
            fail(call, e);
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {
                if (mConfig.isLogEnabled()) {
                    Log.d(TAG, response.code() + " " + call.request().url() + " " + response.peekBody(1 << 20).string());
                }
                Object result = mConfig.getHandler().requestSucceed(mLifecycle, mApi, response,
                        getResultType(mListener.getClass()));
                post(() -> {
                    mListener.onSucceed(result);
                    mListener.onEnd(call);
                });
            } catch (Exception e) {
                fail(call, e);
            } finally {
                response.close();
            }
        }

        private void fail(Call call, Exception e) {
            if (mConfig.isLogEnabled()) {
                Log.d(TAG, "fail " + call.request().url() + ": " + e);
            }
            Exception failure = mConfig.getHandler().requestFail(mLifecycle, mApi, e);
            post(() -> {
                mListener.onFail(failure);
                mListener.onEnd(call);
            });
        }

        void post(Runnable runnable) {
            mHandler.post(() -> {
                if (mLifecycle.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    runnable.run();
                }
            });
        }
    }
}
