/*
 * Adds headers to every outgoing OkHttp request. When a login token is stored it adds that token;
 * otherwise it adds a sign header. The fixed version and system headers are added in both cases.
 * The rebuilt request keeps the original method and body, is logged, and is passed on down the
 * chain.
 */
package com.ys.ysm.tool.interceptor;

import android.text.TextUtils;
import android.util.Log;

import com.ys.ysm.tool.LoginUtilsManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenInterceptor implements Interceptor {

    private String TAG = "TokenInterceptor";

    public TokenInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();

        Request newRequest;
        // The token is read again on every request, so a login or logout takes effect from the
        // next call. A null or empty token counts as absent, and header() replaces any header of
        // the same name.
        String token = LoginUtilsManager.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            newRequest = oldRequest.newBuilder()
                    .header("token", token)
                    .header("version", "v1")
                    .header("system", "Android")
                    .method(oldRequest.method(), oldRequest.body())
                    .build();
        } else {
            newRequest = oldRequest.newBuilder()
                    .header("sign", "")
                    .header("version", "v1")
                    .header("system", "Android")
                    .method(oldRequest.method(), oldRequest.body())
                    .build();
        }
        Log.e(TAG, "request:" + newRequest.toString());
        return chain.proceed(newRequest);
    }
}
