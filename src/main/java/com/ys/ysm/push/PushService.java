package com.ys.ysm.push;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送后台PushService
 */
public class PushService extends JCommonService {


}
