/*
 * Stand-in for the app's backend: the medical-staff side and the consultation chat records.
 * Staff profile and application (申请成为顾问), the grab hall, order handling (grab, receive,
 * go to the door, end by QR, withdraw, delete), case records, service settings and the staff's
 * own door services, income, withdrawals, evaluations and replies, showcase videos, and the
 * per-order chat list (im_data / im / clear_im_num).
 */
package com.ys.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.ys.backend.Api.J;
import static com.ys.backend.Api.fail;

final class DoctorApi {
    private DoctorApi() {
    }

    static void register(Map<String, Api.Handler> r) {
        r.put("* doctor/doctor_info", DoctorApi::doctorInfo);
        r.put("GET doctor/doctor_data", DoctorApi::doctorData);
        r.put("POST doctor/doctor_data", DoctorApi::updateDoctorData);
        r.put("* user/apply_data", DoctorApi::applyData);
        r.put("POST user/apply_doctor", DoctorApi::apply);
        r.put("GET user/apply_doctor", q -> {
            JsonObject a = lastApply(q.store, q.uid());
            return J.o("status", a == null ? 0 : J.i(a, "status"), "reason", J.s(a, "reason"));
        });
        r.put("* user/apply_info", DoctorApi::applyInfo);
        r.put("* doctor/order_rob", DoctorApi::grabHall);
        r.put("* doctor/grab_orders", DoctorApi::grab);
        r.put("* doctor/order_detail", q -> orderDetail(q, visibleOrder(q, OrderApi.orderParam(q))));
        r.put("* doctor/next_order", DoctorApi::nextOrder);
        r.put("* doctor/order", DoctorApi::orders);
        r.put("* doctor/order_receiving", DoctorApi::receive);
        r.put("* doctor/order_door", DoctorApi::goDoor);
        r.put("* doctor/determine_service", DoctorApi::endService);
        r.put("* doctor/order_withdrawal", DoctorApi::withdrawOrder);
        r.put("* doctor/order_del", q -> {
            JsonObject o = myOrder(q);
            int st = J.i(o, "status");
            if (st != 6 && st != 8 && st != 10 && st != 11) {
                throw fail("当前订单不能删除");
            }
            o.addProperty("doctor_deleted", 1);
            return Api.msg("删除成功", null);
        });
        r.put("* doctor/order_ah", q -> {
            JsonObject o = myOrder(q);
            JsonObject a = q.store.t("archives").get(J.i(o, "ah_id"));
            return a == null ? new JsonObject() : HealthApi.archiveRow(a);
        });
        r.put("* doctor/order_case", DoctorApi::writeCase);
        r.put("* doctor/case_info", DoctorApi::caseInfo);
        r.put("* doctor/case_update", DoctorApi::updateCase);
        r.put("* doctor/service_info", DoctorApi::serviceInfo);
        r.put("* doctor/service_set", DoctorApi::serviceSet);
        r.put("* doctor/service", q -> {
            JsonObject d = me(q);
            List<JsonObject> l = new ArrayList<>();
            for (int kind = 1; kind <= 2; kind++) {
                JsonObject x = consult(q.store, d, kind);
                l.add(J.o("type", kind, "title", OrderApi.KIND_NAMES[kind], "price", J.s(x, "price"), "status", J.i(x, "status")));
            }
            return l;
        });
        r.put("* doctor/service_list", DoctorApi::serviceList);
        r.put("* doctor/service_cate", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : q.store.t("cates").all()) {
                l.add(J.pick(c, "id", "name"));
            }
            return l;
        });
        r.put("* doctor/service_add", q -> saveService(q, null));
        r.put("* doctor/service_edit", q -> saveService(q, ownService(q)));
        r.put("* doctor/service_del", q -> {
            JsonObject x = ownService(q);
            x.addProperty("status", 2);
            x.addProperty("deleted", 1);
            return Api.msg("删除成功", null);
        });
        r.put("* doctor/income", DoctorApi::income);
        r.put("* doctor/income_detail", DoctorApi::incomeDetail);
        r.put("* doctor/income_order", DoctorApi::incomeOrders);
        r.put("* doctor/income_video", DoctorApi::incomeVideos);
        r.put("* doctor/income_commission", DoctorApi::commissions);
        r.put("* doctor/income_authentication", DoctorApi::invites);
        r.put("* doctor/withdrawal", DoctorApi::withdraw);
        r.put("* doctor/withdrawal_log", q -> {
            JsonObject d = me(q);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : q.store.t("withdrawals").whereDesc(w -> J.i(w, "doctor_id") == J.i(d, "id"))) {
                l.add(J.o("id", J.i(w, "id"), "money", J.s(w, "money"), "status", J.i(w, "status"),
                        "create_at", J.date(J.l(w, "create_at"), true)));
            }
            return l;
        });
        r.put("* doctor/evaluate", DoctorApi::evaluations);
        r.put("* doctor/reply", DoctorApi::reply);
        r.put("* doctor/doctor_video", DoctorApi::myVideos);
        r.put("* doctor/get_video_info", DoctorApi::videoInfo);
        r.put("* doctor/add_video", DoctorApi::saveVideo);
        r.put("* doctor/del_video", q -> {
            JsonObject v = ownVideo(q, q.s("id"));
            v.addProperty("status", 2);
            return Api.msg("删除成功", null);
        });
        r.put("* im_data", DoctorApi::chats);
        r.put("* im", DoctorApi::sendChat);
        r.put("* clear_im_num", DoctorApi::clearUnread);
        r.put("* im_order", q -> {
            JsonObject o = q.store.t("orders").get(OrderApi.orderParam(q));
            if (o == null) {
                throw fail("订单不存在");
            }
            return J.o("order_id", J.i(o, "id"), "type_hc", J.i(o, "type_hc"), "status", J.i(o, "status"), "title", J.s(o, "title"));
        });
    }

    // ---- staff profile ---------------------------------------------------------------------

    /** The caller's staff profile, or an error for users who are not staff. */
    static JsonObject me(Api.Req q) {
        JsonObject d = q.store.doctorOfUser(q.uid());
        if (d == null) {
            throw fail("您还不是认证医护人员，请先申请成为顾问");
        }
        return d;
    }

    private static Object doctorInfo(Api.Req q) {
        JsonObject d = me(q);
        JsonObject u = q.store.user(J.i(d, "uid"));
        int id = J.i(d, "id");
        JsonObject o = J.pick(d, "id", "name", "photo", "tel", "title", "hospital_name", "dpt", "im_account", "cate_name",
                "heat", "satisfied", "active", "describe");
        o.addProperty("hospital", J.s(d, "hospital_name"));
        o.addProperty("code", J.s(u, "code"));
        o.addProperty("integral", J.i(u, "amount"));
        List<JsonObject> mine = q.store.t("orders").where(x -> J.i(x, "doctor_id") == id);
        o.addProperty("service_num", mine.stream().filter(x -> J.i(x, "status") == 5 || J.i(x, "status") == 10).count());
        o.addProperty("deal_num", mine.stream().filter(x -> J.i(x, "status") >= 2 && J.i(x, "status") <= 4).count());
        o.addProperty("rob_num", hall(q.store, d, q.s("coordinate")).size());
        return o;
    }

    /** Titles of a comma list of service ids. */
    private static String serviceNames(Store s, String ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject x = s.t("services").get(id.trim());
            if (x != null) {
                b.append(b.length() > 0 ? "," : "").append(J.s(x, "title"));
            }
        }
        return b.toString();
    }

    private static String cateNames(Store s, String ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids.split(",")) {
            JsonObject x = s.t("cates").get(id.trim());
            if (x != null) {
                b.append(b.length() > 0 ? "," : "").append(J.s(x, "name"));
            }
        }
        return b.toString();
    }

    /** "provinceId,cityId,districtId" as "省/市/区" from the region tree. */
    private static String pathName(Store s, String path) {
        StringBuilder b = new StringBuilder();
        com.google.gson.JsonArray level = s.regions;
        for (String id : path.split(",")) {
            JsonObject hit = null;
            for (com.google.gson.JsonElement e : level) {
                if (J.s(e.getAsJsonObject(), "id").equals(id.trim())) {
                    hit = e.getAsJsonObject();
                }
            }
            if (hit == null) {
                break;
            }
            b.append(b.length() > 0 ? "/" : "").append(J.s(hit, "name"));
            level = hit.has("children") ? hit.getAsJsonArray("children") : new com.google.gson.JsonArray();
        }
        return b.toString();
    }

    private static Object doctorData(Api.Req q) {
        JsonObject d = me(q);
        Store s = q.store;
        JsonObject o = J.pick(d, "id", "photo", "name", "id_card", "hospital_name", "dpt_id", "cate_id", "hospital_id",
                "describe", "evaluate", "title", "path", "longitude", "latitude", "address", "service_ids", "practice_img", "title_img");
        o.addProperty("longitude", J.s(d, "lng"));
        o.addProperty("latitude", J.s(d, "lat"));
        o.addProperty("dptName", J.s(d, "dpt"));
        o.addProperty("cate_name", cateNames(s, J.s(d, "cate_id")));
        o.addProperty("pathName", pathName(s, J.s(d, "path")));
        o.addProperty("service_name", serviceNames(s, J.s(d, "service_ids")));
        return o;
    }

    private static Object updateDoctorData(Api.Req q) {
        JsonObject d = me(q);
        Store s = q.store;
        for (String k : new String[]{"photo", "name", "title", "describe", "evaluate", "address", "path", "cate_id",
                "service_ids", "practice_img", "title_img", "hospital_name"}) {
            if (q.p.containsKey(k)) {
                d.addProperty(k, q.s(k));
            }
        }
        if (q.has("dpt_id")) {
            JsonObject dpt = s.t("dpts").get(q.s("dpt_id"));
            if (dpt != null) {
                d.addProperty("dpt_id", J.i(dpt, "id"));
                d.addProperty("dpt", J.s(dpt, "title"));
            }
        }
        if (q.has("hospital_id")) {
            JsonObject h = s.t("hospitals").get(q.s("hospital_id"));
            d.addProperty("hospital_id", h == null ? -1 : J.i(h, "id"));
            if (h != null && !q.has("hospital_name")) {
                d.addProperty("hospital_name", J.s(h, "name"));
            }
        }
        if (q.has("longitude") && q.has("latitude")) {
            d.addProperty("lng", q.s("longitude"));
            d.addProperty("lat", q.s("latitude"));
        }
        d.addProperty("cate_name", cateNames(s, J.s(d, "cate_id")));
        return Api.msg("保存成功", null);
    }

    private static Object applyData(Api.Req q) {
        Store s = q.store;
        List<JsonObject> region = new ArrayList<>();
        JsonObject city = s.city(q.s("city"));
        List<JsonObject[]> cities = s.cities();
        for (JsonObject[] pc : cities) {
            if (city != null && pc[1] != city) {
                continue;
            }
            JsonArray ds = pc[1].has("children") ? pc[1].getAsJsonArray("children") : new JsonArray();
            for (com.google.gson.JsonElement de : ds) {
                JsonObject dd = de.getAsJsonObject();
                region.add(J.o("title", J.s(dd, "name"), "path", J.s(pc[0], "id") + "," + J.s(pc[1], "id") + "," + J.s(dd, "id"),
                        "id", J.el(dd.get("id"))));
            }
        }
        List<JsonObject> hospital = new ArrayList<>();
        for (JsonObject h : s.t("hospitals").where(h -> s.inCity(h, q.s("city")))) {
            hospital.add(J.pick(h, "id", "name", "address"));
        }
        List<JsonObject> cate = new ArrayList<>();
        for (JsonObject c : s.t("cates").all()) {
            cate.add(J.pick(c, "id", "name"));
        }
        List<JsonObject> dpt = new ArrayList<>();
        for (JsonObject d : s.t("dpts").all()) {
            dpt.add(J.pick(d, "id", "title"));
        }
        return J.o("region", region, "hospital", hospital, "cate", cate, "dpt", dpt);
    }

    static JsonObject lastApply(Store s, int uid) {
        return s.t("applies").whereDesc(a -> J.i(a, "uid") == uid).stream().findFirst().orElse(null);
    }

    /** An application waits for review (status 1); a pending or refused one is updated in place. */
    private static Object apply(Api.Req q) {
        JsonObject u = q.user();
        int uid = J.i(u, "id");
        if (q.store.doctorOfUser(uid) != null) {
            throw fail("您已是认证医护人员");
        }
        q.need("name", "请填写你的姓名");
        String card = q.need("id_card", "请填写您的身份证").toUpperCase();
        if (!card.matches("\\d{17}[\\dX]|\\d{15}")) {
            throw fail("身份证不合法");
        }
        q.need("title_img", "请上传证件照");
        JsonObject a = lastApply(q.store, uid);
        if (a == null || J.i(a, "status") == 2) {
            a = q.store.t("applies").add(J.o("uid", uid, "create_at", J.now()));
        }
        for (String k : new String[]{"cate_id", "path", "title", "name", "hospital_name", "hospital_id", "dpt_id", "longitude",
                "latitude", "address", "citycode", "describe", "title_img", "practice_img", "service_ids"}) {
            if (q.p.containsKey(k)) {
                a.addProperty(k, q.s(k));
            }
        }
        a.addProperty("id_card", card);
        a.addProperty("status", 1);
        a.addProperty("reason", "");
        a.addProperty("update_at", J.now());
        return Api.msg("提交成功，请等待审核", J.o("status", 1));
    }

    private static Object applyInfo(Api.Req q) {
        Store s = q.store;
        JsonObject a = lastApply(s, q.uid());
        if (a == null) {
            throw fail("暂无申请信息");
        }
        JsonObject o = J.pick(a, "status", "reason", "name", "id_card", "hospital_name", "title", "describe", "cate_id", "path",
                "service_ids", "address", "longitude", "latitude", "practice_img", "title_img", "citycode");
        JsonObject h = s.t("hospitals").first(x -> J.s(x, "name").equals(J.s(a, "hospital_name")));
        o.addProperty("hospital_id", h == null ? J.toInt(J.s(a, "hospital_id"), -1) : J.i(h, "id"));
        JsonObject dpt = s.t("dpts").get(J.s(a, "dpt_id"));
        o.addProperty("dpt", dpt == null ? "" : J.s(dpt, "id"));
        o.addProperty("dptName", dpt == null ? "" : J.s(dpt, "title"));
        o.addProperty("cate_name", cateNames(s, J.s(a, "cate_id")));
        o.addProperty("pathName", pathName(s, J.s(a, "path")));
        o.addProperty("service_name", serviceNames(s, J.s(a, "service_ids")));
        return o;
    }

    // ---- orders ----------------------------------------------------------------------------

    /** Platform door orders (type_hc 4) paid and waiting for a doctor, nearest first. */
    static List<JsonObject> hall(Store s, JsonObject d, String coordinate) {
        List<String> mine = Arrays.asList(J.s(d, "service_ids").split(","));
        List<JsonObject> l = s.t("orders").where(o -> J.i(o, "type_hc") == 4 && J.i(o, "status") == 2 && J.i(o, "doctor_id") == 0
                && (J.s(d, "service_ids").isEmpty() || mine.contains(J.s(o, "service_id"))));
        String from = J.point(coordinate) != null ? coordinate : J.s(d, "lng") + "," + J.s(d, "lat");
        l.sort(Comparator.comparingDouble(o -> {
            double k = J.km(from, o);
            return k < 0 ? Double.MAX_VALUE : k;
        }));
        return l;
    }

    private static JsonObject patientOf(Store s, JsonObject o) {
        JsonObject a = s.t("archives").get(J.i(o, "ah_id"));
        return a == null ? J.o("name", "", "sex", 1, "age", 0, "mobile", "", "address", "") : a;
    }

    private static Object grabHall(Api.Req q) {
        JsonObject d = me(q);
        Store s = q.store;
        List<JsonObject> l = new ArrayList<>();
        String from = J.point(q.s("coordinate")) != null ? q.s("coordinate") : J.s(d, "lng") + "," + J.s(d, "lat");
        for (JsonObject o : hall(s, d, q.s("coordinate"))) {
            if (q.s("type").equals("1") && l.size() >= 5) {
                break;
            }
            JsonObject a = patientOf(s, o);
            JsonObject u = s.user(J.i(o, "uid"));
            l.add(J.o("order_id", J.i(o, "id"), "type_hc", J.i(o, "type_hc"), "im_account", J.s(u, "im_account"),
                    "headimg", J.s(u, "headimg"), "name", J.s(a, "name"), "sex", J.i(a, "sex"), "age", HealthApi.age(a, 0),
                    "gap", J.kmText(from, o), "price_cope", J.s(o, "price_cope"), "describe", J.s(o, "describe"),
                    "title", J.s(o, "title"), "time", J.l(o, "time") > 0 ? J.date(J.l(o, "time"), true) : "尽快上门"));
        }
        return l;
    }

    /** An order the staff member may look at: assigned to them or open in the hall. */
    private static JsonObject visibleOrder(Api.Req q, String id) {
        JsonObject d = me(q);
        JsonObject o = q.store.t("orders").get(id);
        if (o == null || !(J.i(o, "doctor_id") == J.i(d, "id") || (J.i(o, "type_hc") == 4 && J.i(o, "doctor_id") == 0 && J.i(o, "status") >= 2))) {
            throw fail("订单不存在");
        }
        return o;
    }

    /** An order assigned to the caller. */
    static JsonObject myOrder(Api.Req q) {
        JsonObject d = me(q);
        JsonObject o = q.store.t("orders").get(OrderApi.orderParam(q));
        if (o == null || J.i(o, "doctor_id") != J.i(d, "id") || J.i(o, "doctor_deleted") == 1) {
            throw fail("订单不存在");
        }
        return o;
    }

    static int consultHours(Store s) {
        JsonObject c = s.t("config").first(x -> J.s(x, "key").equals("consult_hours"));
        return c == null ? 24 : J.toInt(J.s(c, "value"), 24);
    }

    private static Object orderDetail(Api.Req q, JsonObject o) {
        Store s = q.store;
        JsonObject d = me(q);
        JsonObject a = patientOf(s, o);
        JsonObject u = s.user(J.i(o, "uid"));
        JsonObject r = J.pick(o, "title", "price", "price_cope", "describe", "type_hc", "status", "is_service", "is_case", "ah_id", "doctor_id", "nu");
        r.addProperty("order_id", J.i(o, "id"));
        r.addProperty("photo", J.s(u, "headimg"));
        r.addProperty("name", J.s(a, "name"));
        r.addProperty("sex", J.i(a, "sex"));
        r.addProperty("age", HealthApi.age(a, 0));
        r.addProperty("mobile", J.s(a, "mobile"));
        r.addProperty("address", J.s(a, "address"));
        r.addProperty("im_account", J.s(u, "im_account"));
        r.addProperty("create_at", J.date(J.l(o, "create_at"), true));
        long accepted = J.l(o, "accepted_at");
        r.addProperty("time", J.i(o, "type_hc") <= 2 ? (accepted > 0 ? accepted : J.l(o, "create_at")) : J.l(o, "time"));
        String from = J.point(q.s("coordinate")) != null ? q.s("coordinate") : J.s(d, "lng") + "," + J.s(d, "lat");
        r.addProperty("km", J.kmText(from, o));
        JsonArray tags = new JsonArray();
        for (String t : J.s(o, "tags").split(",")) {
            JsonObject tag = s.t("order_tags").get(t.trim());
            if (tag != null) {
                tags.add(J.s(tag, "name"));
            }
        }
        r.add("tags", tags);
        r.add("data", J.split(J.s(o, "data")));
        int grab = 0;
        if (J.i(o, "type_hc") == 4) {
            grab = J.i(o, "doctor_id") == 0 ? (J.i(o, "status") == 2 ? 1 : 2) : 3;
        }
        r.addProperty("grab_status", grab);
        r.addProperty("alert_msg", grab == 1 ? "请确认可在预约时间内上门服务，抢单后请及时联系患者" : "");
        int hours = consultHours(s);
        r.addProperty("config_service_time", hours);
        r.addProperty("remaining_time", J.i(o, "status") == 4 && accepted > 0
                ? Math.max(0, (accepted + hours * 3600L - J.now()) * 1000) : 0);
        return r;
    }

    private static Object nextOrder(Api.Req q) {
        JsonObject d = me(q);
        List<JsonObject> l = hall(q.store, d, q.s("coordinate"));
        int at = -1;
        for (int n = 0; n < l.size(); n++) {
            if (J.s(l.get(n), "id").equals(OrderApi.orderParam(q))) {
                at = n;
            }
        }
        int next = q.s("type").equals("1") ? at - 1 : at + 1;
        if (at < 0 && !l.isEmpty()) {
            next = 0;
        }
        if (next < 0 || next >= l.size()) {
            throw fail(q.s("type").equals("1") ? "已经是第一单了" : "已经是最后一单了");
        }
        return orderDetail(q, l.get(next));
    }

    /** doctor/order tabs: 2 待接单/待上门, 3 进行中, 4 已完成; type 3 = door orders (type_hc 3 and 4). */
    private static Object orders(Api.Req q) {
        JsonObject d = me(q);
        Store s = q.store;
        int type = q.i("type", 0);
        int tab = q.i("status", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : s.t("orders").whereDesc(o -> J.i(o, "doctor_id") == J.i(d, "id") && J.i(o, "doctor_deleted") != 1)) {
            int hc = J.i(o, "type_hc");
            int st = J.i(o, "status");
            boolean door = hc >= 3;
            if (type != 0 && (type == 3 ? !door : hc != type)) {
                continue;
            }
            boolean in = tab == 2 ? (st == 2 || (door && st == 3)) : tab == 3 ? (st == 4 || (!door && st == 3) || st == 7 || st == 9)
                    : tab != 4 || st == 5 || st == 6 || st == 8 || st == 10 || st == 11;
            if (!in || st == 1) {
                continue;
            }
            JsonObject a = patientOf(s, o);
            JsonObject u = s.user(J.i(o, "uid"));
            JsonObject r = J.pick(o, "type_hc", "price_cope", "describe", "time", "title", "status", "is_service");
            r.addProperty("order_id", J.i(o, "id"));
            r.addProperty("im_account", J.s(u, "im_account"));
            r.addProperty("name", J.s(a, "name"));
            r.addProperty("sex", J.i(a, "sex"));
            r.addProperty("age", HealthApi.age(a, 0));
            r.addProperty("mobile", J.s(a, "mobile"));
            r.addProperty("an_id", J.i(o, "ah_id"));
            r.addProperty("photo", J.s(u, "headimg"));
            r.addProperty("is_case", J.i(o, "is_case"));
            rows.add(r);
        }
        return J.o("data", q.page(rows, 10), "total", rows.size(), "current_page", Math.max(1, q.i("page", 1)));
    }

    private static Object grab(Api.Req q) {
        JsonObject d = me(q);
        JsonObject o = q.store.t("orders").get(OrderApi.orderParam(q));
        if (o == null || J.i(o, "type_hc") != 4) {
            throw fail("订单不存在");
        }
        if (J.i(o, "doctor_id") != 0) {
            throw fail("该订单已被抢");
        }
        if (J.i(o, "status") != 2) {
            throw fail("该订单已过期");
        }
        o.addProperty("doctor_id", J.i(d, "id"));
        o.addProperty("status", 3);
        o.addProperty("accepted_at", J.now());
        return Api.msg("抢单成功", J.o("order_id", J.i(o, "id")));
    }

    /** Accept an assigned order: door orders wait for the visit (3), consults start (4). */
    private static Object receive(Api.Req q) {
        JsonObject o = myOrder(q);
        if (J.i(o, "status") != 2) {
            throw fail("当前订单不能接单");
        }
        o.addProperty("status", J.i(o, "type_hc") <= 2 ? 4 : 3);
        o.addProperty("accepted_at", J.now());
        return Api.msg("接单成功", null);
    }

    private static Object goDoor(Api.Req q) {
        JsonObject o = myOrder(q);
        if (J.i(o, "type_hc") < 3 || J.i(o, "status") != 3) {
            throw fail("当前订单不能上门");
        }
        o.addProperty("status", 4);
        o.addProperty("is_service", 1);
        o.addProperty("door_at", J.now());
        return Api.msg("已出发，请按时上门", null);
    }

    /** The scanned order QR ends a door service: status 5 (待评价) and the income is booked. */
    private static Object endService(Api.Req q) {
        JsonObject o = myOrder(q);
        if (J.i(o, "type_hc") < 3 || J.i(o, "status") != 4 || J.i(o, "is_service") != 1) {
            throw fail("该订单不在服务中");
        }
        finish(q.store, o);
        return Api.msg("服务已完成", J.o("order_id", J.i(o, "id")));
    }

    /** Service done: waiting for the patient's comment; the doctor's share becomes income being settled. */
    static void finish(Store s, JsonObject o) {
        o.addProperty("status", 5);
        o.addProperty("is_service", 2);
        o.addProperty("finish_at", J.now());
        double rate = serviceCharge(s);
        double price = J.d(o, "price_cope");
        s.t("incomes").add(J.o("doctor_id", J.i(o, "doctor_id"), "order_id", J.i(o, "id"), "type", 1,
                "money", J.money(price * (1 - rate)), "service_charge", J.money(price * rate), "status", 1, "create_at", J.now()));
    }

    static double serviceCharge(Store s) {
        JsonObject c = s.t("config").first(x -> J.s(x, "key").equals("service_charge"));
        return c == null ? 0.1 : J.toDouble(J.s(c, "value"));
    }

    private static Object withdrawOrder(Api.Req q) {
        JsonObject o = myOrder(q);
        int st = J.i(o, "status");
        if (st != 2 && st != 3 && !(st == 4 && J.i(o, "type_hc") >= 3)) {
            throw fail("当前订单不能退单");
        }
        o.addProperty("status", 11);
        o.addProperty("withdraw_reason", q.s("reason"));
        OrderApi.refundBalance(q.store, o);
        OrderApi.releaseCoupon(q.store, o);
        return Api.msg("已退单", null);
    }

    // ---- case records ----------------------------------------------------------------------

    private static Object writeCase(Api.Req q) {
        JsonObject d = me(q);
        JsonObject o = myOrder(q);
        q.need("describe", "请输入描述");
        q.need("diagnosis", "请输入诊断结果");
        JsonObject a = q.store.t("archives").get(J.i(o, "ah_id"));
        long time = J.toInt(q.s("time"), 0) > 0 ? J.toInt(q.s("time"), 0) : J.now();
        JsonObject c = q.store.t("cases").first(x -> J.i(x, "order_id") == J.i(o, "id"));
        if (c == null) {
            c = q.store.t("cases").add(J.o("ah_id", J.i(o, "ah_id"), "doctor_id", J.i(d, "id"), "order_id", J.i(o, "id"), "create_at", J.now()));
        }
        for (String k : new String[]{"dpt", "remarks", "describe", "diagnosis", "images"}) {
            c.addProperty(k, q.s(k));
        }
        c.addProperty("time", time);
        c.addProperty("age", a == null ? 0 : HealthApi.age(a, time));
        o.addProperty("is_case", 1);
        if (J.i(o, "status") == 4 && J.i(o, "type_hc") <= 2) {
            finish(q.store, o);
        }
        return Api.msg("病历已保存", J.o("id", J.i(c, "id")));
    }

    private static Object caseInfo(Api.Req q) {
        JsonObject o = myOrder(q);
        JsonObject c = q.store.t("cases").first(x -> J.i(x, "order_id") == J.i(o, "id"));
        if (c == null) {
            throw fail("该订单还没有病历");
        }
        JsonObject r = HealthApi.caseRow(q.store, c);
        r.addProperty("time", J.l(c, "time"));
        return r;
    }

    private static Object updateCase(Api.Req q) {
        JsonObject d = me(q);
        JsonObject c = q.store.t("cases").get(q.s("id"));
        if (c == null || J.i(c, "doctor_id") != J.i(d, "id")) {
            throw fail("病历不存在");
        }
        for (String k : new String[]{"dpt", "remarks", "describe", "diagnosis", "images"}) {
            if (q.p.containsKey(k)) {
                c.addProperty(k, q.s(k));
            }
        }
        if (J.toInt(q.s("time"), 0) > 0) {
            c.addProperty("time", J.toInt(q.s("time"), 0));
        }
        return Api.msg("病历已修改", null);
    }

    // ---- services --------------------------------------------------------------------------

    /** The doctor's consult entry (kind 1 图文 / 2 电话), created switched off if missing. */
    static JsonObject consult(Store s, JsonObject d, int kind) {
        JsonObject x = s.t("services").first(v -> J.i(v, "doctor_id") == J.i(d, "id") && J.i(v, "kind") == kind);
        if (x == null) {
            x = s.t("services").add(J.o("doctor_id", J.i(d, "id"), "kind", kind, "title", OrderApi.KIND_NAMES[kind],
                    "price", "0.00", "status", 2, "city", J.s(d, "city"), "lng", J.s(d, "lng"), "lat", J.s(d, "lat")));
        }
        return x;
    }

    private static Object serviceInfo(Api.Req q) {
        JsonObject d = me(q);
        int type = q.i("type", 1);
        String charge = String.valueOf(serviceCharge(q.store));
        if (type == 3) {
            JsonArray days = new JsonArray();
            JsonArray slots = OrderApi.slots(d);
            boolean on = false;
            for (int day = 0; day < 7; day++) {
                JsonObject sl = slots.get(day).getAsJsonObject();
                days.add(J.o("day", J.o("mon", J.o("time", J.s(sl, "mon"), "id", (day + 1) + "-1", "show", J.i(sl, "mon_on")),
                        "aft", J.o("time", J.s(sl, "aft"), "id", (day + 1) + "-2", "show", J.i(sl, "aft_on")))));
                on |= J.i(sl, "mon_on") == 1 || J.i(sl, "aft_on") == 1;
            }
            return J.o("all_service_charge", charge, "price", J.s(d, "door_price").isEmpty() ? "0.00" : J.s(d, "door_price"),
                    "status", J.i(d, "door_status") == 0 ? (on ? 1 : 2) : J.i(d, "door_status"), "service_time", days);
        }
        if (type != 1 && type != 2) {
            throw fail("服务类型不正确");
        }
        JsonObject x = consult(q.store, d, type);
        return J.o("all_service_charge", charge, "price", J.s(x, "price"), "status", J.i(x, "status"));
    }

    private static Object serviceSet(Api.Req q) {
        JsonObject d = me(q);
        int type = q.i("type", 1);
        String price = q.need("price", "请输入设置的价格");
        if (J.toDouble(price) <= 0 || !price.matches("\\d+(\\.\\d{1,2})?")) {
            throw fail("请输入正确的价格");
        }
        int status = q.i("status", 1) == 1 ? 1 : 2;
        if (type == 3) {
            JsonArray slots = OrderApi.slots(d);
            List<String> ids = Arrays.asList(q.s("service_time").split(","));
            if (status == 1 && q.s("service_time").isEmpty()) {
                throw fail("请选择时间");
            }
            for (int day = 0; day < 7; day++) {
                JsonObject sl = slots.get(day).getAsJsonObject();
                sl.addProperty("mon_on", ids.contains((day + 1) + "-1") ? 1 : 0);
                sl.addProperty("aft_on", ids.contains((day + 1) + "-2") ? 1 : 0);
            }
            d.addProperty("door_price", J.money(J.toDouble(price)));
            d.addProperty("door_status", status);
            return Api.msg("设置成功", null);
        }
        if (type != 1 && type != 2) {
            throw fail("服务类型不正确");
        }
        JsonObject x = consult(q.store, d, type);
        x.addProperty("price", J.money(J.toDouble(price)));
        x.addProperty("o_price", J.money(J.toDouble(price)));
        x.addProperty("status", status);
        return Api.msg("设置成功", null);
    }

    private static JsonObject serviceRow(Store s, JsonObject x) {
        JsonObject o = J.pick(x, "id", "title", "imgurl", "o_price", "price", "describe", "cate_id", "status", "examine_status");
        o.addProperty("cate_name", cateNames(s, J.s(x, "cate_id")));
        o.addProperty("examine_status", J.i(x, "examine_status") == 0 ? 2 : J.i(x, "examine_status"));
        return o;
    }

    private static Object serviceList(Api.Req q) {
        JsonObject d = me(q);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : q.store.t("services").whereDesc(x -> J.i(x, "doctor_id") == J.i(d, "id") && J.i(x, "kind") == 3
                && J.i(x, "deleted") != 1)) {
            l.add(serviceRow(q.store, x));
        }
        return l;
    }

    private static JsonObject ownService(Api.Req q) {
        JsonObject d = me(q);
        JsonObject x = q.store.t("services").get(q.s("id"));
        if (x == null || J.i(x, "doctor_id") != J.i(d, "id") || J.i(x, "kind") != 3 || J.i(x, "deleted") == 1) {
            throw fail("服务不存在");
        }
        return x;
    }

    /** Added or edited door services wait for review (examine_status 1 审核中). */
    private static Object saveService(Api.Req q, JsonObject x) {
        JsonObject d = me(q);
        q.need("title", "请输入服务名称");
        q.need("cate_id", "请选择服务分类");
        String price = q.need("price", "请输入现价");
        if (J.toDouble(price) <= 0) {
            throw fail("请输入正确的价格");
        }
        boolean created = x == null;
        if (created) {
            x = q.store.t("services").add(J.o("doctor_id", J.i(d, "id"), "kind", 3, "num", 0, "is_hot", 0,
                    "city", J.s(d, "city"), "lng", J.s(d, "lng"), "lat", J.s(d, "lat"), "create_at", J.now()));
        }
        for (String k : new String[]{"title", "describe", "imgurl", "cate_id"}) {
            if (q.p.containsKey(k)) {
                x.addProperty(k, q.s(k));
            }
        }
        x.addProperty("detail", J.s(x, "imgurl"));
        x.addProperty("price", J.money(J.toDouble(price)));
        x.addProperty("o_price", J.money(q.has("o_price") ? J.toDouble(q.s("o_price")) : J.toDouble(price)));
        x.addProperty("status", q.i("status", 1) == 1 ? 1 : 2);
        x.addProperty("examine_status", 1);
        return Api.msg(created ? "添加成功，等待审核" : "修改成功，等待审核", serviceRow(q.store, x));
    }

    // ---- income ----------------------------------------------------------------------------

    /** The doctor's figures: settled/unsettled order income, video and commission income, invites, withdrawals. */
    private static Object income(Api.Req q) {
        JsonObject d = me(q);
        Store s = q.store;
        int id = J.i(d, "id");
        double settled = 0;
        double unsettled = 0;
        double orderMoney = 0;
        int orderNum = 0;
        for (JsonObject i : s.t("incomes").where(i -> J.i(i, "doctor_id") == id)) {
            double m = J.d(i, "money");
            if (J.i(i, "status") == 1) {
                unsettled += m;
            } else if (J.i(i, "status") == 2) {
                settled += m;
            }
            if (J.i(i, "type") == 1) {
                orderNum++;
                orderMoney += m;
            }
        }
        int views = 0;
        double videoMoney = 0;
        for (JsonObject v : s.t("videos").where(v -> J.i(v, "doctor_id") == id)) {
            views += J.i(v, "view");
        }
        for (JsonObject i : s.t("incomes").where(i -> J.i(i, "doctor_id") == id && J.i(i, "type") == 2)) {
            videoMoney += J.d(i, "money");
        }
        double commission = 0;
        List<JsonObject> comms = s.t("commissions").where(c -> J.i(c, "doctor_id") == id);
        for (JsonObject c : comms) {
            commission += J.d(c, "money");
        }
        double inviteMoney = 0;
        List<JsonObject> inv = s.t("invites").where(x -> J.i(x, "uid") == J.i(d, "uid"));
        for (JsonObject x : inv) {
            inviteMoney += J.d(x, "money");
        }
        double withdrawn = 0;
        for (JsonObject w : s.t("withdrawals").where(w -> J.i(w, "doctor_id") == id && J.i(w, "status") != 3)) {
            withdrawn += J.d(w, "money");
        }
        double all = settled + unsettled + commission + inviteMoney;
        double available = settled + commission + inviteMoney - withdrawn;
        JsonObject fee = s.t("config").first(x -> J.s(x, "key").equals("withdraw_fee"));
        return J.o("income_all", J.money(all), "money_all", J.money(Math.max(0, available)), "unsettled", J.money(unsettled),
                "all_service_charge", String.valueOf(serviceCharge(s)), "withdraw_integral", fee == null ? "0" : J.s(fee, "value"),
                "order", J.o("order_num", orderNum, "price", J.money(orderMoney)),
                "video", J.o("view", views, "income", J.money(videoMoney)),
                "commission", J.o("order_num", comms.size(), "price", J.money(commission)),
                "user", J.o("order_num", inv.size(), "price", J.money(inviteMoney)));
    }

    /** True when an epoch-seconds time falls in the asked "yyyy-MM"/"yyyy年MM月"/"yyyy" period (or none is asked). */
    private static boolean inPeriod(String asked, long sec) {
        String digits = asked.replaceAll("\\D", "");
        if (digits.length() < 4) {
            return true;
        }
        String date = J.date(sec, false).replace("-", "");
        if (digits.length() >= 6) {
            String ym = digits.substring(0, 4) + (digits.length() == 5 ? "0" + digits.charAt(4) : digits.substring(4, 6));
            return date.startsWith(ym);
        }
        return date.startsWith(digits.substring(0, 4));
    }

    private static Object incomeDetail(Api.Req q) {
        JsonObject d = me(q);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : q.store.t("incomes").whereDesc(i -> J.i(i, "doctor_id") == J.i(d, "id"))) {
            l.add(J.o("id", J.i(i, "id"), "create_at", J.date(J.l(i, "create_at"), true), "money", J.s(i, "money"),
                    "service_charge", J.s(i, "service_charge"), "type", J.i(i, "type"), "status", J.i(i, "status")));
        }
        return l;
    }

    private static Object incomeOrders(Api.Req q) {
        JsonObject d = me(q);
        Store s = q.store;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject i : s.t("incomes").whereDesc(i -> J.i(i, "doctor_id") == J.i(d, "id") && J.i(i, "type") == 1
                && inPeriod(q.s("time"), J.l(i, "create_at")))) {
            JsonObject o = s.t("orders").get(J.i(i, "order_id"));
            JsonObject a = o == null ? J.o() : patientOf(s, o);
            l.add(J.o("id", J.i(i, "id"), "name", J.s(a, "name"), "sex", J.i(a, "sex"), "age", HealthApi.age(a, 0),
                    "title", J.s(o, "title"), "money", J.s(i, "money"), "describe", J.s(o, "describe"),
                    "time", J.date(J.l(i, "create_at"), true), "status", J.i(i, "status"), "image", J.s(o, "image")));
        }
        return l;
    }

    private static Object incomeVideos(Api.Req q) {
        JsonObject d = me(q);
        Store s = q.store;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject v : s.t("videos").whereDesc(v -> J.i(v, "doctor_id") == J.i(d, "id") && J.i(v, "status") != 2
                && inPeriod(q.s("time"), J.l(v, "create_at")))) {
            double money = 0;
            for (JsonObject i : s.t("incomes").where(i -> J.i(i, "type") == 2 && J.i(i, "video_id") == J.i(v, "id"))) {
                money += J.d(i, "money");
            }
            l.add(J.o("id", J.i(v, "id"), "image", J.s(v, "image"), "title", J.s(v, "title"), "describe", J.s(v, "describe"),
                    "view", J.i(v, "view"), "up", J.i(v, "up_num"), "money", J.money(money)));
        }
        return l;
    }

    private static Object commissions(Api.Req q) {
        JsonObject d = me(q);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : q.store.t("commissions").whereDesc(c -> J.i(c, "doctor_id") == J.i(d, "id") && inPeriod(q.s("time"), J.l(c, "create_at")))) {
            l.add(J.o("id", J.i(c, "id"), "image", J.s(c, "image"), "title", J.s(c, "title"), "price", J.s(c, "price"),
                    "money", J.s(c, "money"), "time", J.date(J.l(c, "create_at"), false), "type", J.i(c, "type")));
        }
        return l;
    }

    /** Registrations with this user's invite code: 1 未认证 / 2 已认证 (the invitee's real-name state). */
    private static Object invites(Api.Req q) {
        int uid = q.uid();
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : q.store.t("invites").whereDesc(x -> J.i(x, "uid") == uid && inPeriod(q.s("time"), J.l(x, "time")))) {
            JsonObject invitee = q.store.user(J.i(x, "invitee"));
            l.add(J.o("id", J.i(x, "id"), "money", J.s(x, "money"), "status", invitee != null && J.i(invitee, "is_real_name") == 2 ? 2 : 1,
                    "time", J.date(J.l(x, "time"), false), "name", invitee == null ? "" : J.s(invitee, "name")));
        }
        return l;
    }

    private static Object withdraw(Api.Req q) {
        JsonObject d = me(q);
        String m = q.need("money", "请输入提现的金额");
        double money = J.toDouble(m);
        if (money <= 0) {
            throw fail("请输入正确的金额");
        }
        JsonObject inc = (JsonObject) income(q);
        if (money > J.d(inc, "money_all")) {
            throw fail("提现的金额不能高于账户余额");
        }
        q.store.t("withdrawals").add(J.o("doctor_id", J.i(d, "id"), "money", J.money(money), "status", 1, "create_at", J.now()));
        return Api.msg("提现申请已提交", null);
    }

    // ---- evaluations -----------------------------------------------------------------------

    private static Object evaluations(Api.Req q) {
        JsonObject d = me(q);
        Store s = q.store;
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : s.t("comments").whereDesc(c -> J.i(c, "doctor_id") == J.i(d, "id"))) {
            JsonObject u = s.user(J.i(c, "uid"));
            JsonObject o = s.t("orders").get(J.i(c, "order_id"));
            l.add(J.o("id", J.i(c, "id"), "name", u == null ? J.s(c, "name") : J.s(u, "name"),
                    "title", o == null ? J.s(c, "title") : J.s(o, "title"), "content", J.s(c, "content"),
                    "create_at", J.date(J.l(c, "create_at"), true), "satisfied", J.s(c, "satisfied"), "reply", J.s(c, "reply")));
        }
        return J.o("count", l.size(), "data", l);
    }

    private static Object reply(Api.Req q) {
        JsonObject d = me(q);
        JsonObject c = q.store.t("comments").get(q.s("id"));
        if (c == null || J.i(c, "doctor_id") != J.i(d, "id")) {
            throw fail("评价不存在");
        }
        c.addProperty("reply", q.need("content", "请输入回复内容"));
        c.addProperty("reply_at", J.now());
        return Api.msg("回复成功", null);
    }

    // ---- showcase videos -------------------------------------------------------------------

    private static Object myVideos(Api.Req q) {
        JsonObject d = me(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject v : q.store.t("videos").whereDesc(v -> J.i(v, "doctor_id") == J.i(d, "id") && J.i(v, "status") != 2)) {
            JsonObject o = J.pick(v, "id", "title", "cate_id", "up_num", "image", "video", "view");
            o.addProperty("comment", J.i(v, "comment_num"));
            rows.add(o);
        }
        return J.o("data", q.page(rows, 10), "total", rows.size(), "current_page", Math.max(1, q.i("page", 1)));
    }

    private static JsonObject ownVideo(Api.Req q, String id) {
        JsonObject d = me(q);
        JsonObject v = q.store.t("videos").get(id);
        if (v == null || J.i(v, "doctor_id") != J.i(d, "id") || J.i(v, "status") == 2) {
            throw fail("视频不存在");
        }
        return v;
    }

    private static Object videoInfo(Api.Req q) {
        List<JsonObject> cate = new ArrayList<>();
        for (JsonObject c : q.store.t("video_cates").where(c -> J.i(c, "type") == 3)) {
            cate.add(J.pick(c, "id", "title"));
        }
        JsonObject video = J.o();
        if (q.has("id") && !q.s("id").equals("null")) {
            JsonObject v = ownVideo(q, q.s("id"));
            video = J.pick(v, "id", "title", "video", "image", "duration", "cate_id");
        } else {
            me(q);
        }
        return J.o("cate", cate, "video", video);
    }

    private static Object saveVideo(Api.Req q) {
        JsonObject d = me(q);
        q.need("cate_id", "分类不能为空");
        q.need("title", "标题不能为空");
        q.need("image", "请选择图片");
        q.need("video", "请选择视频");
        JsonObject v;
        boolean created = !q.has("id") || q.s("id").equals("null");
        if (created) {
            v = q.store.t("videos").add(J.o("doctor_id", J.i(d, "id"), "name", J.s(d, "name"), "photo", J.s(d, "photo"),
                    "type", 2, "view", 0, "up_num", 0, "collection_num", 0, "comment_num", 0, "look_time", 0, "reward", 0,
                    "status", 1, "create_at", J.now()));
        } else {
            v = ownVideo(q, q.s("id"));
        }
        for (String k : new String[]{"title", "video", "image", "duration", "cate_id"}) {
            v.addProperty(k, q.s(k));
        }
        return Api.msg(created ? "发布成功" : "修改成功", J.o("id", J.i(v, "id")));
    }

    // ---- consultation chat records ---------------------------------------------------------

    /** The chat record of a consult order (created when the order is paid). */
    static JsonObject ensureChat(Store s, JsonObject o) {
        JsonObject c = s.t("chats").first(x -> J.i(x, "order_id") == J.i(o, "id"));
        if (c == null) {
            c = s.t("chats").add(J.o("order_id", J.i(o, "id"), "uid", J.i(o, "uid"), "doctor_id", J.i(o, "doctor_id"),
                    "last", "", "last_time", J.now(), "unread_user", 0, "unread_doctor", 0));
        }
        return c;
    }

    private static Object chats(Api.Req q) {
        Store s = q.store;
        JsonObject u = q.user();
        boolean asDoctor = q.s("type").equals("2");
        JsonObject d = asDoctor ? me(q) : null;
        List<JsonObject> l = new ArrayList<>();
        List<JsonObject> rows = s.t("chats").where(c -> asDoctor ? J.i(c, "doctor_id") == J.i(d, "id") : J.i(c, "uid") == J.i(u, "id"));
        rows.sort((x, y) -> Long.compare(J.l(y, "last_time"), J.l(x, "last_time")));
        for (JsonObject c : rows) {
            JsonObject o = s.t("orders").get(J.i(c, "order_id"));
            JsonObject patient = s.user(J.i(c, "uid"));
            JsonObject doc = s.doctor(J.i(c, "doctor_id"));
            JsonObject a = o == null ? J.o() : patientOf(s, o);
            l.add(J.o("order_id", J.i(c, "order_id"), "im_account_user", J.s(patient, "im_account"),
                    "im_account_doctor", J.s(doc, "im_account"),
                    "name", asDoctor ? (J.s(a, "name").isEmpty() ? J.s(patient, "name") : J.s(a, "name")) : J.s(doc, "name"),
                    "head_user", asDoctor ? J.s(patient, "headimg") : J.s(doc, "photo"),
                    "im_data", J.s(c, "last"), "num", J.i(c, asDoctor ? "unread_doctor" : "unread_user"),
                    "time", J.date(J.l(c, "last_time"), true), "status", o == null ? 0 : J.i(o, "status"),
                    "type_hc", o == null ? 0 : J.i(o, "type_hc")));
        }
        return l;
    }

    /** A message of the order's chat; type 1 = from the patient, 2 = from the staff member. */
    private static Object sendChat(Api.Req q) {
        Store s = q.store;
        JsonObject u = q.user();
        JsonObject o = s.t("orders").get(OrderApi.orderParam(q));
        if (o == null) {
            throw fail("订单不存在");
        }
        boolean fromDoctor = q.s("type").equals("2");
        if (fromDoctor ? J.i(me(q), "id") != J.i(o, "doctor_id") : J.i(u, "id") != J.i(o, "uid")) {
            throw fail("订单不存在");
        }
        JsonObject c = ensureChat(s, o);
        String data = q.need("data", "请输入聊天内容");
        s.t("chat_messages").add(J.o("order_id", J.i(o, "id"), "from", fromDoctor ? 2 : 1, "data", data, "create_at", J.now()));
        c.addProperty("last", data);
        c.addProperty("last_time", J.now());
        String other = fromDoctor ? "unread_user" : "unread_doctor";
        c.addProperty(other, J.i(c, other) + 1);
        return Api.msg("发送成功", null);
    }

    private static Object clearUnread(Api.Req q) {
        JsonObject u = q.user();
        JsonObject o = q.store.t("orders").get(OrderApi.orderParam(q));
        boolean asDoctor = q.s("type").equals("2");
        if (o == null || (asDoctor ? J.i(me(q), "id") != J.i(o, "doctor_id") : J.i(u, "id") != J.i(o, "uid"))) {
            throw fail("订单不存在");
        }
        ensureChat(q.store, o).addProperty(asDoctor ? "unread_doctor" : "unread_user", 0);
        return Api.msg("操作成功", null);
    }
}
