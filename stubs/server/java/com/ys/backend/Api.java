/*
 * Stand-in for the app's backend: request/reply helpers shared by the handler groups.
 * Req carries the parsed request (query, JSON or form body, multipart file, token user);
 * ApiError becomes {"code":c,"msg":m}; J builds and reads Gson trees compactly.
 */
package com.ys.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class Api {
    private Api() {
    }

    /** One route: gets the request, returns the "data" part of a code-200 reply (or throws ApiError). */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply other than 200: the app shows msg as a toast. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A code-200 reply with its own msg. */
    static final class Msg {
        final String msg;
        final Object data;

        Msg(String msg, Object data) {
            this.msg = msg;
            this.data = data;
        }
    }

    static ApiError fail(String msg) {
        return new ApiError(400, msg);
    }

    static Msg msg(String msg, Object data) {
        return new Msg(msg, data);
    }

    /** An uploaded file part. */
    static final class Upload {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    static final class Req {
        final String method;
        final String path;
        final Map<String, String> p = new HashMap<>();
        final Store store;
        String token;
        Upload upload;

        Req(String method, String path, Store store) {
            this.method = method;
            this.path = path;
            this.store = store;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return !s(k).isEmpty();
        }

        int i(String k, int def) {
            return J.toInt(p.get(k), def);
        }

        double d(String k) {
            return J.toDouble(p.get(k));
        }

        String need(String k, String msg) {
            String v = s(k);
            if (v.isEmpty()) {
                throw fail(msg);
            }
            return v;
        }

        /** The user the token header belongs to, or null. */
        JsonObject userOrNull() {
            if (token == null || token.isEmpty()) {
                return null;
            }
            Integer uid = store.tokens.get(token);
            return uid == null ? null : store.t("users").get(uid);
        }

        /** The token's user; without one the app's LogInterceptor sees 606 and asks for a new login. */
        JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) {
                throw new ApiError(606, "登陆异常");
            }
            return u;
        }

        int uid() {
            return J.i(user(), "id");
        }

        /** Page number (1-based) and a page of rows. */
        JsonArray page(Collection<JsonObject> rows, int size) {
            int page = Math.max(1, i("page", 1));
            JsonArray a = new JsonArray();
            int n = 0;
            for (JsonObject o : rows) {
                if (n >= (page - 1) * size && n < page * size) {
                    a.add(o);
                }
                n++;
            }
            return a;
        }
    }

    /** Small Gson tree helpers. */
    static final class J {
        private J() {
        }

        static JsonObject o(Object... kv) {
            JsonObject o = new JsonObject();
            for (int n = 0; n + 1 < kv.length; n += 2) {
                o.add((String) kv[n], el(kv[n + 1]));
            }
            return o;
        }

        static JsonArray arr(Collection<?> items) {
            JsonArray a = new JsonArray();
            for (Object x : items) {
                a.add(el(x));
            }
            return a;
        }

        static JsonElement el(Object v) {
            if (v == null) {
                return JsonNull.INSTANCE;
            }
            if (v instanceof JsonElement) {
                return (JsonElement) v;
            }
            if (v instanceof Number) {
                return new JsonPrimitive((Number) v);
            }
            if (v instanceof Boolean) {
                return new JsonPrimitive((Boolean) v);
            }
            if (v instanceof Collection) {
                return arr((Collection<?>) v);
            }
            return new JsonPrimitive(v.toString());
        }

        static String s(JsonObject o, String k) {
            JsonElement e = o == null ? null : o.get(k);
            if (e == null || e.isJsonNull()) {
                return "";
            }
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        static int i(JsonObject o, String k) {
            return toInt(s(o, k), 0);
        }

        static long l(JsonObject o, String k) {
            try {
                return (long) Double.parseDouble(s(o, k));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        static double d(JsonObject o, String k) {
            return toDouble(s(o, k));
        }

        static int toInt(String v, int def) {
            if (v == null || v.trim().isEmpty()) {
                return def;
            }
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        static double toDouble(String v) {
            try {
                return v == null || v.trim().isEmpty() ? 0 : Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        static String money(double v) {
            return String.format(java.util.Locale.ROOT, "%.2f", v);
        }

        /** A copy holding only the named fields (missing ones as ""). */
        static JsonObject pick(JsonObject src, String... keys) {
            JsonObject o = new JsonObject();
            for (String k : keys) {
                JsonElement e = src.get(k);
                o.add(k, e == null ? new JsonPrimitive("") : e.deepCopy());
            }
            return o;
        }

        /** A comma-joined text as a JSON array of its non-empty parts. */
        static JsonArray split(String csv) {
            JsonArray a = new JsonArray();
            for (String x : csv.split(",")) {
                if (!x.trim().isEmpty()) {
                    a.add(x.trim());
                }
            }
            return a;
        }

        static long now() {
            return System.currentTimeMillis() / 1000;
        }

        /** yyyy-MM-dd (or with time) of an epoch-seconds value. */
        static String date(long sec, boolean withTime) {
            return new java.text.SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd")
                    .format(new java.util.Date(sec * 1000));
        }

        /** "lon,lat" (either order: the larger one is taken as longitude) or null. */
        static double[] point(String coordinate) {
            String[] p = coordinate == null ? new String[0] : coordinate.split(",");
            if (p.length != 2) {
                return null;
            }
            double a = toDouble(p[0]);
            double b = toDouble(p[1]);
            if (a == 0 && b == 0) {
                return null;
            }
            return a >= b ? new double[]{a, b} : new double[]{b, a};
        }

        /** Distance in km from a "lon,lat" to a row with lng/lat, or -1 when either is unknown. */
        static double km(String coordinate, JsonObject row) {
            double[] p = point(coordinate);
            if (p == null || !row.has("lng") || d(row, "lng") == 0) {
                return -1;
            }
            double lat1 = Math.toRadians(p[1]);
            double lat2 = Math.toRadians(d(row, "lat"));
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(d(row, "lng") - p[0]);
            double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                    + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
            return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
        }

        /** The distance as shown in lists ("3.2"), "0" when unknown. */
        static String kmText(String coordinate, JsonObject row) {
            double k = km(coordinate, row);
            return k < 0 ? "0" : String.format(java.util.Locale.ROOT, "%.1f", k);
        }
    }
}
