/*
 * Stand-in for the app's backend server (account part): SMS codes, login / register by phone,
 * third-party login and phone binding, phone change, the user's profile and settings, real-name
 * check, feedback, overview counts and the IM token; and, for the IM service's stand-in, the IM
 * server's account profiles: each account the backend creates has the IM account md5(userId),
 * with the user's name and avatar and the user id as its extension.
 */
package com.obnotix.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        s.open("/api/v1/user/code", c -> {
            String phone = phone(c);
            boolean known = c.store.byMobile(phone) != null;
            String type;
            if ("changeMobile".equals(c.str("codeType"))) {
                if (known) throw new BackendServer.ApiError("该手机号已被注册");
                type = "changeMobile";
            } else {
                type = known ? "login" : "register";
            }
            c.store.sendCode(phone);
            JsonObject o = new JsonObject();
            o.addProperty("code_type", type);
            return o;
        });
        s.open("/api/v1/user/login", c -> {
            String phone = phone(c);
            Store.User u = c.store.byMobile(phone);
            if (u == null) throw new BackendServer.ApiError("该手机号未注册");
            c.store.checkCode(phone, c.str("code"));
            return loginVO(c.store, u);
        });
        s.open("/api/v1/user/register", c -> {
            String phone = phone(c);
            c.store.checkCode(phone, c.str("code"));
            Store.User u = c.store.byMobile(phone);
            if (u == null) {
                u = c.store.newUser();
                u.mobile = phone;
            }
            return loginVO(c.store, u);
        });
        s.open("/api/v1/user/third/login", c -> {
            String third = c.need("source", "参数错误") + ":" + c.need("openId", "参数错误");
            Store.User u = null;
            for (Store.User each : c.store.users.values()) {
                if (each.thirdIds.contains(third)) u = each;
            }
            if (u == null) {
                u = c.store.newUser();
                u.thirdIds.add(third);
                u.userName = c.str("nickName");
                u.iconImage = c.str("headUrl");
                u.male = !(c.has("female") && c.body.get("female").getAsBoolean());
            }
            if (u.mobile == null) {
                JsonObject o = new JsonObject();
                o.addProperty("token", "");
                o.addProperty("userId", u.id);
                return o;
            }
            return loginVO(c.store, u);
        });
        s.open("/api/v1/user/mobile/bind", c -> {
            String phone = phone(c);
            Store.User pending = c.store.user(c.need("userId", "用户不存在"));
            if (pending.mobile != null) throw new BackendServer.ApiError("该账号已绑定手机号");
            c.store.checkCode(phone, c.str("code"));
            Store.User owner = c.store.byMobile(phone);
            if (owner == null) {
                pending.mobile = phone;
                return loginVO(c.store, pending);
            }
            // The phone has an account already: the third-party sign-in joins it.
            owner.thirdIds.addAll(pending.thirdIds);
            c.store.users.remove(pending.id);
            return loginVO(c.store, owner);
        });
        s.on("/api/v1/user/mobile/change", c -> {
            String phone = phone(c);
            if (c.store.byMobile(phone) != null) throw new BackendServer.ApiError("该手机号已被注册");
            c.store.checkCode(phone, c.str("code"));
            c.me().mobile = phone;
            return null;
        });

        s.on("/api/v1/user/info", c -> {
            String id = c.str("userId");
            return c.store.userJson(c.store.user(id.isEmpty() ? c.userId : id), c.userId);
        });
        s.on("/api/v1/user/info/edit", c -> {
            Store.User u = c.me();
            if (c.has("userName")) {
                String name = c.need("userName", "昵称不能为空");
                checkName(c.store, name, u.id);
                u.userName = name;
            }
            if (c.integer("gender") != 0) u.male = c.integer("gender") != 2;
            if (c.has("iconImage")) u.iconImage = c.str("iconImage");
            if (c.has("signature")) u.signature = c.str("signature");
            // "#**#" is the app's marker for a field left empty
            if (c.has("cityName")) u.cityName = c.str("cityName").replace("#**#", "");
            if (c.has("industry")) u.industry = c.str("industry").replace("#**#", "");
            if (c.has("position")) u.position = c.str("position").replace("#**#", "");
            return null;
        });
        s.on("/api/v1/user/name/check", c -> {
            checkName(c.store, c.need("userName", "昵称不能为空"), c.userId);
            return null;
        });
        s.on("/api/v1/user/category/edit", c -> {
            c.me().tags = c.list("tags");
            return null;
        });
        s.on("/api/v1/user/idcard/edit", c -> {
            String name = c.need("realName", "请输入真实姓名");
            String number = c.str("idCardNumber").toUpperCase();
            if (!number.matches("\\d{17}[\\dX]")) throw new BackendServer.ApiError("身份证号码格式错误");
            Store.User u = c.me();
            u.realName = name;
            u.idCardNumber = number;
            u.idCardImage = c.str("idCardImage");
            u.realNameAuth = true;
            return null;
        });
        s.on("/api/v1/user/config/set", c -> {
            Store.User u = c.me();
            if (c.has("pushId")) u.pushId = c.str("pushId");
            if (c.has("pushStatus")) u.push = c.integer("pushStatus") == 1;
            return null;
        });
        s.on("/api/v1/user/feedback", c -> {
            Map<String, String> record = new HashMap<>();
            record.put("kind", "feedback");
            record.put("userId", c.userId);
            record.put("content", c.need("content", "反馈内容不能为空"));
            c.store.reports.add(record);
            return null;
        });
        s.on("/api/v1/user/overview", c -> {
            String id = c.str("userId").isEmpty() ? c.userId : c.str("userId");
            Store st = c.store;
            st.user(id);
            JsonObject o = new JsonObject();
            o.addProperty("task_publish", Store.filter(st.tasks.values(), t -> !t.deleted && t.publisherId.equals(id)).size());
            o.addProperty("task_done", Store.filter(st.tasks.values(), t -> id.equals(t.workerId) && t.status == Store.CONFIRMED).size());
            o.addProperty("task_doing", Store.filter(st.tasks.values(), t -> id.equals(t.workerId)
                    && (t.status == Store.PROCESSING || t.status == Store.WAIT_CONFIRM || t.status == Store.APPEAL)).size());
            o.addProperty("user_like_count", Store.filter(st.likes, l -> l.to.equals(id)).size());
            o.addProperty("new_user_like_count", Store.filter(st.likes, l -> l.to.equals(id) && !l.read).size());
            return o;
        });
        s.on("/api/v1/user/im/token", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("accid", md5(c.userId));
            Store.User u = c.me();
            if (u.imToken == null) u.imToken = md5("im:" + u.id + ":" + System.nanoTime());
            o.addProperty("token", u.imToken);
            return o;
        });
        // The IM server: profiles of IM accounts, for a caller logged in with its IM account and token.
        s.open("/im/user/info", c -> {
            Store.User caller = c.store.byImAccount(c.str("accid"));
            if (caller == null || caller.imToken == null || !caller.imToken.equals(c.str("token"))) {
                throw new BackendServer.ApiError(302, "IM账号或密码错误");
            }
            JsonArray profiles = new JsonArray();
            for (String accid : c.list("accids")) {
                Store.User u = c.store.byImAccount(accid);
                if (u == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("accid", accid);
                o.addProperty("name", u.userName);
                o.addProperty("avatar", u.iconImage);
                o.addProperty("extension", u.id);
                profiles.add(o);
            }
            return profiles;
        });
    }

    private static String phone(BackendServer.Call c) {
        String phone = c.str("mobile");
        if (!phone.matches("1\\d{10}")) throw new BackendServer.ApiError("手机号格式错误");
        return phone;
    }

    private static JsonObject loginVO(Store store, Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", store.login(u));
        o.addProperty("userId", u.id);
        return o;
    }

    private static void checkName(Store store, String name, String selfId) {
        for (Store.User u : store.users.values()) {
            if (!u.id.equals(selfId) && name.equals(u.userName)) throw new BackendServer.ApiError("昵称已存在");
        }
    }

    /** Lower-case hex MD5: the IM account of a user is the MD5 of their user id. */
    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
