package com.ys.backend;

import com.google.gson.JsonObject;

/** Reads the backend replacement's state for tests, where the app has no screen that shows it. */
public final class BackendProbe {
    private BackendProbe() {
    }

    /** True when the table holds a row whose field has the value. */
    public static boolean has(BackendServer server, String table, String field, String value) {
        synchronized (server.store) {
            for (JsonObject row : server.store.t(table).all()) {
                if (Api.J.s(row, field).equals(value)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The field of the table's row with that id ("" when either is missing). */
    public static String field(BackendServer server, String table, String id, String field) {
        synchronized (server.store) {
            return Api.J.s(server.store.t(table).get(id), field);
        }
    }
}
