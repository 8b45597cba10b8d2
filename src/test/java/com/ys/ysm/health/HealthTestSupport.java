package com.ys.ysm.health;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ys.backend.BackendServer;
import com.ys.ysm.AppTestSupport;
import com.ys.ysm.bean.RegisterBean;
import com.ys.ysm.tool.ImUsereUtils;
import com.ys.ysm.tool.LoginUtilsManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the health-record tests share: a fresh patient account, and backend calls as that patient. */
abstract class HealthTestSupport extends AppTestSupport {

    /**
     * Registers the phone with the backend (SMS code, password abc12345) and keeps the reply's login
     * the way the app's login screen does (ImUsereUtils.setLoginSuccess).
     */
    protected static void newPatient(String phone) {
        call("sms", "{\"mobile\":\"" + phone + "\",\"type\":\"register\"}");
        JsonObject reply = call("register", "{\"mobile\":\"" + phone + "\",\"code\":\""
                + BackendServer.lastSmsCode(phone) + "\",\"pwd\":\"abc12345\",\"confirm\":\"abc12345\"}");
        ImUsereUtils.setLoginSuccess(new Gson().fromJson(reply, RegisterBean.class));
    }

    /** Logs a seeded account in (password abc12345) the way the app's login screen keeps a login. */
    protected static void logInAs(String phone) {
        JsonObject reply = call("login", "{\"mobile\":\"" + phone + "\",\"type\":\"1\",\"pwd\":\"abc12345\"}");
        ImUsereUtils.setLoginSuccess(new Gson().fromJson(reply, RegisterBean.class));
    }

    /** POSTs a JSON body to the backend with the logged-in user's token; returns the reply. */
    protected static JsonObject call(String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path)
                    .openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("token", LoginUtilsManager.getInstance().getToken());
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
