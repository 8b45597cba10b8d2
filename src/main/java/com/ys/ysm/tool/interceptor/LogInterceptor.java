/*
 * Logs every request, the elapsed time, the headers and the whole response body. The body is then
 * read as a RequestBean, and the login flow starts for certain codes or a login-error message.
 * Reading the body consumes it, so the response is rebuilt around the string that was read.
 */
package com.ys.ysm.tool.interceptor;

import android.util.Log;

import com.common.baselibrary.request.RequestBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ys.ysm.tool.LoginUtilsManager;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {
    private String TAG="LogInterceptor";
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request=chain.request();
        Log.e(TAG,"request:"+request.toString());
        // The nanoTime difference divided by 1e6 gives milliseconds, so 2,500,000 ns is logged as
        // 2.5ms.
        long t1=System.nanoTime();
        Response response=chain.proceed(chain.request());
        long t2=System.nanoTime();
        Log.e(TAG,String.format(Locale.getDefault(),"Received response for %s in %.1fms%n%s",response.request().url(),(t2-t1)/1e6d,response.headers()));
        MediaType mediaType=response.body().contentType();
        // string() reads the whole body into memory and consumes it, which is why the body is
        // created again below.
        String content=response.body().string();
        Log.e(TAG, "response body:"  + content);
        RequestBean requestBean = null;
        try {
            requestBean = new Gson().fromJson(content, RequestBean.class);
        } catch (JsonParseException e) {
            Log.e(TAG, "response body is not a RequestBean", e);
        }
        // Gson returns null for an empty body
        if (requestBean != null && (requestBean.getCode() == 606 || requestBean.getCode() == 607 || requestBean.getCode() == 603|| requestBean.getCode()==609|| "登陆异常".equals(requestBean.getMsg()))){
            LoginUtilsManager.getInstance().startLogin();
        }
        return response.newBuilder()
                .body(ResponseBody.create(mediaType, content))
                .build();
    }
}
