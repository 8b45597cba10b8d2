package com.ys.ysm.orders;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ys.backend.OrderFixture;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.R;
import com.ys.ysm.ui.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the order tests share: a fresh patient with his own orders, and finding rows and buttons on screen. */
abstract class OrdersTestSupport extends AppTestSupport {

    /** Registers the phone with the backend (SMS code, password abc12345) and logs in with it on the app's login screen. */
    static void newPatient(String phone) {
        registerAccount(phone, "abc12345");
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
