/*
 * Bridges an RxJava request to a ResponseCallBack and keeps a loading dialog in step with the
 * subscription. All dialog work is moved onto the main looper. The finished flag and the
 * disposable let a show that runs late on the main thread see that the request has already ended,
 * so no dialog is left open.
 */
package com.common.baselibrary.rxjava2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.baselibrary.util.LoadingDialog;
import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Observer for the app's requests. With showLoading it shows a "加载中..." box from subscription
 * until the request ends (only when the context is an activity). The response goes to
 * {@link ResponseCallBack#onSuccess}; a failure goes to {@link ResponseCallBack#onFault} as a
 * readable message. Results that arrive after the context's activity was destroyed are dropped.
 */
public class BaseObserver<T> implements Observer<T> {

    private final Context context;
    private final boolean showLoading;
    private final ResponseCallBack<T> callBack;
    private LoadingDialog loadingDialog;
    private Disposable disposable;
    /**
     * volatile because it is set on whatever thread delivers the result and read on the main
     * thread in showLoadingDialog.
     */
    private volatile boolean finished;

    public BaseObserver(Context context, boolean showLoading, ResponseCallBack<T> callBack) {
        this.context = context;
        this.showLoading = showLoading;
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (showLoading) {
            // onSubscribe runs on the subscribing thread, which may be a worker thread, and
            // dialogs have to be created on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                showLoadingDialog();
            } else {
                new Handler(Looper.getMainLooper()).post(this::showLoadingDialog);
            }
        }
    }

    @Override
    public void onNext(T t) {
        closeLoadingDialog();
        // When the host activity is gone, the callback is skipped and the subscription is disposed
        // so no further items are delivered.
        if (hostDestroyed()) {
            disposable.dispose();
            return;
        }
        if (callBack != null) {
            callBack.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        closeLoadingDialog();
        if (hostDestroyed()) {
            return;
        }
        if (callBack != null) {
            callBack.onFault(errorMessage(e));
        }
    }

    @Override
    public void onComplete() {
        closeLoadingDialog();
    }

    private void showLoadingDialog() {
        // Covers the posted case: if the request ended or was disposed before this ran, showing
        // now would open a dialog that nothing closes afterwards.
        if (finished || (disposable != null && disposable.isDisposed())) {
            return;
        }
        Activity activity = LoadingDialog.findActivity(context);
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.showSafely();
    }

    private void closeLoadingDialog() {
        // Set before any posting, so a showLoadingDialog still waiting in the queue sees it and
        // does nothing.
        finished = true;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts itself so the dismiss runs on the main thread. The queue order also places
            // it after a show that onSubscribe posted earlier.
            new Handler(Looper.getMainLooper()).post(this::closeLoadingDialog);
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismissSafely();
            loadingDialog = null;
        }
    }

    private boolean hostDestroyed() {
        Activity activity = LoadingDialog.findActivity(context);
        // A context with no activity behind it never counts as destroyed, so results for it are
        // still delivered.
        return activity != null && activity.isDestroyed();
    }

    /** A message the screens can show for a failed request. */
    static String errorMessage(Throwable e) {
        // Checked from most to least specific: SocketTimeoutException, UnknownHostException and
        // ConnectException are all IOExceptions, so they must come before the IOException
        // fallback. An HTTP 500, for example, gives 服务器异常(500)，请稍后重试.
        if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")，请稍后重试";
        }
        if (e instanceof JsonParseException || e instanceof JSONException) {
            return "数据解析错误";
        }
        if (e instanceof IOException) {
            return "网络异常，请检查网络";
        }
        // Any other error shows its own message, or a fixed text when it has none.
        return e.getMessage() != null ? e.getMessage() : "请求失败";
    }
}
