// Stand-in for JCore's JCoreInterface (Jiguang core SDK, not served here): activity life-cycle
// reports for Jiguang's statistics, which are not collected here.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    private JCoreInterface() {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
