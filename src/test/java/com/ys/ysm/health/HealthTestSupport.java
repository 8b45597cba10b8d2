package com.ys.ysm.health;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.bean.RegisterBean;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.LoginUtilsManager;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** What the health-record tests share: a fresh patient account, and backend calls as that patient. */
abstract class HealthTestSupport extends AppTestSupport {

    /**
     * Registers the phone with the backend (SMS code, password abc12345) and keeps the reply's login
     * the way the app's login screen does (ImUsereUtils.setLoginSuccess).
     */
    protected static void newPatient(String phone) {
        JsonObject reply = registerAccount(phone, "abc12345");
        ImUsereUtils.setLoginSuccess(new Gson().fromJson(reply, RegisterBean.class));
    }

    /** Logs a seeded account in (password abc12345) the way the app's login screen keeps a login. */
    protected static void logInAs(String phone) {
        JsonObject reply = call("login", "{\"mobile\":\"" + phone + "\",\"type\":\"1\",\"pwd\":\"abc12345\"}");
        ImUsereUtils.setLoginSuccess(new Gson().fromJson(reply, RegisterBean.class));
    }

    /** In the picker window shown last, turns the wheels to the given labels (left to right) and confirms. */
    protected static void pick(String... labels) {
        List<NumberPicker> wheels = new ArrayList<>();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheels(root, wheels);
        for (int i = 0; i < labels.length; i++) {
            NumberPicker wheel = wheels.get(i);
            String[] shown = wheel.getDisplayedValues();
            wheel.setValue(shown == null ? Integer.parseInt(labels[i]) : Arrays.asList(shown).indexOf(labels[i]));
        }
        ViewGroup bar = (ViewGroup) ((ViewGroup) wheels.get(0).getParent().getParent()).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    private static void wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Answers the app's yes/no dialog (CommonDialog) shown last with 确定. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("sure").performClick();
    }

    /** POSTs a JSON body to the backend with the logged-in user's token; returns the reply. */
    protected static JsonObject call(String path, String json) {
        return backend(path, json, LoginUtilsManager.getInstance().getToken());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
