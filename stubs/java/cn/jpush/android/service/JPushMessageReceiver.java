// Stand-in for JPush's JPushMessageReceiver (Jiguang push SDK, not served here): the base of the
// app's push receiver. No push service runs, so no broadcast ever carries a push to it.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
