/*
 * Stand-in for the app's backend: content and settings. Start video, feature switches, version,
 * regions and cities, the (orphan) home page, the discover tab (lectures, article categories,
 * articles), likes, lecture/showcase videos with comments, collections and watch rewards.
 */
package com.ys.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.ys.backend.Api.J;
import static com.ys.backend.Api.fail;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Map<String, Api.Handler> r) {
        r.put("* button_status", q -> config(q, "button_status"));
        r.put("* start_video", q -> config(q, "start_video"));
        r.put("* edition", q -> config(q, "edition"));
        r.put("* job/demo", q -> config(q, "demo"));
        r.put("* region", ContentApi::region);
        r.put("* city", ContentApi::city);
        r.put("* user/home", ContentApi::home);
        r.put("* user/discover_home", ContentApi::discoverHome);
        r.put("* user/discover_article", ContentApi::articles);
        r.put("* user/article_detail", ContentApi::articleDetail);
        r.put("* user/discover_up", q -> like(q, true));
        r.put("* user/discover_cancel_up", q -> like(q, false));
        r.put("* user/selected_cate", ContentApi::selectedCate);
        r.put("* user/video", ContentApi::videos);
        r.put("* user/selected_video_list", ContentApi::videos);
        r.put("* user/doctor_video", ContentApi::doctorVideos);
        r.put("* user/video_hc_cate", q -> {
            int type = q.i("type", 2);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : q.store.t("video_cates").where(c -> J.i(c, "type") == type)) {
                l.add(J.pick(c, "id", "title", "image"));
            }
            return l;
        });
        r.put("* user/video_detail", ContentApi::videoDetail);
        r.put("* user/video_comment", ContentApi::videoComment);
        r.put("* user/collection_video", q -> collectVideo(q, q.s("video_id"), q.i("status", 1)));
        r.put("* user/watch_video", ContentApi::watchVideo);
    }

    /** A row of config.json by key ("button_status", "start_video", "edition", ...). */
    private static Object config(Api.Req q, String key) {
        JsonObject c = q.store.t("config").first(x -> J.s(x, "key").equals(key));
        if (c == null) {
            return new JsonObject();
        }
        JsonObject v = c.getAsJsonObject("value").deepCopy();
        if (key.equals("edition") && q.has("type")) {
            JsonElement byType = v.get("type" + q.s("type"));
            if (byType != null && byType.isJsonObject()) {
                return byType;
            }
        }
        return v;
    }

    /** Cities grouped under their province: [{title, value:[{id,title,adcode,region:[{id,path,title}]}]}]. */
    private static Object region(Api.Req q) {
        JsonArray out = new JsonArray();
        for (JsonElement pe : q.store.regions) {
            JsonObject prov = pe.getAsJsonObject();
            JsonArray value = new JsonArray();
            JsonArray cities = prov.has("children") ? prov.getAsJsonArray("children") : new JsonArray();
            for (JsonElement ce : cities) {
                JsonObject c = ce.getAsJsonObject();
                JsonArray districts = new JsonArray();
                if (c.has("children")) {
                    for (JsonElement de : c.getAsJsonArray("children")) {
                        JsonObject d = de.getAsJsonObject();
                        districts.add(J.o("id", J.el(d.get("id")), "title", J.s(d, "name"), "adcode", J.s(d, "adcode"),
                                "path", J.s(prov, "id") + "," + J.s(c, "id") + "," + J.s(d, "id")));
                    }
                }
                value.add(J.o("id", J.el(c.get("id")), "title", J.s(c, "name"), "adcode", J.s(c, "adcode"),
                        "lat", J.el(c.get("lat")), "lng", J.el(c.get("lng")), "region", districts));
            }
            out.add(J.o("id", J.el(prov.get("id")), "title", J.s(prov, "name"), "value", value));
        }
        return out;
    }

    private static Object city(Api.Req q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject[] pc : q.store.cities()) {
            l.add(J.o("id", J.el(pc[1].get("id")), "title", J.s(pc[1], "name"), "adcode", J.s(pc[1], "adcode"),
                    "province", J.s(pc[0], "name"), "lat", J.el(pc[1].get("lat")), "lng", J.el(pc[1].get("lng"))));
        }
        return l;
    }

    /** The video fields lists show; create_at as a date. */
    static JsonObject videoItem(JsonObject v) {
        JsonObject o = J.pick(v, "id", "title", "image", "video", "name", "view", "up_num", "collection_num", "cate_id",
                "look_time", "type", "doctor_id");
        o.addProperty("images", J.s(v, "image"));
        o.addProperty("comment", J.i(v, "comment_num"));
        o.addProperty("create_at", J.date(J.l(v, "create_at"), false));
        return o;
    }

    private static Object home(Api.Req q) {
        Store s = q.store;
        JsonObject city = s.city(q.s("city_id"));
        List<JsonObject> banner = new ArrayList<>();
        for (JsonObject b : s.t("banners").where(b -> J.s(b, "place").equals("home"))) {
            banner.add(J.pick(b, "id", "images", "type", "value_id"));
        }
        List<JsonObject> video = new ArrayList<>();
        for (JsonObject v : topVideos(s, 5)) {
            video.add(videoItem(v));
        }
        // hot services in groups of 3 ("换一换" flips through the groups)
        List<JsonObject> hot = s.t("services").where(x -> J.i(x, "kind") == 3 && J.i(x, "status") == 1
                && J.i(x, "is_hot") == 1 && s.inCity(x, q.s("city_id")));
        JsonArray groups = new JsonArray();
        JsonArray g = new JsonArray();
        for (JsonObject x : hot) {
            JsonObject o = J.pick(x, "title", "describe", "price", "o_price", "num");
            o.addProperty("service_id", J.i(x, "id"));
            o.addProperty("homeimgurl", J.s(x, "imgurl"));
            g.add(o);
            if (g.size() == 3) {
                groups.add(g);
                g = new JsonArray();
            }
        }
        if (g.size() > 0) {
            groups.add(g);
        }
        List<JsonObject> newest = new ArrayList<>();
        for (JsonObject v : s.t("videos").whereDesc(v -> J.i(v, "type") == 1)) {
            if (newest.size() < 5) {
                newest.add(J.o("id", J.i(v, "id"), "title", J.s(v, "title"), "time", J.l(v, "create_at"), "type", 1));
            }
        }
        for (JsonObject a : s.t("articles").whereDesc(a -> true)) {
            if (newest.size() < 10) {
                newest.add(J.o("id", J.i(a, "id"), "title", J.s(a, "title"), "time", J.l(a, "create_at"), "type", 2));
            }
        }
        return J.o("banner", banner, "default_city", city == null ? 0 : J.toInt(J.s(city, "id"), 0), "video", video,
                "info_serve", groups, "newest", newest);
    }

    private static List<JsonObject> topVideos(Store s, int n) {
        List<JsonObject> l = s.t("videos").where(v -> J.i(v, "type") == 1 && J.i(v, "status") != 2);
        l.sort(Comparator.comparingInt((JsonObject v) -> J.i(v, "view")).reversed());
        return l.subList(0, Math.min(n, l.size()));
    }

    private static Object discoverHome(Api.Req q) {
        List<JsonObject> doctor = new ArrayList<>();
        for (JsonObject v : topVideos(q.store, 6)) {
            doctor.add(J.pick(v, "id", "image", "title"));
        }
        List<JsonObject> cate = new ArrayList<>();
        for (JsonObject c : q.store.t("article_cates").all()) {
            cate.add(J.pick(c, "id", "title"));
        }
        return J.o("doctor", doctor, "cate", cate);
    }

    private static Object articles(Api.Req q) {
        String cate = q.s("cate_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : q.store.t("articles").whereDesc(a -> cate.isEmpty() || cate.equals("0") || J.s(a, "cate_id").equals(cate))) {
            JsonObject o = J.pick(a, "id", "title", "describe", "image", "up_num", "view", "cate_id");
            o.addProperty("create_at", J.date(J.l(a, "create_at"), false));
            rows.add(o);
        }
        return J.o("data", q.page(rows, 10), "total", rows.size(), "current_page", Math.max(1, q.i("page", 1)));
    }

    /** The user of the token, else the uid parameter (the app sends uid where a guest may look). */
    static int viewer(Api.Req q) {
        JsonObject u = q.userOrNull();
        return u != null ? J.i(u, "id") : q.i("uid", 0);
    }

    private static boolean liked(Store s, int uid, int type, int id) {
        return uid > 0 && s.t("ups").first(x -> J.i(x, "uid") == uid && J.i(x, "type") == type && J.i(x, "target") == id) != null;
    }

    private static Object articleDetail(Api.Req q) {
        JsonObject a = q.store.t("articles").get(q.s("id"));
        if (a == null) {
            throw fail("文章不存在");
        }
        a.addProperty("view", J.i(a, "view") + 1);
        JsonObject o = J.pick(a, "id", "title", "describe", "image", "content", "up_num", "view", "cate_id");
        o.addProperty("create_at", J.date(J.l(a, "create_at"), false));
        o.addProperty("up", liked(q.store, viewer(q), 3, J.i(a, "id")) ? 1 : 0);
        return o;
    }

    /** Likes on videos (type = the video's type) and articles (type 3). */
    private static Object like(Api.Req q, boolean up) {
        if (!q.has("id") && q.has("video_id")) {
            // the collect call that posts {video_id,status} to the unlike path
            return collectVideo(q, q.s("video_id"), q.i("status", 1));
        }
        int uid = q.uid();
        int type = q.i("type", 1);
        int id = q.i("id", 0);
        JsonObject target = type == 3 ? q.store.t("articles").get(id) : q.store.t("videos").get(id);
        if (target == null) {
            throw fail("内容不存在");
        }
        Store.Table ups = q.store.t("ups");
        JsonObject mine = ups.first(x -> J.i(x, "uid") == uid && J.i(x, "type") == type && J.i(x, "target") == id);
        if (up) {
            if (mine != null) {
                throw fail("您已经点过赞了");
            }
            ups.add(J.o("uid", uid, "type", type, "target", id, "create_at", J.now()));
            target.addProperty("up_num", J.i(target, "up_num") + 1);
            return Api.msg("点赞成功", J.o("up", 1, "up_num", J.i(target, "up_num")));
        }
        if (mine == null) {
            throw fail("您还没有点赞");
        }
        ups.remove(J.i(mine, "id"));
        target.addProperty("up_num", Math.max(0, J.i(target, "up_num") - 1));
        return Api.msg("已取消点赞", J.o("up", 0, "up_num", J.i(target, "up_num")));
    }

    private static Object selectedCate(Api.Req q) {
        List<JsonObject> cate = new ArrayList<>();
        for (JsonObject c : q.store.t("video_cates").where(c -> J.i(c, "type") == 2)) {
            cate.add(J.pick(c, "id", "title", "image"));
        }
        List<JsonObject> banner = new ArrayList<>();
        for (JsonObject b : q.store.t("banners").where(b -> J.s(b, "place").equals("lecture"))) {
            JsonObject o = J.pick(b, "id", "images", "type", "value_id", "title");
            o.addProperty("image", J.s(b, "images"));
            banner.add(o);
        }
        return J.o("cate", cate, "banner", banner);
    }

    /** Lectures (type 1) by default, showcase videos (type 2) with type=2; by category and key. */
    private static Object videos(Api.Req q) {
        int type = q.s("type").equals("2") ? 2 : 1;
        String cate = q.s("cate_id");
        String key = q.s("key");
        int uid = viewer(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : q.store.t("videos").whereDesc(v -> J.i(v, "status") != 2
                && (cate.isEmpty() || cate.equals("0") ? J.i(v, "type") == type : J.s(v, "cate_id").equals(cate))
                && (key.isEmpty() || J.s(v, "title").contains(key) || J.s(v, "name").contains(key)))) {
            JsonObject o = videoItem(v);
            o.addProperty("look_time", lookTime(q.store, uid, v));
            rows.add(o);
        }
        return J.o("data", q.page(rows, 10), "total", rows.size(), "current_page", Math.max(1, q.i("page", 1)));
    }

    private static Object doctorVideos(Api.Req q) {
        String doctor = q.s("doctor_id");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : q.store.t("videos").whereDesc(v -> J.i(v, "status") != 2 && J.i(v, "doctor_id") > 0
                && (doctor.isEmpty() || J.s(v, "doctor_id").equals(doctor)))) {
            rows.add(videoItem(v));
        }
        return J.o("data", q.page(rows, 10), "total", rows.size(), "current_page", Math.max(1, q.i("page", 1)));
    }

    /** Seconds to watch for the reward; 0 once this user has been rewarded for the video. */
    private static int lookTime(Store s, int uid, JsonObject v) {
        if (uid > 0 && s.t("watches").first(w -> J.i(w, "uid") == uid && J.i(w, "video_id") == J.i(v, "id")) != null) {
            return 0;
        }
        return J.i(v, "look_time");
    }

    private static Object videoDetail(Api.Req q) {
        Store s = q.store;
        JsonObject v = s.t("videos").get(q.s("id"));
        if (v == null || J.i(v, "status") == 2) {
            throw fail("视频不存在");
        }
        int uid = viewer(q);
        int id = J.i(v, "id");
        v.addProperty("view", J.i(v, "view") + 1);
        JsonObject o = J.pick(v, "id", "video", "image", "title", "name", "photo", "view", "up_num", "collection_num",
                "type", "doctor_id", "duration", "cate_id");
        o.addProperty("time", J.l(v, "create_at"));
        o.addProperty("look_time", lookTime(s, uid, v));
        o.addProperty("is_up", liked(s, uid, J.i(v, "type"), id) ? 1 : 0);
        o.addProperty("is_collection", uid > 0 && s.t("video_collections")
                .first(c -> J.i(c, "uid") == uid && J.i(c, "video_id") == id) != null ? 1 : 0);
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject c : s.t("video_comments").whereDesc(c -> J.i(c, "video_id") == id)) {
            JsonObject u = s.user(J.i(c, "uid"));
            comments.add(J.o("id", J.i(c, "id"), "content", J.s(c, "content"),
                    "create_at", J.date(J.l(c, "create_at"), true),
                    "headimg", u == null ? J.s(c, "headimg") : J.s(u, "headimg"),
                    "name", u == null ? J.s(c, "name") : J.s(u, "name")));
        }
        o.add("comment", J.arr(comments));
        o.addProperty("comment_all", comments.size());
        return o;
    }

    private static Object videoComment(Api.Req q) {
        int uid = q.uid();
        JsonObject v = q.store.t("videos").get(q.s("video_id"));
        if (v == null) {
            throw fail("视频不存在");
        }
        String content = q.need("content", "请输入评论内容");
        q.store.t("video_comments").add(J.o("video_id", J.i(v, "id"), "uid", uid, "content", content, "create_at", J.now()));
        v.addProperty("comment_num", J.i(v, "comment_num") + 1);
        return Api.msg("评论成功", null);
    }

    /** status 1 collects, 2 removes. */
    static Object collectVideo(Api.Req q, String videoId, int status) {
        int uid = q.uid();
        JsonObject v = q.store.t("videos").get(videoId);
        if (v == null) {
            throw fail("视频不存在");
        }
        int id = J.i(v, "id");
        Store.Table t = q.store.t("video_collections");
        JsonObject mine = t.first(c -> J.i(c, "uid") == uid && J.i(c, "video_id") == id);
        if (status == 2) {
            if (mine != null) {
                t.remove(J.i(mine, "id"));
                v.addProperty("collection_num", Math.max(0, J.i(v, "collection_num") - 1));
            }
            return Api.msg("已取消收藏", J.o("status", 2));
        }
        if (mine == null) {
            t.add(J.o("uid", uid, "video_id", id, "create_at", J.now()));
            v.addProperty("collection_num", J.i(v, "collection_num") + 1);
        }
        return Api.msg("收藏成功", J.o("status", 1));
    }

    /** After watching look_time seconds: the video's reward goes to the user's health points, once per video. */
    private static Object watchVideo(Api.Req q) {
        JsonObject u = q.user();
        int uid = J.i(u, "id");
        JsonObject v = q.store.t("videos").get(q.s("type_id"));
        if (v == null) {
            throw fail("视频不存在");
        }
        int id = J.i(v, "id");
        if (q.store.t("watches").first(w -> J.i(w, "uid") == uid && J.i(w, "video_id") == id) != null) {
            return Api.msg("已领取过观看奖励", J.o("amount", J.i(u, "amount")));
        }
        int reward = J.i(v, "reward");
        q.store.t("watches").add(J.o("uid", uid, "video_id", id, "reward", reward, "create_at", J.now()));
        u.addProperty("amount", J.i(u, "amount") + reward);
        return Api.msg("观看完成，获得" + reward + "健康值", J.o("amount", J.i(u, "amount")));
    }
}
