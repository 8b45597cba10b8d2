/*
 * JPush message receiver that overrides nothing, so every callback keeps its inherited behaviour.
 */
package com.ys.ysm.ui.chat;

import cn.jpush.android.service.JPushMessageReceiver;

public class MyPushReciever extends JPushMessageReceiver {
}
