package com.common.baselibrary.rxjava2;

/**
 * Result of a request run through {@link BaseObserver}: the response body (the raw JSON text for
 * the app's String endpoints), or a readable error message.
 */
public interface ResponseCallBack<T> {

    void onSuccess(T t);

    void onFault(String errorMsg);
}
