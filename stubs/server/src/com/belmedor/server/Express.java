package com.belmedor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.belmedor.server.Carpool.num;
import static com.belmedor.server.Carpool.paid;
import static com.belmedor.server.Carpool.refundOf;
import static com.belmedor.server.Carpool.refunded;
import static com.belmedor.server.Common.dbl;
import static com.belmedor.server.Common.distance;
import static com.belmedor.server.Common.filter;
import static com.belmedor.server.Common.html;
import static com.belmedor.server.Common.str;
import static com.belmedor.server.Common.strings;

/**
 * Express bus (大站快车, "fastline") part of the backend stand-in (netcar): express lines with their stops and
 * shifts (recommended near a point, listed, searched by start and end, detail), the tickets of a shift by day,
 * prices by dates (coupons as carpool's), precheck and order, ride voucher, refundable days, trade details and
 * refunds by day.
 * Store: express_fastlines (stations, flightList with each shift's time at every stop, seats per shift, saleDays
 * on sale from tomorrow, prices in fen for the whole line: a part of the line costs its share of the stops),
 * express_sales (tickets sold elsewhere: date "+N" days from today), express_lines (one ride per order, read by
 * Carpool's order pages like a carpool line: type 2, the boarding to the alighting stop, startTime the next
 * day's boarding time). Orders live in carpool_orders (count = riders x days, plus riders, buyDate,
 * refundedDates) and are paid through Carpool's /mobile/orders/pay. A day is refundable until 30 minutes before
 * its boarding time, with a 20% fee within the last 2 hours.
 */
public class Express implements StandInServer.Module {
    private static final int REFUND_BEFORE_MINUTES = 30;
    private static final int FEE_WITHIN_MINUTES = 120;
    private Store store;

    @Override
    public void routes(StandInServer s) {
        store = s.store;
        s.on("GET", "/mobile/public/fastlines/recommend", r -> near(r.param("cityCode"), dbl(r.param("lat")), dbl(r.param("lng")), 3000));
        s.on("GET", "/mobile/public/fastlines/list", r -> near(r.param("cityCode"), dbl(r.param("lat")), dbl(r.param("lng")), Double.MAX_VALUE));
        s.on("GET", "/mobile/public/fastlines/search", r -> {
            double startLat = dbl(r.param("startLat")), startLng = dbl(r.param("startLng"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject line : lines(r.param("cityCode"))) {
                int last = stations(line).size() - 1;
                int up = nearest(line, startLat, startLng, 2000, 0, last - 1);
                int down = nearest(line, dbl(r.param("endLat")), dbl(r.param("endLng")), 2000, 1, last);
                if (up >= 0 && down > up) {
                    found.add(item(line, up, down));
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("result", !found.isEmpty());
            // no line for the trip: the lines near the start instead
            out.add("fastLineList", StandInServer.GSON.toJsonTree(found.isEmpty() ? near(r.param("cityCode"), startLat, startLng, 3000) : found));
            return out;
        });
        s.on("GET", "/mobile/public/fastlines/detail", r -> {
            JsonObject line = fastline(r.param("lineId"));
            JsonObject out = new JsonObject();
            out.addProperty("fastLineId", str(line, "id"));
            out.addProperty("lineNo", str(line, "lineNo"));
            out.add("stations", line.get("stations"));
            out.add("flightList", line.get("flightList"));
            return out;
        });
        s.on("GET", "/mobile/public/fastlines/ticketInfo", r -> {
            JsonObject line = fastline(r.param("lineId"));
            JsonObject flight = flight(line, r.param("flight"));
            int[] part = part(line, r.param("upStationId"), r.param("downStationId"));
            JsonArray days = new JsonArray();
            for (String date : saleDays(line)) {
                JsonObject day = new JsonObject();
                day.addProperty("validDate", date);
                day.addProperty("count", left(line, flight, date));
                days.add(day);
            }
            JsonObject out = new JsonObject();
            out.addProperty("ticketPrice", price(line, "ticketPrice", part));
            out.addProperty("discountPrice", price(line, "discountPrice", part));
            out.add("validTicketList", days);
            return out;
        });
        s.on("GET", "/mobile/public/ticketnotice/index.html", r -> html("购票须知",
                "可按天购买明日起的车票，每天每个班次座位有限，售完为止；一次最多为" + Carpool.param(store, "ORDER_TICKET_MAX_ONCE") + "人购票。",
                "乘车日发车前" + REFUND_BEFORE_MINUTES + "分钟前可按天退票，发车前2小时内退票收取20%手续费，退款原路返回。",
                "上车时出示乘车凭证。"));
        s.on("POST", "/mobile/public/orders/fastline/preorder", r -> quote(r.user(), r.json()));
        s.on("POST", "/mobile/public/orders/fastline/precheck", r -> {
            check(r.json());
            quote(r.user(), r.json());
            return "true";
        });
        s.on("POST", "/mobile/orders/fastline", this::order);
        s.on("GET", "/mobile/orders/fastlines/{id}/tickets", r -> {
            JsonObject order = order(r, r.var("id"));
            JsonObject trip = trip(order);
            String today = LocalDate.now().toString();
            String next = null;
            for (String date : remaining(order)) {
                if (next == null && date.compareTo(today) >= 0) {
                    next = date;
                }
            }
            if (!paid(order) || next == null) {
                throw new StandInServer.Failure(400, "暂无有效的乘车凭证");
            }
            JsonObject out = new JsonObject();
            out.addProperty("lineNo", str(trip, "lineNo"));
            out.addProperty("flight", str(trip, "flight"));
            out.addProperty("date", next);
            out.addProperty("people", num(order, "riders"));
            out.addProperty("command", String.valueOf(1000 + Math.abs((str(order, "id") + next).hashCode()) % 9000));
            return out;
        });
        s.on("GET", "/mobile/orders/tradedetail/validticket/{id}", r -> {
            JsonObject order = order(r, r.var("id"));
            List<String> valid = refundable(order, trip(order));
            JsonObject out = new JsonObject();
            out.add("validDateList", StandInServer.GSON.toJsonTree(valid));
            out.addProperty("msg", valid.isEmpty() ? (paid(order) ? "已过退票时间,无法进行退票" : "订单未支付，无法退票") : "");
            return out;
        });
        // Carpool's routes of these paths pass express orders on to these
        s.on("GET", "/mobile/orders/trade/detail/{id}", r -> {
            JsonObject order = order(r, r.var("id"));
            JsonObject trip = trip(order);
            JsonObject out = Carpool.tradeDetail(order, trip);
            out.addProperty("lineNo", str(trip, "lineNo"));
            out.addProperty("boardingTime", boarding(trip, strings(order.get("buyDate")).get(0)).format(Carpool.TIME));
            out.addProperty("buyDate", String.join(",", strings(order.get("buyDate"))));
            return out;
        });
        s.on("PUT", "/mobile/orders/prerefund", r -> refund(r, false));
        s.on("PUT", "/mobile/orders/refund", r -> refund(r, true));
    }

    // ---- lines

    private List<JsonObject> lines(String cityCode) {
        return filter(store.list("express_fastlines"), o -> cityCode.isEmpty() || cityCode.equals(str(o, "cityCode")));
    }

    private JsonObject fastline(String id) {
        JsonObject line = store.find("express_fastlines", "id", id);
        if (line == null) {
            throw new StandInServer.Failure(404, "线路不存在");
        }
        return line;
    }

    /** The lines with a stop within the radius, nearest first: boarding at that stop, to the last one. */
    private List<JsonObject> near(String cityCode, double lat, double lng, double radius) {
        List<JsonObject> lines = lines(cityCode);
        lines.sort(Comparator.comparingDouble(o -> distance(location(o, boardingStop(o, lat, lng, Double.MAX_VALUE)), lat, lng)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject line : lines) {
            int up = boardingStop(line, lat, lng, radius);
            if (up >= 0) {
                out.add(item(line, up, stations(line).size() - 1));
            }
        }
        return out;
    }

    /** A line as the lists show it: stops up to down, their prices, the shifts. */
    private JsonObject item(JsonObject line, int up, int down) {
        JsonArray stations = stations(line);
        List<String> flights = new ArrayList<>();
        for (JsonElement f : line.getAsJsonArray("flightList")) {
            flights.add(str(f.getAsJsonObject(), "name"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", str(line, "id"));
        out.addProperty("lineNo", str(line, "lineNo"));
        out.addProperty("flight", String.join(",", flights));
        out.addProperty("ticketPrice", price(line, "ticketPrice", new int[]{up, down}));
        out.addProperty("discountPrice", price(line, "discountPrice", new int[]{up, down}));
        out.add("startStation", stations.get(0));
        out.add("endStation", stations.get(stations.size() - 1));
        out.add("upStation", stations.get(up));
        out.add("downStation", stations.get(down));
        return out;
    }

    private static JsonArray stations(JsonObject line) {
        return line.getAsJsonArray("stations");
    }

    private static JsonObject location(JsonObject line, int index) {
        return stations(line).get(index).getAsJsonObject().getAsJsonObject("location");
    }

    /** The boarding stop nearest to the point (any stop but the last). */
    private static int boardingStop(JsonObject line, double lat, double lng, double radius) {
        return nearest(line, lat, lng, radius, 0, stations(line).size() - 2);
    }

    /** Of the stops from..to, the one nearest to the point; -1 when all are farther than the radius. */
    private static int nearest(JsonObject line, double lat, double lng, double radius, int from, int to) {
        int best = -1;
        for (int i = from; i <= to; i++) {
            double d = distance(location(line, i), lat, lng);
            if (d <= radius && (best < 0 || d < distance(location(line, best), lat, lng))) {
                best = i;
            }
        }
        return best;
    }

    private static int index(JsonObject line, String stationId) {
        for (int i = 0; i < stations(line).size(); i++) {
            if (str(stations(line).get(i).getAsJsonObject(), "id").equals(stationId)) {
                return i;
            }
        }
        return -1;
    }

    /** The boarding and alighting stops' indexes; the alighting one after the boarding one. */
    private static int[] part(JsonObject line, String upId, String downId) {
        int up = index(line, upId), down = index(line, downId);
        if (up < 0 || down <= up) {
            throw new StandInServer.Failure(400, "请选择正确的上下车站点");
        }
        return new int[]{up, down};
    }

    /** A ticket from stop up to stop down: the line's price times the share of its stops, to 10 fen. */
    private static int price(JsonObject line, String field, int[] part) {
        double share = (part[1] - part[0]) / (double) (stations(line).size() - 1);
        return (int) Math.round(num(line, field) * share / 10) * 10;
    }

    private static JsonObject flight(JsonObject line, String name) {
        for (JsonElement f : line.getAsJsonArray("flightList")) {
            if (str(f.getAsJsonObject(), "name").equals(name)) {
                return f.getAsJsonObject();
            }
        }
        throw new StandInServer.Failure(400, "班次不存在");
    }

    // ---- tickets by day

    /** The days on sale: saleDays days from tomorrow. */
    private static List<String> saleDays(JsonObject line) {
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= num(line, "saleDays"); d++) {
            days.add(LocalDate.now().plusDays(d).toString());
        }
        return days;
    }

    /** Seats of the shift not sold that day: sold elsewhere, and held by orders (paid or not) for days not refunded. */
    private int left(JsonObject line, JsonObject flight, String date) {
        int sold = 0;
        for (JsonObject sale : filter(store.list("express_sales"), o -> str(o, "lineId").equals(str(line, "id"))
                && str(o, "flight").equals(str(flight, "name")))) {
            if (LocalDate.now().plusDays(Integer.parseInt(str(sale, "date").replace("+", ""))).toString().equals(date)) {
                sold += num(sale, "count");
            }
        }
        for (JsonObject order : filter(store.list("carpool_orders"), o -> true)) {
            JsonObject trip = store.find("express_lines", "id", str(order, "lineId"));
            int status = num(order, "status");
            if (trip != null && (status == 1 || paid(order)) && str(trip, "fastLineId").equals(str(line, "id"))
                    && str(trip, "flight").equals(str(flight, "name")) && remaining(order).contains(date)) {
                sold += num(order, "riders");
            }
        }
        return Math.max(0, num(line, "seats") - sold);
    }

    /** The price of riders x days, less the coupon asked for or (useCoupon without one) the best usable one. */
    private JsonObject quote(JsonObject user, JsonObject body) {
        JsonObject line = fastline(str(body, "lineId"));
        flight(line, str(body, "flight"));
        int price = price(line, "discountPrice", part(line, str(body, "upStationId"), str(body, "downStationId")));
        int riders = num(body, "count");
        int total = price * riders * strings(body.get("buyDate")).size();
        JsonObject out = Carpool.quote(store, user, total, str(body, "couponId"), Carpool.bool(body, "useCoupon"));
        out.addProperty("ticketPrice", price);
        out.addProperty("orderAmount", total);
        return out;
    }

    /** Riders 1 to ORDER_TICKET_MAX_ONCE, days on sale with a seat for each rider. */
    private void check(JsonObject body) {
        JsonObject line = fastline(str(body, "lineId"));
        JsonObject flight = flight(line, str(body, "flight"));
        part(line, str(body, "upStationId"), str(body, "downStationId"));
        int riders = num(body, "count"), max = Carpool.param(store, "ORDER_TICKET_MAX_ONCE");
        if (riders < 1 || riders > max) {
            throw new StandInServer.Failure(400, "一次购票人数为1到" + max + "人");
        }
        List<String> dates = strings(body.get("buyDate"));
        if (dates.isEmpty()) {
            throw new StandInServer.Failure(400, "请选择出发日期");
        }
        for (String date : dates) {
            if (!saleDays(line).contains(date)) {
                throw new StandInServer.Failure(400, date + "不在售票日期内");
            }
            int left = left(line, flight, date);
            if (left < riders) {
                throw new StandInServer.Failure(400, date + "余票不足，剩余" + left + "张");
            }
        }
    }

    /** An unpaid order and its ride (the boarding to the alighting stop, from the first day); returns {id, lineId}. */
    private Object order(Request r) {
        JsonObject user = r.requireUser();
        JsonObject body = r.json();
        check(body);
        JsonObject quote = quote(user, body);
        JsonObject line = fastline(str(body, "lineId"));
        JsonObject flight = flight(line, str(body, "flight"));
        int[] part = part(line, str(body, "upStationId"), str(body, "downStationId"));
        List<String> dates = strings(body.get("buyDate"));
        Collections.sort(dates);

        JsonObject trip = new JsonObject();
        trip.addProperty("id", "ft" + store.nextId());
        trip.addProperty("type", 2);
        trip.addProperty("name", str(line, "lineNo"));
        trip.addProperty("lineNo", str(line, "lineNo"));
        trip.addProperty("fastLineId", str(line, "id"));
        trip.addProperty("flight", str(flight, "name"));
        trip.addProperty("boardTime", flight.getAsJsonArray("data").get(part[0]).getAsString());
        trip.addProperty("status", 40);
        trip.addProperty("startTime", boarding(trip, dates.get(0)).format(Carpool.TIME));
        JsonObject to = location(line, part[1]);
        long length = Math.round(distance(location(line, part[0]), to) * 1.3);
        trip.addProperty("length", length);
        trip.addProperty("time", minutes(flight, part[0], part[1]) * 60);
        trip.addProperty("price", price(line, "ticketPrice", part));
        trip.addProperty("realPrice", num(quote, "ticketPrice"));
        trip.addProperty("people", 0);
        trip.addProperty("validPeople", 0);
        trip.addProperty("creator", str(user, "id"));
        trip.addProperty("cityCode", str(line, "cityCode"));
        trip.addProperty("refundRuleDesc", "乘车日发车前" + REFUND_BEFORE_MINUTES + "分钟前可按天退票，发车前2小时内退票收取20%手续费");
        JsonArray stations = new JsonArray();
        for (int i = part[0]; i <= part[1]; i++) {
            JsonObject station = stations(line).get(i).getAsJsonObject();
            JsonObject stop = new JsonObject();
            stop.addProperty("stationName", str(station, "name"));
            stop.add("lat", station.getAsJsonObject("location").get("lat"));
            stop.add("lng", station.getAsJsonObject("location").get("lng"));
            stop.addProperty("type", i == part[0] ? 1 : i == part[1] ? 2 : 0);
            stop.addProperty("order", i - part[0] + 1);
            stop.add("station", station.deepCopy());
            stations.add(stop);
        }
        trip.add("stations", stations);
        store.list("express_lines").add(trip);

        int riders = num(body, "count");
        JsonObject order = Carpool.newOrder(store, user, str(trip, "id"), riders * dates.size(), num(quote, "orderAmount"), quote, "fastline");
        order.addProperty("riders", riders);
        order.add("buyDate", StandInServer.GSON.toJsonTree(dates));
        order.add("refundedDates", new JsonArray());
        return order.deepCopy();
    }

    private static int minutes(JsonObject flight, int up, int down) {
        JsonArray data = flight.getAsJsonArray("data");
        return (int) java.time.Duration.between(LocalTime.parse(data.get(up).getAsString()), LocalTime.parse(data.get(down).getAsString())).toMinutes();
    }

    // ---- orders and refunds

    /** The signed-in user's express order; 404 for anyone else's or a carpool order. */
    private JsonObject order(Request r, String id) {
        JsonObject order = store.mine("carpool_orders", r.requireUser(), "id", id);
        if (order == null || store.find("express_lines", "id", str(order, "lineId")) == null) {
            throw new StandInServer.Failure(404, "订单不存在");
        }
        return order;
    }

    private JsonObject trip(JsonObject order) {
        return store.find("express_lines", "id", str(order, "lineId"));
    }

    /** The days bought and not refunded, in order. */
    private static List<String> remaining(JsonObject order) {
        List<String> days = strings(order.get("buyDate"));
        days.removeAll(strings(order.get("refundedDates")));
        return days;
    }

    /** The days of a paid order that can still be refunded: more than 30 minutes before boarding. */
    private static List<String> refundable(JsonObject order, JsonObject trip) {
        List<String> days = new ArrayList<>();
        if (paid(order)) {
            for (String date : remaining(order)) {
                if (LocalDateTime.now().plusMinutes(REFUND_BEFORE_MINUTES).isBefore(boarding(trip, date))) {
                    days.add(date);
                }
            }
        }
        return days;
    }

    private static LocalDateTime boarding(JsonObject trip, String date) {
        return LocalDate.parse(date).atTime(LocalTime.parse(str(trip, "boardTime")));
    }

    /** Refunds (or, with apply false, prices) the riders' tickets of the days asked for. */
    private Object refund(Request r, boolean apply) {
        JsonObject body = r.json();
        JsonObject order = order(r, str(body, "orderId"));
        JsonObject trip = trip(order);
        List<String> dates = strings(body.get("refundDates"));
        if (dates.isEmpty()) {
            throw new StandInServer.Failure(400, "请选择退票日期");
        }
        List<String> valid = refundable(order, trip);
        for (String date : dates) {
            if (!valid.contains(date)) {
                throw new StandInServer.Failure(400, date + "已过退票时间，无法退票");
            }
        }
        int riders = num(order, "riders"), tickets = riders * dates.size();
        int perDay = num(order, "payAmount") / num(order, "count") * riders;
        int amount = 0, fee = 0;
        JsonArray fees = new JsonArray();
        for (String date : dates) {
            // the last tickets refunded take what is left of the payment
            int day = tickets == num(order, "currentCount") && date.equals(dates.get(dates.size() - 1))
                    ? num(order, "payAmount") - refunded(order, "refundAmount") - amount : perDay;
            amount += day;
            if (!LocalDateTime.now().plusMinutes(FEE_WITHIN_MINUTES).isBefore(boarding(trip, date))) {
                fee += day / 5;
                fees.add(date + "发车前2小时内退票，收取20%手续费" + day / 5 / 100.0 + "元");
            }
        }
        JsonObject out = refundOf(tickets, amount, fee);
        if (!apply) {
            return out;
        }
        out.add("serviceFeeList", fees);
        out.addProperty("status", 2);
        out.addProperty("refundDate", String.join(",", dates));
        order.getAsJsonArray("refunds").add(out);
        for (String date : dates) {
            order.getAsJsonArray("refundedDates").add(date);
        }
        order.addProperty("currentCount", num(order, "currentCount") - tickets);
        order.addProperty("refoundCount", num(order, "refoundCount") + tickets);
        order.addProperty("status", num(order, "currentCount") == 0 ? 5 : 4);
        trip.addProperty("people", num(trip, "people") - tickets);
        trip.addProperty("validPeople", num(trip, "validPeople") - tickets);
        List<String> left = remaining(order);
        if (!left.isEmpty()) {
            trip.addProperty("startTime", boarding(trip, left.get(0)).format(Carpool.TIME));
        }
        if (num(order, "payType") == 3) {
            JsonObject user = r.requireUser();
            Wallet.move(store, user, Wallet.REFUND, amount - fee, "大站快车退款");
        }
        return "true";
    }
}
