package com.ys.ysm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.MessageChatActivity;
import com.ys.ysm.ui.SessionChatActivity;
import com.ys.ysm.ui.chat.ChatNewActivity;
import com.ys.ysm.ui.chat.CommonChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.im.android.api.JMessageClient;

/**
 * The other chat screens. Nothing in the app starts them, so each is
 * started with the extras it reads (those its would-be starters put: targetId, targetAppKey,
 * conv_title, and the order id).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherChatScreensTest extends ChatTestSupport {

    private static Intent chatIntent(Class<?> screen, String target, String order) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("targetId", target)
                .putExtra("targetAppKey", LoginUtilsManager.IMCHATappkey).putExtra("conv_title", target).putExtra("id", order);
    }

    @Test
    public void commonChatSendsThroughTheSameImAsTheOrdersChat() {
        logInAs(PATIENT);
        String order = paidConsult(LoginUtilsManager.getInstance().getToken(), "皮疹");
        CommonChatActivity chat = Robolectric.buildActivity(CommonChatActivity.class,
                chatIntent(CommonChatActivity.class, "ysm_d1", order)).setup().get();
        idleUntil(() -> chat.findViewById(R.id.bottom_action2).getVisibility() == View.GONE);
        ((EditText) chat.findViewById(R.id.edit_text)).setText("手臂起了红疹-" + order);
        chat.findViewById(R.id.ll_send).performClick();
        idleUntil(() -> shows(chatLines(chat), "手臂起了红疹-" + order));

        MessageChatActivity ordersChat = Robolectric.buildActivity(MessageChatActivity.class,
                startedFrom(list -> LoginUtilsManager.skipChat(list, "ysm_d1", "", "", order))).setup().get();
        assertTrue(shows(chatLines(ordersChat), "手臂起了红疹-" + order));
    }

    @Test
    public void chatNewOpensItsConversationThroughItsBinding() {
        logInAs(PATIENT);
        String someone = "ysm_new_" + System.nanoTime();
        assertNull(JMessageClient.getSingleConversation(someone, LoginUtilsManager.IMCHATappkey));
        ChatNewActivity chat = Robolectric.buildActivity(ChatNewActivity.class,
                chatIntent(ChatNewActivity.class, someone, "")).setup().get();
        assertTrue(!chat.isFinishing());
        assertNotNull(JMessageClient.getSingleConversation(someone, LoginUtilsManager.IMCHATappkey));
    }

    @Test
    public void sessionChatCountsDownAndAcceptsTheOrder() {
        logInAs(PATIENT);
        String patient = LoginUtilsManager.getInstance().getToken();
        String order = paidConsult(patient, "复诊开药");
        logInAs(STAFF);
        LoginUtilsManager.getInstance().saveLoginType("doctor");
        SessionChatActivity chat = Robolectric.buildActivity(SessionChatActivity.class,
                chatIntent(SessionChatActivity.class, "ysm_u1", order).putExtra("type", "图文订单")).setup().get();
        TextView countdown = chat.findViewById(R.id.timeTv);
        idleUntil(() -> countdown.getText().toString().endsWith("秒后结束订单"));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("ysm_u1"));

        chat.findViewById(R.id.receiveTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否接诊"));
        dialog.getWindow().getDecorView().findViewWithTag("sure").performClick();
        idleUntil(chat::isFinishing);
        assertEquals(4, call(patient, "user/order_detail", "id", order).getAsJsonObject("data")
                .getAsJsonObject("order").get("status").getAsInt());
    }
}
