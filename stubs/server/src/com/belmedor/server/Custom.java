package com.belmedor.server;

import com.belmedor.server.StandInServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

import static com.belmedor.server.Common.filter;
import static com.belmedor.server.Common.html;
import static com.belmedor.server.Common.now;
import static com.belmedor.server.Common.page;

/**
 * Part of the backend stand-in (see StandInServer): the custom-bus (定制公交) and chartered-car paths under
 * /dzgj/interface, /dzgj/webmobile and /dzgj_back. Trips ("custom_lines": lineId, lineOpenId, status "0"
 * recruiting / "1" opened, flag "0" AM / "1" PM, busPc seats, count booked), street stations, temporary lines,
 * notices, chartered car types ("custom_cars") and their bookings ("custom_charter_orders", status 0 not
 * accepted / 1 accepted / 2 refused), the custom-bus orders ("custom_orders", status 0 unpaid / 1 paid /
 * 2 refund asked ...) and the travel surveys ("custom_surveys"). Writes answer {state, message}. The H5 pages
 * (buy, order detail, refund, Alipay wap pay, temporary line) are plain HTML stand-ins: the buy page books an
 * unpaid order, the refund page (confirm=1) asks the refund and calls the app's JsInteraction.goBackToList;
 * the Alipay page leaves the order unpaid. The e-ticket is a PNG QR code of the paid order's number.
 */
public class Custom implements StandInServer.Module {
    static final String I = "/dzgj/interface/";

    @Override
    public void routes(StandInServer s) {
        Store store = s.store;
        // lists and pages anyone may see (the web pages are loaded without the token)
        for (String open : new String[]{"shuttleBus!streetList.php", "shuttleBus!merge.php", "shuttleBus!queryZMZopenLine.php",
                "shuttleBus!queryYKTopenLine.php", "shuttleBus!lxDetailList.php", "shuttleBus!lineTempQuery.php",
                "shuttleBus!queryLineTempById.php", "linePay!toMobileNew.php", "shuttleBus!queryYkOpenLine.php",
                "shuttleBus!queryZMOpenLine.php", "notices!list.php", "charteredBus!getCharteredBus.php",
                "charteredBus!getImgPathById.php", "ticket!getTicket.php"}) {
            s.open.add(I + open);
        }
        s.open.add("/dzgj/webmobile/shuttleBus!mobileDetail.php");
        s.open.add("/dzgj/webmobile/personalCenter!toBackOrderNew.php");
        s.open.add("/dzgj_back/interface/alipay!wapPay.php");

        s.on("GET", I + "shuttleBus!streetList.php", r -> store.list("custom_streets"));

        s.on("GET", I + "shuttleBus!merge.php", r -> {
            if (r.param("startAddress").isEmpty() || r.param("endAddress").isEmpty()) {
                return state(false, "请选择出发地和目的地");
            }
            JsonObject survey = new JsonObject();
            survey.addProperty("id", store.nextId());
            for (String key : new String[]{"startAddress", "endAddress", "goTime", "backTime", "pcount", "name", "Telphone",
                    "remark", "travelType"}) {
                survey.addProperty(key, r.param(key));
            }
            survey.addProperty("addTime", now());
            store.list("custom_surveys").add(survey);
            return state(true, "提交成功，感谢您参与线路征集");
        });

        // 预开通 (YKT) lists the opened trips, 招募中 (ZMZ) the recruiting ones
        s.on("GET", I + "shuttleBus!queryYkOpenLine.php", r -> trips(store, "1", null, null));
        s.on("GET", I + "shuttleBus!queryZMOpenLine.php", r -> trips(store, "0", null, null));
        // 新线招募 / 已开线路: one row a line (its first trip) of the morning (flag 0) or afternoon (flag 1)
        s.on("GET", I + "shuttleBus!queryZMZopenLine.php", r -> lines(store, "0", r.param("flag")));
        s.on("GET", I + "shuttleBus!queryYKTopenLine.php", r -> lines(store, "1", r.param("flag")));
        s.on("GET", I + "shuttleBus!lxDetailList.php", r -> trips(store, r.param("status"), r.param("lineId"), null));

        s.on("GET", I + "shuttleBus!lineTempQuery.php", r -> store.list("custom_temp_lines"));
        s.on("GET", I + "shuttleBus!queryLineTempById.php", r -> {
            JsonObject line = need(store.find("custom_temp_lines", "id", r.param("id")), "线路不存在");
            return html("线路详情", line.get("startAddress").getAsString() + " → " + line.get("endAddress").getAsString(),
                    "发车时间：" + line.get("startTime").getAsString(), line.get("detail").getAsString());
        });

        // the buy page: books an unpaid order of the trip for the user (one a trip) and links to its payment
        s.on("GET", I + "linePay!toMobileNew.php", r -> {
            JsonObject trip = need(store.find("custom_lines", "lineOpenId", r.param("lineOpenId")), "线路不存在");
            JsonObject user = need(store.find("users", "id", r.param("id")), "用户不存在");
            if ("0".equals(trip.get("status").getAsString()) && trip.get("count").getAsInt() >= trip.get("busPc").getAsInt()) {
                return html("购买", "该线路已无余座, 请订阅其他线路");
            }
            JsonObject order = null;
            for (JsonElement e : store.list("custom_orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").getAsString().equals(user.get("id").getAsString()) && o.get("status").getAsInt() == 0
                        && o.get("lineOpenId").getAsString().equals(r.param("lineOpenId"))) {
                    order = o;
                }
            }
            if (order == null) {
                order = new JsonObject();
                long id = store.nextId();
                order.addProperty("id", String.valueOf(id));
                order.addProperty("userId", user.get("id").getAsString());
                order.addProperty("lineId", trip.get("lineId").getAsString());
                order.addProperty("lineOpenId", trip.get("lineOpenId").getAsInt());
                order.addProperty("corderNo", "DZ" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
                order.addProperty("status", 0);
                order.addProperty("payMoney", String.format("%.2f", trip.get("price").getAsDouble()));
                for (String key : new String[]{"startTime", "startAddress", "endAddress", "busNo", "driverName", "driverPhone"}) {
                    order.add(key, trip.get(key));
                }
                order.add("busNum", trip.get("lineName"));
                store.list("custom_orders").add(order);
            }
            return html("购买", trip.get("startAddress").getAsString() + " → " + trip.get("endAddress").getAsString(),
                    "发车时间：" + trip.get("startTime").getAsString() + "　票价：¥" + order.get("payMoney").getAsString(),
                    "<a href=\"/dzgj_back/interface/alipay!wapPay.php?out_trade_no=" + order.get("corderNo").getAsString()
                            + "TMKJ1\">支付宝支付</a>");
        });

        s.on("GET", I + "notices!list.php", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.list("custom_notices")) {
                if (e.getAsJsonObject().get("type").getAsString().equals(r.param("type"))) {
                    list.add(e);
                }
            }
            return list;
        });

        s.on("GET", I + "charteredBus!getCharteredBus.php", r -> store.list("custom_cars"));
        s.on("GET", I + "charteredBus!getImgPathById.php", r -> {
            JsonObject car = store.find("custom_cars", "id", r.param("id"));
            return car == null ? new JsonArray() : car.get("pics");
        });
        s.on("GET", I + "charteredBus!addGrouporder.php", r -> {
            JsonObject user = r.requireUser();
            JsonObject car = store.find("custom_cars", "id", r.param("carTypeId"));
            if (car == null) {
                return state(false, "车型不存在");
            }
            JsonObject order = new JsonObject();
            order.addProperty("id", store.nextId());
            order.addProperty("userName", user.get("id").getAsString());
            order.add("carTypeId", car.get("id"));
            order.add("face", car.get("face"));
            order.add("busName", car.get("busname"));
            order.add("brand", car.get("brand"));
            order.add("busPc", car.get("buspc"));
            for (String key : new String[]{"comName", "linkMan", "linkTel", "startDate", "endDate", "realStart", "realEnd", "otherNeed"}) {
                order.addProperty(key, r.param(key));
            }
            order.addProperty("addTime", now());
            order.addProperty("status", 0);
            store.list("custom_charter_orders").add(order);
            return state(true, "预定信息提交成功，客服将尽快与您联系");
        });
        s.on("GET", I + "charteredBus!getGrouporderOrder.php", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : newestFirst(store.list("custom_charter_orders"))) {
                if (e.getAsJsonObject().get("userName").getAsString().equals(r.param("userName"))) {
                    list.add(e);
                }
            }
            return list;
        });
        s.on("GET", I + "charteredBus!getGrouporderOrderInfo.php",
                r -> need(store.find("custom_charter_orders", "id", r.param("id")), "订单不存在"));

        // the custom-bus orders: pages of the user's orders, newest first; the unpaid check
        s.on("GET", I + "personalCenter!getOrderList.php", r -> {
            List<JsonObject> mine = filter(newestFirst(store.list("custom_orders")), o -> o.get("userId").getAsString().equals(r.param("id")));
            return page(mine, Math.max(1, r.intParam("pageNum", 1)), Math.max(1, r.intParam("pageSize", 10)));
        });
        s.on("GET", I + "personalCenter!checkNonPayState.php", r -> {
            if (!filter(store.list("custom_orders"), o -> o.get("userId").getAsString().equals(r.param("id")) && o.get("status").getAsInt() == 0).isEmpty()) {
                return state(true, "存在未支付的订单");
            }
            return state(false, "没有未支付的订单");
        });
        s.on("GET", "/dzgj/webmobile/shuttleBus!mobileDetail.php", r -> {
            JsonObject o = order(store, r.param("payId"));
            return html("订单详情", o.get("startAddress").getAsString() + " → " + o.get("endAddress").getAsString(),
                    "订单号：" + o.get("corderNo").getAsString(), "发车时间：" + o.get("startTime").getAsString(),
                    "车牌号：" + o.get("busNo").getAsString(), "金额：¥" + o.get("payMoney").getAsString(),
                    "状态：" + STATES[o.get("status").getAsInt()]);
        });
        s.on("GET", "/dzgj/webmobile/personalCenter!toBackOrderNew.php", r -> {
            JsonObject o = order(store, r.param("payId"));
            if (o.get("status").getAsInt() != 1) {
                return html("申请退款", "该订单" + STATES[o.get("status").getAsInt()] + "，不能退款");
            }
            if (!"1".equals(r.param("confirm"))) {
                return html("申请退款", "订单号：" + o.get("corderNo").getAsString(), "退款金额：¥" + o.get("payMoney").getAsString(),
                        "<a href=\"?payId=" + r.param("payId") + "&confirm=1\">确认退款</a>");
            }
            o.addProperty("status", 2);
            return html("申请退款", "退款申请已提交", "<script>JsInteraction.goBackToList();</script>");
        });
        s.on("GET", "/dzgj_back/interface/alipay!wapPay.php", r -> {
            String no = r.param("out_trade_no").replaceAll("TMKJ1$", "");
            JsonObject o = need(store.find("custom_orders", "corderNo", no), "订单不存在");
            return html("支付宝支付", "订单号：" + no, "金额：¥" + o.get("payMoney").getAsString(), "支付未完成");
        });
        s.on("GET", I + "ticket!getTicket.php", r -> {
            JsonObject o = store.find("custom_orders", "corderNo", r.param("corderNo"));
            if (!"tmkjsoft".equals(r.param("code")) || o == null || o.get("status").getAsInt() != 1) {
                throw new Failure(404, "电子票不存在");
            }
            return qr(o.get("corderNo").getAsString());
        });
        s.on("GET", "/public/bustrip-agreement-c/serviceBulletin.html", r -> html("退款说明",
                "已支付的定制公交订单在发车前可申请退款，退款在 1-3 个工作日内原路退回。", "发车后不再受理退款。"));
    }

    static final String[] STATES = {"未付款", "已付款", "申请退款", "已退款", "已取消", "支付超时"};

    private static JsonObject state(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("state", ok);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject need(JsonObject o, String message) {
        if (o == null) {
            throw new Failure(404, message);
        }
        return o;
    }

    private static JsonObject order(Store store, String id) {
        return need(store.find("custom_orders", "id", id), "订单不存在");
    }

    /** Trips of the status (and line), with their booked count also as busNum (the recruitment rows' name). */
    private static JsonArray trips(Store store, String status, String lineId, String flag) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.list("custom_lines")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("status").getAsString().equals(status) && (lineId == null || t.get("lineId").getAsString().equals(lineId))
                    && (flag == null || t.get("flag").getAsString().equals(flag))) {
                JsonObject row = t.deepCopy();
                row.add("busNum", t.get("count"));
                list.add(row);
            }
        }
        return list;
    }

    private static JsonArray lines(Store store, String status, String flag) {
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (JsonElement e : trips(store, status, null, flag)) {
            if (seen.add(e.getAsJsonObject().get("lineId").getAsString())) {
                list.add(e);
            }
        }
        return list;
    }

    /** A collection's records, the last stored first. */
    private static JsonArray newestFirst(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return out;
    }

    private static byte[] qr(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
