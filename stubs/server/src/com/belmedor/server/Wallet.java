/*
 * Registers the wallet, deposit, transaction-record, unpaid-order and business-charter routes and
 * answers them from the Store, editing the user record and collection objects in place. Orders
 * start unpaid, either through newOrder, whose number is the current yyyyMMddHHmmss time followed
 * by the Store's next id, or through order with a number from the caller; /account/pay settles
 * them. In /account/pay only payType 3 moves money, through payFromBalance and move, while types 1
 * and 2 just return pay parameters. move checks the balance before changing it and then calls
 * record, so each movement it makes leaves one wallet_records entry named from
 * wallet_record_types.
 */
package com.belmedor.server;

import com.belmedor.server.StandInServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static com.belmedor.server.Common.id;
import static com.belmedor.server.Common.millis;
import static com.belmedor.server.Common.now;
import static com.belmedor.server.Common.page;
import static com.belmedor.server.Common.yuan;

/**
 * Part of the backend stand-in (see StandInServer): the wallet paths. Money is in fen. The balance and the
 * deposit total live on the user record ("balance", "deposit"); the deposit paid per service in
 * "wallet_deposits". Recharge and deposit orders (and any module's order paid through /account/pay) live in
 * "wallet_orders" {orderNo, userId, tradeType, serviceType, amount, paid}; an unpaid one whose tradeType is
 * neither 1 (recharge) nor 4 (deposit) counts as an unpaid service order for /user/notpayorders. Paying from
 * the balance deducts it and fails with an error body when it is too low; Alipay and WeChat only get their
 * pay parameters (their SDKs answer "not paid"). Every balance movement is kept in "wallet_records" (see
 * record) and shows up in the transaction records. The services offered (and their deposits) come from the
 * city config served at /user/public/serve/list. Also the business-charter car types and orders.
 */
public class Wallet implements StandInServer.Module {
    /** Record (trade) types: recharge, payment, refund, deposit paid, deposit returned. */
    public static final int RECHARGE = 1, PAY = 2, REFUND = 3, DEPOSIT = 4, DEPOSIT_BACK = 5;
    /** The store collection holding the city config (the /user/public/serve/list body). */
    static final String CITY_CONFIG = "start_serve_list";

    @Override
    public void routes(StandInServer s) {
        Store store = s.store;

        s.on("GET", "/account/amount", r -> {
            JsonObject user = r.requireUser();
            JsonObject o = new JsonObject();
            o.addProperty("balance", fen(user, "balance"));
            o.addProperty("deposit", fen(user, "deposit"));
            JsonArray services = new JsonArray();
            for (JsonElement e : store.list(CITY_CONFIG)) {
                if (fen(e.getAsJsonObject(), "certifiedAmount") > 0) {
                    services.add(e);
                }
            }
            o.add("services", services);
            return o;
        });

        s.on("GET", "/account/pay/rule", r -> store.object("wallet_rules"));

        s.on("POST", "/account/order/pay", r -> {
            JsonObject user = r.requireUser();
            JsonObject rules = store.object("wallet_rules");
            long amount = parseFen(r.value("amount"));
            JsonObject free = rules.getAsJsonObject("free");
            if (free.get("id").getAsString().equals(r.value("ruleId"))) {
                if (amount < fen(free, "price")) {
                    throw new Failure(400, "充值金额不能低于" + yuan(fen(free, "price")) + "元");
                }
            } else {
                JsonObject rule = null;
                for (JsonElement e : rules.getAsJsonArray("fixed")) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(r.value("ruleId"))) {
                        rule = e.getAsJsonObject();
                    }
                }
                if (rule == null || fen(rule, "price") != amount) {
                    throw new Failure(400, "充值规则不存在");
                }
            }
            return orderNo(newOrder(store, user, RECHARGE, "account", amount));
        });

        s.on("POST", "/account/order/deposit", r -> {
            JsonObject user = r.requireUser();
            String type = r.value("serviceType");
            JsonObject service = service(store, type);
            if (store.mine("wallet_deposits", user, "serviceType", type) != null) {
                throw new Failure(409, "已缴纳保证金");
            }
            return orderNo(newOrder(store, user, DEPOSIT, type, fen(service, "certifiedAmount")));
        });

        s.on("POST", "/account/pay", r -> {
            JsonObject user = r.requireUser();
            JsonObject order = store.find("wallet_orders", "orderNo", r.param("orderNo"));
            if (order == null || !order.get("userId").getAsString().equals(id(user))) {
                throw new Failure(404, "订单不存在");
            }
            if (order.get("paid").getAsBoolean()) {
                throw new Failure(400, "订单已支付");
            }
            if (r.param("payType").equals("3")) {
                if (order.get("tradeType").getAsInt() == RECHARGE) {
                    throw new Failure(400, "充值不能使用余额支付");
                }
                payFromBalance(store, user, order);
            }
            return payAnswer(store, r.param("payType"), order.get("orderNo").getAsString(), fen(order, "amount"));
        });

        s.on("GET", "/account/deposit/{type}/detail", r -> depositAmount(store, r));
        s.on("GET", "/account/deposit/{type}/amount", r -> depositAmount(store, r));

        s.on("GET", "/account/deposit/service/{type}", r -> {
            JsonObject service = service(store, r.var("type"));
            JsonObject o = new JsonObject();
            o.addProperty("certifiedAmount", fen(service, "certifiedAmount"));
            o.addProperty("lowestAmount", fen(service, "lowestAmount"));
            return o;
        });

        s.on("GET", "/account/deposit/back/{type}", r -> {
            JsonObject user = r.requireUser();
            JsonObject deposit = store.mine("wallet_deposits", user, "serviceType", r.var("type"));
            JsonObject o = new JsonObject();
            if (deposit == null) {
                o.addProperty("success", false);
                o.addProperty("message", "未缴纳保证金");
                return o;
            }
            returnDeposit(store, user, deposit, serviceName(store, r.var("type")) + "保证金退回余额");
            o.addProperty("success", true);
            o.addProperty("message", "保证金已退回账户余额");
            return o;
        });

        s.on("GET", "/account/record/type/list", r -> store.list("wallet_record_types"));

        s.on("GET", "/account/record/amount/info", r -> {
            long in = 0, out = 0;
            for (JsonObject record : records(store, r)) {
                long amount = fen(record, "amount");
                if (amount > 0) {
                    in += amount;
                } else {
                    out -= amount;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("out", out);
            o.addProperty("in", in);
            return o;
        });

        s.on("GET", "/account/record/list", r -> {
            List<JsonObject> records = records(store, r);
            JsonObject o = new JsonObject();
            o.add("list", page(records, r.intParam("number", 1), r.intParam("pageSize", 10)));
            return o;
        });

        s.on("GET", "/user/notpayorders", r -> notPaid(store, r.requireUser(), null));
        s.on("GET", "/user/notpayorders/{type}", r -> notPaid(store, r.requireUser(), r.var("type")));

        s.on("GET", "/mobile/public/bizcars/model/list", r -> store.list("wallet_bizcar_models"));
        s.on("POST", "/mobile/public/bizcars/model/list", r -> store.list("wallet_bizcar_models"));

        s.on("POST", "/mobile/bizcars/order", r -> {
            JsonObject order = r.json();
            if (order.get("upName") == null || order.get("downName") == null || order.get("orderTime") == null) {
                throw new Failure(400, "请填写上下车地点和用车时间");
            }
            order.addProperty("id", Long.toString(store.nextId()));
            order.addProperty("userId", id(r.requireUser()));
            store.list("wallet_bizcar_orders").add(order);
            return order;
        });

        s.on("GET", "/mobile/bizcars/order/page", r -> {
            List<JsonObject> mine = store.mine("wallet_bizcar_orders", r.requireUser());
            Collections.reverse(mine);
            return page(mine, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
        });
    }

    /**
     * Moves the user's balance by the amount (fen: income positive, spending negative; spending more than the
     * balance fails) and records it. Other modules that move the balance call this too.
     */
    static void move(Store store, JsonObject user, int type, long amount, String remark) {
        long balance = fen(user, "balance");
        if (balance + amount < 0) {
            throw new Failure(400, "账户余额不足，请先充值");
        }
        user.addProperty("balance", balance + amount);
        record(store, user, type, amount, remark);
    }

    /** Keeps one balance movement of the user (amount in fen: income positive, spending negative) for the transaction records. */
    public static void record(Store store, JsonObject user, int type, long amount, String remark) {
        JsonObject record = new JsonObject();
        record.addProperty("id", Long.toString(store.nextId()));
        record.addProperty("userId", id(user));
        record.addProperty("type", Integer.toString(type));
        JsonObject recordType = store.find("wallet_record_types", "type", Integer.toString(type));
        record.addProperty("typeName", recordType == null ? "" : recordType.get("name").getAsString());
        record.addProperty("remark", remark);
        record.addProperty("amount", amount);
        record.addProperty("time", now());
        store.list("wallet_records").add(record);
    }

    /** Returns the deposit the user paid for a service to the balance. */
    static void returnDeposit(Store store, JsonObject user, JsonObject deposit, String remark) {
        long amount = fen(deposit, "amount");
        store.list("wallet_deposits").remove(deposit);
        user.addProperty("deposit", fen(user, "deposit") - amount);
        move(store, user, DEPOSIT_BACK, amount, remark);
    }

    /** Pays the order from the user's balance: fails when the balance is too low, else deducts and records it. */
    static void payFromBalance(Store store, JsonObject user, JsonObject order) {
        long amount = fen(order, "amount");
        String type = order.get("serviceType").getAsString();
        if (order.get("tradeType").getAsInt() == DEPOSIT) {
            move(store, user, DEPOSIT, -amount, serviceName(store, type) + "保证金");
            JsonObject deposit = new JsonObject();
            deposit.addProperty("userId", id(user));
            deposit.addProperty("serviceType", type);
            deposit.addProperty("amount", amount);
            store.list("wallet_deposits").add(deposit);
            user.addProperty("deposit", fen(user, "deposit") + amount);
        } else {
            move(store, user, PAY, -amount, serviceName(store, type) + "订单 " + order.get("orderNo").getAsString());
        }
        order.addProperty("paid", true);
    }

    /**
     * The pay answer {payReturn}: Alipay's order info (payType 1) or WeChat's prepay parameters (2), which their
     * SDK stand-ins answer "not paid", or the success of the balance payment (3) the caller has made.
     */
    static JsonObject payAnswer(Store store, String payType, String orderNo, long amount) {
        JsonObject payReturn = new JsonObject();
        switch (payType) {
            case "1":
                payReturn.addProperty("orderInfo", "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + orderNo
                        + "&total_amount=" + yuan(amount));
                break;
            case "2":
                payReturn.addProperty("appid", "stand-in");
                payReturn.addProperty("partnerid", "stand-in");
                payReturn.addProperty("prepayid", "wx" + orderNo);
                payReturn.addProperty("package", "Sign=WXPay");
                payReturn.addProperty("noncestr", Long.toString(store.nextId()));
                payReturn.addProperty("timestamp", Long.toString(System.currentTimeMillis() / 1000));
                payReturn.addProperty("sign", "stand-in");
                break;
            case "3":
                payReturn.addProperty("success", true);
                payReturn.addProperty("message", "支付成功");
                break;
            default:
                throw new Failure(400, "不支持的支付方式");
        }
        JsonObject answer = new JsonObject();
        answer.add("payReturn", payReturn);
        return answer;
    }

    private static JsonObject newOrder(Store store, JsonObject user, int tradeType, String serviceType, long amount) {
        return order(store, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId(), id(user), tradeType, serviceType, amount);
    }

    /** An unpaid order of wallet_orders, which /account/pay pays and /user/notpayorders looks for. */
    static JsonObject order(Store store, String orderNo, String userId, int tradeType, String serviceType, long amount) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", userId);
        order.addProperty("tradeType", tradeType);
        order.addProperty("serviceType", serviceType);
        order.addProperty("amount", amount);
        order.addProperty("paid", false);
        store.list("wallet_orders").add(order);
        return order;
    }

    /** Marks the wallet_orders order paid, when there is one. */
    static void paid(Store store, String orderNo) {
        JsonObject order = store.find("wallet_orders", "orderNo", orderNo);
        if (order != null) {
            order.addProperty("paid", true);
        }
    }

    private static JsonObject orderNo(JsonObject order) {
        JsonObject o = new JsonObject();
        o.add("orderNo", order.get("orderNo"));
        return o;
    }

    private static JsonObject depositAmount(Store store, Request r) {
        JsonObject deposit = store.mine("wallet_deposits", r.requireUser(), "serviceType", r.var("type"));
        JsonObject o = new JsonObject();
        o.addProperty("amount", deposit == null ? 0 : fen(deposit, "amount"));
        return o;
    }

    private static JsonObject notPaid(Store store, JsonObject user, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("result", false);
        for (JsonElement e : store.list("wallet_orders")) {
            JsonObject order = e.getAsJsonObject();
            int tradeType = order.get("tradeType").getAsInt();
            if (order.get("userId").getAsString().equals(id(user)) && !order.get("paid").getAsBoolean()
                    && tradeType != RECHARGE && tradeType != DEPOSIT
                    && (type == null || type.equals(order.get("serviceType").getAsString()))) {
                o.addProperty("result", true);
                o.add("biz", order.get("serviceType"));
                break;
            }
        }
        return o;
    }

    /** The user's records within [start, end] of the given type ("" = all), newest first. */
    private static List<JsonObject> records(Store store, Request r) {
        long start = millis(r.param("start"), 0);
        long end = millis(r.param("end"), Long.MAX_VALUE);
        String userId = id(r.requireUser());
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list("wallet_records")) {
            JsonObject record = e.getAsJsonObject();
            long t = millis(record.get("time").getAsString(), 0);
            if (record.get("userId").getAsString().equals(userId) && t >= start && t <= end
                    && (r.param("type").isEmpty() || r.param("type").equals(record.get("type").getAsString()))) {
                list.add(0, record);
            }
        }
        return list;
    }

    private static JsonObject service(Store store, String type) {
        JsonObject service = store.find(CITY_CONFIG, "type", type);
        if (service == null) {
            throw new Failure(404, "当前城市未开通该服务");
        }
        return service;
    }

    private static String serviceName(Store store, String type) {
        JsonObject service = store.find(CITY_CONFIG, "type", type);
        return service == null || !service.has("serviceName") ? type : service.get("serviceName").getAsString();
    }

    private static long parseFen(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            throw new Failure(400, "金额不正确");
        }
    }

    static long fen(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }
}
