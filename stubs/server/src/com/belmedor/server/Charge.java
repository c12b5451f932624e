/*
 * Serves the charging app's routes for cars, scanning and charging, orders, payment, coupons,
 * points, messages and news from the in-memory Store. A charge here exists only as a record whose
 * state moves when the app queries it, not when a pile reports.
 */
package com.belmedor.server;

import com.belmedor.server.StandInServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.belmedor.server.Common.base;
import static com.belmedor.server.Common.dbl;
import static com.belmedor.server.Common.html;
import static com.belmedor.server.Common.id;
import static com.belmedor.server.Common.now;
import static com.belmedor.server.Common.page;
import static com.belmedor.server.Common.str;
import static com.belmedor.server.Common.yuan;

/**
 * Part of the backend stand-in (see StandInServer): the charging paths (the app's own server commands the
 * piles; here a pile is a terminal ("branches") of a station of "stations_stations", found by its branchSno or
 * its QR code erCode, and each charge a record of "charge_charges" whose state advances as the app asks for
 * it; a terminal shows branchStatus 2 while charging, 7 (fault) fails to start, 8 (offline) can't be used).
 * Money is in fen.
 * <ul>
 * <li>Cars "charge_cars"; coupons "charge_coupons" (ticketState 0 unused, 1 used, 2 expired); activities
 * "charge_activities"; news "charge_news" (the 发现 tab's type GJXW); charge messages "charge_messages"; points
 * records "charge_integral" and the points rule "charge_integral_config" (factor: yuan per point); the
 * user's points are the user record's "integral".</li>
 * <li>A charge's status: 0 started from the app, 1 start failed, 4 charging, 2 stopped (order being made),
 * 3 order made. Each status query moves it one step (0 to 4, or to 1 on a faulty pile; 2 to 3); each
 * reading of a charging one adds energy, time and money, and it stops itself at the chosen limit.</li>
 * <li>An order ("charge_orders", id = the charge's orderNo, status 0 unpaid, 1 paid; a charge started with
 * its coupon and points, as the prepaid screen does, is paid from the balance when it ends) also goes into
 * "wallet_orders" as an unpaid charge order, which blocks the next charge (Wallet's /user/notpayorders)
 * until it is paid. Paying takes off the coupon and the points first; Alipay and WeChat only get their pay
 * parameters (the SDKs answer "not paid"); the balance pays at once and is recorded in the wallet.</li>
 * </ul>
 */
public class Charge implements StandInServer.Module {
    /** Prices per kWh, the balance a charge needs, the battery's charge when it starts. */
    private static final long ELEC_PRICE = 80, SERVICE_PRICE = 40, LEAST_BALANCE = 1000;
    private static final int START_SOC = 20;
    private static final String[] TYPE_NAMES = {"自动充满", "时长", "电量百分比", "金额", "电量"};

    private Store store;

    @Override
    public void routes(StandInServer s) {
        store = s.store;

        // cars
        s.on("GET", "/appapinew/usercar", r -> store.mine("charge_cars", r.requireUser()));
        s.on("POST", "/appapinew/usercar", r -> saveCar(r.requireUser(), r.json()));
        s.on("DELETE", "/appapinew/usercar/{id}", r -> {
            JsonObject car = own("charge_cars", "id", r.var("id"), r.requireUser(), "车辆不存在");
            store.list("charge_cars").remove(car);
            return "true";
        });

        // scan, start, status, detail, stop
        s.on("GET", "/appapinew/sweepcharging/statue/user", r -> {
            JsonObject charge = latestCharge(r.requireUser(), null);
            if (charge == null) {
                return JsonNull.INSTANCE;
            }
            advance(charge);
            return statusOf(charge);
        });
        s.on("GET", "/appapinew/sweepcharging/statue/charger/{orderNo}", r -> {
            JsonObject charge = own("charge_charges", "orderNo", r.var("orderNo"), r.requireUser(), "充电订单不存在");
            advance(charge);
            return statusOf(charge);
        });
        s.on("POST", "/appapinew/sweepcharging", r -> scan(r.requireUser(), r.value("qrCode")));
        s.on("POST", "/appapinew/sweepcharging/otherway", r -> {
            JsonObject body = r.json();
            JsonObject parameters = body.has("parameters") ? body.getAsJsonObject("parameters") : new JsonObject();
            JsonObject charge = start(r.requireUser(), pile(r.value("branchSno")), r.value("carNo"),
                    (int) dbl(r.value("type")), dbl(r.value("value")),
                    str(parameters, "couponsNo"), parameters.has("codeValue") ? parameters.get("codeValue").getAsInt() : 0);
            charge.addProperty("prepaid", body.has("parameters"));
            return started(charge);
        });
        s.on("GET", "/appapinew/sweepcharging/{branchSno}", r -> detail(reading(r.requireUser(), r.var("branchSno"))));
        s.on("POST", "/appapinew/sweepcharging/stop/{orderNo}", r -> {
            stop(own("charge_charges", "orderNo", r.var("orderNo"), r.requireUser(), "充电订单不存在"));
            return "true";
        });

        // orders, month bill, pay
        s.on("GET", "/appapinew/order/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : orders(r.requireUser())) {
                list.add(order);
            }
            return list;
        });
        s.on("GET", "/appapinew/order/month", r -> month(r.requireUser(), r.param("date")));
        s.on("GET", "/appapinew/order/info/{id}", r -> own("charge_orders", "id", r.var("id"), r.requireUser(), "订单不存在"));
        s.on("GET", "/appapinew/order/{id}", r -> own("charge_orders", "id", r.var("id"), r.requireUser(), "订单不存在"));
        s.on("POST", "/appapinew/pay", r -> pay(r.requireUser(), r.value("orderId"), r.value("payType"),
                r.value("couponsNo"), (int) dbl(r.value("integral"))));

        // coupons, activities, points
        s.on("GET", "/marketing/ticket/page/{page}/size/{size}", r -> coupons(r.requireUser(), r.intParam("ticketState", 0),
                Integer.parseInt(r.var("page")), Integer.parseInt(r.var("size"))));
        s.on("GET", "/marketing/config/activity/listByTicketUseType/{type}", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("charge_activities")) {
                if (r.var("type").equals(str(e.getAsJsonObject(), "ticketUseType"))) {
                    JsonObject activity = e.getAsJsonObject().deepCopy();
                    if (!str(activity, "ticketLink").isEmpty()) {
                        activity.addProperty("ticketLink", base() + str(activity, "ticketLink"));
                    }
                    list.add(activity);
                }
            }
            return list;
        });
        s.on("GET", "/marketing/activity.html", r -> {
            JsonObject activity = store.find("charge_activities", "id", r.param("activityId"));
            if (activity == null) {
                throw new Failure(404, "活动不存在");
            }
            return html(str(activity, "name"), "活动时间：" + str(activity, "startDateStr") + " 至 " + str(activity, "endDateStr"));
        });
        s.on("GET", "/user/integral/record", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> records = store.mine("charge_integral", r.requireUser());
            for (int i = records.size() - 1; i >= 0; i--) {
                list.add(records.get(i));
            }
            return list;
        });
        s.on("GET", "/user/integral/config", r -> store.object("charge_integral_config"));

        // charge messages and the 发现 tab's news
        s.on("GET", "/user/message/list/charge", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> messages = store.mine("charge_messages", r.requireUser());
            for (int i = messages.size() - 1; i >= 0; i--) {
                list.add(messages.get(i));
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });
        s.on("GET", "/user/message/{id}", r -> {
            JsonObject message = store.find("charge_messages", "id", r.var("id"));
            if (message == null || !id(r.requireUser()).equals(str(message, "userId"))) {
                throw new StandInServer.Pass();
            }
            return message;
        });
        s.on("GET", "/user/public/news/list", r -> {
            List<JsonObject> news = new ArrayList<>();
            for (JsonElement e : store.list("charge_news")) {
                if (r.param("type").equals(str(e.getAsJsonObject(), "type"))) {
                    news.add(e.getAsJsonObject());
                }
            }
            if (news.isEmpty()) {
                throw new StandInServer.Pass();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : page(news, r.intParam("number", 1), r.intParam("pageSize", 10))) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("link", base() + "/user/public/page/" + str(item, "id"));
                list.add(item);
            }
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", news.size());
            return o;
        });

        s.on("GET", "/user/public/page/{id}", r -> {
            JsonObject news = store.find("charge_news", "id", r.var("id"));
            if (news == null) {
                throw new StandInServer.Pass();
            }
            return html(str(news, "title"), str(news, "simpleDesc"));
        });

        // the old (/appapi) paths of the first charging screens
        s.on("GET", "/appapi/sweepcharging/userStatue", r -> {
            JsonObject charge = latestCharge(r.requireUser(), null);
            return charge == null ? new JsonObject() : statusOf(charge);
        });
        s.on("GET", "/appapi/sweepcharging", r -> {
            JsonObject charge = start(r.requireUser(), pile(r.param("id")), "", 0, 0, "", 0);
            JsonObject o = new JsonObject();
            o.add("chargerNo", charge.get("chargerNo"));
            o.add("branchNo", charge.get("branchSno"));
            o.add("snNo", charge.get("orderNo"));
            return o;
        });
        s.on("GET", "/appapi/sweepcharging/statue/{snNo}", r -> {
            JsonObject charge = own("charge_charges", "orderNo", r.var("snNo"), r.requireUser(), "充电订单不存在");
            advance(charge);
            int status = charge.get("status").getAsInt();
            JsonObject o = new JsonObject();
            o.addProperty("errorCode", status == 4 ? 5 : status == 1 ? 2 : status == 2 ? 3 : status == 3 ? 4 : 0);
            o.addProperty("message", status == 1 ? "启动失败" : str(charge, "orderNo"));
            return o;
        });
        s.on("GET", "/appapi/sweepcharging/{chargerNo}/{branchNo}", r -> {
            JsonObject d = detail(reading(r.requireUser(), r.var("branchNo")));
            JsonObject o = new JsonObject();
            for (String f : new String[]{"soc", "iout", "power", "vout", "remainTime", "branchName"}) {
                o.add(f, d.get(f));
            }
            o.add("chargeValue", d.get("chargerValue"));
            o.add("currTime", d.get("chargerLength"));
            o.add("totalQuantity", d.get("chargerValue"));
            o.addProperty("totalPrice", yuan(d.get("totalPrice").getAsLong()));
            o.addProperty("status", d.getAsJsonObject("runStatus").get("index").getAsInt());
            return o;
        });
        s.on("POST", "/appapi/sweepcharging/{chargerNo}/{branchNo}/{snNo}", r -> {
            stop(own("charge_charges", "orderNo", r.var("snNo"), r.requireUser(), "充电订单不存在"));
            return "true";
        });
        s.on("GET", "/appapi/order/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : orders(r.requireUser())) {
                list.add(oldOrder(order));
            }
            return list;
        });
        s.on("GET", "/appapi/order/{id}", r -> oldOrder(own("charge_orders", "id", r.var("id"), r.requireUser(), "订单不存在")));
        s.on("POST", "/appapi/pay", r -> pay(r.requireUser(), r.value("orderId"), r.value("payType"), "", 0));
    }

    // ---- cars

    private Object saveCar(JsonObject user, JsonObject body) {
        String carNo = str(body, "carNo").trim();
        if (carNo.isEmpty() || str(body, "carType").trim().isEmpty()) {
            throw new Failure(400, "请填写车型和车牌号码");
        }
        JsonObject car = body.has("id") ? own("charge_cars", "id", str(body, "id"), user, "车辆不存在") : null;
        for (JsonObject other : store.mine("charge_cars", user)) {
            if (other != car && carNo.equalsIgnoreCase(str(other, "carNo"))) {
                throw new Failure(409, "该车牌已添加");
            }
        }
        if (car == null) {
            car = new JsonObject();
            car.addProperty("id", Long.toString(store.nextId()));
            car.addProperty("userId", id(user));
            store.list("charge_cars").add(car);
        }
        int defaul = body.has("defaul") ? body.get("defaul").getAsInt() : 0;
        if (defaul == 1) {
            for (JsonObject other : store.mine("charge_cars", user)) {
                other.addProperty("defaul", 0);
            }
        }
        String date = str(body, "productDate");
        car.addProperty("carNo", carNo);
        car.addProperty("carType", str(body, "carType"));
        car.addProperty("life", str(body, "life"));
        car.addProperty("productDate", date.length() > 10 ? date.substring(0, 10) : date);
        car.addProperty("defaul", defaul);
        return car;
    }

    // ---- charging

    /** The terminal of the code (its branchSno or QR code). */
    private JsonObject pile(String code) {
        return pileAndStation(code)[0];
    }

    /** The terminal of the code and its station. */
    private JsonObject[] pileAndStation(String code) {
        for (JsonElement e : store.list("stations_stations")) {
            JsonObject station = e.getAsJsonObject();
            for (JsonElement b : station.has("branches") ? station.getAsJsonArray("branches") : new JsonArray()) {
                JsonObject branch = b.getAsJsonObject();
                if (!code.isEmpty() && (code.equals(str(branch, "branchSno")) || code.equals(str(branch, "erCode")))) {
                    if (branch.get("branchStatus").getAsInt() == 8) {
                        throw new Failure(409, "该终端已离线，请更换终端");
                    }
                    return new JsonObject[]{branch, station};
                }
            }
        }
        throw new Failure(404, "未找到该充电终端，请确认二维码");
    }

    private Object scan(JsonObject user, String qrCode) {
        JsonObject pile = pile(qrCode);
        checkFree(user, pile);
        JsonObject o = new JsonObject();
        o.add("branchSno", pile.get("branchSno"));
        if (user.get("balance").getAsLong() < LEAST_BALANCE) {
            o.addProperty("type", 1);
            o.addProperty("amount", LEAST_BALANCE);
            return o;
        }
        o.addProperty("type", 0);
        JsonArray types = new JsonArray();
        for (int i = 0; i < TYPE_NAMES.length; i++) {
            JsonObject type = new JsonObject();
            type.addProperty("index", i);
            type.addProperty("name", TYPE_NAMES[i]);
            types.add(type);
        }
        o.add("chargerTypes", types);
        return o;
    }

    private void checkFree(JsonObject user, JsonObject pile) {
        for (JsonElement e : store.list("charge_charges")) {
            JsonObject c = e.getAsJsonObject();
            int status = c.get("status").getAsInt();
            if (status == 0 || status == 4) {
                if (str(c, "userId").equals(id(user))) {
                    throw new Failure(409, "您有正在进行的充电");
                }
                if (str(c, "branchSno").equals(str(pile, "branchSno"))) {
                    throw new Failure(409, "该终端正在使用中，请更换终端");
                }
            }
        }
    }

    /** Starts a charge: type as the app's charge types (0 full, 1 minutes, 2 percent, 3 fen, 4 kWh), value its limit. */
    private JsonObject start(JsonObject user, JsonObject pile, String carNo, int type, double value, String couponsNo, int points) {
        checkFree(user, pile);
        if (type < 0 || type >= TYPE_NAMES.length || (type > 0 && value <= 0)) {
            throw new Failure(400, "请选择充电方式");
        }
        if (type == 3 && user.get("balance").getAsLong() < value) {
            throw new Failure(400, "账户余额不足，请先充值");
        }
        JsonObject charge = new JsonObject();
        charge.addProperty("orderNo", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId());
        charge.addProperty("userId", id(user));
        charge.add("branchSno", pile.get("branchSno"));
        charge.add("branchName", pile.get("branchName"));
        charge.add("chargerNo", pile.get("chargerId"));
        charge.add("parkNo", pile.get("parkingNo"));
        charge.add("stationName", pileAndStation(str(pile, "branchSno"))[1].get("stationName"));
        charge.addProperty("carNo", carNo);
        charge.addProperty("type", type);
        charge.addProperty("value", value);
        charge.addProperty("couponsNo", couponsNo);
        charge.addProperty("codeValue", points);
        charge.addProperty("status", 0);
        charge.addProperty("kwh", 0.0);
        charge.addProperty("minutes", 0);
        charge.addProperty("soc", START_SOC);
        charge.addProperty("startTime", now());
        store.list("charge_charges").add(charge);
        return charge;
    }

    private static JsonObject started(JsonObject charge) {
        JsonObject o = new JsonObject();
        o.addProperty("type", 10);
        o.add("orderNo", charge.get("orderNo"));
        o.add("branchSno", charge.get("branchSno"));
        return o;
    }

    private static JsonObject statusOf(JsonObject charge) {
        JsonObject o = new JsonObject();
        o.add("status", charge.get("status"));
        o.add("branchSno", charge.get("branchSno"));
        o.add("orderNo", charge.get("orderNo"));
        return o;
    }

    /** One step on: a started charge begins (or fails on a faulty pile), a stopped one gets its order. */
    private void advance(JsonObject charge) {
        int status = charge.get("status").getAsInt();
        if (status == 0) {
            JsonObject pile = pile(str(charge, "branchSno"));
            boolean fault = pile.get("branchStatus").getAsInt() == 7;
            charge.addProperty("status", fault ? 1 : 4);
            pile.addProperty("branchStatus", fault ? 7 : 2);
        } else if (status == 2) {
            pile(str(charge, "branchSno")).addProperty("branchStatus", 0);
            makeOrder(charge);
            charge.addProperty("status", 3);
            if (charge.has("prepaid") && charge.get("prepaid").getAsBoolean()) {
                // a prepaid charge (started with its coupon and points) is settled from the balance
                JsonObject user = store.find("users", "id", str(charge, "userId"));
                try {
                    pay(user, str(charge, "orderNo"), "3", str(charge, "couponsNo"), charge.get("codeValue").getAsInt());
                } catch (Failure unusable) {
                    // the coupon or points are no longer usable: the order waits to be paid
                }
            }
        }
    }

    /** The user's latest charge on the pile (on any pile when branchSno is null). */
    private JsonObject latestCharge(JsonObject user, String branchSno) {
        JsonObject latest = null;
        for (JsonObject c : store.mine("charge_charges", user)) {
            if (branchSno == null || branchSno.equals(str(c, "branchSno"))) {
                latest = c;
            }
        }
        return latest;
    }

    /** A reading of the user's charge on the pile: a running charge moves on one step (and may reach its limit). */
    private JsonObject reading(JsonObject user, String branchSno) {
        JsonObject charge = latestCharge(user, branchSno);
        if (charge == null || charge.get("status").getAsInt() == 0 || charge.get("status").getAsInt() == 1) {
            throw new Failure(404, "该终端没有您正在进行的充电");
        }
        if (charge.get("status").getAsInt() == 4) {
            // Each reading adds a fixed 2.5 kWh, 5 minutes and 10 points of charge rather than any
            // measured value. Starting from START_SOC 20, an auto-full charge therefore stops on
            // the eighth reading at 20 kWh, priced 20×80 + 20×40 = 2400 fen.
            charge.addProperty("kwh", Math.round((charge.get("kwh").getAsDouble() + 2.5) * 100) / 100.0);
            charge.addProperty("minutes", charge.get("minutes").getAsInt() + 5);
            charge.addProperty("soc", Math.min(100, charge.get("soc").getAsInt() + 10));
            int type = charge.get("type").getAsInt();
            double value = charge.get("value").getAsDouble();
            double reached = type == 1 ? charge.get("minutes").getAsInt() : type == 2 ? charge.get("soc").getAsInt()
                    : type == 3 ? price(charge) : type == 4 ? charge.get("kwh").getAsDouble() : -1;
            if (charge.get("soc").getAsInt() >= 100 || (type > 0 && reached >= value)) {
                charge.addProperty("status", 2);
            }
        }
        return charge;
    }

    private JsonObject detail(JsonObject charge) {
        double kwh = charge.get("kwh").getAsDouble();
        boolean running = charge.get("status").getAsInt() == 4;
        JsonObject o = new JsonObject();
        o.add("soc", charge.get("soc"));
        // Current, power and voltage are fixed strings rather than measurements, and they drop to
        // zero once the charge is no longer running.
        o.addProperty("iout", running ? "62.5" : "0");
        o.addProperty("power", running ? "30" : "0");
        o.addProperty("vout", running ? "480" : "0");
        o.addProperty("remainTime", String.valueOf((100 - charge.get("soc").getAsInt()) / 2));
        o.addProperty("chargerValue", String.valueOf(kwh));
        o.addProperty("chargerLength", String.valueOf(charge.get("minutes").getAsInt()));
        o.addProperty("elecPrice", Math.round(kwh * ELEC_PRICE));
        o.addProperty("serviceFee", Math.round(kwh * SERVICE_PRICE));
        o.addProperty("totalPrice", price(charge));
        o.add("branchName", charge.get("branchName"));
        JsonObject runStatus = new JsonObject();
        runStatus.addProperty("index", running ? 5 : 6);
        runStatus.addProperty("name", running ? "正在充电" : "停止充电");
        o.add("runStatus", runStatus);
        return o;
    }

    private static long price(JsonObject charge) {
        double kwh = charge.get("kwh").getAsDouble();
        return Math.round(kwh * ELEC_PRICE) + Math.round(kwh * SERVICE_PRICE);
    }

    private void stop(JsonObject charge) {
        if (charge.get("status").getAsInt() != 4) {
            throw new Failure(409, "当前没有正在进行的充电");
        }
        charge.addProperty("status", 2);
    }

    /** The charge's order (unpaid), its unpaid-order entry for the wallet, and a charge message. */
    private void makeOrder(JsonObject charge) {
        String time = str(charge, "startTime");
        JsonObject order = new JsonObject();
        order.add("id", charge.get("orderNo"));
        order.add("userId", charge.get("userId"));
        for (String f : new String[]{"stationName", "chargerNo", "parkNo", "branchName"}) {
            order.add(f, charge.get(f));
        }
        order.add("chargerName", charge.get("branchName"));
        order.addProperty("insTime", time);
        order.add("chargeValue", charge.get("kwh"));
        order.addProperty("length", String.valueOf(charge.get("minutes").getAsInt()));
        order.addProperty("price", price(charge));
        order.addProperty("jfAmount", 0);
        order.addProperty("status", 0);
        order.add("payLogDeduction", new JsonArray());
        store.list("charge_orders").add(order);

        Wallet.order(store, str(charge, "orderNo"), str(charge, "userId"), Wallet.PAY, "charge", price(charge));

        JsonObject message = new JsonObject();
        message.addProperty("id", Long.toString(store.nextId()));
        message.add("userId", charge.get("userId"));
        message.addProperty("title", "充电完成");
        message.addProperty("content", "您在" + str(charge, "stationName") + "的充电已结束，消费" + yuan(price(charge)) + "元，请及时支付");
        message.addProperty("insTime", time);
        message.add("orderId", charge.get("orderNo"));
        message.add("stationName", charge.get("stationName"));
        message.add("chargeName", charge.get("branchName"));
        message.add("branchName", charge.get("branchName"));
        message.add("length", order.get("length"));
        message.addProperty("chargeValue", charge.get("kwh").getAsString() + "kwh");
        message.addProperty("price", yuan(price(charge)));
        store.list("charge_messages").add(message);
    }

    // ---- orders and pay

    private List<JsonObject> orders(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : store.mine("charge_orders", user)) {
            list.add(0, order);
        }
        return list;
    }

    private Object month(JsonObject user, String month) {
        JsonArray rows = new JsonArray();
        double kwh = 0;
        long total = 0;
        for (JsonObject order : orders(user)) {
            if (str(order, "insTime").startsWith(month)) {
                JsonObject row = new JsonObject();
                row.add("stationName", order.get("stationName"));
                row.add("totalPrice", order.get("price"));
                row.add("insTime", order.get("insTime"));
                row.add("status", order.get("status"));
                rows.add(row);
                kwh += order.get("chargeValue").getAsDouble();
                total += order.get("price").getAsLong();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("totalValue", String.valueOf(Math.round(kwh * 100) / 100.0));
        o.addProperty("totalNumber", String.valueOf(rows.size()));
        o.addProperty("totalPrice", total);
        o.add("payLogInfoList", rows);
        return o;
    }

    /**
     * Pays a charge order: payType 1 Alipay, 2 WeChat, 3 balance. The coupon (fen) and the points (factor yuan
     * each) come off the price first; only the balance payment completes here.
     */
    private Object pay(JsonObject user, String orderId, String payType, String couponsNo, int points) {
        JsonObject order = own("charge_orders", "id", orderId, user, "订单不存在");
        if (order.get("status").getAsInt() != 0) {
            throw new Failure(409, "订单已支付");
        }
        JsonObject coupon = null;
        if (couponsNo != null && !couponsNo.isEmpty()) {
            coupon = own("charge_coupons", "ticketCode", couponsNo, user, "优惠券不存在");
            if (coupon.get("ticketState").getAsInt() != 0) {
                throw new Failure(400, "优惠券不可用");
            }
        }
        if (points < 0 || points > user.get("integral").getAsLong()) {
            throw new Failure(400, "积分不足");
        }
        long couponFen = coupon == null ? 0 : coupon.get("ticketAmount").getAsLong();
        long pointsFen = Math.round(points * store.object("charge_integral_config").get("factor").getAsDouble() * 100);
        long due = Math.max(0, order.get("price").getAsLong() - couponFen - pointsFen);
        if (("1".equals(payType) || "2".equals(payType)) && due > 0) {
            return Wallet.payAnswer(store, payType, orderId, due);
        }
        JsonObject payReturn = new JsonObject();
        if ("3".equals(payType) || due == 0) {
            if (user.get("balance").getAsLong() < due) {
                payReturn.addProperty("success", false);
                payReturn.addProperty("message", "账户余额不足，请先充值");
            } else {
                JsonArray deductions = order.getAsJsonArray("payLogDeduction");
                if (coupon != null) {
                    coupon.addProperty("ticketState", 1);
                    deductions.add(deduction(8, couponFen));
                }
                if (points > 0) {
                    user.addProperty("integral", user.get("integral").getAsLong() - points);
                    JsonObject record = new JsonObject();
                    record.addProperty("userId", id(user));
                    record.addProperty("integralType", 0);
                    record.addProperty("integralValue", "-" + points);
                    record.addProperty("creatDate", now());
                    store.list("charge_integral").add(record);
                    deductions.add(deduction(9, pointsFen));
                    order.addProperty("jfAmount", pointsFen);
                }
                order.addProperty("status", 1);
                Wallet.paid(store, orderId);
                if (due > 0) {
                    Wallet.move(store, user, Wallet.PAY, -due, "充电订单 " + orderId);
                }
                payReturn.addProperty("success", true);
                payReturn.addProperty("message", "支付成功");
            }
        } else {
            throw new Failure(400, "不支持的支付方式");
        }
        JsonObject o = new JsonObject();
        o.add("payReturn", payReturn);
        return o;
    }

    private static JsonObject deduction(int type, long fen) {
        JsonObject d = new JsonObject();
        d.addProperty("dkType", type);
        d.addProperty("dkStatus", 1);
        d.addProperty("dkPrice", fen);
        return d;
    }

    private static JsonObject oldOrder(JsonObject order) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "stationName", "length", "insTime", "status"}) {
            o.add(f, order.get(f));
        }
        o.addProperty("price", yuan(order.get("price").getAsLong()));
        return o;
    }

    /** ticketState 0: the usable coupons; any other: the used and expired ones. */
    private Object coupons(JsonObject user, int ticketState, int page, int size) {
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject c : store.mine("charge_coupons", user)) {
            if ((c.get("ticketState").getAsInt() == 0) == (ticketState == 0)) {
                matched.add(c);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", page(matched, page, size));
        o.addProperty("total", matched.size());
        return o;
    }

    // ---- helpers

    private JsonObject own(String collection, String field, String value, JsonObject user, String missing) {
        JsonObject o = store.mine(collection, user, field, value);
        if (o == null) {
            throw new Failure(404, missing);
        }
        return o;
    }
}
