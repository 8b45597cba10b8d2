/*
 * Stand-in for the app's backend: the in-memory state. Every table is a list of JSON rows with
 * an integer "id"; a fresh Store is seeded from stubs/server/data/<table>.json (one JSON array per
 * table) and from stubs/data/region.json, so each server start begins from the same data.
 */
package com.ys.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

final class Store {

    /** One table: rows by id, in insertion order. */
    static final class Table {
        final Map<Integer, JsonObject> rows = new LinkedHashMap<>();
        int nextId = 1;

        JsonObject get(int id) {
            return rows.get(id);
        }

        JsonObject get(String id) {
            return rows.get(Api.J.toInt(id, -1));
        }

        JsonObject add(JsonObject row) {
            int id = Api.J.i(row, "id");
            if (id <= 0) {
                id = nextId;
                row.addProperty("id", id);
            }
            nextId = Math.max(nextId, id + 1);
            rows.put(id, row);
            return row;
        }

        JsonObject remove(int id) {
            return rows.remove(id);
        }

        List<JsonObject> all() {
            return new ArrayList<>(rows.values());
        }

        List<JsonObject> where(Predicate<JsonObject> p) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : rows.values()) {
                if (p.test(o)) {
                    out.add(o);
                }
            }
            return out;
        }

        JsonObject first(Predicate<JsonObject> p) {
            for (JsonObject o : rows.values()) {
                if (p.test(o)) {
                    return o;
                }
            }
            return null;
        }

        /** Newest first. */
        List<JsonObject> whereDesc(Predicate<JsonObject> p) {
            List<JsonObject> l = where(p);
            Collections.reverse(l);
            return l;
        }
    }

    final Map<String, Table> tables = new HashMap<>();
    /** token -> user id */
    final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    /** phone -> last SMS code issued */
    final Map<String, String> sms = new ConcurrentHashMap<>();
    /** stored uploads: name -> bytes, content type */
    final Map<String, Api.Upload> files = new ConcurrentHashMap<>();
    /** the region tree: [{id,name,adcode,lat,lng,children:[...]}] */
    JsonArray regions = new JsonArray();

    Table t(String name) {
        return tables.computeIfAbsent(name, k -> new Table());
    }

    /** Reads every data/*.json array as a table, then the region tree. */
    static Store load() {
        Store s = new Store();
        Path dir = dataDir();
        if (dir == null) {
            System.err.println("backend: no seed data (stubs/server/data) found above the working folder; "
                    + "set -Dysm.backend.data=<folder>. Starting empty.");
        } else {
            try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, "*.json")) {
                for (Path f : ds) {
                    String name = f.getFileName().toString().replaceFirst("\\.json$", "");
                    JsonElement e = JsonParser.parseString(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                    if (e.isJsonArray()) {
                        Table t = s.t(name);
                        for (JsonElement row : e.getAsJsonArray()) {
                            t.add(row.getAsJsonObject());
                        }
                    }
                }
            } catch (IOException ex) {
                throw new IllegalStateException("cannot read seed data in " + dir, ex);
            }
            Path region = regionFile(dir);
            if (region == null) {
                System.err.println("backend: no stubs/data/region.json found; region and city lists are empty.");
            } else {
                try {
                    s.regions = JsonParser.parseString(new String(Files.readAllBytes(region), StandardCharsets.UTF_8)).getAsJsonArray();
                } catch (IOException ex) {
                    throw new IllegalStateException("cannot read " + region, ex);
                }
            }
        }
        // seed times are written around config "seed_time"; they move with the clock so that
        // "recent" seed rows stay recent (monthly income lists, coupon expiry, ...)
        JsonObject anchor = s.t("config").first(c -> Api.J.s(c, "key").equals("seed_time"));
        if (anchor != null) {
            long delta = Api.J.now() - Api.J.l(anchor, "value");
            for (Table t : s.tables.values()) {
                for (JsonObject row : t.rows.values()) {
                    shiftTimes(row, delta);
                }
            }
        }
        // new ids of users, orders and shop orders start above the seeded ones in their own ranges
        s.t("users").nextId = Math.max(s.t("users").nextId, 10001);
        s.t("orders").nextId = Math.max(s.t("orders").nextId, 1001);
        s.t("shop_orders").nextId = Math.max(s.t("shop_orders").nextId, 5001);
        return s;
    }

    private static final java.util.Set<String> TIME_KEYS = java.util.Set.of("create_at", "time", "paid_at", "accepted_at",
            "last_time", "stop_at", "used_at", "update_at", "reply_at", "finish_at", "refund_at", "door_at");

    private static void shiftTimes(JsonObject o, long delta) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                shiftTimes(v.getAsJsonObject(), delta);
            } else if (v.isJsonArray()) {
                for (JsonElement x : v.getAsJsonArray()) {
                    if (x.isJsonObject()) {
                        shiftTimes(x.getAsJsonObject(), delta);
                    }
                }
            } else if (TIME_KEYS.contains(e.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()
                    && v.getAsLong() > 1_000_000_000L) {
                e.setValue(new com.google.gson.JsonPrimitive(v.getAsLong() + delta));
            }
        }
    }

    /** System property ysm.backend.data, else stubs/server/data above the working folder or the classes. */
    static Path dataDir() {
        String prop = System.getProperty("ysm.backend.data");
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop);
        }
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (URISyntaxException | RuntimeException ignored) {
            // no code source: the working folder alone is searched
        }
        for (Path p : starts) {
            for (Path d = p; d != null; d = d.getParent()) {
                Path cand = d.resolve("stubs").resolve("server").resolve("data");
                if (Files.isDirectory(cand)) {
                    return cand;
                }
                if (d.getFileName() != null && d.getFileName().toString().equals("server")
                        && Files.isDirectory(d.resolve("data"))) {
                    return d.resolve("data");
                }
            }
        }
        return null;
    }

    /** System property ysm.backend.region, else stubs/data/region.json beside stubs/server. */
    static Path regionFile(Path dataDir) {
        String prop = System.getProperty("ysm.backend.region");
        if (prop != null && !prop.isEmpty()) {
            return Paths.get(prop);
        }
        Path stubs = dataDir.toAbsolutePath().getParent().getParent();
        Path f = stubs.resolve("data").resolve("region.json");
        return Files.isRegularFile(f) ? f : null;
    }

    // ---- shared look-ups -------------------------------------------------------------------

    JsonObject user(int id) {
        return t("users").get(id);
    }

    JsonObject userByMobile(String mobile) {
        return t("users").first(u -> Api.J.s(u, "mobile").equals(mobile));
    }

    /** The staff profile of a user (or null when the user is no doctor/nurse). */
    JsonObject doctorOfUser(int uid) {
        return t("doctors").first(d -> Api.J.i(d, "uid") == uid);
    }

    JsonObject doctor(int id) {
        return t("doctors").get(id);
    }

    /** Every city (second level of the region tree) with its province. */
    List<JsonObject[]> cities() {
        List<JsonObject[]> out = new ArrayList<>();
        for (JsonElement p : regions) {
            JsonObject prov = p.getAsJsonObject();
            JsonArray ch = prov.has("children") ? prov.getAsJsonArray("children") : new JsonArray();
            if (ch.size() == 0) {
                out.add(new JsonObject[]{prov, prov});
            }
            for (JsonElement c : ch) {
                out.add(new JsonObject[]{prov, c.getAsJsonObject()});
            }
        }
        return out;
    }

    /** The city whose id or adcode (or one of whose districts' id or adcode) is the given value (null if none). */
    JsonObject city(String idOrCode) {
        if (idOrCode == null || idOrCode.isEmpty()) {
            return null;
        }
        for (JsonObject[] pc : cities()) {
            if (Api.J.s(pc[1], "id").equals(idOrCode) || Api.J.s(pc[1], "adcode").equals(idOrCode)) {
                return pc[1];
            }
        }
        for (JsonObject[] pc : cities()) {
            JsonArray ds = pc[1].has("children") ? pc[1].getAsJsonArray("children") : new JsonArray();
            for (JsonElement d : ds) {
                if (Api.J.s(d.getAsJsonObject(), "id").equals(idOrCode) || Api.J.s(d.getAsJsonObject(), "adcode").equals(idOrCode)) {
                    return pc[1];
                }
            }
        }
        return null;
    }

    /** True when a row's city (adcode) lies in the asked city; an unknown or empty ask matches all. */
    boolean inCity(JsonObject row, String ask) {
        JsonObject c = city(ask);
        if (c == null) {
            return true;
        }
        String code = Api.J.s(row, "city");
        String cityCode = Api.J.s(c, "adcode");
        return code.isEmpty() || code.equals(cityCode)
                || (code.length() == 6 && cityCode.length() == 6 && code.substring(0, 4).equals(cityCode.substring(0, 4)));
    }

    /** Counter used for order numbers. */
    private int seq = 1;

    synchronized String orderNo(String prefix) {
        return prefix + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date())
                + String.format("%04d", seq++);
    }
}
