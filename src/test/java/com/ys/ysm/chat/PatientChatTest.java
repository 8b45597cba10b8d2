package com.ys.ysm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ys.ysm.R;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.MessageChatActivity;
import com.common.baselibrary.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;

/** The patient's consultation chat (login type "user"). */
@RunWith(RobolectricTestRunner.class)
public class PatientChatTest extends ChatTestSupport {

    /** The chat of an order, opened as the consult list opens it (LoginUtilsManager.skipChat). */
    private static MessageChatActivity openChat(String order) {
        Intent intent = startedFrom(list -> LoginUtilsManager.skipChat(list, "ysm_d1", "", "", order));
        return Robolectric.buildActivity(MessageChatActivity.class, intent).setup().get();
    }

    @Test
    public void patientSendsTextsAndAPhotoThroughTheImAndPagesOlderMessagesIn() {
        logInAs(PATIENT);
        String order = paidConsult(LoginUtilsManager.getInstance().getToken(), "嗓子疼");
        MessageChatActivity chat = openChat(order);
        idleUntil(() -> chat.findViewById(R.id.bottom_action).getVisibility() == View.VISIBLE
                && chat.findViewById(R.id.bottom_action2).getVisibility() == View.GONE);
        // the screen logged in to the IM again (with its own password): the patient's session goes on
        assertEquals("ysm_u1", JMessageClient.getMyInfo().getUserName());

        chat.findViewById(R.id.ll_send).performClick();
        assertEquals("请输入聊天内容", lastToast());

        EditText input = chat.findViewById(R.id.edit_text);
        for (int i = 1; i <= 19; i++) {
            input.setText("第" + i + "条-" + order);
            chat.findViewById(R.id.ll_send).performClick();
        }
        assertEquals("", input.getText().toString());
        String staff = token(STAFF);
        idleUntil(() -> staffRow(staff, order).get("num").getAsInt() == 19);
        assertTrue(shows(chatLines(chat), "第19条-" + order));

        // a photo: the album screen's camera tile, the camera app's picture, back to the chat
        chat.findViewById(R.id.pic_rela).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ImageGridActivity album = Robolectric.buildActivity(ImageGridActivity.class, pick.intent).setup().get();
        RecyclerView grid = findGrid(album.getWindow().getDecorView());
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(album).getNextStartedActivityForResult();
        shadowOf(album).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        assertTrue(album.isFinishing());
        shadowOf(chat).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        idleUntil(() -> staffRow(staff, order).get("num").getAsInt() == 20);
        assertEquals(mirrored("[图片]"), staffRow(staff, order).get("im_data").getAsString().trim());
        assertEquals("[图片]", chatLines(chat).get(chatLines(chat).size() - 1));

        // opened again, the chat shows the latest page; pulling down brings in the older messages
        MessageChatActivity again = openChat(order);
        idleUntil(() -> again.findViewById(R.id.bottom_action).getVisibility() == View.VISIBLE);
        assertTrue(shows(chatLines(again), "第19条-" + order));
        assertFalse(shows(chatLines(again), "第1条-" + order));
        // the chat of another consultation, opened meanwhile, does not change whose messages come in
        MessageChatActivity other = openChat(paidConsult(LoginUtilsManager.getInstance().getToken(), "咳嗽"));
        idleUntil(() -> other.findViewById(R.id.bottom_action).getVisibility() == View.VISIBLE);
        ListView history = again.findViewById(R.id.recycler_view);
        for (int i = 0; i < 100 && !(history.getFirstVisiblePosition() == 0 && history.getChildAt(0).getTop() >= 0); i++) {
            history.scrollListBy(-200); // the finger first scrolls the list up to its top
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        pullDown(history);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(chatLines(again).get(0).contains("第1条-" + order));
        assertEquals(20, chatLines(again).size());
    }

    @Test
    public void sendingBeforeTheOrderDetailLoadedKeepsTheTextAndTheScreen() {
        logInAs(PATIENT);
        MessageChatActivity chat = openChat("99999999");
        EditText input = chat.findViewById(R.id.edit_text);
        input.setText("在吗");
        chat.findViewById(R.id.ll_send).performClick();
        idleUntil(() -> lastToast() != null);
        assertEquals("在吗", input.getText().toString());
        assertTrue(chatLines(chat).isEmpty());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aClosedChatHearsNoImEventsAfterTheNextLogin() {
        logInAs(PATIENT);
        String order = paidConsult(LoginUtilsManager.getInstance().getToken(), "头晕");
        ActivityController<MessageChatActivity> closed = Robolectric.buildActivity(MessageChatActivity.class,
                startedFrom(list -> LoginUtilsManager.skipChat(list, "ysm_d1", "", "", order))).setup();
        idleUntil(() -> closed.get().findViewById(R.id.bottom_action).getVisibility() == View.VISIBLE);
        closed.pause().stop().destroy();
        LoginUtilsManager.getInstance().loginOut();

        // the staff member's phone logs in to the IM and writes while the patient is logged out
        ImUsereUtils.register("ysm_d1", "123456", null);
        idleUntil(() -> JMessageClient.getMyInfo() != null && "ysm_d1".equals(JMessageClient.getMyInfo().getUserName()));
        Message reply = JMessageClient.createSingleTextMessage("ysm_u1", "多喝水");
        reply.getContent().setStringExtra("orderID", order);
        JMessageClient.sendMessage(reply);

        // at the next login the IM hands the message over; a closed screen that still heard it would crash here
        logInAs(PATIENT);
        idleUntil(() -> JMessageClient.getSingleConversation("ysm_d1", LoginUtilsManager.IMCHATappkey) != null
                && JMessageClient.getSingleConversation("ysm_d1", LoginUtilsManager.IMCHATappkey).getUnReadMsgCnt() == 1);
    }

    /** The staff member's row of this order in the chat list the backend serves the staff side. */
    private static JsonObject staffRow(String staffToken, String order) {
        for (JsonElement e : call(staffToken, "im_data", "type", "2").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("order_id").getAsString().equals(order)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no chat row for order " + order);
    }

    private static RecyclerView findGrid(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger dragging the list down from its top. */
    private static void pullDown(View list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
