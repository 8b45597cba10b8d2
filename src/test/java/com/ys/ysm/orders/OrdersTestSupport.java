package com.ys.ysm.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ys.backend.BackendServer;
import com.ys.backend.OrderFixture;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.R;
import com.ys.ysm.ui.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the order tests share: a fresh patient with his own orders, and finding rows and buttons on screen. */
abstract class OrdersTestSupport extends AppTestSupport {

    /** Registers the phone with the backend (SMS code, password abc12345) and logs in with it on the app's login screen. */
    static void newPatient(String phone) {
        post("sms", "{\"mobile\":\"" + phone + "\",\"type\":\"register\"}");
        post("register", "{\"mobile\":\"" + phone + "\",\"code\":\"" + BackendServer.lastSmsCode(phone)
                + "\",\"pwd\":\"abc12345\",\"confirm\":\"abc12345\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_account_et)).setText(phone);
        ((EditText) login.findViewById(R.id.password_num_et)).setText("abc12345");
        pause();
        login.findViewById(R.id.imageSelect).performClick();
        pause();
        login.findViewById(R.id.login_tv).performClick();
        await(login::isFinishing);
    }

    /** The patient's own copy of a seeded order (table "orders" or "shop_orders"), status 0 = as seeded. */
    static OrderFixture.Given give(String phone, String table, int seedId, int status) {
        return OrderFixture.give(server, phone, table, seedId, status);
    }

    private static void post(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path)
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                in.readAllBytes();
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
        throw new AssertionError("timed out waiting (last toast: " + lastToast() + ")");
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

    /** Lets half a second and more pass on the app's clock, as between a user's taps (the screens ignore double taps). */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps what shows the label (exactly) under root: the view itself or its nearest clickable parent. */
    static void tap(View root, String label) {
        pause();
        View v = exact(root, label);
        if (v == null) {
            throw new AssertionError("no \"" + label + "\" in " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View exact(View root, String label) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(label)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = exact(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog shown last (the app's confirm dialogs tag their buttons "sure" and "cancel"). */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void confirm() {
        dialog().getWindow().getDecorView().findViewWithTag("sure").performClick();
    }
}
