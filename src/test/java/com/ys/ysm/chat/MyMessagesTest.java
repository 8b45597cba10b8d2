package com.ys.ysm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.bean.MessageReadBean;
import com.ys.ysm.mediafragment.MediaMessageFragment;
import com.ys.ysm.tool.EventConfig;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.MessageChatActivity;
import com.ys.ysm.ui.MyMessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The consultation conversations with their unread counts (patient: My messages; staff: tab 1). */
@RunWith(RobolectricTestRunner.class)
public class MyMessagesTest extends ChatTestSupport {

    /** What the app posts on EventBus: unread totals for the badge, and that a chat's unread count was cleared. */
    public static class Heard {
        final List<Integer> unreadTotals = new ArrayList<>();
        int cleared;

        @Subscribe
        public void onEvent(MessageReadBean bean) {
            unreadTotals.add(bean.messageCount);
        }

        @Subscribe
        public void onEvent(EventConfig event) {
            if (event == EventConfig.CLEARMESSAGESUCCESS) {
                cleared++;
            }
        }

        int lastTotal() {
            return unreadTotals.get(unreadTotals.size() - 1);
        }
    }

    private final Heard heard = new Heard();

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(heard);
    }

    @Test
    public void patientSeesUnreadReplyAndOpeningTheChatClearsIt() {
        logInAs(PATIENT);
        String order = paidConsult(LoginUtilsManager.getInstance().getToken(), "咳嗽一周");
        String reply = "请问咳嗽有痰吗-" + order;
        call(token(STAFF), "im", "order_id", order, "type", "2", "data", mirrored(reply));
        EventBus.getDefault().register(heard);

        ActivityController<MyMessageActivity> controller = Robolectric.buildActivity(MyMessageActivity.class).setup();
        ViewGroup list = controller.get().findViewById(R.id.rv_list);
        idleUntil(() -> rowWith(list, reply) != null && !heard.unreadTotals.isEmpty());
        View row = rowWith(list, reply);
        assertTrue(texts(row).contains(staffName()));
        assertTrue(texts(row).contains("1"));
        int total = heard.lastTotal();
        assertTrue(total >= 1);

        row.performClick();
        Intent chat = shadowOf(controller.get()).peekNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("ysm_d1", chat.getStringExtra("targetId"));
        assertEquals(order, chat.getStringExtra("id"));
        MessageChatActivity opened = follow(controller.get());
        assertTrue(texts(opened.getWindow().getDecorView()).contains(staffName()));
        idleUntil(() -> heard.cleared > 0);

        // back on the list: the conversation is read, and the badge total dropped by one
        opened.finish();
        controller.pause().stop().restart().start().resume();
        idleUntil(() -> heard.lastTotal() == total - 1);
        View read = rowWith(list, reply);
        assertNotNull(read);
        assertTrue(read.findViewById(R.id.new_msg_number).getVisibility() != View.VISIBLE);
    }

    @Test
    public void staffTabListsThePatientsMessageAndATapClearsItBeforeOpeningTheChat() {
        logInAs(PATIENT);
        String order = paidConsult(LoginUtilsManager.getInstance().getToken(), "头晕三天");
        String question = "晚上头晕得厉害-" + order;
        call(LoginUtilsManager.getInstance().getToken(), "im", "order_id", order, "type", "1", "data", mirrored(question));

        logInAs(STAFF);
        LoginUtilsManager.getInstance().saveLoginType("doctor");
        EventBus.getDefault().register(heard);
        ActivityController<MedicalMainActivity> screen = Robolectric.buildActivity(MedicalMainActivity.class).setup();
        MedicalMainActivity main = screen.get();
        main.findViewById(R.id.radioButton_discover).performClick();
        ViewGroup list = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaMessageFragment) {
                list = f.getView().findViewById(R.id.rv_list);
            }
        }
        ViewGroup rows = list;
        idleUntil(() -> rowWith(rows, question) != null);
        View row = rowWith(rows, question);
        assertEquals(View.VISIBLE, row.findViewById(R.id.new_msg_number).getVisibility());

        row.performClick();
        Intent chat = awaitStarted(main, MessageChatActivity.class);
        assertEquals("ysm_u1", chat.getStringExtra("targetId"));
        assertEquals(order, chat.getStringExtra("id"));
        // the list reloads when the staff screen shows again: the chat is read
        screen.pause().stop().restart().start().resume();
        idleUntil(() -> rowWith(rows, question) != null
                && rowWith(rows, question).findViewById(R.id.new_msg_number).getVisibility() != View.VISIBLE);
    }
}
