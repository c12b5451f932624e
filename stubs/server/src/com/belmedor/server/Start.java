package com.belmedor.server;

import com.belmedor.server.StandInServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.belmedor.server.Common.base;
import static com.belmedor.server.Common.html;

/**
 * Part of the backend stand-in (see StandInServer): what the app asks for when it starts and on its home
 * page. The city config (the services offered, "start_serve_list"), the carpool parameters per city and the
 * system parameters, the latest version, the login token refresh (the refresh token is used up and a new
 * pair is issued), the advertisements of /public/fusions (scope and type: 0,0 the ride-code banners, 0,1 the
 * home notices), a page per advertisement (its LINK) and the charging help page. The news list the home page
 * shows (type GJXW) is Charge's /user/public/news/list.
 */
public class Start implements StandInServer.Module {

    @Override
    public void routes(StandInServer s) {
        Store store = s.store;

        s.on("GET", "/user/public/serve/list", r -> store.list("start_serve_list"));

        s.on("GET", "/mobile/public/properties", r -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.list("start_properties")) {
                if (r.param("cityCode").equals(e.getAsJsonObject().get("cityCode").getAsString())) {
                    answer.add(e);
                }
            }
            return answer;
        });

        s.on("GET", "/mobile/public/properties/system", r -> store.object("start_properties_system"));

        s.on("GET", "/user/public/versions/latest", r -> {
            JsonObject version = store.object("start_version").deepCopy();
            version.addProperty("url", base() + "/user/public/versions/tmbus.apk");
            return version;
        });

        s.on("POST", "/user/refreshToken", r -> {
            JsonObject user = r.requireUser();
            String userId = store.useRefreshToken(r.value("refreshToken"));
            if (!user.get("id").getAsString().equals(userId)) {
                throw new Failure(403, "登录已失效，请重新登录");
            }
            return store.issueToken(userId, Account.EXPIRES_MS);
        });

        s.on("GET", "/public/fusions/getAdvertisements", r -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.list("start_advertisements")) {
                JsonObject ad = e.getAsJsonObject();
                if (r.param("scope").equals(ad.get("scope").getAsString()) && r.param("type").equals(ad.get("type").getAsString())) {
                    ad = ad.deepCopy();
                    ad.addProperty("LINK", page(ad.get("id")));
                    answer.add(ad);
                }
            }
            return answer;
        });

        s.on("GET", "/user/public/page/{id}", r -> {
            JsonObject item = store.find("start_advertisements", "id", r.var("id"));
            if (item == null) {
                throw new Failure(404, "页面不存在");
            }
            return html(item.get("TITLE").getAsString(), item.get("DESCRIPTION").getAsString());
        });

        s.on("GET", "/charge/help.html", r -> html("充电帮助中心",
                "如何充电：在首页点击中间的扫码按钮，扫描充电桩上的二维码，选择充电方式后开始充电。"
                        + "如何支付：充电结束后在充电订单中支付，可使用账户余额、支付宝或微信。"));
    }

    private static String page(JsonElement id) {
        return base() + "/user/public/page/" + id.getAsString();
    }
}
