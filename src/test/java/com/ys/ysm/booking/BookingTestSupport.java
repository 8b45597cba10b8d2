package com.ys.ysm.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.backend.BackendServer;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.tool.LoginUtilsManager;


import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the booking tests share: a fresh patient, and finding and tapping what the screens show. */
abstract class BookingTestSupport extends AppTestSupport {

    /** Registers the phone with the backend (SMS code, password abc12345) and logs in through the app. */
    static void newPatient(String phone) {
        call("POST", "sms", "{\"mobile\":\"" + phone + "\",\"type\":\"register\"}", null);
        call("POST", "register", "{\"mobile\":\"" + phone + "\",\"code\":\"" + BackendServer.lastSmsCode(phone)
                + "\",\"pwd\":\"abc12345\",\"confirm\":\"abc12345\"}", null);
        logIn(phone, "abc12345");
    }

    /** A patient archive for the logged-in user, added as the archive screen adds it (user/add_ah). */
    static void addArchive(String phone, String name, String idCard) {
        call("POST", "user/add_ah", "{\"name\":\"" + name + "\",\"id_card\":\"" + idCard
                + "\",\"address\":\"北京市朝阳区安华里1号\",\"mobile\":\"" + phone + "\"}",
                LoginUtilsManager.getInstance().getToken());
    }

    /** A backend call as the app makes it (token header when given); returns the reply text. */
    static String call(String method, String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path)
                    .openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, moving its clock on a little each round (layout passes), until the condition holds. */
    static void await(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            sleep(25);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The first visible TextView under root whose text contains part, or null. */
    static TextView find(View root, String part) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView item) that shows the text, or null. */
    static View row(View root, String part) {
        View v = find(root, part);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** Taps what shows the text under root: the view itself or its nearest clickable parent. */
    static void tap(View root, String part) {
        View v = find(root, part);
        if (v == null) {
            throw new AssertionError("no \"" + part + "\" in " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    static TextView text(Activity a, int id) {
        return a.findViewById(id);
    }

    /** A tap on a Butter Knife-bound view (it takes one tap per frame). */
    static void tapOnce(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
    }

    /** Taps an entry of the popup shown last (the filter drop-downs), once it has laid out its list. */
    static void pick(String entry) {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p == null || !p.isShowing()) {
            throw new AssertionError("no popup showing");
        }
        await(() -> find(p.getContentView(), entry) != null);
        tap(p.getContentView(), entry);
    }
}
