package com.ys.backend;

import com.google.gson.JsonObject;

/**
 * Test fixture: gives a patient his own copy of a seeded service order ("orders") or shop order
 * ("shop_orders"), as the seed data holds it, optionally in another status, so that each test acts
 * on orders no other test touches.
 */
public final class OrderFixture {

    /** The order a test was given. */
    public static final class Given {
        public final int id;
        public final String nu;

        Given(int id, String nu) {
            this.id = id;
            this.nu = nu;
        }
    }

    private static Store seed;

    private OrderFixture() {
    }

    public static Given give(BackendServer server, String mobile, String table, int seedId) {
        return give(server, mobile, table, seedId, 0);
    }

    /** A copy of seed row seedId for the user with this mobile; status > 0 replaces the seed's. */
    public static Given give(BackendServer server, String mobile, String table, int seedId, int status) {
        JsonObject row;
        synchronized (OrderFixture.class) {
            if (seed == null) {
                seed = Store.load();
            }
            row = seed.t(table).get(seedId).deepCopy();
        }
        synchronized (server.store) {
            row.remove("id");
            row.addProperty("uid", Api.J.i(server.store.userByMobile(mobile), "id"));
            row.addProperty("nu", server.store.orderNo(table.equals("orders") ? "YS" : "SP"));
            if (status > 0) {
                row.addProperty("status", status);
            }
            server.store.t(table).add(row);
            return new Given(Api.J.i(row, "id"), Api.J.s(row, "nu"));
        }
    }

    /** The platform's review of the shop order's refund request fails, for this reason. */
    public static void refuseRefund(BackendServer server, int id, String reason) {
        synchronized (server.store) {
            JsonObject refund = server.store.t("shop_orders").get(id).getAsJsonObject("refund");
            refund.addProperty("status", 3);
            refund.addProperty("reason_fail", reason);
        }
    }
}
