/*
 * Stand-in for the app's backend: health records. Archives (就诊人) with their lifestyle data,
 * body-index records (血糖 1, 心率 2, 血脂 3, 血压 4, 体重 5), medical case records, departments and
 * the option lists of the archive form.
 */
package com.ys.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.ys.backend.Api.J;
import static com.ys.backend.Api.fail;

final class HealthApi {
    private HealthApi() {
    }

    static final String[] ARCHIVE_FIELDS = {"name", "id_card", "sex", "birthday", "height", "weight", "mobile", "address",
            "relationship", "default", "pmh", "ah", "fh", "medication", "is_rm", "is_smoke", "is_dw", "longitude",
            "latitude", "citycode"};

    static void register(Map<String, Api.Handler> r) {
        r.put("* user/check_ah", q -> J.o("result", !q.store.t("archives").where(a -> J.i(a, "uid") == q.uid()).isEmpty()));
        r.put("* user/ah_list", q -> {
            int uid = q.uid();
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : q.store.t("archives").where(a -> J.i(a, "uid") == uid)) {
                l.add(archiveRow(a));
            }
            return l;
        });
        r.put("* user/ah_info", HealthApi::info);
        r.put("* user/ah_detail", HealthApi::detail);
        r.put("* user/add_ah", q -> saveArchive(q, null));
        r.put("* user/edit_ah", q -> saveArchive(q, ownArchive(q, q.s("id"))));
        r.put("* user/del_ah", HealthApi::deleteArchive);
        r.put("* user/medical_history", q -> {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"medical_history", "medication_history", "motion", "relationship"}) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : q.store.t("health_options").where(x -> J.s(x, "group").equals(k))) {
                    l.add(J.o("id", J.i(x, "value"), "name", J.s(x, "name")));
                }
                o.add(k, J.arr(l));
            }
            return o;
        });
        r.put("* user/other_list", HealthApi::bodyIndexList);
        r.put("* user/add_other", q -> saveBodyIndex(q, null));
        r.put("* user/edit_other", q -> {
            JsonObject row = q.store.t("body_index").get(q.s("id"));
            if (row == null || ownArchive(q, J.s(row, "ah_id")) == null) {
                throw fail("记录不存在");
            }
            return saveBodyIndex(q, row);
        });
        r.put("* user/del_other", q -> {
            JsonObject row = q.store.t("body_index").get(q.s("id"));
            if (row == null) {
                throw fail("记录不存在");
            }
            ownArchive(q, J.s(row, "ah_id"));
            q.store.t("body_index").remove(J.i(row, "id"));
            return Api.msg("删除成功", null);
        });
        r.put("* user/add_case", q -> saveCase(q, null));
        r.put("* user/edit_case", q -> {
            JsonObject c = q.store.t("cases").get(q.s("id"));
            if (c == null || ownArchive(q, J.s(c, "ah_id")) == null) {
                throw fail("记录不存在");
            }
            if (J.i(c, "doctor_id") > 0) {
                throw fail("医生填写的病历不能修改");
            }
            return saveCase(q, c);
        });
        r.put("* user/del_case", q -> {
            JsonObject c = q.store.t("cases").get(q.s("id"));
            if (c == null || ownArchive(q, J.s(c, "ah_id")) == null) {
                throw fail("记录不存在");
            }
            if (J.i(c, "doctor_id") > 0) {
                throw fail("医生填写的病历不能删除");
            }
            q.store.t("cases").remove(J.i(c, "id"));
            return Api.msg("删除成功", null);
        });
        r.put("* dpt", q -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject d : q.store.t("dpts").all()) {
                l.add(J.pick(d, "id", "title"));
            }
            return l;
        });
    }

    /** The caller's archive with this id, or an error. */
    static JsonObject ownArchive(Api.Req q, String id) {
        int uid = q.uid();
        JsonObject a = q.store.t("archives").get(id);
        if (a == null || J.i(a, "uid") != uid) {
            throw fail("档案不存在");
        }
        return a;
    }

    static int age(JsonObject a, long at) {
        String b = J.s(a, "birthday");
        if (b.length() < 4) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis((at > 0 ? at : J.now()) * 1000);
        int age = c.get(Calendar.YEAR) - J.toInt(b.substring(0, 4), c.get(Calendar.YEAR));
        if (b.length() >= 10) {
            int md = J.toInt(b.substring(5, 7), 1) * 100 + J.toInt(b.substring(8, 10), 1);
            if ((c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH) < md) {
                age--;
            }
        }
        return Math.max(0, age);
    }

    static JsonObject archiveRow(JsonObject a) {
        JsonObject o = J.pick(a, "id", "name", "sex", "mobile", "address", "ah", "birthday", "fh", "pmh", "default");
        o.addProperty("age", age(a, 0));
        return o;
    }

    /** The archive a request may read: the caller's own, or one of a patient the caller (as doctor) serves. */
    private static JsonObject readableArchive(Api.Req q, String id) {
        int uid = q.uid();
        JsonObject a = q.store.t("archives").get(id);
        if (a == null) {
            return null;
        }
        if (J.i(a, "uid") == uid) {
            return a;
        }
        JsonObject d = q.store.doctorOfUser(uid);
        if (d != null && q.store.t("orders").first(o -> J.i(o, "doctor_id") == J.i(d, "id") && J.i(o, "ah_id") == J.i(a, "id")) != null) {
            return a;
        }
        return null;
    }

    private static Object info(Api.Req q) {
        Store s = q.store;
        int uid = q.uid();
        List<JsonObject> mine = s.t("archives").where(a -> J.i(a, "uid") == uid);
        JsonObject a;
        if (q.has("ah_id")) {
            a = readableArchive(q, q.s("ah_id"));
            if (a == null) {
                throw new Api.ApiError(301, "档案不存在");
            }
        } else {
            if (mine.isEmpty()) {
                throw new Api.ApiError(801, "您还没有健康档案，请先创建");
            }
            a = mine.stream().filter(x -> J.i(x, "default") == 1).findFirst().orElse(mine.get(0));
        }
        int ahId = J.i(a, "id");
        long updated = J.l(a, "update_at");
        JsonObject info = J.pick(a, "name", "sex", "pmh", "fh", "ah", "mobile", "address", "birthday");
        info.addProperty("ah_id", ahId);
        info.addProperty("age", age(a, 0));
        String motion = "";
        for (JsonObject x : s.t("health_options").where(x -> J.s(x, "group").equals("motion") && J.i(x, "value") == J.i(a, "is_rm"))) {
            motion = J.s(x, "name");
        }
        String[] smoke = {"", "吸烟", "不吸烟", "未知"};
        String[] drink = {"", "饮酒", "不饮酒", "未知"};
        info.add("is_rm", J.o("data", motion, "time", motion.isEmpty() ? 0 : updated));
        int sm = J.i(a, "is_smoke");
        info.add("is_smoke", J.o("data", sm >= 1 && sm <= 3 ? smoke[sm] : "", "time", sm >= 1 && sm <= 3 ? updated : 0));
        int dw = J.i(a, "is_dw");
        info.add("is_dw", J.o("data", dw >= 1 && dw <= 3 ? drink[dw] : "", "time", dw >= 1 && dw <= 3 ? updated : 0));
        info.add("medication", J.o("data", J.s(a, "medication"), "time", J.s(a, "medication").isEmpty() ? 0 : updated));
        String[] vitals = {"", "blood_sugar", "heart_rate", "blood_fat", "blood_pressure", "weight"};
        for (int type = 1; type <= 5; type++) {
            int t = type;
            List<JsonObject> recs = s.t("body_index").where(x -> J.i(x, "ah_id") == ahId && J.i(x, "type") == t);
            recs.sort((x, y) -> Long.compare(J.l(y, "time"), J.l(x, "time")));
            String value = recs.isEmpty() ? "" : J.s(recs.get(0), "value").replace(',', '/');
            long time = recs.isEmpty() ? 0 : J.l(recs.get(0), "time");
            if (type == 5 && recs.isEmpty() && !J.s(a, "weight").isEmpty()) {
                value = J.s(a, "weight");
                time = updated;
            }
            info.add(vitals[type], J.o("data", value, "time", time));
        }
        // cases grouped by year, newest first
        Map<String, JsonArray> byYear = new LinkedHashMap<>();
        List<JsonObject> cases = s.t("cases").where(c -> J.i(c, "ah_id") == ahId);
        cases.sort((x, y) -> Long.compare(J.l(y, "time"), J.l(x, "time")));
        for (JsonObject c : cases) {
            byYear.computeIfAbsent(J.date(J.l(c, "time"), false).substring(0, 4), k -> new JsonArray()).add(caseRow(s, c));
        }
        List<JsonObject> caseList = new ArrayList<>();
        byYear.forEach((y, l) -> caseList.add(J.o("year", y, "case_data", l)));
        List<JsonObject> ahList = new ArrayList<>();
        for (JsonObject x : J.i(a, "uid") == uid ? mine : List.of(a)) {
            ahList.add(archiveRow(x));
        }
        return J.o("ah_info", info, "case_list", caseList, "ah_list", ahList);
    }

    static JsonObject caseRow(Store s, JsonObject c) {
        JsonObject o = J.pick(c, "id", "ah_id", "age", "dpt", "describe", "diagnosis", "doctor_id", "remarks", "order_id");
        o.addProperty("time", String.valueOf(J.l(c, "time")));
        o.add("images", J.split(J.s(c, "images")));
        JsonObject d = s.doctor(J.i(c, "doctor_id"));
        o.addProperty("doctor_name", d == null ? "" : J.s(d, "name"));
        return o;
    }

    private static Object detail(Api.Req q) {
        JsonObject a = readableArchive(q, q.s("id"));
        if (a == null) {
            throw fail("档案不存在");
        }
        JsonObject o = J.pick(a, ARCHIVE_FIELDS);
        o.addProperty("id", J.i(a, "id"));
        o.addProperty("defaultX", J.i(a, "default"));
        o.addProperty("age", age(a, 0));
        for (String k : new String[]{"sex", "relationship", "default", "is_rm", "is_smoke", "is_dw"}) {
            o.addProperty(k, J.i(a, k));
        }
        return o;
    }

    private static Object saveArchive(Api.Req q, JsonObject a) {
        int uid = q.uid();
        q.need("name", "姓名不能为空");
        String card = q.need("id_card", "身份证不能为空").toUpperCase();
        if (!card.matches("\\d{17}[\\dX]|\\d{15}")) {
            throw fail("身份证号码不正确");
        }
        q.need("address", "服务地址不能为空");
        if (!AccountApi.isMobile(q.need("mobile", "手机号不能为空"))) {
            throw fail("手机号不合法");
        }
        Store.Table t = q.store.t("archives");
        boolean created = a == null;
        if (created) {
            a = J.o("uid", uid, "create_at", J.now(), "sex", 0, "relationship", 0, "default", 0, "is_rm", 0, "is_smoke", 0,
                    "is_dw", 0);
        }
        List<String> numeric = List.of("sex", "relationship", "default", "is_rm", "is_smoke", "is_dw");
        for (String k : ARCHIVE_FIELDS) {
            if (q.p.containsKey(k)) {
                if (numeric.contains(k)) {
                    a.addProperty(k, q.i(k, 0));
                } else {
                    a.addProperty(k, q.s(k));
                }
            }
        }
        a.addProperty("id_card", card);
        if (J.s(a, "birthday").isEmpty() && card.length() == 18) {
            a.addProperty("birthday", card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14));
        }
        a.addProperty("update_at", J.now());
        List<JsonObject> mine = t.where(x -> J.i(x, "uid") == uid);
        if (created) {
            if (mine.isEmpty()) {
                a.addProperty("default", 1);
            }
            t.add(a);
        }
        if (J.i(a, "default") == 1) {
            int id = J.i(a, "id");
            for (JsonObject x : mine) {
                if (J.i(x, "id") != id) {
                    x.addProperty("default", 0);
                }
            }
        }
        return Api.msg(created ? "创建成功" : "修改成功", J.o("id", J.i(a, "id"), "ah_id", J.i(a, "id")));
    }

    private static Object deleteArchive(Api.Req q) {
        JsonObject a = ownArchive(q, q.s("id"));
        int id = J.i(a, "id");
        if (q.store.t("orders").first(o -> J.i(o, "ah_id") == id && J.i(o, "status") >= 2 && J.i(o, "status") <= 4) != null) {
            throw fail("该就诊人有进行中的订单，不能删除");
        }
        q.store.t("archives").remove(id);
        q.store.t("body_index").rows.values().removeIf(x -> J.i(x, "ah_id") == id);
        q.store.t("cases").rows.values().removeIf(x -> J.i(x, "ah_id") == id && J.i(x, "doctor_id") == 0);
        if (J.i(a, "default") == 1) {
            q.store.t("archives").where(x -> J.i(x, "uid") == J.i(a, "uid")).stream().findFirst()
                    .ifPresent(x -> x.addProperty("default", 1));
        }
        return Api.msg("删除成功", null);
    }

    private static Object bodyIndexList(Api.Req q) {
        JsonObject a = readableArchive(q, q.s("ah_id"));
        if (a == null) {
            throw fail("档案不存在");
        }
        int type = q.i("type", 0);
        List<JsonObject> l = new ArrayList<>();
        List<JsonObject> rows = q.store.t("body_index").where(x -> J.i(x, "ah_id") == J.i(a, "id") && (type == 0 || J.i(x, "type") == type));
        rows.sort((x, y) -> Long.compare(J.l(y, "time"), J.l(x, "time")));
        for (JsonObject x : rows) {
            JsonObject o = J.pick(x, "id", "ah_id", "type", "value");
            o.addProperty("time", String.valueOf(J.l(x, "time")));
            l.add(o);
        }
        return l;
    }

    private static Object saveBodyIndex(Api.Req q, JsonObject row) {
        JsonObject a = ownArchive(q, q.s("ah_id").isEmpty() && row != null ? J.s(row, "ah_id") : q.s("ah_id"));
        int type = q.has("type") ? q.i("type", 0) : J.i(row, "type");
        if (type < 1 || type > 5) {
            throw fail("记录类型不正确");
        }
        String value = q.need("value", "请选择数值");
        for (String part : value.split(",")) {
            if (J.toDouble(part) <= 0) {
                throw fail("请选择数值");
            }
        }
        if (type == 4 && value.split(",").length != 2) {
            throw fail("请选择高压和低压");
        }
        long time = J.toInt(q.s("time"), 0);
        if (time <= 0) {
            time = J.now();
        }
        boolean created = row == null;
        if (created) {
            row = q.store.t("body_index").add(J.o("ah_id", J.i(a, "id"), "type", type));
        }
        row.addProperty("value", value);
        row.addProperty("time", time);
        if (type == 5) {
            a.addProperty("weight", value);
        }
        return Api.msg(created ? "添加成功" : "修改成功", J.o("id", J.i(row, "id")));
    }

    private static Object saveCase(Api.Req q, JsonObject c) {
        JsonObject a = ownArchive(q, q.s("ah_id").isEmpty() && c != null ? J.s(c, "ah_id") : q.s("ah_id"));
        long time = J.toInt(q.s("time"), 0);
        if (time <= 0) {
            throw fail("请选择时间");
        }
        q.need("describe", "请输入描述");
        q.need("diagnosis", "请输入诊断结果");
        boolean created = c == null;
        if (created) {
            c = q.store.t("cases").add(J.o("ah_id", J.i(a, "id"), "doctor_id", 0, "order_id", 0, "create_at", J.now()));
        }
        for (String k : new String[]{"dpt", "remarks", "describe", "diagnosis", "images"}) {
            if (q.p.containsKey(k)) {
                c.addProperty(k, q.s(k));
            }
        }
        c.addProperty("time", time);
        c.addProperty("age", age(a, time));
        return Api.msg(created ? "添加成功" : "修改成功", J.o("id", J.i(c, "id")));
    }
}
