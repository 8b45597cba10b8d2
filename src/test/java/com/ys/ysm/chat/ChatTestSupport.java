package com.ys.ysm.chat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.R;
import com.ys.ysm.tool.LoginUtilsManager;
import com.ys.ysm.ui.chat.adepter.ChattingListAdapter;
import com.ys.ysm.ui.user.LoginActivity;

import org.junit.After;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import cn.jpush.im.android.api.enums.ContentType;

/**
 * What the chat tests share: logging in through the app, the other side's backend calls (a consult
 * order the patient paid, a staff member's reply) made as that side's own device would make them,
 * and reading list rows and chat lines.
 */
abstract class ChatTestSupport extends AppTestSupport {

    static final String PATIENT = "13800000001";
    static final String STAFF = "13900000001";
    /** The 图文 consult service of staff 13900000001 (doctor 1, IM account ysm_d1). */
    static final int STAFF_CONSULT_SERVICE = 14;

    /** Logs a seeded account in through the app's login screen and waits until the app has saved it. */
    static void logInAs(String phone) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_account_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_num_et)).setText("abc12345");
        login.findViewById(R.id.imageSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the looper ran
        login.findViewById(R.id.login_tv).performClick();
        idleUntil(() -> LoginUtilsManager.getInstance().isLogin() && phone.equals(LoginUtilsManager.getInstance().getPhone()));
    }

    /** A backend call with the given token (null for none); returns the reply's JSON. */
    static JsonObject call(String token, String path, Object... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            body.addProperty(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        return backend(path, body.toString(), token);
    }

    /** A fresh token for a seeded account (password abc12345). */
    static String token(String phone) {
        return logInReply(phone).getAsJsonObject("user").get("token").getAsString();
    }

    /** The staff member's name as the backend has it now. */
    static String staffName() {
        return logInReply(STAFF).getAsJsonObject("doctor").get("name").getAsString();
    }

    private static JsonObject logInReply(String phone) {
        return call(null, "login", "mobile", phone, "type", "1", "pwd", "abc12345").getAsJsonObject("data");
    }

    /** The consults this test ordered. */
    private final List<String> ordered = new ArrayList<>();

    /** The staff member declines the consults the test left waiting, which gives the patient the money back. */
    @After
    public void declineWaitingConsults() {
        if (!ordered.isEmpty()) {
            String staff = token(STAFF);
            for (String order : ordered) {
                call(staff, "doctor/order_withdrawal", "order_id", order, "reason", "暂不接诊");
            }
        }
    }

    /** A 图文 consult with staff 13900000001 that the patient ordered and paid from the balance; its id. */
    String paidConsult(String patientToken, String describe) {
        JsonObject placed = call(patientToken, "user/order_grab", "service_id", STAFF_CONSULT_SERVICE, "ah_id", 1,
                "is_agree", 1, "describe", describe);
        String id = placed.getAsJsonObject("data").get("order_id").getAsString();
        JsonObject paid = call(patientToken, "user/pay_hc", "order_id", id);
        if (paid.get("code").getAsInt() != 200) {
            throw new AssertionError("pay: " + paid);
        }
        ordered.add(id);
        return id;
    }

    /** A chat line as the app mirrors it to the backend: Base64 of {"text": …}. */
    static String mirrored(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        return Base64.encodeToString(o.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The screen that code running in a screen (a list row, a fragment) starts, as that screen would start it. */
    static Intent startedFrom(Consumer<Context> starter) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        starter.accept(host);
        return shadowOf(host).getNextStartedActivity();
    }

    /** Waits until the activity starts a screen of the given class (skipping others it starts) and returns its intent. */
    static Intent awaitStarted(Activity from, Class<? extends Activity> screen) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The messages a chat screen lists, as its rows show them (an image row as "[图片]"). */
    static List<String> chatLines(Activity chat) {
        ListView list = chat.findViewById(R.id.recycler_view);
        ChattingListAdapter rows = (ChattingListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, list);
            lines.add(rows.getMessage(i).getContentType() == ContentType.image ? "[图片]" : String.join("|", texts(row)));
        }
        return lines;
    }

    /** Whether one of the lines contains the text. */
    static boolean shows(List<String> lines, String text) {
        for (String line : lines) {
            if (line.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
