package com.belmedor.server;

import com.belmedor.server.StandInServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.belmedor.server.Common.base;
import static com.belmedor.server.Common.copy;
import static com.belmedor.server.Common.filter;
import static com.belmedor.server.Common.html;
import static com.belmedor.server.Common.id;
import static com.belmedor.server.Common.now;
import static com.belmedor.server.Common.page;
import static com.belmedor.server.Common.str;
import static com.belmedor.server.Common.yuan;

/**
 * Part of the backend stand-in (see StandInServer): the ride code and the city card back-end. Money is in
 * fen unless said (the card back-end's own texts CHEAKCHARGE, SMONEY and REGMONEY are yuan).
 * - Ride QR codes: each fetch issues a batch of CODES codes to the user ("ridecode_qrcodes"), code i shown
 *   for LAPSE seconds (its "time" is when it expires, in seconds from the fetch). ride() is the bus's
 *   reader: it takes an issued, unused, unexpired code and charges the fare from the balance; when the
 *   balance is too low the ride stays unpaid (a "wallet_orders" order, so Wallet's /user/notpayorders sees
 *   it) until paid through /fusions/pay. Ride and monthly-fee orders are listed from "ridecode_orders".
 * - The ride service (deposit mode): open marks it in "ridecode_services"; close returns the deposit
 *   (Wallet's "wallet_deposits") to the balance. Codes are issued only with the deposit paid (deposit mode)
 *   and the balance above the lowest amount.
 * - Cards ("ridecode_cards"): a read (certValidate, getAnnualCPUCard) signs a session (SCODE) for the card;
 *   a top-up is an order in "ridecode_card_orders" paid from the balance (nfcAccRecharge) or by Alipay/WeChat
 *   (recharge, which never completes here), then written to the card by the nfcRecharge command loop: step 0
 *   selects and initialises the load (805000020B...), step 1 credits it (805200000B..., LASTAPDU "01"), step 2
 *   takes the card's answer and marks the order written. The senior-card inspection is an order in
 *   "ridecode_inspections" (fee from the card), paid with nfcAccRecharge tradeType 10, written by the
 *   annualInspection loop (update of the date in file 15, 00D69516...) and finished by annualsurveyFinshConfirm.
 *   Every write shows up in the card's trades ("ridecode_card_trades").
 * - Card applications, card types and photos (/cardOf), the notes (getPubContent), the Changsha bank account
 *   (open_status, its H5 page) and the face match of the inspection.
 * - Marketing behaviour: a paid ride-code order reported by the app wins the coupon of a running activity of
 *   its module ("ridecode_activities", once a trade) and is answered with the activity's image and text.
 */
public class RideCode implements StandInServer.Module {
    /** Codes per batch and the seconds each is shown (the app's Contects.QRCODELAPSETIME). */
    static final int CODES = 5, LAPSE = 60;
    /** One ride's fare. */
    static final long FARE = 200;
    static final String CARCODE = "carcode";
    /** Select of the MOT application: the app swaps it for the select of the card's own application. */
    static final String SELECT = "00A4040008A000000632010105";
    private static final String TERMINAL = "999999999999";

    @Override
    public void routes(StandInServer s) {
        Store store = s.store;
        String base = "http://127.0.0.1:" + s.port();

        s.on("GET", "/fusions/getQrcodeData", r -> {
            JsonObject user = r.requireUser();
            JsonObject service = store.find(Wallet.CITY_CONFIG, "type", CARCODE);
            if (service == null) {
                throw new Failure(404, "当前城市未开通乘车码");
            }
            if (Wallet.fen(service, "certifiedAmount") > 0 && store.mine("wallet_deposits", user, "serviceType", CARCODE) == null) {
                throw new Failure(403, "请先开通乘车码服务");
            }
            if (Wallet.fen(user, "balance") <= Wallet.fen(service, "lowestAmount")) {
                throw new Failure(403, "账户余额不足，请先充值");
            }
            JsonArray codes = store.list("ridecode_qrcodes");
            for (Iterator<JsonElement> it = codes.iterator(); it.hasNext(); ) {
                if (id(user).equals(it.next().getAsJsonObject().get("userId").getAsString())) {
                    it.remove();
                }
            }
            long now = System.currentTimeMillis() / 1000;
            JsonArray answer = new JsonArray();
            for (int i = 0; i < CODES; i++) {
                JsonObject code = new JsonObject();
                code.addProperty("userId", id(user));
                code.addProperty("code", "TMBUS" + id(user) + (now + (long) i * LAPSE) + String.format("%04d", store.nextId() % 10000));
                code.addProperty("expires", now + (long) (i + 1) * LAPSE);
                code.addProperty("used", false);
                codes.add(code);
                JsonObject shown = new JsonObject();
                shown.add("code", code.get("code"));
                shown.addProperty("time", (i + 1) * LAPSE);
                answer.add(shown);
            }
            return answer;
        });

        s.on("POST", "/fusions/openService", r -> {
            JsonObject user = r.requireUser();
            if (store.mine("ridecode_services", user, "serviceType", CARCODE) == null) {
                JsonObject service = new JsonObject();
                service.addProperty("userId", id(user));
                service.addProperty("serviceType", CARCODE);
                store.list("ridecode_services").add(service);
            }
            return done("乘车码服务已开通");
        });

        s.on("POST", "/fusions/closeService", r -> {
            JsonObject user = r.requireUser();
            store.list("ridecode_services").remove(store.mine("ridecode_services", user, "serviceType", CARCODE));
            JsonObject deposit = store.mine("wallet_deposits", user, "serviceType", CARCODE);
            if (deposit != null) {
                Wallet.returnDeposit(store, user, deposit, "乘车码保证金退回余额");
            }
            return done("乘车码服务已关闭");
        });

        s.on("GET", "/fusions/getCustomerInfo", r -> {
            JsonObject user = r.requireUser();
            List<JsonObject> orders = store.mine("ridecode_orders", user);
            Collections.reverse(orders);
            return page(orders, r.intParam("pageIndex", 1), r.intParam("pageSize", 10));
        });

        s.on("POST", "/fusions/pay", r -> {
            JsonObject user = r.requireUser();
            JsonObject ride = store.find("ridecode_orders", "ID", r.value("id"));
            JsonObject order = store.find("wallet_orders", "orderNo", r.value("id"));
            if (ride == null || order == null || !id(user).equals(ride.get("userId").getAsString())) {
                throw new Failure(404, "订单不存在");
            }
            if (order.get("paid").getAsBoolean()) {
                throw new Failure(400, "订单已支付");
            }
            if (r.value("payType").equals("3")) {
                Wallet.payFromBalance(store, user, order);
                paid(ride);
            }
            return Wallet.payAnswer(store, r.value("payType"), r.value("id"), Wallet.fen(order, "amount"));
        });

        s.on("GET", "/cardOf/getCityApdu", r -> {
            JsonObject output = new JsonObject();
            output.add("APDULIST", store.list("ridecode_city_apdus"));
            return result("9000", "成功", output);
        });

        s.on("POST", "/fusions/certValidate", r -> {
            r.requireUser();
            JsonObject card = store.find("ridecode_cards", "APPSID", r.value("appSid"));
            if (card == null) {
                return result("1001", "未查询到该卡信息", null);
            }
            JsonObject output = session(store, card);
            JsonObject pending = pending(store, card);
            output.addProperty("DSTATUS", pending == null ? "0" : "1");
            if (pending != null) {
                output.addProperty("WMONEY", Long.toString(Wallet.fen(pending, "amount")));
                output.add("ORDERNO", pending.get("ORDERNO"));
                output.add("SERNO", pending.get("SERNO"));
            }
            return result("9000", "成功", output);
        });

        s.on("POST", "/fusions/recharge", r -> {
            JsonObject user = r.requireUser();
            JsonObject card = card(store, r.value("cardNo"));
            long amount = amount(r.value("amount"));
            if ("10".equals(r.value("tradeType"))) {
                JsonObject inspection = inspection(store, card, false);
                if (inspection == null || amount != fee(inspection)) {
                    throw new Failure(400, "年检费用不正确");
                }
            }
            if (r.value("payType").equals("3")) {
                throw new Failure(400, "余额支付请使用余额充值");
            }
            JsonObject order = cardOrder(store, user, card, amount, false);
            order.addProperty("tradeType", r.value("tradeType"));
            return Wallet.payAnswer(store, r.value("payType"), order.get("ORDERNO").getAsString(), amount);
        });

        s.on("POST", "/fusions/nfcAccRecharge", r -> {
            JsonObject user = r.requireUser();
            JsonObject card = card(store, r.value("cardNo"));
            long amount = amount(r.value("amount"));
            if ("10".equals(r.value("tradeType"))) {
                JsonObject inspection = inspection(store, card, false);
                if (inspection == null || amount != fee(inspection) || inspection.get("paid").getAsBoolean()) {
                    throw new Failure(400, "没有待缴费的年检");
                }
                Wallet.move(store, user, Wallet.PAY, -amount, "老年卡年检费 " + card.get("APPSID").getAsString());
                inspection.addProperty("paid", true);
                JsonObject answer = new JsonObject();
                answer.addProperty("responseStatus", "1");
                answer.addProperty("message", "缴费成功");
                answer.add("data", inspectionOrder(inspection));
                return answer;
            }
            if ("1".equals(card.get("RECHARGEABLE").getAsString())) {
                throw new Failure(400, "该卡片暂不支持充值操作");
            }
            Wallet.move(store, user, Wallet.PAY, -amount, "公交卡充值 " + card.get("APPSID").getAsString());
            JsonObject answer = new JsonObject();
            answer.add("Data", toWrite(cardOrder(store, user, card, amount, true)));
            return answer;
        });

        s.on("GET", "/fusions/queryRechargableMoney", r -> {
            r.requireUser();
            JsonObject order = pending(store, card(store, r.param("cardNo")));
            if (order == null) {
                throw new Failure(404, "该卡没有待写卡的充值订单");
            }
            JsonObject answer = new JsonObject();
            answer.add("Data", toWrite(order));
            return answer;
        });

        s.on("POST", "/fusions/nfcRecharge", r -> {
            r.requireUser();
            JsonObject in = r.json();
            JsonObject input = in.getAsJsonObject("input");
            JsonObject order = store.find("ridecode_card_orders", "ORDERNO", str(input, "orderno"));
            JsonObject card = store.find("ridecode_cards", "APPSID", str(input, "appsid"));
            if (order == null || card == null || !order.get("cardNo").equals(card.get("APPSID"))
                    || !order.get("paid").getAsBoolean() || order.get("written").getAsBoolean()) {
                return result("1001", "没有待写卡的充值订单", null);
            }
            if (!str(in, "scode").equals(str(card, "session"))) {
                return result("1004", "签到已失效，请重新读卡", null);
            }
            long amount = Wallet.fen(order, "amount");
            if (!Long.toString(amount).equals(str(input, "money"))) {
                return result("1003", "充值金额与订单不符", null);
            }
            JsonObject output = new JsonObject();
            output.add("SERNO", order.get("SERNO"));
            JsonArray apdus = new JsonArray();
            String step = str(input, "step");
            String answer = answerOf(input.get("inapdu"), "apdu", "retdata");
            if (step.equals("0")) {
                apdus.add(apdu(SELECT, "00"));
                apdus.add(apdu("805000020B01" + String.format("%08X", amount) + TERMINAL + "10", "01"));
                return loop(output, "1", "00", apdus);
            } else if (step.equals("1") && answer != null && answer.length() == 32) {
                order.addProperty("before", Long.parseLong(answer.substring(0, 8), 16));
                apdus.add(apdu("805200000B" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                        + answer.substring(24, 32) + "04", "01"));
                return loop(output, "2", "01", apdus);
            } else if (step.equals("2") && answer != null) {
                order.addProperty("written", true);
                output.addProperty("QMONEY", Long.toString(Wallet.fen(order, "before")));
                output.addProperty("HMONEY", Long.toString(Wallet.fen(order, "before") + amount));
                trade(store, card, amount, "NFC充值");
                return loop(output, "3", "01", apdus);
            }
            return result("1005", "写卡失败，请重新放卡", null);
        });

        s.on("GET", "/cardOf/charge_list_cardNo", r -> {
            r.requireUser();
            JsonArray trades = new JsonArray();
            for (JsonElement e : store.list("ridecode_card_trades")) {
                if (r.param("cardNo").equals(e.getAsJsonObject().get("cardNo").getAsString())) {
                    JsonArray newestFirst = new JsonArray();
                    newestFirst.add(e);
                    newestFirst.addAll(trades);
                    trades = newestFirst;
                }
            }
            JsonObject output = new JsonObject();
            output.add("TRADES", trades);
            return result("9000", "成功", output);
        });

        s.on("GET", "/cardOf/getAnnualCPUCard", r -> {
            r.requireUser();
            JsonObject card = store.find("ridecode_cards", "APPSID", r.param("cardNo"));
            if (card == null) {
                JsonObject output = new JsonObject();
                output.addProperty("CSTATE", "0");
                return result("1001", "未查询到该卡信息", output);
            }
            JsonObject output = session(store, card);
            String checkYear = r.param("checkYear");
            int year = Calendar.getInstance().get(Calendar.YEAR);
            if (!card.get("senior").getAsBoolean()) {
                output.addProperty("ISCHECK", "0");
                output.addProperty("RETMESS", "该卡无需年检");
            } else if (!checkYear.matches("\\d{8}") || Integer.parseInt(checkYear.substring(0, 4)) > year) {
                output.addProperty("ISCHECK", "0");
                output.addProperty("RETMESS", "年检有效期至" + checkYear + "，暂不需要年检");
            } else {
                JsonObject inspection = inspection(store, card, true);
                if (!inspection.get("started").getAsBoolean()) {
                    inspection.addProperty("NEXTCHECKYEAR", (year + 1) + checkYear.substring(4));
                }
                for (Map.Entry<String, JsonElement> e : inspectionOrder(inspection).entrySet()) {
                    output.add(e.getKey(), e.getValue());
                }
                output.addProperty("ISCHECK", "1");
                output.addProperty("ISFINISH", inspection.get("started").getAsBoolean() ? "1" : "0");
            }
            return result("9000", "成功", output);
        });

        s.on("POST", "/cardOf/annualInspection", r -> {
            r.requireUser();
            JsonObject params = JsonParser.parseString(r.param("params")).getAsJsonObject();
            JsonObject input = params.getAsJsonObject("INPUT");
            JsonObject inspection = store.find("ridecode_inspections", "ORDERNO", str(input, "ORDERNO"));
            JsonObject card = store.find("ridecode_cards", "APPSID", str(input, "APPSID"));
            if (inspection == null || card == null || !inspection.get("cardNo").equals(card.get("APPSID"))
                    || inspection.get("finished").getAsBoolean()) {
                return result("1001", "没有待年检的订单", null);
            }
            if (!inspection.get("paid").getAsBoolean()) {
                return result("1002", "年检费用未缴纳", null);
            }
            if (!str(params, "SCODE").equals(str(card, "session"))) {
                return result("1004", "签到已失效，请重新读卡", null);
            }
            JsonObject output = new JsonObject();
            JsonArray apdus = new JsonArray();
            String step = str(input, "STEP");
            if (step.equals("0")) {
                inspection.addProperty("started", true);
                apdus.add(apdu(SELECT, "00"));
                apdus.add(apdu("00D6951604" + inspection.get("NEXTCHECKYEAR").getAsString(), "01"));
                return loop(output, "1", "01", apdus);
            } else if (step.equals("1") && "9000".equals(answerOf(input.get("INAPDU"), "APDU", "APDUSW"))) {
                inspection.addProperty("written", true);
                return loop(output, "2", "01", apdus);
            }
            return result("1005", "年检写卡失败，请重新放卡", null);
        });

        s.on("POST", "/cardOf/annualsurveyFinshConfirm", r -> {
            r.requireUser();
            JsonObject inspection = store.find("ridecode_inspections", "ORDERNO", r.param("orderNo"));
            if (inspection == null || !r.param("cardNo").equals(str(inspection, "cardNo"))
                    || !inspection.has("written") || inspection.get("finished").getAsBoolean()) {
                return result("1006", "年检未完成", null);
            }
            inspection.addProperty("finished", true);
            trade(store, card(store, r.param("cardNo")), fee(inspection), "年检");
            return result("9000", "年检成功", null);
        });

        s.on("GET", "/cardOf/getCardType", r -> store.list("ridecode_card_types"));

        s.on("POST", "/cardOf/upLoadIdCard", r -> {
            r.requireUser();
            if (!r.files.containsKey("file")) {
                throw new Failure(400, "请选择要上传的照片");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("responseStatus", "1");
            answer.addProperty("message", "上传成功");
            answer.addProperty("data", "/cardOf/images/" + r.param("sid") + "_" + r.param("picType") + "_" + store.nextId() + ".jpg");
            return answer;
        });

        s.on("POST", "/cardOf", r -> {
            r.requireUser();
            JsonObject type = store.find("ridecode_card_types", "TYPENO", r.param("cardType"));
            if (type == null || r.param("sname").isEmpty() || r.param("sidNo").isEmpty() || r.param("headPic").isEmpty()) {
                throw new Failure(400, "请填写完整的申请信息");
            }
            JsonObject application = new JsonObject();
            application.addProperty("appPhone", r.param("appPhone"));
            application.addProperty("REGISTERDATE", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            application.add("TYPENO", type.get("TYPENO"));
            application.add("TYPENAME", type.get("TYPENAME"));
            application.addProperty("ONAME", r.param("sname"));
            application.addProperty("sidNo", r.param("sidNo"));
            application.addProperty("CHECKSTATUS", 0);
            application.addProperty("PAYSTATUS", 0);
            application.add("REGMONEY", type.get("REGMONEY"));
            application.addProperty("TRADENO", "A" + store.nextId());
            store.list("ridecode_card_applications").add(application);
            return done("申请已提交");
        });

        s.on("GET", "/cardOf/getApplyCardStatus", r -> {
            r.requireUser();
            JsonArray answer = new JsonArray();
            JsonArray all = store.list("ridecode_card_applications");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (r.param("appPhone").equals(all.get(i).getAsJsonObject().get("appPhone").getAsString())) {
                    answer.add(all.get(i));
                }
            }
            return answer;
        });

        s.on("GET", "/public/fusions/getPubContent", r -> {
            JsonArray answer = new JsonArray();
            for (JsonElement e : store.list("ridecode_pub_contents")) {
                if (r.param("code").equals(e.getAsJsonObject().get("code").getAsString())) {
                    answer.add(e);
                }
            }
            return answer;
        });

        // a paid trade reported to marketing: a running activity of its module gives the user its coupon, once a trade
        s.on("POST", "/marketing/public/behavior", r -> {
            JsonObject user = r.requireUser();
            String tradeId = r.value("tradeId");
            JsonObject ride = store.mine("ridecode_orders", user, "ID", tradeId);
            if (ride == null || !"已支付".equals(str(ride, "PAYSTATE")) || store.find("charge_coupons", "tradeId", tradeId) != null) {
                return "";
            }
            String today = now().substring(0, 10);
            for (JsonObject activity : filter(store.list("ridecode_activities"), a -> str(a, "moduleId").equals(r.value("moduleId"))
                    && today.compareTo(str(a, "startDateStr")) >= 0 && today.compareTo(str(a, "endDateStr")) <= 0)) {
                JsonObject coupon = copy(activity, "displayContent", "ticketAmount");
                coupon.addProperty("ticketCode", "RC" + store.nextId());
                coupon.addProperty("userId", id(user));
                coupon.addProperty("activityName", str(activity, "name"));
                coupon.addProperty("expirationTime", str(activity, "endDateStr"));
                coupon.addProperty("ticketState", 0);
                coupon.addProperty("tradeId", tradeId);
                store.list("charge_coupons").add(coupon);
                JsonObject answer = new JsonObject();
                answer.addProperty("imageUrl", base() + "/" + str(activity, "ticketPicturePath"));
                answer.addProperty("content", str(activity, "content"));
                return answer;
            }
            return "";
        });

        s.on("GET", "/public/bustrip-service-c/nfc.html", r -> html("NFC充值说明",
                "打开手机NFC功能，将公交卡贴在手机背面感应区，读卡成功后选择金额支付，支付完成后保持卡片不动直到写卡完成。"));

        s.on("POST", "/face/match", r -> {
            r.requireUser();
            boolean match = r.files.containsKey("file") && store.find("ridecode_cards", "APPSID", r.param("cardNo")) != null;
            JsonObject answer = new JsonObject();
            answer.addProperty("responseStatus", match ? "1" : "0");
            answer.addProperty("message", match ? "比对成功" : "人脸比对失败，请重新拍照");
            return answer;
        });

        s.on("GET", "/account/changShaBank/open_status", r -> {
            r.requireUser();
            return store.find("ridecode_bank_accounts", "userId", r.param("userId")) == null ? "false" : "true";
        });

        s.on("POST", "/account/changShaBank/getChangShaBankH5Url", r -> {
            r.requireUser();
            if (r.param("userId").isEmpty() || r.param("bussinessCode").isEmpty()) {
                throw new Failure(400, "参数不完整");
            }
            if (r.param("bussinessCode").equals("01") && store.find("ridecode_bank_accounts", "userId", r.param("userId")) == null) {
                JsonObject account = new JsonObject();
                account.addProperty("userId", r.param("userId"));
                store.list("ridecode_bank_accounts").add(account);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("h5Url", base + "/public/changShaBank/h5?bussinessCode=" + r.param("bussinessCode") + "&userId=" + r.param("userId"));
            return answer;
        });

        s.on("GET", "/public/changShaBank/h5", r -> "<html><body><h3>长沙银行</h3><p>业务 " + r.param("bussinessCode")
                + "（银行页面的替身）</p></body></html>");
    }

    /**
     * The bus's reader scanning a ride code: the code must be issued, unused and unexpired. Charges the fare
     * from the balance, or leaves the ride unpaid when the balance is too low. Returns the ride order.
     */
    public static JsonObject ride(Store store, String scanned, String lineCode) {
        JsonObject code = store.find("ridecode_qrcodes", "code", scanned);
        if (code == null || code.get("used").getAsBoolean() || code.get("expires").getAsLong() <= System.currentTimeMillis() / 1000) {
            throw new Failure(400, "二维码无效");
        }
        code.addProperty("used", true);
        JsonObject user = store.find("users", "id", code.get("userId").getAsString());
        JsonObject order = Wallet.order(store, "C" + store.nextId(), code.get("userId").getAsString(), Wallet.PAY, CARCODE, FARE);
        JsonObject ride = new JsonObject();
        ride.add("ID", order.get("orderNo"));
        ride.add("userId", code.get("userId"));
        ride.addProperty("TRADENO", "R" + store.nextId());
        ride.add("TRANSACTIONNUMBER", order.get("orderNo"));
        ride.addProperty("TRADEFARE", FARE);
        ride.addProperty("ORDERMONEY", FARE);
        ride.addProperty("PREFERENCEMONEY", 0);
        ride.addProperty("LINECODE", lineCode);
        ride.addProperty("TRADETIME", now());
        ride.addProperty("PAYTIME", "");
        ride.addProperty("PAYSTATE", "未支付");
        ride.addProperty("CONSUMEPAYTYPE", "");
        ride.addProperty("tradeType", 0);
        store.list("ridecode_orders").add(ride);
        if (Wallet.fen(user, "balance") >= FARE) {
            Wallet.payFromBalance(store, user, order);
            paid(ride);
        }
        return ride;
    }

    private static void paid(JsonObject ride) {
        ride.addProperty("PAYSTATE", "已支付");
        ride.addProperty("PAYTIME", now());
        ride.addProperty("CONSUMEPAYTYPE", "余额支付");
    }

    /** The card back-end's answer to a read: a new session (SCODE) and the card's data. */
    private static JsonObject session(Store store, JsonObject card) {
        card.addProperty("session", "S" + store.nextId());
        JsonObject output = new JsonObject();
        for (String field : new String[]{"CITYNO", "CITYCODE", "TYPENO", "TYPENAME", "CMTYPE", "CSTATE", "CSDATE", "VDATE", "RECHARGEABLE"}) {
            output.add(field, card.get(field));
        }
        output.add("SCODE", card.get("session"));
        output.addProperty("OPNO", "000001");
        return output;
    }

    private static JsonObject card(Store store, String cardNo) {
        JsonObject card = store.find("ridecode_cards", "APPSID", cardNo);
        if (card == null || !"1".equals(card.get("CSTATE").getAsString())) {
            throw new Failure(400, "卡片状态异常，请到网点处理");
        }
        return card;
    }

    private static JsonObject cardOrder(Store store, JsonObject user, JsonObject card, long amount, boolean paid) {
        JsonObject order = new JsonObject();
        order.addProperty("ORDERNO", "N" + store.nextId());
        order.addProperty("SERNO", String.format("%08d", store.nextId()));
        order.addProperty("SDATE", new SimpleDateFormat("yyyyMMdd").format(new Date()));
        order.add("cardNo", card.get("APPSID"));
        order.add("userId", user.get("id"));
        order.addProperty("amount", amount);
        order.addProperty("paid", paid);
        order.addProperty("written", false);
        store.list("ridecode_card_orders").add(order);
        return order;
    }

    /** What the app needs to write a top-up to the card: the amount (fen), the order and its serial. */
    private static JsonObject toWrite(JsonObject order) {
        JsonObject data = new JsonObject();
        data.addProperty("WMONEY", Long.toString(Wallet.fen(order, "amount")));
        data.add("ORDERNO", order.get("ORDERNO"));
        data.add("SDATE", order.get("SDATE"));
        data.add("SERNO", order.get("SERNO"));
        data.add("OPCARDNO", order.get("cardNo"));
        return data;
    }

    /** The card's top-up that is paid but not yet written to it, or null. */
    private static JsonObject pending(Store store, JsonObject card) {
        for (JsonElement e : store.list("ridecode_card_orders")) {
            JsonObject order = e.getAsJsonObject();
            if (order.get("cardNo").equals(card.get("APPSID")) && order.get("paid").getAsBoolean() && !order.get("written").getAsBoolean()) {
                return order;
            }
        }
        return null;
    }

    /** The card's unfinished inspection; when asked to create and there is none, a new one (paid when free). */
    private static JsonObject inspection(Store store, JsonObject card, boolean create) {
        for (JsonElement e : store.list("ridecode_inspections")) {
            JsonObject inspection = e.getAsJsonObject();
            if (inspection.get("cardNo").equals(card.get("APPSID")) && !inspection.get("finished").getAsBoolean()) {
                return inspection;
            }
        }
        if (!create) {
            return null;
        }
        JsonObject inspection = new JsonObject();
        inspection.addProperty("ORDERNO", "J" + store.nextId());
        inspection.add("cardNo", card.get("APPSID"));
        inspection.add("TYPENO", card.get("TYPENO"));
        inspection.add("CHEAKCHARGE", card.get("checkFee"));
        inspection.addProperty("paid", Double.parseDouble(card.get("checkFee").getAsString()) == 0);
        inspection.addProperty("started", false);
        inspection.addProperty("finished", false);
        store.list("ridecode_inspections").add(inspection);
        return inspection;
    }

    /** What the app shows of an inspection: the fee still to pay (yuan), its order, the next date. */
    private static JsonObject inspectionOrder(JsonObject inspection) {
        JsonObject o = new JsonObject();
        o.add("ORDERNO", inspection.get("ORDERNO"));
        o.addProperty("CHEAKCHARGE", inspection.get("paid").getAsBoolean() ? "0.00" : inspection.get("CHEAKCHARGE").getAsString());
        o.add("NEXTCHECKYEAR", inspection.get("NEXTCHECKYEAR"));
        o.add("TYPENO", inspection.get("TYPENO"));
        return o;
    }

    private static long fee(JsonObject inspection) {
        return Math.round(Double.parseDouble(inspection.get("CHEAKCHARGE").getAsString()) * 100);
    }

    private static void trade(Store store, JsonObject card, long amount, String type) {
        JsonObject trade = new JsonObject();
        trade.add("cardNo", card.get("APPSID"));
        trade.addProperty("TRADENO", "T" + store.nextId());
        trade.addProperty("DEPTNO", "202005");
        trade.addProperty("OPCARDNO", "000001");
        trade.addProperty("SMONEY", yuan(amount));
        trade.addProperty("STIME", now());
        trade.addProperty("TRADETYPE", type);
        store.list("ridecode_card_trades").add(trade);
    }

    /** A field of the card's answer to the last command of the batch that was sent back, or null. */
    private static String answerOf(JsonElement inApdu, String list, String field) {
        if (inApdu == null || !inApdu.isJsonObject() || !inApdu.getAsJsonObject().has(list)) {
            return null;
        }
        JsonArray answers = inApdu.getAsJsonObject().getAsJsonArray(list);
        return answers.size() == 0 ? null : str(answers.get(answers.size() - 1).getAsJsonObject(), field);
    }

    private static JsonObject apdu(String command, String dataFlag) {
        JsonObject o = new JsonObject();
        o.addProperty("APDUDATA", command);
        o.addProperty("DATAFLAG", dataFlag);
        return o;
    }

    /** One round of a write loop: the commands for the card, LASTAPDU "01" on the last round. */
    private static JsonObject loop(JsonObject output, String step, String lastApdu, JsonArray apdus) {
        JsonObject outApdu = new JsonObject();
        outApdu.addProperty("LASTAPDU", lastApdu);
        outApdu.add("APDU", apdus);
        output.addProperty("STEP", step);
        output.add("OUTAPDU", outApdu);
        return result("9000", "成功", output);
    }

    private static JsonObject result(String code, String message, JsonObject output) {
        JsonObject o = new JsonObject();
        o.addProperty("RESULT", code);
        o.addProperty("RESMSG", message);
        o.add("OUTPUT", output);
        return o;
    }

    private static JsonObject done(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        return o;
    }

    private static long amount(String text) {
        try {
            long amount = Long.parseLong(text.trim());
            if (amount > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Failure(400, "金额不正确");
    }
}
