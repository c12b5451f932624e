package com.belmedor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.belmedor.server.Common.dbl;
import static com.belmedor.server.Common.distance;
import static com.belmedor.server.Common.filter;
import static com.belmedor.server.Common.objects;
import static com.belmedor.server.Common.page;
import static com.belmedor.server.Common.str;

/**
 * Carpool part of the backend stand-in (netcar): banners, places (POI, home/company), carpool lines
 * (recommend, search, launch quote/precheck/launch, details with seats), orders (join, pay, quit, refund,
 * tickets, trade details, my itinerary, order list), coupons, shares, cities.
 * Store: carpool_lines, carpool_stations, carpool_pois, carpool_orders, carpool_coupons, carpool_banners,
 * carpool_mypoi, carpool_cities. Orders of any line live in carpool_orders (lineId into carpool_lines or
 * express_lines). Times in the seed may be relative to today: "+1 08:30" is tomorrow at 08:30.
 * Rules from the city's carpool parameters (start_properties, as /mobile/public/properties serves them to the
 * app): LINE_COUNT_MIN riders form a group, LINE_COUNT_MAX_NOTDISPATCH seats before a bus is sent, at most
 * ORDER_TICKET_MAX_ONCE tickets at once, start times LINE_TIME_BEFORE_START minutes ahead at least; joining stops
 * 3 minutes before the start, refunds LINE_TIME_TOSTART minutes before it (20% fee within the last hour).
 * Money in fen; paying from the balance deducts users[].balance, Alipay/WeChat answer unpaid.
 */
public class Carpool implements StandInServer.Module {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern RELATIVE = Pattern.compile("([+-]\\d+) (\\d\\d:\\d\\d)");
    private static final String[] COMMANDS = {"一帆风顺", "万事如意", "马到成功", "心想事成", "步步高升"};
    private Store store;

    @Override
    public void routes(StandInServer s) {
        store = s.store;
        s.on("GET", "/mobile/public/advert/list", r -> filter(store.list("carpool_banners"), o -> r.param("moduleLevel").isEmpty()
                || r.param("moduleLevel").equals(str(o, "moduleLevel"))));
        s.on("PUT", "/mobile/public/advert/{id}", r -> {
            JsonObject banner = must(store.find("carpool_banners", "id", r.var("id")), "广告不存在");
            banner.addProperty("clicks", num(banner, "clicks") + 1);
            return "true";
        });
        s.on("GET", "/mobile/public/cities", r -> store.list("carpool_cities"));
        s.on("GET", "/mobile/public/lines/poi", r -> filter(store.list("carpool_pois"), o -> str(o, "name").contains(r.param("keyword").trim())
                || str(o, "address").contains(r.param("keyword").trim())));
        s.on("GET", "/mobile/public/lines/recommend", r -> {
            double lat = dbl(r.param("lat")), lng = dbl(r.param("lng"));
            List<JsonObject> lines = filter(lines(), o -> joinable(o) && num(o, "type") == 1);
            lines.sort(Comparator.comparingDouble(o -> distance(point(first(o)), lat, lng)));
            return lines;
        });
        s.on("GET", "/mobile/public/lines/stations", r -> {
            double lat = dbl(r.param("lat")), lng = dbl(r.param("lng"));
            List<JsonObject> near = filter(store.list("carpool_stations"), o -> distance(o.getAsJsonObject("location"), lat, lng) < 3000);
            near.sort(Comparator.comparingDouble(o -> distance(o.getAsJsonObject("location"), lat, lng)));
            return near;
        });
        s.on("GET", "/mobile/public/lines/starttimes", r -> startTimes());
        s.on("POST", "/mobile/public/lines/preprocess", r -> quoteLaunch(r));
        s.on("POST", "/mobile/public/lines/precheck", r -> {
            quoteLaunch(r);
            return "true";
        });
        s.on("GET", "/mobile/public/lines", r -> {
            List<JsonObject> lines = filter(lines(), o -> joinable(o) && num(o, "type") == 1
                    && distance(point(first(o)), dbl(r.param("startLat")), dbl(r.param("startLng"))) < 2000
                    && distance(point(last(o)), dbl(r.param("endLat")), dbl(r.param("endLng"))) < 2000);
            lines.sort(Comparator.comparing(o -> str(o, "startTime")));
            return lines;
        });
        s.on("GET", "/mobile/public/lines/{id}", r -> line(r.var("id")));
        s.on("POST", "/mobile/lines", this::launch);
        s.on("GET", "/mobile/lines/mylines", r -> {
            JsonObject user = r.requireUser();
            int type = r.intParam("lineType", 1) == 1 ? 1 : 2;
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject order : store.mine("carpool_orders", user)) {
                JsonObject line = line(str(order, "lineId"));
                int status = num(order, "status");
                if ((status == 3 || status == 4) && num(line, "type") == type && num(line, "status") < 90) {
                    JsonObject item = line.deepCopy();
                    item.add("order", order.deepCopy());
                    items.add(item);
                }
            }
            items.sort(Comparator.comparing(o -> str(o, "startTime")));
            JsonObject out = new JsonObject();
            out.add("list", StandInServer.GSON.toJsonTree(items));
            return out;
        });
        s.on("GET", "/mobile/lines/mypoi", r -> filter(store.list("carpool_mypoi"), o -> str(o, "userId").equals(str(r.requireUser(), "id"))));
        s.on("PUT", "/mobile/lines/mypoi", r -> {
            JsonObject body = r.json();
            String userId = str(r.requireUser(), "id");
            JsonObject poi = null;
            for (JsonObject o : filter(store.list("carpool_mypoi"), o -> str(o, "userId").equals(userId) && num(o, "type") == num(body, "type"))) {
                poi = o;
            }
            if (poi == null) {
                poi = new JsonObject();
                poi.addProperty("userId", userId);
                poi.addProperty("type", num(body, "type"));
                store.list("carpool_mypoi").add(poi);
            }
            poi.addProperty("name", str(body, "name"));
            poi.add("center", body.get("center"));
            return poi;
        });
        s.on("POST", "/mobile/public/orders/preorder", r -> {
            JsonObject body = r.json();
            JsonObject line = line(str(body, "lineId"));
            int count = num(body, "ticketCount");
            checkJoin(line, count);
            JsonObject quote = quote(store, r.user(), num(line, "realPrice") * count, str(body, "couponId"), bool(body, "useCoupon"));
            quote.addProperty("lineId", str(line, "id"));
            quote.addProperty("ticketCount", count);
            return quote;
        });
        s.on("POST", "/mobile/public/orders/precheck", r -> {
            JsonObject body = r.json();
            JsonObject line = line(str(body, "lineId"));
            checkJoin(line, num(body, "ticketCount"));
            quote(store, r.user(), num(line, "realPrice") * num(body, "ticketCount"), str(body, "couponId"), bool(body, "useCoupon"));
            return "true";
        });
        s.on("GET", "/mobile/orders/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject order : store.mine("carpool_orders", r.requireUser())) {
                if (num(line(str(order, "lineId")), "type") == r.intParam("type", 1)) {
                    out.add(orderOut(order));
                }
            }
            out.sort(Comparator.comparing((JsonObject o) -> str(o, "orderTime")).reversed());
            return page(out, r.intParam("pageNum", 1), r.intParam("pageSize", 10));
        });
        s.on("GET", "/mobile/orders/coupons", r -> {
            List<JsonObject> usable = filter(coupons(store, r.requireUser()), c -> usable(c, r.intParam("price", 0) * r.intParam("count", 1)));
            usable.sort(Comparator.comparingInt((JsonObject c) -> num(c, "amount")).reversed());
            return usable;
        });
        s.on("POST", "/mobile/orders/pay", this::pay);
        s.on("PUT", "/mobile/orders/quit", r -> {
            JsonObject order = order(r, str(r.json(), "orderId"));
            JsonObject line = line(str(order, "lineId"));
            int status = num(line, "status");
            if (!paid(order) || (status != 0 && status != 1 && status != 10)) {
                throw new StandInServer.Failure(400, "当前行程状态不能退出拼车");
            }
            record(r.requireUser(), order, line, refundOf(num(order, "currentCount"), num(order, "payAmount") - refunded(order, "realAmount"), 0),
                    new JsonArray(), time(str(line, "startTime")).toLocalDate().toString());
            order.addProperty("status", 10);
            return "true";
        });
        s.on("PUT", "/mobile/orders/prerefund", r -> refund(r, false));
        s.on("PUT", "/mobile/orders/refund", r -> refund(r, true));
        s.on("POST", "/mobile/orders", this::join);
        s.on("GET", "/mobile/orders/trade/detail/{id}", r -> {
            JsonObject order = order(r, r.var("id"));
            JsonObject line = line(str(order, "lineId"));
            if (num(line, "type") == 2) {
                throw new StandInServer.Pass(); // an express order: Express answers
            }
            JsonObject out = tradeDetail(order, line);
            out.addProperty("plateNo", line.has("bus") && line.get("bus").isJsonObject() ? str(line.getAsJsonObject("bus"), "palteNo") : null);
            return out;
        });
        s.on("GET", "/mobile/orders/{id}/tickets", r -> {
            JsonObject order = order(r, r.var("id"));
            JsonObject line = line(str(order, "lineId"));
            if (!paid(order) || num(line, "status") < 20 || num(line, "status") > 50) {
                throw new StandInServer.Failure(400, "车辆未派出，暂无乘车凭证");
            }
            JsonObject out = new JsonObject();
            JsonElement bus = line.get("bus");
            out.addProperty("plateNo", bus != null && bus.isJsonObject() ? str(bus.getAsJsonObject(), "palteNo") : str(line, "name"));
            out.addProperty("people", num(order, "currentCount"));
            out.addProperty("command", COMMANDS[Math.abs(str(order, "id").hashCode()) % COMMANDS.length]);
            return out;
        });
        s.on("GET", "/mobile/orders/{id}", r -> orderOut(order(r, r.var("id"))));
        s.on("GET", "/mobile/coupons", r -> filter(coupons(store, r.requireUser()), c -> expired(c)
                ? r.intParam("expired", 0) == 1 : r.intParam("expired", 0) == 0 && (num(c, "used") == 0 || r.intParam("used", 0) == 1)));
        s.on("POST", "/user/shares", r -> {
            JsonObject out = new JsonObject();
            out.addProperty("objectId", r.value("objectId"));
            out.addProperty("appUrl", "/share/" + (r.intParam("type", 2) == 2 ? "carpool/" : "fastline/") + r.value("objectId") + "?channel=" + r.value("toChannel"));
            return out;
        });
    }

    // ---- launching a carpool

    /** The quote for a launch request (or a quote sent back with changes): stations, length, prices, order. */
    private JsonObject quoteLaunch(Request r) {
        JsonObject body = r.json();
        LocalDateTime start = time(str(body, "startTime"));
        if (start == null || start.isBefore(LocalDateTime.now().plusMinutes(param(store, "LINE_TIME_TOSTART") + param(store, "LINE_TIME_DISPATCH")))) {
            throw new StandInServer.Failure(400, "出发时间已过，请重新选择出发时间");
        }
        JsonArray stations = body.getAsJsonArray("stations");
        if (stations == null || stations.size() < 2) {
            throw new StandInServer.Failure(400, "请选择出发地点和目的地");
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : stations) {
            JsonObject poi = e.getAsJsonObject();
            JsonObject station = poi.has("station") && poi.get("station").isJsonObject()
                    ? must(store.find("carpool_stations", "id", str(poi.getAsJsonObject("station"), "id")), "站点不存在")
                    : nearest(dbl(str(poi, "lat")), dbl(str(poi, "lng")));
            double walk = distance(station.getAsJsonObject("location"), dbl(str(poi, "lat")), dbl(str(poi, "lng")));
            JsonObject o = poi.deepCopy();
            o.addProperty("walkingDistance", Math.round(walk));
            o.addProperty("walkingtime", Math.round(walk / 1.2));
            o.add("station", station.deepCopy());
            out.add(o);
        }
        JsonObject from = out.get(0).getAsJsonObject().getAsJsonObject("station");
        JsonObject to = out.get(out.size() - 1).getAsJsonObject().getAsJsonObject("station");
        if (str(from, "id").equals(str(to, "id"))) {
            throw new StandInServer.Failure(400, "出发地和目的地距离太近，无法拼车");
        }
        long length = Math.round(distance(from.getAsJsonObject("location"), point(to)) * 1.3);
        int price = (int) Math.max(500, Math.round((300 + length * 0.12) / 10) * 10);
        int realPrice = price * 8 / 100 * 10;
        JsonObject order = body.has("order") && body.get("order").isJsonObject() ? body.getAsJsonObject("order") : new JsonObject();
        int count = order.has("count") ? num(order, "count") : 1;
        if (count < 1 || count > param(store, "ORDER_TICKET_MAX_ONCE")) {
            throw new StandInServer.Failure(400, "一次购票数量为1到" + param(store, "ORDER_TICKET_MAX_ONCE") + "人");
        }
        JsonObject quote = quote(store, r.user(), realPrice * count, str(order, "couponId"), !order.has("useCoupon") || bool(order, "useCoupon"));
        JsonObject q = new JsonObject();
        q.addProperty("count", count);
        q.add("couponId", quote.has("coupon") ? quote.getAsJsonObject("coupon").get("id") : null);
        q.addProperty("useCoupon", quote.has("coupon"));
        q.addProperty("payAmount", num(quote, "payAmount"));
        q.add("coupon", quote.get("coupon"));
        JsonObject res = new JsonObject();
        res.addProperty("startTime", start.format(TIME));
        res.addProperty("companyId", str(body, "companyId"));
        res.addProperty("cityCode", str(body, "cityCode"));
        res.addProperty("length", length);
        res.addProperty("time", Math.round(length / 8.0));
        res.addProperty("price", price);
        res.addProperty("realPrice", realPrice);
        res.add("stations", out);
        res.add("order", q);
        return res;
    }

    private Object launch(Request r) {
        JsonObject user = r.requireUser();
        JsonObject q = quoteLaunch(r);
        JsonObject line = q.deepCopy();
        line.remove("order");
        line.addProperty("id", "cp" + store.nextId());
        line.addProperty("type", 1);
        line.addProperty("name", "拼车" + line.get("id").getAsString().substring(2));
        line.addProperty("status", 0);
        line.addProperty("creator", str(user, "id"));
        line.addProperty("people", 0);
        line.addProperty("validPeople", 0);
        line.addProperty("refundRuleDesc", "成团后发车前" + param(store, "LINE_TIME_TOSTART") + "分钟可退票，发车前1小时内退票收取20%手续费");
        store.list("carpool_lines").add(line);
        int count = num(q.getAsJsonObject("order"), "count");
        JsonObject order = newOrder(store, user, str(line, "id"), count, num(line, "realPrice") * count, q.getAsJsonObject("order"), "carpooling");
        JsonObject out = line.deepCopy();
        out.add("order", order.deepCopy());
        return out;
    }

    // ---- joining a line and paying

    private Object join(Request r) {
        JsonObject user = r.requireUser();
        JsonObject body = r.json();
        JsonObject line = line(str(body, "lineId"));
        int count = num(body, "ticketCount");
        checkJoin(line, count);
        JsonObject quote = quote(store, user, num(line, "realPrice") * count, str(body, "couponId"), bool(body, "useCoupon"));
        return orderOut(newOrder(store, user, str(line, "id"), count, num(line, "realPrice") * count, quote,
                num(line, "type") == 1 ? "carpooling" : "fastline"));
    }

    /** An unpaid order of count tickets of the line at the quote's pay amount (of any line: Express's too). */
    static JsonObject newOrder(Store store, JsonObject user, String lineId, int count, int orderAmount, JsonObject quote, String serviceType) {
        JsonObject order = new JsonObject();
        order.addProperty("id", "o" + store.nextId());
        order.addProperty("userId", str(user, "id"));
        order.addProperty("lineId", lineId);
        order.addProperty("status", 1);
        order.addProperty("count", count);
        order.addProperty("currentCount", count);
        order.addProperty("refoundCount", 0);
        order.addProperty("orderAmount", orderAmount);
        order.addProperty("payAmount", num(quote, "payAmount"));
        order.addProperty("preferentialAmount", orderAmount - num(quote, "payAmount"));
        order.add("couponId", quote.has("coupon") && quote.get("coupon").isJsonObject() ? quote.getAsJsonObject("coupon").get("id") : null);
        order.addProperty("orderTime", LocalDateTime.now().format(TIME));
        order.addProperty("tradeNo", "T" + System.currentTimeMillis() + order.get("id").getAsString());
        order.add("refunds", new JsonArray());
        store.list("carpool_orders").add(order);
        Wallet.order(store, str(order, "id"), str(user, "id"), Wallet.PAY, serviceType, num(order, "payAmount"));
        return order;
    }

    /** The trade details of an order of the line, as both kinds of line show them. */
    static JsonObject tradeDetail(JsonObject order, JsonObject line) {
        JsonObject out = new JsonObject();
        out.addProperty("orderStatus", num(order, "status"));
        out.addProperty("ticketCount", num(order, "count"));
        out.addProperty("orderAmount", num(order, "orderAmount"));
        out.addProperty("preferentialAmount", num(order, "preferentialAmount"));
        out.addProperty("realAmount", num(order, "payAmount"));
        out.addProperty("refundTickets", num(order, "refoundCount"));
        out.addProperty("refundAmount", refunded(order, "realAmount"));
        out.addProperty("startTime", str(line, "startTime"));
        out.addProperty("orderTime", str(order, "orderTime"));
        out.addProperty("tradeNo", str(order, "tradeNo"));
        out.add("refundList", order.has("refunds") ? order.get("refunds") : new JsonArray());
        return out;
    }

    private Object pay(Request r) {
        JsonObject user = r.requireUser();
        JsonObject order = order(r, r.value("orderId"));
        if (num(order, "status") != 1) {
            throw new StandInServer.Failure(400, "订单已支付或已取消");
        }
        int type = Integer.parseInt(r.value("type"));
        if (type == 1 || type == 2) {
            return Wallet.payAnswer(store, String.valueOf(type), str(order, "tradeNo"), num(order, "payAmount"));
        }
        JsonObject pay = new JsonObject();
        if (num(user, "balance") < num(order, "payAmount")) {
            pay.addProperty("message", "余额不足，请充值或选择其他支付方式");
        } else {
            Wallet.move(store, user, Wallet.PAY, -num(order, "payAmount"), "拼车购票");
            paid(order, type);
            pay.addProperty("message", "支付成功");
        }
        pay.addProperty("success", num(order, "status") == 3);
        JsonObject out = new JsonObject();
        out.add("payReturn", pay);
        return out;
    }

    /** Marks the order paid: its coupon used, its riders on the line; a launched line opens, a full group forms. */
    void paid(JsonObject order, int payType) {
        order.addProperty("status", 3);
        order.addProperty("payType", payType);
        Wallet.paid(store, str(order, "id"));
        JsonObject coupon = str(order, "couponId").isEmpty() ? null : store.find("carpool_coupons", "id", str(order, "couponId"));
        if (coupon != null) {
            coupon.addProperty("used", 1);
        }
        JsonObject line = line(str(order, "lineId"));
        line.addProperty("people", num(line, "people") + num(order, "count"));
        line.addProperty("validPeople", num(line, "validPeople") + num(order, "count"));
        if (num(line, "status") == 0) {
            line.addProperty("status", 1);
        }
        if (num(line, "status") == 1 && num(line, "validPeople") >= param(store, "LINE_COUNT_MIN")) {
            line.addProperty("status", 10);
        }
    }

    // ---- refunds

    private Object refund(Request r, boolean apply) {
        JsonObject body = r.json();
        JsonObject order = order(r, str(body, "orderId"));
        JsonObject line = line(str(order, "lineId"));
        if (num(line, "type") == 2) {
            throw new StandInServer.Pass(); // an express order: refunded by day in Express
        }
        int status = num(line, "status");
        LocalDateTime start = time(str(line, "startTime"));
        if (!paid(order) || status < 10 || status > 40 || !LocalDateTime.now().isBefore(start.minusMinutes(param(store, "LINE_TIME_TOSTART")))) {
            throw new StandInServer.Failure(400, "已过退票时间，无法进行退票");
        }
        int count = num(body, "count");
        if (count < 1 || count > num(order, "currentCount")) {
            throw new StandInServer.Failure(400, "退票数应为1到" + num(order, "currentCount") + "张");
        }
        int amount = num(order, "payAmount") / num(order, "count") * count;
        boolean late = !LocalDateTime.now().isBefore(start.minusHours(1));
        int fee = late ? amount / 5 : 0;
        JsonObject out = refundOf(count, amount, fee);
        if (!apply) {
            return out;
        }
        JsonArray fees = new JsonArray();
        if (late) {
            fees.add("发车前1小时内退票，收取20%手续费" + fee / 100.0 + "元");
        }
        JsonArray dates = body.getAsJsonArray("refundDates");
        record(r.requireUser(), order, line, out, fees, dates != null && dates.size() > 0
                ? String.join(",", StandInServer.GSON.fromJson(dates, String[].class)) : start.toLocalDate().toString());
        order.addProperty("status", num(order, "currentCount") == 0 ? 5 : 4);
        return "true";
    }

    /** A refund of COUNT tickets worth AMOUNT, less its FEE (as both kinds of line answer one). */
    static JsonObject refundOf(int count, int amount, int fee) {
        JsonObject refund = new JsonObject();
        refund.addProperty("ticketCount", count);
        refund.addProperty("refundAmount", amount);
        refund.addProperty("serviceFee", fee);
        refund.addProperty("realAmount", amount - fee);
        return refund;
    }

    /** A refund of the order's tickets recorded (done, with its fee notes and date): listed with its refunds, the money back, the seats freed. */
    private void record(JsonObject user, JsonObject order, JsonObject line, JsonObject refund, JsonArray fees, String date) {
        refund.add("serviceFeeList", fees);
        refund.addProperty("status", 2);
        refund.addProperty("refundDate", date);
        int count = num(refund, "ticketCount");
        order.getAsJsonArray("refunds").add(refund);
        refundTo(user, order, num(refund, "realAmount"));
        order.addProperty("currentCount", num(order, "currentCount") - count);
        order.addProperty("refoundCount", num(order, "refoundCount") + count);
        line.addProperty("people", num(line, "people") - count);
        line.addProperty("validPeople", num(line, "validPeople") - count);
    }

    /** Money back to the stored balance for balance payments (the pay stand-ins never took any). */
    private void refundTo(JsonObject user, JsonObject order, int amount) {
        if (num(order, "payType") == 3) {
            Wallet.move(store, user, Wallet.REFUND, amount, "拼车退款");
        }
    }

    /** The sum of the field over the order's refunds. */
    static int refunded(JsonObject order, String field) {
        int sum = 0;
        if (order.has("refunds")) {
            for (JsonElement e : order.getAsJsonArray("refunds")) {
                sum += num(e.getAsJsonObject(), field);
            }
        }
        return sum;
    }

    // ---- rules

    /** Joining needs an open line, more than 3 minutes to the start and enough seats. */
    private void checkJoin(JsonObject line, int count) {
        if (!joinable(line)) {
            throw new StandInServer.Failure(400, "该行程已停止售票");
        }
        if (count < 1 || count > param(store, "ORDER_TICKET_MAX_ONCE")) {
            throw new StandInServer.Failure(400, "一次购票数量为1到" + param(store, "ORDER_TICKET_MAX_ONCE") + "人");
        }
        if (count > seatsLeft(line)) {
            throw new StandInServer.Failure(400, "余票不足，剩余" + Math.max(0, seatsLeft(line)) + "张");
        }
    }

    static boolean joinable(JsonObject line) {
        int status = num(line, "status");
        LocalDateTime start = time(str(line, "startTime"));
        return (status == 1 || status == 10 || status == 20 || status == 30 || status == 40)
                && start != null && LocalDateTime.now().plusMinutes(3).isBefore(start);
    }

    int seatsLeft(JsonObject line) {
        JsonElement bus = line.get("bus");
        int total = num(line, "status") >= 20 && bus != null && bus.isJsonObject() ? num(bus.getAsJsonObject(), "totalCount") : param(store, "LINE_COUNT_MAX_NOTDISPATCH");
        return total - num(line, "people");
    }

    /** The pay amount for a total: the coupon asked for, or (useCoupon without one) the best usable coupon. */
    static JsonObject quote(Store store, JsonObject user, int total, String couponId, boolean useCoupon) {
        JsonObject coupon = null;
        if (user != null && !couponId.isEmpty()) {
            coupon = store.mine("carpool_coupons", user, "id", couponId);
            if (coupon != null) {
                relative(coupon, "expirationTime");
            }
            if (coupon == null || !usable(coupon, total)) {
                throw new StandInServer.Failure(400, "该优惠券不可用");
            }
        } else if (user != null && useCoupon) {
            for (JsonObject c : coupons(store, user)) {
                if (usable(c, total) && (coupon == null || num(c, "amount") > num(coupon, "amount"))) {
                    coupon = c;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("payAmount", Math.max(0, total - (coupon == null ? 0 : num(coupon, "amount"))));
        if (coupon != null) {
            out.add("coupon", coupon.deepCopy());
        }
        return out;
    }

    static boolean usable(JsonObject coupon, int total) {
        return num(coupon, "used") == 0 && !expired(coupon) && num(coupon, "minAmount") <= total;
    }

    static boolean expired(JsonObject coupon) {
        LocalDateTime end = time(str(coupon, "expirationTime"));
        return end != null && end.isBefore(LocalDateTime.now());
    }

    /** Start times to choose from: ORDER_TIME_DAY_MAX days from today, 06:00-21:59 every LINE_TIME_SELECT_INTERVAL minutes. */
    private JsonArray startTimes() {
        JsonArray days = new JsonArray();
        LocalDateTime earliest = LocalDateTime.now().plusMinutes(param(store, "LINE_TIME_BEFORE_START"));
        for (int d = 0; d < param(store, "ORDER_TIME_DAY_MAX"); d++) {
            LocalDate date = LocalDate.now().plusDays(d);
            JsonArray hours = new JsonArray();
            for (int h = 6; h <= 21; h++) {
                JsonArray minutes = new JsonArray();
                for (int m = 0; m < 60; m += param(store, "LINE_TIME_SELECT_INTERVAL")) {
                    if (date.atTime(h, m).isAfter(earliest)) {
                        JsonObject minute = new JsonObject();
                        minute.addProperty("minute", String.format("%02d", m));
                        minute.addProperty("content", String.format("%02d分", m));
                        minutes.add(minute);
                    }
                }
                if (minutes.size() > 0) {
                    JsonObject hour = new JsonObject();
                    hour.addProperty("hour", String.format("%02d", h));
                    hour.addProperty("content", String.format("%02d点", h));
                    hour.add("list", minutes);
                    hours.add(hour);
                }
            }
            if (hours.size() > 0) {
                JsonObject day = new JsonObject();
                day.addProperty("date", date.toString());
                day.addProperty("content", String.format("%02d月%02d日 %s", date.getMonthValue(), date.getDayOfMonth(), d < 3 ? new String[]{"今天", "明天", "后天"}[d] : ""));
                day.add("list", hours);
                days.add(day);
            }
        }
        return days;
    }

    // ---- store access

    List<JsonObject> lines() {
        List<JsonObject> out = objects(store.list("carpool_lines"));
        for (JsonObject o : out) {
            relative(o, "startTime");
        }
        return out;
    }

    /** A line of any type (carpool_lines, else express_lines); 404 when unknown. */
    JsonObject line(String id) {
        JsonObject line = store.find("carpool_lines", "id", id);
        if (line == null) {
            line = store.find("express_lines", "id", id);
        }
        must(line, "线路不存在");
        relative(line, "startTime");
        return line;
    }

    /** The signed-in user's order; 404 for anyone else's. */
    private JsonObject order(Request r, String id) {
        JsonObject order = store.mine("carpool_orders", r.requireUser(), "id", id);
        if (order == null) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        return order;
    }

    private JsonObject orderOut(JsonObject order) {
        JsonObject out = order.deepCopy();
        out.add("line", line(str(order, "lineId")).deepCopy());
        return out;
    }

    private static List<JsonObject> coupons(Store store, JsonObject user) {
        List<JsonObject> list = store.mine("carpool_coupons", user);
        for (JsonObject c : list) {
            relative(c, "expirationTime");
        }
        return list;
    }

    static boolean paid(JsonObject order) {
        return num(order, "status") == 3 || num(order, "status") == 4;
    }

    private JsonObject nearest(double lat, double lng) {
        List<JsonObject> stations = objects(store.list("carpool_stations"));
        stations.sort(Comparator.comparingDouble(o -> distance(o.getAsJsonObject("location"), lat, lng)));
        if (stations.isEmpty() || distance(stations.get(0).getAsJsonObject("location"), lat, lng) > 5000) {
            throw new StandInServer.Failure(400, "附近暂无可用的上下车站点");
        }
        return stations.get(0);
    }

    // ---- small helpers

    /** One of the city's carpool parameters (the app's defaults when unset). */
    static int param(Store store, String key) {
        for (JsonObject o : filter(store.list("start_properties"), o -> str(o, "cityCode").equals("370100"))) {
            if (!str(o, key).isEmpty()) {
                return Integer.parseInt(str(o, key));
            }
        }
        switch (key) {
            case "LINE_COUNT_MIN": return 10;
            case "LINE_COUNT_MAX_NOTDISPATCH": return 30;
            case "ORDER_TICKET_MAX_ONCE": return 5;
            case "LINE_TIME_TOSTART": return 10;
            case "LINE_TIME_DISPATCH": return 30;
            case "LINE_TIME_SELECT_INTERVAL": return 30;
            case "ORDER_TIME_DAY_MAX": return 3;
            default: return 60;
        }
    }

    /** "+1 08:30" (days from today, time) becomes an absolute time, written back so it stays. */
    private static void relative(JsonObject o, String field) {
        Matcher m = RELATIVE.matcher(str(o, field));
        if (m.matches()) {
            LocalDateTime t = LocalDate.now().plusDays(Integer.parseInt(m.group(1).replace("+", ""))).atTime(LocalTime.parse(m.group(2)));
            o.addProperty(field, t.format(TIME));
        }
    }

    static LocalDateTime time(String s) {
        try {
            return LocalDateTime.parse(s, TIME);
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject first(JsonObject line) {
        return line.getAsJsonArray("stations").get(0).getAsJsonObject().getAsJsonObject("station");
    }

    private static JsonObject last(JsonObject line) {
        JsonArray stations = line.getAsJsonArray("stations");
        return stations.get(stations.size() - 1).getAsJsonObject().getAsJsonObject("station");
    }

    private static JsonObject point(JsonObject station) {
        return station.getAsJsonObject("location");
    }

    private static JsonObject must(JsonObject o, String message) {
        if (o == null) {
            throw new StandInServer.Failure(404, message);
        }
        return o;
    }

    static int num(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
    }

    static boolean bool(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsBoolean();
    }
}
