/*
 * Stand-in for the app's backend: accounts. SMS codes, register, login (password or code),
 * password reset/change, phone change, profile, real-name check, account removal, feedback,
 * shares and file upload.
 */
package com.ys.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

import static com.ys.backend.Api.J;
import static com.ys.backend.Api.fail;

final class AccountApi {
    private AccountApi() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Map<String, Api.Handler> r) {
        r.put("* sms", AccountApi::sms);
        r.put("* register", AccountApi::registerUser);
        r.put("* login", AccountApi::login);
        r.put("* forget_pwd", AccountApi::forgetPwd);
        r.put("* update_pwd", AccountApi::updatePwd);
        r.put("* update_mobile", AccountApi::updateMobile);
        r.put("* user/my_info", AccountApi::myInfo);
        r.put("* user/update_info", AccountApi::updateInfo);
        r.put("* user/authentication", AccountApi::authentication);
        r.put("* user/cancellation", AccountApi::cancellation);
        r.put("* user/feed_back", q -> {
            q.store.t("feedback").add(J.o("uid", q.uid(), "describe", q.need("describe", "请输入反馈内容"),
                    "image", q.s("image"), "create_at", J.now()));
            return Api.msg("提交成功", null);
        });
        r.put("* user/share", q -> {
            JsonObject u = q.userOrNull();
            q.store.t("shares").add(J.o("uid", u != null ? J.i(u, "id") : q.i("uid", 0), "type", q.i("type", 0),
                    "type_id", q.s("type_id"), "create_at", J.now()));
            return Api.msg("分享成功", null);
        });
        r.put("* upload", AccountApi::upload);
    }

    static boolean isMobile(String m) {
        return m.matches("1\\d{10}");
    }

    private static Object sms(Api.Req q) {
        String mobile = q.need("mobile", "请输入手机号");
        if (!isMobile(mobile)) {
            throw fail("手机号不合法");
        }
        String type = q.s("type");
        JsonObject u = q.store.userByMobile(mobile);
        if (type.equals("register") && u != null) {
            throw fail("该手机号已注册");
        }
        if ((type.equals("login") || type.equals("password")) && u == null) {
            throw fail("该手机号未注册");
        }
        if (type.equals("mobile") && u != null) {
            throw fail("该手机号已被使用");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        q.store.sms.put(mobile, code);
        // No SMS message goes out here: the code is only kept in memory and printed by
        // BackendServer.smsSent, and tests read it back through lastSmsCode.
        BackendServer.smsSent(mobile, code);
        return Api.msg("验证码已发送", null);
    }

    /** Checks and uses up the code last sent to this phone. */
    private static void checkCode(Api.Req q, String mobile) {
        String code = q.need("code", "验证码不能为空");
        String sent = q.store.sms.get(mobile);
        if (sent == null || !sent.equals(code)) {
            throw fail("验证码错误");
        }
        q.store.sms.remove(mobile);
    }

    private static void checkPwd(Api.Req q) {
        String pwd = q.need("pwd", "密码不能为空");
        if (!pwd.matches("[A-Za-z0-9]{6,16}")) {
            throw fail("密码格式不正确 由英文字符与数字组成的6-16位");
        }
        if (q.p.containsKey("confirm") && !pwd.equals(q.s("confirm"))) {
            throw fail("密码不一致");
        }
    }

    private static Object registerUser(Api.Req q) {
        String mobile = q.need("mobile", "手机号不能为空");
        if (!isMobile(mobile)) {
            throw fail("手机号不合法");
        }
        if (q.store.userByMobile(mobile) != null) {
            throw fail("该手机号已注册");
        }
        checkPwd(q);
        checkCode(q, mobile);
        Store.Table users = q.store.t("users");
        JsonObject inviter = q.has("pid") ? users.first(x -> J.s(x, "code").equalsIgnoreCase(q.s("pid"))) : null;
        String[] ll = q.s("coordinate").split(",");
        JsonObject u = users.add(J.o("mobile", mobile, "pwd", q.s("pwd"), "name", "用户" + mobile.substring(7),
                "headimg", "", "email", "", "pid", inviter == null ? 0 : J.i(inviter, "id"), "type", 1,
                "balance", "0.00", "amount", 0, "id_card", "", "id_card_name", "", "is_real_name", 1,
                "lng", ll.length == 2 ? ll[0] : "", "lat", ll.length == 2 ? ll[1] : "", "create_at", J.now()));
        int id = J.i(u, "id");
        u.addProperty("code", inviteCode(id));
        u.addProperty("im_account", "ysm_u" + id);
        // the coupons marked for new users
        for (JsonObject c : q.store.t("coupons").where(c -> J.i(c, "new_user") == 1)) {
            OrderApi.giveCoupon(q.store, id, c);
        }
        if (inviter != null) {
            q.store.t("invites").add(J.o("uid", J.i(inviter, "id"), "invitee", id, "money", "5.00", "status", 1,
                    "time", J.now()));
        }
        return Api.msg("注册成功", loginReply(q.store, u));
    }

    static String inviteCode(int id) {
        String abc = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder b = new StringBuilder();
        for (int n = id * 7919 + 104729; b.length() < 6; n /= abc.length()) {
            b.append(abc.charAt(Math.abs(n % abc.length())));
            if (n == 0) {
                n = id + 31;
            }
        }
        return b.toString();
    }

    private static Object login(Api.Req q) {
        String mobile = q.need("mobile", "手机号不能为空");
        JsonObject u = q.store.userByMobile(mobile);
        if (q.s("type").equals("2")) {
            if (u == null) {
                throw fail("该手机号未注册");
            }
            checkCode(q, mobile);
        } else {
            String pwd = q.need("pwd", "密码不能为空");
            if (u == null || !J.s(u, "pwd").equals(pwd)) {
                throw fail("账号或密码错误");
            }
        }
        return Api.msg("登录成功", loginReply(q.store, u));
    }

    /** {user:{token,uid,...}, doctor:{id,...}}: a new token for the user; doctor is empty for non-staff. */
    static JsonObject loginReply(Store s, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, J.i(u, "id"));
        JsonObject user = J.pick(u, "headimg", "mobile", "type", "code", "email", "name", "im_account", "is_real_name");
        user.addProperty("token", token);
        user.addProperty("uid", J.i(u, "id"));
        JsonObject d = s.doctorOfUser(J.i(u, "id"));
        JsonObject doctor = d == null
                ? J.o("id", 0, "im_account", "", "photo", "", "title", "", "name", "", "hospital_name", "")
                : J.pick(d, "id", "im_account", "photo", "title", "name", "hospital_name");
        return J.o("user", user, "doctor", doctor);
    }

    private static Object forgetPwd(Api.Req q) {
        String mobile = q.need("mobile", "手机号不能为空");
        JsonObject u = q.store.userByMobile(mobile);
        if (u == null) {
            throw fail("该手机号未注册");
        }
        checkPwd(q);
        checkCode(q, mobile);
        u.addProperty("pwd", q.s("pwd"));
        return Api.msg("密码修改成功", null);
    }

    /** Logged-in change: old password (old_pwd) if sent, new one in pwd (+ confirm). */
    private static Object updatePwd(Api.Req q) {
        JsonObject u = q.user();
        if (q.p.containsKey("old_pwd") && !J.s(u, "pwd").equals(q.s("old_pwd"))) {
            throw fail("原密码错误");
        }
        checkPwd(q);
        u.addProperty("pwd", q.s("pwd"));
        return Api.msg("密码修改成功", null);
    }

    private static Object updateMobile(Api.Req q) {
        JsonObject u = q.user();
        String mobile = q.need("mobile", "请输入手机号");
        if (!isMobile(mobile)) {
            throw fail("手机号不合法");
        }
        JsonObject other = q.store.userByMobile(mobile);
        if (other != null && other != u) {
            throw fail("该手机号已被使用");
        }
        checkCode(q, mobile);
        u.addProperty("mobile", mobile);
        return Api.msg("手机号修改成功", null);
    }

    private static Object myInfo(Api.Req q) {
        JsonObject u = q.user();
        int uid = J.i(u, "id");
        JsonObject user = J.pick(u, "balance", "headimg", "name", "mobile", "code", "email", "id_card_name", "id_card",
                "is_real_name", "type", "amount");
        user.addProperty("id", uid);
        user.addProperty("coupon", OrderApi.unusedCoupons(q.store, uid));
        JsonObject apply = q.store.t("applies").whereDesc(a -> J.i(a, "uid") == uid).stream().findFirst().orElse(null);
        int status = apply != null ? J.i(apply, "status") : q.store.doctorOfUser(uid) != null ? 2 : 0;
        int service = 0;
        int door = 0;
        for (JsonObject o : q.store.t("orders").where(o -> J.i(o, "uid") == uid)) {
            int st = J.i(o, "status");
            if (st >= 2 && st <= 5) {
                if (J.i(o, "type_hc") <= 2) {
                    service++;
                } else {
                    door++;
                }
            }
        }
        return J.o("user", user, "examine_data", J.o("status", status), "red_dot", J.o("service", service, "door", door));
    }

    private static Object updateInfo(Api.Req q) {
        JsonObject u = q.user();
        if (q.p.containsKey("name")) {
            u.addProperty("name", q.need("name", "昵称不能为空"));
        }
        for (String k : new String[]{"headimg", "email"}) {
            if (q.p.containsKey(k)) {
                u.addProperty(k, q.s(k));
            }
        }
        return Api.msg("修改成功", null);
    }

    private static Object authentication(Api.Req q) {
        JsonObject u = q.user();
        String name = q.need("name", "姓名不能为空");
        String card = q.need("id_card", "身份证不能为空").toUpperCase();
        if (!card.matches("\\d{17}[\\dX]|\\d{15}")) {
            throw fail("身份证号码不正确");
        }
        u.addProperty("id_card_name", name);
        u.addProperty("id_card", card);
        u.addProperty("is_real_name", 2);
        return Api.msg("认证成功", null);
    }

    private static Object cancellation(Api.Req q) {
        int uid = q.uid();
        q.store.t("users").remove(uid);
        q.store.tokens.values().removeIf(v -> v == uid);
        return Api.msg("账号已注销", null);
    }

    private static Object upload(Api.Req q) {
        if (q.upload == null || q.upload.bytes.length == 0) {
            throw fail("请选择文件");
        }
        String ext = "";
        int dot = q.upload.fileName.lastIndexOf('.');
        if (dot >= 0) {
            ext = q.upload.fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        } else if (q.upload.contentType.startsWith("image/")) {
            ext = "." + q.upload.contentType.substring(6).replace("jpeg", "jpg");
        } else if (q.upload.contentType.startsWith("video/")) {
            ext = "." + q.upload.contentType.substring(6);
        }
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
        q.store.files.put(name, q.upload);
        return Api.msg("上传成功", J.o("url", "/files/" + name));
    }
}
