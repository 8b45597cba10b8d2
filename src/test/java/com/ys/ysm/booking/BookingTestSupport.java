package com.ys.ysm.booking;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ys.ysm.AppTestSupport;
import com.ys.ysm.tool.LoginUtilsManager;

import org.robolectric.RuntimeEnvironment;

/** What the booking tests share: a fresh patient, and finding and tapping what the screens show. */
abstract class BookingTestSupport extends AppTestSupport {

    /** Registers the phone with the backend (SMS code, password abc12345) and logs in through the app. */
    static void newPatient(String phone) {
        registerAccount(phone, "abc12345");
        logIn(phone, "abc12345");
    }

    /** A patient archive for the logged-in user, added as the archive screen adds it (user/add_ah). */
    static void addArchive(String phone, String name, String idCard) {
        backend("user/add_ah", "{\"name\":\"" + name + "\",\"id_card\":\"" + idCard
                + "\",\"address\":\"北京市朝阳区安华里1号\",\"mobile\":\"" + phone + "\"}",
                LoginUtilsManager.getInstance().getToken());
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
