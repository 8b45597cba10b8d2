// Stand-in for JMessage's BasicCallback (cn.jpush.im.api, Jiguang IM SDK, not served here): the
// result of an IM call, delivered on the main thread; responseCode 0 means success.
package cn.jpush.im.api;

public abstract class BasicCallback {

    public abstract void gotResult(int responseCode, String responseMessage);
}
