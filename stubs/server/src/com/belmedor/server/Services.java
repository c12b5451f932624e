package com.belmedor.server;

import com.belmedor.server.StandInServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.belmedor.server.Common.html;
import static com.belmedor.server.Common.id;
import static com.belmedor.server.Common.now;
import static com.belmedor.server.Common.objects;
import static com.belmedor.server.Common.page;
import static com.belmedor.server.Common.str;

/**
 * Part of the backend stand-in (see StandInServer): messages, announcements and the convenience services.
 * The user's messages of a service ("services_messages"; the charge ones are Charge's) and one message by id
 * (a ride-code message carries its record: type 1 top-up, 2 ride), the announcements paged by number and
 * pageSize, the customer service's questions and phones and the answers whose title or keywords match the
 * question asked, the civilized-service notice and the reports sent (stored in "services_civilization_reports"),
 * the car-wash page, the convenience page's banners and the help page (客服中心).
 */
public class Services implements StandInServer.Module {

    @Override
    public void routes(StandInServer s) {
        Store store = s.store;

        s.on("GET", "/user/message/list/{type}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject m : store.mine("services_messages", r.requireUser())) {
                if (r.var("type").equals(m.get("service").getAsString())) {
                    list.add(m);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("list", newestFirst(list, "insTime"));
            return answer;
        });

        s.on("GET", "/user/message/{id}", r -> {
            JsonObject m = store.find("services_messages", "id", r.var("id"));
            if (m == null || !id(r.requireUser()).equals(m.get("userId").getAsString())) {
                throw new Failure(404, "消息不存在");
            }
            return m;
        });

        s.on("GET", "/user/public/notice/list", r -> {
            List<JsonObject> all = objects(newestFirst(store.list("services_notices"), "instime"));
            JsonObject answer = new JsonObject();
            answer.add("list", page(all, r.intParam("number", 1), r.intParam("pageSize", 10)));
            answer.addProperty("total", all.size());
            return answer;
        });

        s.on("GET", "/user/public/notice/{id}", r -> {
            JsonObject notice = store.find("services_notices", "id", r.var("id"));
            if (notice == null) {
                throw new Failure(404, "公告不存在");
            }
            return notice;
        });

        s.on("GET", "/user/public/question/list", r -> store.list("services_questions"));
        s.on("GET", "/user/public/phone/list", r -> store.list("services_phones"));
        s.on("GET", "/user/public/answer/list", r -> {
            String key = r.param("key").trim();
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.list("services_questions")) {
                JsonObject q = e.getAsJsonObject();
                boolean match = !key.isEmpty() && (q.get("title").getAsString().contains(key) || key.contains(q.get("title").getAsString()));
                for (JsonElement word : q.getAsJsonArray("keywords")) {
                    match |= !key.isEmpty() && key.contains(word.getAsString());
                }
                if (match) {
                    answer.add(q);
                }
            }
            return answer;
        });

        s.on("GET", "/user/public/civilizationNotice", r -> store.object("services_civilization_notice"));
        s.on("POST", "/user/public/civilization", r -> {
            String[] fields = {"type", "line", "carNumber", "content", "name", "mobile"};
            JsonObject report = new JsonObject();
            for (String f : fields) {
                if (r.param(f).trim().isEmpty()) {
                    throw new Failure(400, "请填写完整的信息");
                }
                report.addProperty(f, r.param(f).trim());
            }
            if (!r.files.containsKey("files")) {
                throw new Failure(400, "请选择照片或者视频");
            }
            report.addProperty("file", r.files.get("files"));
            report.addProperty("time", now());
            store.list("services_civilization_reports").add(report);
            return "true";
        });

        // the help page (客服中心): the hotline, and closing the account through the app's JsInteraction
        s.on("GET", "/public/bustrip-service-c/index.html", r -> {
            String hotline = str(store.find("services_phones", "name", "客服热线"), "phone");
            return html("客服中心", "客服热线：<a href=\"tel:" + hotline + "\">" + hotline + "</a>",
                    "<a href=\"javascript:window.JsInteraction.logOff()\">注销账户</a>");
        });

        s.on("GET", "/user/public/carwash", r -> store.object("services_carwash"));
        s.on("GET", "/user/public/advert/list", r -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.list("services_banners")) {
                if (r.param("moduleLevel").equals(e.getAsJsonObject().get("moduleLevel").getAsString())) {
                    answer.add(e);
                }
            }
            return answer;
        });
    }

    /** The items sorted by the time field, latest first ("yyyy-MM-dd HH:mm:ss" sorts as text). */
    private static JsonArray newestFirst(JsonArray items, String field) {
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        items.forEach(sorted::add);
        sorted.sort((a, b) -> b.getAsJsonObject().get(field).getAsString().compareTo(a.getAsJsonObject().get(field).getAsString()));
        JsonArray answer = new JsonArray();
        sorted.forEach(answer::add);
        return answer;
    }
}
