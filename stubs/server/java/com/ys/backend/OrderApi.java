/*
 * Stand-in for the app's backend: the patient's booking side. Doctor search and detail,
 * comments and collections, hospitals, door services and their time slots, coupons, service
 * orders (place, pay, cancel, refund, comment, delete) and shop orders.
 *
 * Service order status: 1 待付款, 2 待接单, 3 待上门, 4 已出发/服务中, 5 待评价, 6 已取消, 7 退款中,
 * 8 已退款, 9 退款失败, 10 已完成, 11 退单. type_hc: 1 图文, 2 电话, 3 上门 (a doctor's own service),
 * 4 上门 (a platform service that doctors grab). Shop order status: 1 待付款, 2 待发货, 3 已发货,
 * 4 已完成, 5 售后, 6 已取消.
 */
package com.ys.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.ys.backend.Api.J;
import static com.ys.backend.Api.fail;

final class OrderApi {
    private OrderApi() {
    }

    static void register(Map<String, Api.Handler> r) {
        r.put("* user/doctor_cate", OrderApi::doctorCate);
        r.put("* user/doctor", OrderApi::doctors);
        r.put("* hospital", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : q.store.t("hospitals").where(h -> q.store.inCity(h, q.s("city_id")))) {
                l.add(J.pick(h, "id", "name", "address", "level", "image"));
            }
            return l;
        });
        r.put("* user/doctor_detail", OrderApi::doctorDetail);
        r.put("* user/doctor_comment", OrderApi::doctorComments);
        r.put("GET user/collection_doctor", OrderApi::collectedDoctors);
        r.put("POST user/collection_doctor", OrderApi::collectDoctor);
        r.put("* user/door", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject b : q.store.t("banners").where(b -> J.s(b, "place").equals("door"))) {
                l.add(J.pick(b, "id", "images", "type", "value_id"));
            }
            return J.o("banner", l);
        });
        r.put("* user/server", OrderApi::services);
        r.put("* user/door_detail", OrderApi::doorDetail);
        r.put("* user/doctor_time", OrderApi::doctorTime);
        r.put("* user/check_time", q -> {
            long t = (long) J.toDouble(q.s("time"));
            if (t > 100_000_000_000L) {
                t /= 1000; // milliseconds
            }
            return J.o("check", t >= J.now() + 3 * 3600 ? 1 : 2);
        });
        r.put("* user/coupon", OrderApi::coupons);
        r.put("* user/order_grab", OrderApi::placeOrder);
        r.put("* user/pay", OrderApi::wxPay);
        r.put("* user/pay_hc", OrderApi::balancePay);
        r.put("* user/my_order", OrderApi::myOrders);
        r.put("* user/order_detail", OrderApi::orderDetail);
        r.put("* user/order_cancel", OrderApi::cancel);
        r.put("* user/order_refund", OrderApi::refund);
        r.put("* user/order_del", OrderApi::deleteOrder);
        r.put("* user/order_comment", OrderApi::comment);
        r.put("* shop/order", OrderApi::shopOrders);
        r.put("* shop/order_detail", OrderApi::shopDetail);
        r.put("* shop/order_cancellation", q -> shopMove(q, new int[]{1}, 6, "订单已取消"));
        r.put("* shop/confirm_receiving", q -> shopMove(q, new int[]{3}, 4, "已确认收货"));
        r.put("* shop/order_del", OrderApi::shopDelete);
        r.put("* shop/order_refund", OrderApi::shopRefund);
        r.put("* shop/get_refund", OrderApi::shopRefundInfo);
        r.put("* shop/refund_cancel", OrderApi::shopRefundCancel);
        r.put("* shop/order_kd", OrderApi::shopLogistics);
    }

    // ---- doctors ---------------------------------------------------------------------------

    static final String[] KIND_NAMES = {"", "图文咨询", "电话咨询", "上门服务"};

    /** The service kinds (1 图文, 2 电话, 3 上门) a doctor offers now. */
    static List<Integer> kinds(Store s, int doctorId) {
        List<Integer> k = new ArrayList<>();
        for (int kind = 1; kind <= 3; kind++) {
            int kk = kind;
            if (s.t("services").first(x -> J.i(x, "doctor_id") == doctorId && J.i(x, "kind") == kk
                    && J.i(x, "status") == 1 && J.i(x, "deleted") != 1 && J.i(x, "examine_status") != 1
                    && J.i(x, "examine_status") != 3) != null) {
                k.add(kind);
            }
        }
        return k;
    }

    private static Object doctorCate(Api.Req q) {
        Store s = q.store;
        List<JsonObject> cate = new ArrayList<>();
        for (JsonObject c : s.t("cates").all()) {
            cate.add(J.pick(c, "id", "name", "image"));
        }
        List<JsonObject> dpt = new ArrayList<>();
        for (JsonObject d : s.t("dpts").all()) {
            dpt.add(J.pick(d, "id", "title"));
        }
        List<JsonObject> km = new ArrayList<>();
        int n = 1;
        for (String k : new String[]{"1", "3", "5", "10", "20"}) {
            km.add(J.o("id", n++, "km", k));
        }
        List<JsonObject> type = new ArrayList<>();
        for (int k = 1; k <= 3; k++) {
            type.add(J.o("id", k, "name", KIND_NAMES[k]));
        }
        List<JsonObject> region = new ArrayList<>();
        JsonObject city = s.city(q.s("city_id"));
        if (city != null && city.has("children")) {
            city.getAsJsonArray("children").forEach(d -> region.add(J.o("id", J.el(d.getAsJsonObject().get("id")),
                    "title", J.s(d.getAsJsonObject(), "name"))));
        }
        return J.o("cate", cate, "dpt", dpt, "km", km, "type", type, "region", region);
    }

    /** A doctor as the search and collection lists show it. */
    static JsonObject doctorItem(Store s, JsonObject d, String coordinate) {
        JsonObject o = J.pick(d, "id", "name", "photo", "title", "hospital_name", "describe", "heat", "satisfied", "active");
        o.addProperty("dpt_id", J.s(d, "dpt"));
        o.addProperty("km", J.kmText(coordinate, d));
        List<JsonObject> service = new ArrayList<>();
        for (int k : kinds(s, J.i(d, "id"))) {
            service.add(J.o("type", k, "name", KIND_NAMES[k]));
        }
        o.add("service", J.arr(service));
        return o;
    }

    private static Object doctors(Api.Req q) {
        Store s = q.store;
        String coordinate = q.s("coordinate");
        String key = q.s("key");
        int type = q.i("type", 0);
        double km = q.d("km");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : s.t("doctors").where(d -> J.i(d, "status") != 2)) {
            if (!s.inCity(d, q.s("city_id"))
                    || (q.has("cate_id") && !q.s("cate_id").equals("0") && !Arrays.asList(J.s(d, "cate_id").split(",")).contains(q.s("cate_id")))
                    || (q.has("dpt_id") && !q.s("dpt_id").equals("0") && !J.s(d, "dpt_id").equals(q.s("dpt_id")))
                    || (!key.isEmpty() && !(J.s(d, "name") + J.s(d, "hospital_name") + J.s(d, "dpt") + J.s(d, "describe")).contains(key))
                    || (type > 0 && !kinds(s, J.i(d, "id")).contains(type))) {
                continue;
            }
            double dist = J.km(coordinate, d);
            if (km > 0 && (dist < 0 || dist > km)) {
                continue;
            }
            rows.add(doctorItem(s, d, coordinate));
        }
        if (J.point(coordinate) != null) {
            rows.sort(Comparator.comparingDouble(o -> J.toDouble(J.s(o, "km"))));
        }
        return J.o("data", q.page(rows, 10), "total", rows.size(), "current_page", Math.max(1, q.i("page", 1)));
    }

    private static Object doctorDetail(Api.Req q) {
        Store s = q.store;
        JsonObject d = s.doctor(q.i("id", 0));
        if (d == null) {
            throw fail("医生不存在");
        }
        int id = J.i(d, "id");
        int uid = ContentApi.viewer(q);
        JsonObject info = J.pick(d, "id", "name", "photo", "title", "dpt", "heat", "satisfied", "active", "describe",
                "hospital_name", "evaluate", "im_account");
        info.addProperty("hospital", J.s(d, "hospital_name"));
        info.addProperty("collection", uid > 0 && s.t("doctor_collections")
                .first(c -> J.i(c, "uid") == uid && J.i(c, "doctor_id") == id) != null ? 1 : 2);
        List<JsonObject> service = new ArrayList<>();
        for (int kind : kinds(s, id)) {
            if (kind == 3) {
                JsonObject cheapest = s.t("services").where(x -> J.i(x, "doctor_id") == id && J.i(x, "kind") == 3 && J.i(x, "status") == 1)
                        .stream().min(Comparator.comparingDouble(x -> J.d(x, "price"))).orElse(null);
                service.add(J.o("service_id", cheapest == null ? 0 : J.i(cheapest, "id"), "type", 3,
                        "price", cheapest == null ? "0.00" : J.s(cheapest, "price"), "title", KIND_NAMES[3]));
            } else {
                JsonObject x = s.t("services").first(v -> J.i(v, "doctor_id") == id && J.i(v, "kind") == kind);
                service.add(J.o("service_id", J.i(x, "id"), "type", kind, "price", J.s(x, "price"), "title", KIND_NAMES[kind]));
            }
        }
        return J.o("info", info, "service", service, "tags", commentTags(s, id),
                "certificate_describe", J.s(d, "certificate_describe"), "status", J.i(d, "status"));
    }

    /** Comment filters: 0 全部, 1 好评 (4-5), 2 中评 (3), 3 差评 (below 3), with their counts. */
    private static List<JsonObject> commentTags(Store s, int doctorId) {
        int[] n = new int[4];
        for (JsonObject c : s.t("comments").where(c -> J.i(c, "doctor_id") == doctorId)) {
            n[0]++;
            n[level(c)]++;
        }
        String[] names = {"全部", "好评", "中评", "差评"};
        List<JsonObject> l = new ArrayList<>();
        for (int k = 0; k < 4; k++) {
            l.add(J.o("tags_id", k, "id", k, "title", names[k] + "(" + n[k] + ")", "num", n[k]));
        }
        return l;
    }

    private static int level(JsonObject c) {
        double sat = J.d(c, "satisfied");
        return sat >= 4 ? 1 : sat >= 3 ? 2 : 3;
    }

    static String maskMobile(String m) {
        return m.length() == 11 ? m.substring(0, 3) + "****" + m.substring(7) : m;
    }

    private static Object doctorComments(Api.Req q) {
        Store s = q.store;
        int id = q.i("id", 0);
        int tag = q.i("tag_id", 0);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.t("comments").whereDesc(c -> J.i(c, "doctor_id") == id && (tag == 0 || level(c) == tag))) {
            JsonObject u = s.user(J.i(c, "uid"));
            l.add(J.o("id", J.i(c, "id"), "content", J.s(c, "content"),
                    "mobile", maskMobile(u == null ? J.s(c, "mobile") : J.s(u, "mobile")),
                    "satisfaction", J.s(c, "satisfied"), "time", J.date(J.l(c, "create_at"), false)));
        }
        return l;
    }

    private static Object collectedDoctors(Api.Req q) {
        int uid = q.uid();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : q.store.t("doctor_collections").whereDesc(c -> J.i(c, "uid") == uid)) {
            JsonObject d = q.store.doctor(J.i(c, "doctor_id"));
            if (d != null) {
                rows.add(doctorItem(q.store, d, q.s("coordinate")));
            }
        }
        return J.o("data", q.page(rows, 10), "total", rows.size(), "current_page", Math.max(1, q.i("page", 1)));
    }

    /** status 1 collects, 2 removes; answers the new status. */
    private static Object collectDoctor(Api.Req q) {
        int uid = q.uid();
        JsonObject d = q.store.doctor(q.i("doctor_id", 0));
        if (d == null) {
            throw fail("医生不存在");
        }
        int id = J.i(d, "id");
        Store.Table t = q.store.t("doctor_collections");
        JsonObject mine = t.first(c -> J.i(c, "uid") == uid && J.i(c, "doctor_id") == id);
        if (q.i("status", 1) == 2) {
            if (mine != null) {
                t.remove(J.i(mine, "id"));
            }
            return Api.msg("取消收藏", J.o("status", 2));
        }
        if (mine == null) {
            t.add(J.o("uid", uid, "doctor_id", id, "create_at", J.now()));
        }
        return Api.msg("收藏成功", J.o("status", 1));
    }

    // ---- door services ---------------------------------------------------------------------

    /** Door services on offer (kind 3, switched on, not refused by review). */
    static boolean onOffer(JsonObject x) {
        return J.i(x, "kind") == 3 && J.i(x, "status") == 1 && J.i(x, "deleted") != 1
                && J.i(x, "examine_status") != 1 && J.i(x, "examine_status") != 3;
    }

    static JsonObject serviceItem(JsonObject x, String coordinate) {
        JsonObject o = J.pick(x, "title", "imgurl", "price", "o_price", "describe", "num", "cate_id", "doctor_id");
        o.addProperty("service_id", J.i(x, "id"));
        o.addProperty("id", J.i(x, "id"));
        o.addProperty("km", J.kmText(coordinate, x));
        return o;
    }

    private static Object services(Api.Req q) {
        Store s = q.store;
        String doctor = q.s("doctor_id");
        // without a doctor: the platform's services only; a doctor's own are reached from that doctor
        boolean ofDoctor = !doctor.isEmpty() && !doctor.equals("null");
        String cate = q.s("cate");
        String key = q.s("key");
        // the app asks for the hot services with any non-empty is_hot ("is_hot" from the ad link)
        boolean hot = q.has("is_hot") && !q.s("is_hot").equals("0");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject x : s.t("services").where(OrderApi::onOffer)) {
            if ((ofDoctor ? !J.s(x, "doctor_id").equals(doctor) : J.i(x, "doctor_id") != 0)
                    || (!cate.isEmpty() && !cate.equals("0") && !Arrays.asList(J.s(x, "cate_id").split(",")).contains(cate))
                    || (!key.isEmpty() && !(J.s(x, "title") + J.s(x, "describe")).contains(key))
                    || (hot && J.i(x, "is_hot") != 1) || !s.inCity(x, q.s("city"))) {
                continue;
            }
            rows.add(serviceItem(x, q.s("coordinate")));
        }
        return J.o("data", rows, "total", rows.size());
    }

    /** The patient's default health archive (or the first), as {id,name,mobile,address}; empty when none. */
    static JsonObject defaultArchive(Store s, int uid) {
        List<JsonObject> mine = s.t("archives").where(a -> J.i(a, "uid") == uid);
        JsonObject a = mine.stream().filter(x -> J.i(x, "default") == 1).findFirst().orElse(mine.isEmpty() ? null : mine.get(0));
        return a == null ? J.o("id", 0, "name", "", "mobile", "", "address", "") : J.pick(a, "id", "name", "mobile", "address");
    }

    /**
     * type 1 = a platform door service (doctors grab the order), 2 = a doctor's own door service
     * (the patient picks a time from the doctor's weekly slots), 3 = a doctor's consult (图文/电话).
     */
    private static Object doorDetail(Api.Req q) {
        Store s = q.store;
        JsonObject x = s.t("services").get(q.s("id"));
        if (x == null) {
            throw fail("服务不存在");
        }
        JsonObject u = q.userOrNull();
        int kind = J.i(x, "kind");
        JsonObject d = s.doctor(J.i(x, "doctor_id"));
        String title = kind == 3 ? J.s(x, "title") : (d == null ? "" : J.s(d, "name") + " ") + KIND_NAMES[kind];
        JsonObject info = J.o("service_id", J.i(x, "id"), "title", title, "describe", kind == 3 ? J.s(x, "describe") : d == null ? "" : J.s(d, "describe"),
                "price", J.s(x, "price"), "price_y", J.s(x, "o_price").isEmpty() ? J.s(x, "price") : J.s(x, "o_price"),
                "type", kind != 3 ? 3 : d == null ? 1 : 2, "detail", kind == 3 ? J.s(x, "detail") : d == null ? "" : J.s(d, "photo"),
                "doctor_id", J.i(x, "doctor_id"), "imgurl", J.s(x, "imgurl"));
        List<JsonObject> tags = new ArrayList<>();
        for (JsonObject t : s.t("order_tags").all()) {
            tags.add(J.pick(t, "id", "name"));
        }
        return J.o("info", info, "tags", tags, "ah", u == null ? defaultArchive(s, 0) : defaultArchive(s, J.i(u, "id")));
    }

    /** Seven days (星期一..星期日) of {day:{mon,aft}} from the doctor's switched-on slots. */
    private static Object doctorTime(Api.Req q) {
        JsonObject d = q.store.doctor(q.i("doctor_id", 0));
        if (d == null) {
            throw fail("医生不存在");
        }
        List<JsonObject> l = new ArrayList<>();
        JsonArray slots = slots(d);
        for (int day = 0; day < 7; day++) {
            JsonObject sl = slots.get(day).getAsJsonObject();
            l.add(J.o("day", J.o("mon", J.i(sl, "mon_on") == 1 ? J.s(sl, "mon") : "",
                    "aft", J.i(sl, "aft_on") == 1 ? J.s(sl, "aft") : "")));
        }
        return l;
    }

    /** A doctor's weekly slots (7 rows {mon,aft,mon_on,aft_on}), created with defaults if missing. */
    static JsonArray slots(JsonObject d) {
        if (!d.has("slots") || d.getAsJsonArray("slots").size() != 7) {
            JsonArray a = new JsonArray();
            for (int day = 0; day < 7; day++) {
                a.add(J.o("mon", "08:00-12:00", "aft", "14:00-18:00", "mon_on", day < 5 ? 1 : 0, "aft_on", day < 5 ? 1 : 0));
            }
            d.add("slots", a);
        }
        return d.getAsJsonArray("slots");
    }

    // ---- coupons ---------------------------------------------------------------------------

    static void giveCoupon(Store s, int uid, JsonObject c) {
        s.t("user_coupons").add(J.o("uid", uid, "coupon_id", J.i(c, "id"), "status", 1,
                "stop_at", J.now() + J.i(c, "days") * 86400L, "used_at", 0, "create_at", J.now()));
    }

    /** 1 unused, 2 used, 3 expired. */
    static int couponStatus(JsonObject uc) {
        int st = J.i(uc, "status");
        return st == 1 && J.l(uc, "stop_at") < J.now() ? 3 : st;
    }

    static int unusedCoupons(Store s, int uid) {
        return s.t("user_coupons").where(c -> J.i(c, "uid") == uid && couponStatus(c) == 1).size();
    }

    private static Object coupons(Api.Req q) {
        int uid = q.uid();
        boolean choosing = q.s("type").equals("2");
        double price = q.d("price");
        JsonArray notUsed = new JsonArray();
        JsonArray used = new JsonArray();
        JsonArray expire = new JsonArray();
        for (JsonObject uc : q.store.t("user_coupons").whereDesc(c -> J.i(c, "uid") == uid)) {
            JsonObject c = q.store.t("coupons").get(J.i(uc, "coupon_id"));
            if (c == null) {
                continue;
            }
            int st = couponStatus(uc);
            JsonObject o = J.o("id", J.i(uc, "id"), "coupon_id", J.i(c, "id"), "title", J.s(c, "title"),
                    "price", J.s(c, "price"), "condition", J.s(c, "condition"), "stop_at", J.l(uc, "stop_at"),
                    "status", st, "type", J.i(c, "type"), "type_id", J.i(c, "type_id"), "used_at", J.l(uc, "used_at"),
                    "is_available", st == 1 && (!choosing || price >= J.d(c, "condition")) ? 1 : 2);
            (st == 1 ? notUsed : st == 2 ? used : expire).add(o);
        }
        return J.o("not_used", notUsed, "used", used, "expire", expire);
    }

    // ---- service orders --------------------------------------------------------------------

    static String orderParam(Api.Req q) {
        return q.has("order_id") ? q.s("order_id") : q.s("id");
    }

    /** The caller's own order by id, or an error. */
    static JsonObject myOrder(Api.Req q) {
        int uid = q.uid();
        JsonObject o = q.store.t("orders").get(orderParam(q));
        if (o == null || J.i(o, "uid") != uid || J.i(o, "user_deleted") == 1) {
            throw fail("订单不存在");
        }
        return o;
    }

    private static Object placeOrder(Api.Req q) {
        Store s = q.store;
        JsonObject u = q.user();
        int uid = J.i(u, "id");
        JsonObject x = s.t("services").get(q.s("service_id"));
        if (x == null || J.i(x, "status") != 1 || J.i(x, "deleted") == 1) {
            throw fail("该服务已下架");
        }
        JsonObject ah = s.t("archives").get(q.s("ah_id"));
        if (ah == null || J.i(ah, "uid") != uid) {
            throw fail("请添加就诊人");
        }
        if (!q.s("is_agree").equals("1")) {
            throw fail("请阅读并同意知情同意书");
        }
        int kind = J.i(x, "kind");
        long time = (long) J.toDouble(q.s("time"));
        if (time > 100_000_000_000L) {
            time /= 1000; // milliseconds
        }
        if (kind == 3 && time > 0 && time < J.now() + 3 * 3600) {
            throw fail("服务时间必须大于当前时间三小时");
        }
        double price = J.d(x, "price");
        double discount = 0;
        int couponId = 0;
        if (q.has("coupon_id") && !q.s("coupon_id").equals("0")) {
            JsonObject uc = s.t("user_coupons").get(q.s("coupon_id"));
            JsonObject c = uc == null ? null : s.t("coupons").get(J.i(uc, "coupon_id"));
            if (c == null || J.i(uc, "uid") != uid || couponStatus(uc) != 1) {
                throw fail("优惠券不可用");
            }
            if (price < J.d(c, "condition")) {
                throw fail("该优惠券没有达到使用额度哟~");
            }
            discount = Math.min(price, J.d(c, "price"));
            couponId = J.i(uc, "id");
            uc.addProperty("status", 2);
            uc.addProperty("used_at", J.now());
        }
        JsonObject d = s.doctor(J.i(x, "doctor_id"));
        int typeHc = kind == 3 ? (d == null ? 4 : 3) : kind;
        JsonObject o = s.t("orders").add(J.o("nu", s.orderNo("YS"), "uid", uid, "ah_id", J.i(ah, "id"),
                "doctor_id", d == null ? 0 : J.i(d, "id"), "service_id", J.i(x, "id"), "type_hc", typeHc,
                "title", kind == 3 ? J.s(x, "title") : KIND_NAMES[kind], "image", kind == 3 ? J.s(x, "imgurl") : J.s(d, "photo"),
                "price_cope", J.money(price), "coupon", J.money(discount), "price", J.money(price - discount),
                "coupon_id", couponId, "describe", q.s("describe"), "data", q.s("data"), "tags", q.s("tags"),
                "time", time, "create_at", J.now(), "status", 1, "is_service", 0, "is_case", 2,
                "city", q.s("city"), "lng", J.s(ah, "longitude"), "lat", J.s(ah, "latitude")));
        x.addProperty("num", J.i(x, "num") + 1);
        if (price - discount <= 0) {
            paid(s, o);
        }
        return Api.msg("下单成功", J.o("order_id", J.i(o, "id"), "nu", J.s(o, "nu"), "price", J.s(o, "price")));
    }

    /** After payment: waiting for the doctor (or for a grab); consults get their chat. */
    static void paid(Store s, JsonObject o) {
        o.addProperty("status", 2);
        o.addProperty("paid_at", J.now());
        if (J.i(o, "type_hc") <= 2) {
            DoctorApi.ensureChat(s, o);
        }
    }

    /** A service order or a shop order by id (ids of the two tables never overlap). */
    private static JsonObject anyOrder(Api.Req q, int uid) {
        String id = orderParam(q);
        JsonObject o = q.store.t("orders").get(id);
        if (o == null) {
            o = q.store.t("shop_orders").get(id);
        }
        if (o == null || J.i(o, "uid") != uid) {
            throw fail("订单不存在");
        }
        return o;
    }

    /** WeChat pay parameters for the order; the order stays unpaid until WeChat confirms, which cannot happen here. */
    private static Object wxPay(Api.Req q) {
        JsonObject o = anyOrder(q, q.uid());
        if (J.i(o, "status") != 1) {
            throw fail("订单状态不可支付");
        }
        JsonObject cfg = q.store.t("config").first(c -> J.s(c, "key").equals("wxpay"));
        String appid = cfg == null ? "" : J.s(cfg.getAsJsonObject("value"), "appid");
        // The prepay id is made up here from a random UUID. In WeChat Pay, a prepay id is issued
        // by WeChat's order API, so this one does not stand for any payment on WeChat's side.
        String prepay = "wx" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        o.addProperty("prepay_id", prepay);
        String nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        // The sign is only the uppercase hex of a Java String hash over the prepay id and nonce.
        // WeChat Pay instead expects a signature over the payment parameters made with the
        // merchant's key, so a signature check would not accept this value.
        return J.o("appid", appid, "partnerid", cfg == null ? "" : J.s(cfg.getAsJsonObject("value"), "partnerid"),
                "prepayid", prepay, "package", "Sign=WXPay", "packageX", "Sign=WXPay", "noncestr", nonce,
                "timestamp", String.valueOf(J.now()), "sign", Integer.toHexString((prepay + nonce).hashCode()).toUpperCase());
    }

    /** Payment from the account balance. */
    private static Object balancePay(Api.Req q) {
        JsonObject u = q.user();
        JsonObject o = anyOrder(q, J.i(u, "id"));
        if (J.i(o, "status") != 1) {
            throw fail("订单状态不可支付");
        }
        double price = J.d(o, o.has("order_price") ? "order_price" : "price");
        double balance = J.d(u, "balance");
        if (balance < price) {
            throw fail("余额不足");
        }
        u.addProperty("balance", J.money(balance - price));
        o.addProperty("pay_type", "balance");
        if (o.has("order_price")) {
            o.addProperty("status", 2);
            o.addProperty("paid_at", J.now());
        } else {
            paid(q.store, o);
        }
        q.store.t("balance_log").add(J.o("uid", J.i(u, "id"), "money", J.money(-price), "title", "订单支付", "create_at", J.now()));
        return Api.msg("支付成功", null);
    }

    /** The doctor part of an order row as the patient lists read it. */
    private static JsonObject doctorOf(Store s, JsonObject o) {
        JsonObject d = s.doctor(J.i(o, "doctor_id"));
        return d == null ? J.o("id", 0, "name", "", "mobile", "", "im_account", "", "photo", "")
                : J.o("id", J.i(d, "id"), "name", J.s(d, "name"), "mobile", J.s(d, "tel"), "im_account", J.s(d, "im_account"),
                "photo", J.s(d, "photo"));
    }

    /** Tabs 1 待付款, 2 待接单, 3 进行中, 4 已完成 (the app's "status" parameter). */
    private static boolean inTab(int tab, int st) {
        switch (tab) {
            case 1:
                return st == 1;
            case 2:
                return st == 2;
            case 3:
                return st == 3 || st == 4 || st == 7 || st == 9;
            case 4:
                return st == 5 || st == 6 || st == 8 || st == 10 || st == 11;
            default:
                return true;
        }
    }

    private static Object myOrders(Api.Req q) {
        int uid = q.uid();
        int type = q.i("type", 0);
        int tab = q.i("status", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : q.store.t("orders").whereDesc(o -> J.i(o, "uid") == uid && J.i(o, "user_deleted") != 1
                && (type == 0 || (type == 1) == (J.i(o, "type_hc") >= 3)) && inTab(tab, J.i(o, "status")))) {
            JsonObject r = J.pick(o, "nu", "title", "image", "time", "price", "price_cope", "status", "type_hc", "is_service", "describe");
            r.addProperty("order_id", J.i(o, "id"));
            r.add("doctor_id", doctorOf(q.store, o));
            rows.add(r);
        }
        return J.o("order", q.page(rows, 10), "total", rows.size());
    }

    static String tips(JsonObject o) {
        switch (J.i(o, "status")) {
            case 1:
                return "订单待支付，请尽快完成支付";
            case 2:
                return J.i(o, "type_hc") == 4 ? "已支付，正在为您匹配医护人员" : "已支付，等待医护人员接单";
            case 3:
                return "医护人员已接单，请保持电话畅通";
            case 4:
                return J.i(o, "type_hc") >= 3 ? "医护人员已出发" : "服务中";
            case 5:
                return "服务已完成，请对本次服务进行评价";
            case 6:
                return "订单已取消";
            case 7:
                return "退款申请审核中";
            case 8:
                return "退款已完成";
            case 9:
                return "退款失败" + (J.s(o, "refund_fail").isEmpty() ? "" : ": " + J.s(o, "refund_fail"));
            case 10:
                return "订单已完成，感谢您的评价";
            default:
                return "医护人员已退单" + (J.s(o, "withdraw_reason").isEmpty() ? "" : ": " + J.s(o, "withdraw_reason"));
        }
    }

    private static Object orderDetail(Api.Req q) {
        JsonObject o = myOrder(q);
        Store s = q.store;
        JsonObject d = doctorOf(s, o);
        JsonObject order = J.pick(o, "nu", "title", "image", "price", "price_cope", "coupon", "describe", "type_hc",
                "status", "is_service", "create_at", "time", "data", "doctor_id");
        order.addProperty("order_id", J.i(o, "id"));
        order.addProperty("id", J.i(o, "id"));
        order.addProperty("tips", tips(o));
        order.addProperty("doctor_name", J.s(d, "name"));
        order.addProperty("doctor_mobile", J.s(d, "mobile"));
        order.addProperty("im_account", J.s(d, "im_account"));
        JsonObject ah = s.t("archives").get(J.i(o, "ah_id"));
        return J.o("order", order, "ah", ah == null ? J.o("id", 0, "name", "", "mobile", "", "address", "")
                : J.pick(ah, "id", "name", "mobile", "address"));
    }

    /** Gives a used coupon back. */
    static void releaseCoupon(Store s, JsonObject o) {
        JsonObject uc = s.t("user_coupons").get(J.i(o, "coupon_id"));
        if (uc != null) {
            uc.addProperty("status", 1);
            uc.addProperty("used_at", 0);
        }
    }

    /** Money paid from the balance goes back to it. */
    static void refundBalance(Store s, JsonObject o) {
        if (J.s(o, "pay_type").equals("balance")) {
            JsonObject u = s.user(J.i(o, "uid"));
            if (u != null) {
                u.addProperty("balance", J.money(J.d(u, "balance") + J.d(o, "price")));
                s.t("balance_log").add(J.o("uid", J.i(u, "id"), "money", J.s(o, "price"), "title", "订单退款", "create_at", J.now()));
            }
        }
    }

    private static Object cancel(Api.Req q) {
        JsonObject o = myOrder(q);
        if (J.i(o, "status") != 1) {
            throw fail("当前订单不能取消");
        }
        o.addProperty("status", 6);
        releaseCoupon(q.store, o);
        return Api.msg("订单已取消", null);
    }

    private static Object refund(Api.Req q) {
        JsonObject o = myOrder(q);
        int st = J.i(o, "status");
        if (st != 2 && st != 3 && st != 9 && !(st == 4 && J.i(o, "type_hc") <= 2)) {
            throw fail("当前订单不能申请退款");
        }
        o.addProperty("refund_from", st);
        o.addProperty("refund_reason", q.s("describe"));
        o.addProperty("refund_at", J.now());
        o.addProperty("status", 7);
        return Api.msg("退款申请已提交", null);
    }

    private static Object deleteOrder(Api.Req q) {
        JsonObject o = myOrder(q);
        int st = J.i(o, "status");
        if (st != 6 && st != 8 && st != 10 && st != 11) {
            throw fail("当前订单不能删除");
        }
        o.addProperty("user_deleted", 1);
        return Api.msg("删除成功", null);
    }

    private static Object comment(Api.Req q) {
        JsonObject o = myOrder(q);
        if (J.i(o, "status") != 5) {
            throw fail("当前订单不能评价");
        }
        double heat = q.d("heat");
        double sat = q.d("satisfied");
        double act = q.d("active");
        if (heat <= 0 || sat <= 0 || act <= 0) {
            throw fail("请完成评分");
        }
        Store s = q.store;
        s.t("comments").add(J.o("order_id", J.i(o, "id"), "uid", J.i(o, "uid"), "doctor_id", J.i(o, "doctor_id"),
                "content", q.s("content"), "heat", heat, "satisfied", sat, "active", act, "create_at", J.now(), "reply", ""));
        o.addProperty("status", 10);
        // the doctor's income for this order is now settled
        for (JsonObject i : s.t("incomes").where(i -> J.i(i, "order_id") == J.i(o, "id") && J.i(i, "type") == 1)) {
            i.addProperty("status", 2);
        }
        JsonObject d = s.doctor(J.i(o, "doctor_id"));
        if (d != null) {
            int n = J.i(d, "rating_count");
            for (String k : new String[]{"heat", "satisfied", "active"}) {
                double v = k.equals("heat") ? heat : k.equals("satisfied") ? sat : act;
                d.addProperty(k, String.format(java.util.Locale.ROOT, "%.1f", (J.d(d, k) * n + v) / (n + 1)));
            }
            d.addProperty("rating_count", n + 1);
        }
        return Api.msg("评价成功", null);
    }

    // ---- shop orders -----------------------------------------------------------------------

    private static JsonObject myShopOrder(Api.Req q) {
        int uid = q.uid();
        JsonObject o = q.store.t("shop_orders").get(orderParam(q));
        if (o == null || J.i(o, "uid") != uid || J.i(o, "user_deleted") == 1) {
            throw fail("订单不存在");
        }
        return o;
    }

    /** Tabs 0 全部, 1 待付款, 2 待收货 (2 and 3), 3 售后, 4 已完成. */
    private static Object shopOrders(Api.Req q) {
        int uid = q.uid();
        int type = q.i("type", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : q.store.t("shop_orders").whereDesc(o -> J.i(o, "uid") == uid && J.i(o, "user_deleted") != 1)) {
            int st = J.i(o, "status");
            boolean in = type == 0 || (type == 1 && st == 1) || (type == 2 && (st == 2 || st == 3))
                    || (type == 3 && st == 5) || (type == 4 && st == 4);
            if (in) {
                JsonObject r = J.pick(o, "nu", "title", "num", "price", "order_price", "status");
                r.addProperty("order_id", J.i(o, "id"));
                r.addProperty("images", J.s(o, "image"));
                rows.add(r);
            }
        }
        return J.o("data", q.page(rows, 10), "total", rows.size(), "current_page", Math.max(1, q.i("page", 1)));
    }

    private static Object shopDetail(Api.Req q) {
        JsonObject o = myShopOrder(q);
        JsonObject r = J.pick(o, "image", "title", "specs", "num", "name", "mobile", "address", "freight", "money_total",
                "integral_num", "integral_price", "coupon_price", "nu", "remarks", "status");
        r.addProperty("order_id", J.i(o, "id"));
        r.addProperty("price", J.s(o, "order_price"));
        r.addProperty("create_at", J.date(J.l(o, "create_at"), true));
        String[] tips = {"", "订单待支付", "商家正在备货", "商品已发出，请注意查收", "交易已完成", "售后处理中", "订单已取消"};
        int st = J.i(o, "status");
        r.addProperty("tips", st >= 1 && st <= 6 ? tips[st] : "");
        return r;
    }

    private static Object shopMove(Api.Req q, int[] from, int to, String msg) {
        JsonObject o = myShopOrder(q);
        if (Arrays.stream(from).noneMatch(f -> f == J.i(o, "status"))) {
            throw fail("当前订单状态不能进行此操作");
        }
        o.addProperty("status", to);
        return Api.msg(msg, null);
    }

    private static Object shopDelete(Api.Req q) {
        JsonObject o = myShopOrder(q);
        int st = J.i(o, "status");
        if (st != 4 && st != 6) {
            throw fail("当前订单不能删除");
        }
        o.addProperty("user_deleted", 1);
        return Api.msg("删除成功", null);
    }

    /** Refund (待发货/已发货) or after-sale (已完成) request: status 5 until reviewed. */
    private static Object shopRefund(Api.Req q) {
        JsonObject o = myShopOrder(q);
        int st = J.i(o, "status");
        if (st != 2 && st != 3 && st != 4 && !(st == 5 && J.i(o.getAsJsonObject("refund"), "status") == 3)) {
            throw fail("当前订单不能申请退款");
        }
        if (st != 5) {
            o.addProperty("refund_from", st);
        }
        o.add("refund", J.o("status", 1, "describe", q.s("describe"), "images", q.s("images"), "kd_code", q.s("kd_code"),
                "reason", q.s("describe"), "reason_fail", "", "price", J.s(o, "order_price"), "create_at", J.now()));
        o.addProperty("status", 5);
        return Api.msg("申请已提交", null);
    }

    private static Object shopRefundInfo(Api.Req q) {
        JsonObject o = myShopOrder(q);
        JsonObject rf = o.has("refund") ? o.getAsJsonObject("refund") : null;
        if (rf == null) {
            return J.o("status", 0, "images", "", "reason", "", "reason_fail", "", "kd_code", "", "price", J.s(o, "order_price"));
        }
        return J.pick(rf, "status", "images", "kd_code", "price", "reason", "reason_fail");
    }

    private static Object shopRefundCancel(Api.Req q) {
        JsonObject o = myShopOrder(q);
        if (J.i(o, "status") != 5) {
            throw fail("当前订单没有退款申请");
        }
        o.addProperty("status", J.i(o, "refund_from") > 0 ? J.i(o, "refund_from") : 4);
        o.remove("refund");
        return Api.msg("已取消退款", null);
    }

    private static Object shopLogistics(Api.Req q) {
        JsonObject o = myShopOrder(q);
        JsonObject kd = o.has("kd") ? o.getAsJsonObject("kd") : null;
        if (kd == null || J.i(o, "status") < 3) {
            throw fail("暂无物流信息");
        }
        JsonObject r = kd.deepCopy();
        for (com.google.gson.JsonElement e : r.getAsJsonArray("list")) {
            JsonObject step = e.getAsJsonObject();
            step.addProperty("time", J.date(J.l(step, "time"), true));
        }
        return J.o("result", r);
    }
}
