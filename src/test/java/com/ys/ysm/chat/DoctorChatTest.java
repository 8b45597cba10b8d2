/*
 * Robolectric tests of the staff member's side of a consult chat. Each test first logs in as the
 * patient and orders and pays a consult through the backend. It then logs the staff member in and
 * sets the saved login type to "doctor". The order's state is read back through the patient's
 * token. One test follows a message from the patient's chat into the staff's message list, then
 * through accepting, the running countdown and ending the order. The other rejects the order,
 * first without a reason and then with one.
 */
package com.ys.ysm.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.ys.ysm.MedicalMainActivity;
import com.ys.ysm.R;
import com.ys.ysm.mediafragment.MediaMessageFragment;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.MessageChatActivity;
import com.ys.ysm.ui.PatientDataActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.im.android.api.JMessageClient;

/** The staff member's side of the consultation chat (login type "doctor"). */
@RunWith(RobolectricTestRunner.class)
public class DoctorChatTest extends ChatTestSupport {

    /** The patient's chat of the order, as the consult list opens it. */
    private static MessageChatActivity patientChat(String order) {
        // skipChat is given the staff IM account and the order id; startedFrom captures the intent
        // it would start from a list screen.
        Intent intent = startedFrom(list -> LoginUtilsManager.skipChat(list, "ysm_d1", "", "", order));
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, intent).setup().get();
        // The patient's input bar becoming visible is taken as the chat being ready to send.
        idleUntil(() -> chat.findViewById(R.id.bottom_action).getVisibility() == View.VISIBLE);
        return chat;
    }

    /** Logs the staff member in and switches to the staff side, as the role switch does. */
    private static void staffLogsIn() {
        logInAs(STAFF);
        // The type is saved only after login completes; the staff screens read it.
        LoginUtilsManager.getInstance().saveLoginType("doctor");
    }

    /** Taps the dialog's 确定. */
    private static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(question));
        // The confirm button is found by its "sure" tag, after checking that the dialog really
        // asks the expected question.
        dialog.getWindow().getDecorView().findViewWithTag("sure").performClick();
    }

    private static JsonObject patientsOrder(String patientToken, String order) {
        return call(patientToken, "user/order_detail", "id", order).getAsJsonObject("data").getAsJsonObject("order");
    }

    @Test
    public void staffReadsWhatThePatientWroteBeforeAcceptsWithAGreetingAndEndsTheOrder() {
        logInAs(PATIENT);
        String patient = LoginUtilsManager.getInstance().getToken();
        // A nanoTime suffix makes each run's order distinct, so rows left from earlier runs cannot
        // match.
        String order = paidConsult(patient, "发烧两天-" + System.nanoTime());
        // The header check compares with the description as the backend stored it, not the string
        // sent.
        String describe = patientsOrder(patient, order).get("describe").getAsString();
        MessageChatActivity asked = patientChat(order);
        ((EditText) asked.findViewById(R.id.edit_text)).setText("医生您好-" + order);
        asked.findViewById(R.id.ll_send).performClick();
        idleUntil(() -> shows(chatLines(asked), "医生您好-" + order));

        staffLogsIn();
        // These permissions are granted before the staff home screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MedicalMainActivity main = Robolectric.buildActivity(MedicalMainActivity.class).setup().get();
        // The IM session must belong to ysm_d1 before the message list can show this conversation.
        idleUntil(() -> JMessageClient.getMyInfo() != null && "ysm_d1".equals(JMessageClient.getMyInfo().getUserName()));
        main.findViewById(R.id.radioButton_discover).performClick();
        ViewGroup rows = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MediaMessageFragment) {
                rows = f.getView().findViewById(R.id.rv_list);
            }
        }
        // rows is reassigned in the loop, so it is copied into a variable that never changes for
        // use inside the lambda.
        ViewGroup list = rows;
        idleUntil(() -> rowWith(list, "医生您好-" + order) != null);
        rowWith(list, "医生您好-" + order).performClick();
        // awaitStarted skips any other screens the main screen starts and returns the chat intent.
        Intent opened = awaitStarted(main, MessageChatActivity.class);
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, opened).setup().get();

        // waiting for the staff member: the patient's header, the message, accept / reject
        idleUntil(() -> chat.findViewById(R.id.bottom_action2).getVisibility() == View.VISIBLE);
        View header = chat.findViewById(R.id.headLineView);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("病情描述: " + describe, ((TextView) header.findViewById(R.id.content_tv)).getText().toString());
        assertTrue(((TextView) header.findViewById(R.id.patientResTv)).getText().toString().endsWith("岁"));
        assertTrue(shows(chatLines(chat), "医生您好-" + order));

        chat.findViewById(R.id.receiveTv).performClick();
        confirm("是否接单");
        // The greeting is built from the logged-in doctor name, the same text the app sends on
        // accepting.
        String greeting = "你好!我是" + LoginUtilsManager.getInstance().getDoctorName() + ",请问有什么我可以帮你的？";
        idleUntil(() -> shows(chatLines(chat), greeting));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.bottom_action).getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.bottom_action2).getVisibility());
        // 4 is the status the patient sees once the staff member has accepted.
        assertEquals(4, patientsOrder(patient, order).get("status").getAsInt());

        // opened again while it runs: the countdown, and 结束订单 leads to the case record
        MessageChatActivity running = Robolectric.buildActivity(MessageChatActivity.class, opened).setup().get();
        TextView countdown = running.findViewById(R.id.consultTimeTv);
        idleUntil(() -> countdown.getText().toString().startsWith("咨询中") && countdown.getText().toString().endsWith("秒后结束订单"));
        assertEquals(View.VISIBLE, running.findViewById(R.id.consult_rela).getVisibility());
        assertEquals("结束订单", ((TextView) running.findViewById(R.id.tv_right)).getText().toString());
        running.findViewById(R.id.ll_fish).performClick();
        confirm("确认结束订单?");
        Intent record = shadowOf(running).getNextStartedActivity();
        assertEquals(PatientDataActivity.class.getName(), record.getComponent().getClassName());
        assertEquals(order, record.getStringExtra("id"));
    }

    @Test
    public void staffRejectsTheOrderWithAReason() {
        logInAs(PATIENT);
        String patient = LoginUtilsManager.getInstance().getToken();
        String order = paidConsult(patient, "想咨询用药");
        staffLogsIn();
        // as the staff's home list opens a consult
        Intent intent = startedFrom(home -> LoginUtilsManager.skipChat(home, "ysm_u1", "", "", order));
        MessageChatActivity chat = Robolectric.buildActivity(MessageChatActivity.class, intent).setup().get();
        idleUntil(() -> chat.findViewById(R.id.bottom_action2).getVisibility() == View.VISIBLE);

        chat.findViewById(R.id.returnTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok_tv).performClick();
        // Confirming with an empty reason is refused with a toast and keeps the dialog open for a
        // second try.
        assertEquals("请输入退单原因", lastToast());
        ((EditText) dialog.findViewById(R.id.returnReasonEt)).setText("今日停诊");
        dialog.findViewById(R.id.ok_tv).performClick();
        idleUntil(chat::isFinishing);
        JsonObject now = patientsOrder(patient, order);
        // After the rejection the patient's order reads status 11, and its tips carry the typed
        // reason.
        assertEquals(11, now.get("status").getAsInt());
        assertTrue(now.get("tips").getAsString().contains("今日停诊"));
    }
}
