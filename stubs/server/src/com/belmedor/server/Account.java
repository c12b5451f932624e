/*
 * Registers the account routes on the server with s.on; each handler takes the request and answers
 * either a JSON value or the string "true". Input goes through the private helpers phone,
 * password, code and file, which throw Failure with an HTTP status and a Chinese message, so a
 * handler stops at its first bad field. Profile writes change the object that requireUser returns,
 * while the info route answers a deep copy of it with the password removed. Closing the account
 * repeats the balance and deposit check of the flag route before it removes the user from "users"
 * and revokes their tokens.
 */
package com.belmedor.server;

import com.belmedor.server.StandInServer.Failure;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.belmedor.server.Common.now;

/**
 * Part of the backend stand-in (see StandInServer): the account paths. SMS codes (types: 1 login,
 * 2 register, 3 forgotten password, 4 new phone), login ("0:"+phone with the code, "1:"+phone with the
 * password) answering {accessToken, refreshToken, expires (ms)}, register, password reset, the user's
 * profile (info, head image, nickname, birthday, area from the city tree, phone), real-name verification,
 * face pay open/close, feedback types and feedback, and closing the account (only with no balance and
 * no deposit left). Users live in the collection "users"; writes answer "true".
 */
public class Account implements StandInServer.Module {
    static final long EXPIRES_MS = 2 * 60 * 60 * 1000;

    @Override
    public void routes(StandInServer s) {
        Store store = s.store;

        s.on("GET", "/user/public/user/{phone}/{type}/safecode", r -> {
            String phone = phone(r.var("phone"));
            String type = r.var("type");
            boolean known = store.find("users", "mobile", phone) != null;
            if (!type.matches("[1-4]")) {
                throw new Failure(400, "验证码类型错误");
            }
            if ((type.equals("1") || type.equals("3")) && !known) {
                throw new Failure(400, "该手机号未注册，请先注册");
            }
            if ((type.equals("2") || type.equals("4")) && known) {
                throw new Failure(409, "该手机号已注册");
            }
            store.sendCode(phone);
            return "true";
        });

        s.open.add("/user/login");
        s.on("POST", "/user/login", r -> {
            String username = r.param("username");
            String password = r.param("password");
            String phone = username.substring(username.indexOf(':') + 1);
            JsonObject user = store.find("users", "mobile", phone);
            boolean ok = user != null && (username.startsWith("0:") ? store.checkCode(phone, password)
                    : username.startsWith("1:") && password.equals(user.get("password").getAsString()));
            if (!ok) {
                throw new Failure(400, "密码或验证码不正确");
            }
            return store.issueToken(user.get("id").getAsString(), EXPIRES_MS);
        });

        s.on("POST", "/user/public/user/register", r -> {
            String phone = phone(r.value("username"));
            if (store.find("users", "mobile", phone) != null) {
                throw new Failure(409, "该手机号已注册");
            }
            String password = password(r.value("password"));
            code(store, phone, r.value("safeCode"));
            JsonObject user = new JsonObject();
            user.addProperty("id", String.valueOf(store.nextId()));
            user.addProperty("username", phone);
            user.addProperty("mobile", phone);
            user.addProperty("password", password);
            user.addProperty("nickname", "用户" + phone.substring(7));
            for (String field : new String[]{"realName", "idNo", "imgUrl", "birthday", "province", "city", "area"}) {
                user.addProperty(field, "");
            }
            for (String field : new String[]{"sex", "integral", "identityState", "faceState", "balance", "deposit"}) {
                user.addProperty(field, 0);
            }
            store.list("users").add(user);
            return "true";
        });

        s.on("POST", "/user/public/user/password", r -> {
            String phone = phone(r.value("username"));
            JsonObject user = store.find("users", "mobile", phone);
            if (user == null) {
                throw new Failure(400, "该手机号未注册，请先注册");
            }
            String password = password(r.value("password"));
            code(store, phone, r.value("safeCode"));
            user.addProperty("password", password);
            return "true";
        });

        s.on("GET", "/user/user/info", r -> {
            JsonObject user = r.requireUser().deepCopy();
            user.remove("password");
            return user;
        });

        s.on("POST", "/user/user/img/head", r -> {
            JsonObject user = r.requireUser();
            String file = file(r);
            user.addProperty("imgUrl", "/upload/head/" + user.get("id").getAsString() + "/" + file);
            return "true";
        });

        s.on("POST", "/user/user/nickname", r -> {
            String nickname = r.value("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > 10) {
                throw new Failure(400, "昵称长度为1到10个字符");
            }
            r.requireUser().addProperty("nickname", nickname);
            return "true";
        });

        s.on("POST", "/user/user/birthday", r -> {
            String birthday = r.value("birthday");
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw new Failure(400, "生日格式不正确");
            }
            r.requireUser().addProperty("birthday", birthday);
            return "true";
        });

        s.on("POST", "/user/user/mobile", r -> {
            JsonObject user = r.requireUser();
            String phone = phone(r.value("mobile"));
            if (store.find("users", "mobile", phone) != null) {
                throw new Failure(409, "该手机号已注册");
            }
            code(store, phone, r.value("safeCode"));
            user.addProperty("mobile", phone);
            user.addProperty("username", phone);
            return "true";
        });

        s.on("GET", "/user/city/list", r -> store.list("account_cities"));

        s.on("POST", "/user/user/area", r -> {
            if (r.value("province").isEmpty()) {
                throw new Failure(400, "请选择地区");
            }
            JsonObject user = r.requireUser();
            for (String field : new String[]{"province", "city", "area"}) {
                user.addProperty(field, r.value(field));
            }
            return "true";
        });

        s.on("POST", "/user/user/card", r -> {
            String realName = r.value("realName");
            String idNo = r.value("idNo");
            if (realName.isEmpty() || !idNo.matches("\\d{15}|\\d{17}[\\dXx]")) {
                throw new Failure(400, "姓名或身份证号不正确");
            }
            JsonObject user = r.requireUser();
            user.addProperty("realName", realName);
            user.addProperty("idNo", idNo);
            user.addProperty("sex", r.value("sex").equals("1") ? 1 : 0);
            user.addProperty("identityState", 1);
            return "true";
        });

        s.on("POST", "/user/user/face/open", r -> {
            JsonObject user = r.requireUser();
            if (user.get("identityState").getAsInt() != 1) {
                throw new Failure(400, "未实名认证，不能开通人脸服务");
            }
            user.addProperty("faceImg", file(r));
            user.addProperty("faceState", 1);
            return "true";
        });

        s.on("GET", "/user/user/face/close", r -> {
            r.requireUser().addProperty("faceState", 0);
            return "true";
        });

        s.on("GET", "/user/public/config/list/feedback", r -> store.list("account_feedback_types"));

        s.on("POST", "/user/public/feedback", r -> {
            if (r.param("type").isEmpty() || r.param("content").trim().isEmpty()) {
                throw new Failure(400, "请选择问题点并填写反馈内容");
            }
            JsonObject user = r.user();
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", String.valueOf(store.nextId()));
            feedback.addProperty("userId", user == null ? "" : user.get("id").getAsString());
            feedback.addProperty("type", r.param("type"));
            feedback.addProperty("content", r.param("content"));
            feedback.addProperty("image", r.files.containsKey("file") ? r.files.get("file") : "");
            feedback.addProperty("time", now());
            store.list("account_feedbacks").add(feedback);
            return "true";
        });

        s.on("GET", "/user/user/off/flag", r -> {
            canClose(r.requireUser());
            return "true";
        });

        s.on("GET", "/user/user/off", r -> {
            JsonObject user = canClose(r.requireUser());
            store.list("users").remove(user);
            store.revokeTokens(user.get("id").getAsString());
            return "true";
        });
    }

    private static String phone(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Failure(400, "手机号格式不正确");
        }
        return phone;
    }

    private static String password(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw new Failure(400, "密码长度为6到20位");
        }
        return password;
    }

    private static void code(Store store, String phone, String code) {
        if (!store.checkCode(phone, code)) {
            throw new Failure(400, "验证码不正确");
        }
    }

    private static String file(Request r) {
        if (!r.files.containsKey("file")) {
            throw new Failure(400, "请上传图片");
        }
        return r.files.get("file");
    }

    /** An account is closed only when its balance and its deposit are both paid out. */
    private static JsonObject canClose(JsonObject user) {
        JsonElement balance = user.get("balance");
        JsonElement deposit = user.get("deposit");
        if ((balance != null && balance.getAsLong() > 0) || (deposit != null && deposit.getAsLong() > 0)) {
            throw new Failure(400, "账户余额或押金未退还，暂不能注销");
        }
        return user;
    }
}
