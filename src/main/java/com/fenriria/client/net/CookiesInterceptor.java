/*
 * Carries cookies across OkHttp calls through the static MyApplication.mCookie. Each outgoing
 * request gets the stored values as cookie headers, and each response that carries Set-Cookie
 * replaces the stored list with its raw values serialized to JSON.
 */
package com.fenriria.client.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenriria.client.app.MyApplication;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class CookiesInterceptor implements Interceptor {

    public CookiesInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookies = MyApplication.mCookie;
        // Skipped while nothing is stored, so the first request goes out without cookies.
        if (!TextUtils.isEmpty(cookies)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> list = new Gson().fromJson(cookies, type);
            for (String cookie : list) {
                builder.addHeader("cookie", cookie);
            }
        }
        Response originalResponse = chain.proceed(builder.build());
        List<String> setCookies = originalResponse.headers("Set-Cookie");
        // A response with no Set-Cookie keeps the earlier cookies; a non-empty list replaces the
        // stored set entirely rather than merging with it.
        if (!setCookies.isEmpty()) {
            MyApplication.mCookie = new Gson().toJson(setCookies);
        }
        return originalResponse;
    }
}
