// Stand-in for JPush's JCommonService (Jiguang push SDK, not served here): the base of the app's
// push service, which the manifest declares. There is no push connection to keep, so it binds to
// nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
