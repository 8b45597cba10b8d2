package com.ys.ysm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.ys.ysm.MainActivity;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.GoodsOrderDetailsActivity;
import com.ys.ysm.ui.MessageChatActivity;
import com.ys.ysm.ui.media.EditInfoActivity;
import com.ys.ysm.ui.media.OrderDetailListActivity;
import com.ys.ysm.ui.media.WithDrawRecordListActivity;
import com.ys.ysm.ui.media.order.MediaOrderDetailActivity;
import com.ys.ysm.ui.order.GoodsOrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

/** What a push notification and a JMessage notification open. */
@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest extends ChatTestSupport {

    /** What a tapped JPush notification hands the launched screen. */
    private static <T extends Activity> Intent pushed(Class<T> screen, String alert) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cn.jpush.android.ALERT", alert);
    }

    private static String alert(int type, String value) {
        return "{\"type\":\"" + type + "\",\"value\":\"" + value + "\",\"im_account\":\"ysm_d1\"}";
    }

    @Test
    public void bothMainScreensOpenThePageOfEachPushType() {
        logInAs(PATIENT);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                pushed(MainActivity.class, alert(2, "701"))).setup();
        Intent chat = awaitStarted(main.get(), MessageChatActivity.class);
        assertEquals("ysm_d1", chat.getStringExtra("targetId"));
        assertEquals("701", chat.getStringExtra("id"));

        Map<Integer, Class<? extends Activity>> pages = new LinkedHashMap<>();
        pages.put(1, GoodsOrderDetailActivity.class);
        pages.put(4, OrderDetailListActivity.class);
        pages.put(5, GoodsOrderDetailsActivity.class);
        pages.put(6, GoodsOrderDetailsActivity.class);
        pages.put(7, EditInfoActivity.class);
        pages.put(8, WithDrawRecordListActivity.class);
        pages.put(10, MediaOrderDetailActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> page : pages.entrySet()) {
            main.newIntent(pushed(MainActivity.class, alert(page.getKey(), "70" + page.getKey())));
            Intent opened = awaitStarted(main.get(), page.getValue());
            int type = page.getKey();
            String key = type == 10 ? "id" : type == 1 || type == 5 || type == 6 ? "orderId" : null;
            if (key != null) {
                assertEquals("70" + type, opened.getStringExtra(key));
            }
        }
        main.newIntent(pushed(MainActivity.class, "您有一条新消息"));
        assertFalse(main.get().isFinishing());

        LoginUtilsManager.getInstance().saveLoginType("doctor");
        ActivityController<MedicalMainActivity> staff = Robolectric.buildActivity(MedicalMainActivity.class,
                pushed(MedicalMainActivity.class, alert(10, "710"))).setup();
        assertEquals("710", awaitStarted(staff.get(), MediaOrderDetailActivity.class).getStringExtra("id"));
        staff.newIntent(pushed(MedicalMainActivity.class, "您有一条新订单"));
        assertFalse(staff.get().isFinishing());
        Intent noAlert = new Intent(RuntimeEnvironment.getApplication(), MedicalMainActivity.class).putExtra("type", "1");
        assertFalse(Robolectric.buildActivity(MedicalMainActivity.class, noAlert).setup().get().isFinishing());
    }

    @Test
    public void tappingTheImNotificationOpensThatChat() {
        String order = paidConsult(token(PATIENT), "胃不舒服");
        // a reply sent from the staff member's phone while the patient is logged out
        logInAs(STAFF);
        idleUntil(() -> JMessageClient.getMyInfo() != null && "ysm_u2".equals(JMessageClient.getMyInfo().getUserName()));
        String reply = "饭后再吃药-" + order;
        Message message = JMessageClient.createSingleTextMessage("ysm_u1", reply);
        message.getContent().setStringExtra("orderID", order);
        MessageSendingOptions options = new MessageSendingOptions();
        options.setNotificationTitle("医上门");
        JMessageClient.sendMessage(message, options);

        logInAs(PATIENT);
        idleUntil(() -> JMessageClient.getMyInfo() != null && "ysm_u1".equals(JMessageClient.getMyInfo().getUserName()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = null;
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (reply.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                shown = n;
            }
        }
        assertNotNull(shown);
        assertEquals("医上门", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        try {
            shown.contentIntent.send();
        } catch (PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        Intent chat = awaitStarted(main, MessageChatActivity.class);
        assertEquals("ysm_u2", chat.getStringExtra("targetId"));
        assertEquals(order, chat.getStringExtra("id"));
        MessageChatActivity opened = Robolectric.buildActivity(MessageChatActivity.class, chat).setup().get();
        assertTrue(shows(chatLines(opened), reply));
    }
}
