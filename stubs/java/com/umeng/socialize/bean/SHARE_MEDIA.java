// Stand-in for Umeng share's SHARE_MEDIA (Umeng social SDK, not served here): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
