// Stand-in for the region data behind Amap's geocode/POI web service (not reachable here): reads
// the one region data file that both this app-side stand-in and the backend stand-in answer from.
//
// File: the system property ysm.region.file names it; else stubs/data/region.json relative to the
// working directory; else the class-path resource /region.json.
// Format (UTF-8 JSON): a list of provinces, each holding its cities, each holding its districts:
//   [{"id": 330000, "name": "浙江省", "adcode": "330000", "lat": 30.2672, "lng": 120.1528,
//     "children": [{"id": 330100, "name": "杭州市", ..., "children": [{"id": 330106, "name": "西湖区", ...}]}]}]
// id: a number, unique in the file; name: the public administrative name; adcode: the 6-digit
// administrative code, as a string; lat/lng: the approximate centre (GCJ-02 degrees); children:
// the next level down, absent for districts.
package com.amap.api.services.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RegionData {

    /** One province, city or district; depth 1, 2 or 3. */
    public static final class Area {
        public final long id;
        public final String name;
        public final String adcode;
        public final double lat;
        public final double lng;
        public final int depth;
        public final Area parent;
        public final List<Area> children = new ArrayList<>();

        Area(JsonObject o, Area parent) {
            this.id = o.get("id").getAsLong();
            this.name = o.get("name").getAsString();
            this.adcode = o.get("adcode").getAsString();
            this.lat = o.get("lat").getAsDouble();
            this.lng = o.get("lng").getAsDouble();
            this.parent = parent;
            this.depth = parent == null ? 1 : parent.depth + 1;
        }

        /** This area and its ancestors, province first. */
        public List<Area> path() {
            List<Area> path = new ArrayList<>();
            for (Area a = this; a != null; a = a.parent) {
                path.add(a);
            }
            Collections.reverse(path);
            return path;
        }

        /** The ancestor (or this area) at the given depth, or null. */
        public Area at(int depth) {
            for (Area a = this; a != null; a = a.parent) {
                if (a.depth == depth) {
                    return a;
                }
            }
            return null;
        }
    }

    private RegionData() {
    }

    /** Every area of the file, each parent before its children. */
    public static List<Area> load() throws IOException {
        try (InputStream in = open(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            List<Area> all = new ArrayList<>();
            for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                add(e.getAsJsonObject(), null, all);
            }
            return all;
        } catch (RuntimeException e) {
            throw new IOException("bad region data: " + e.getMessage(), e);
        }
    }

    private static void add(JsonObject o, Area parent, List<Area> all) {
        Area area = new Area(o, parent);
        all.add(area);
        if (parent != null) {
            parent.children.add(area);
        }
        JsonArray children = o.has("children") ? o.getAsJsonArray("children") : null;
        if (children != null) {
            for (JsonElement c : children) {
                add(c.getAsJsonObject(), area, all);
            }
        }
    }

    private static InputStream open() throws IOException {
        String configured = System.getProperty("ysm.region.file");
        if (configured != null && !configured.trim().isEmpty()) {
            return new FileInputStream(configured.trim());
        }
        File local = new File("stubs/data/region.json");
        if (local.isFile()) {
            return new FileInputStream(local);
        }
        InputStream res = RegionData.class.getResourceAsStream("/region.json");
        if (res == null) {
            throw new IOException("no region data: set ysm.region.file");
        }
        return res;
    }

    /** The area with this adcode, or null. */
    public static Area byAdcode(List<Area> all, String adcode) {
        for (Area a : all) {
            if (a.adcode.equals(adcode)) {
                return a;
            }
        }
        return null;
    }

    /** The deepest-level area whose centre is closest to the point, or null for empty data. */
    public static Area nearest(List<Area> all, double lat, double lng) {
        int deepest = 0;
        for (Area a : all) {
            deepest = Math.max(deepest, a.depth);
        }
        Area best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Area a : all) {
            if (a.depth != deepest) {
                continue;
            }
            double dLat = a.lat - lat;
            double dLng = (a.lng - lng) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLng * dLng;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = a;
            }
        }
        return best;
    }

    /** Province, city and district names joined, a city named like its province counted once. */
    public static String fullName(Area area) {
        StringBuilder sb = new StringBuilder();
        String last = null;
        for (Area a : area.path()) {
            if (!a.name.equals(last)) {
                sb.append(a.name);
            }
            last = a.name;
        }
        return sb.toString();
    }
}
