// Stand-in for Umeng share's WXCallbackActivity (Umeng social SDK, not served here): the activity
// WeChat returns to after a share. It is a plain Activity base here; no WeChat app answers it.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
