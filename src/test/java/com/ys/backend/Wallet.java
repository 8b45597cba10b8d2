package com.ys.backend;

import com.google.gson.JsonObject;

/**
 * Test fixture: puts money on a user's balance, as a top-up would (the app's recharge screens are
 * mocks and WeChat pay cannot complete here), so a test patient can pay an order with user/pay_hc.
 */
public final class Wallet {
    private Wallet() {
    }

    public static void credit(BackendServer server, String mobile, double money) {
        synchronized (server.store) {
            JsonObject u = server.store.userByMobile(mobile);
            u.addProperty("balance", Api.J.money(Api.J.d(u, "balance") + money));
        }
    }
}
