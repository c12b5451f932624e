package com.belmedor.server;

import com.belmedor.server.StandInServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.belmedor.server.Common.copy;
import static com.belmedor.server.Common.distance;
import static com.belmedor.server.Common.millis;
import static com.belmedor.server.Common.objects;
import static com.belmedor.server.Common.str;
import static com.belmedor.server.Common.strings;

/**
 * Part of the backend stand-in (see StandInServer): the charging-station paths. Seed data: "stations_stations"
 * (stations {id, stationName, cityId, cityName, areaId, localName, lat, lon, tagIds, rates, branches[]}; a branch
 * is one charging gun {id, branchSno, erCode (its QR code), chargerId, branchStatus: 0 free, 1 plugged in, 2 charging,
 * 7 fault, 8 offline, isFastCharge, ...}), "stations_rates" (time-of-use price tables by name), "stations_conditions"
 * (the list filters: pay types, plug standards, charge types, cities with their areas) and "stations_cities".
 * Favourites ("stations_favorites" {userId, type 1 station / 2 branch, targetId}), reservations
 * ("stations_reservations") and ratings are stored. A user holds one reservation at a time, booked for a free
 * branch at most 30 minutes ahead; it lapses at its booked time. The charge part (Charge.java) finds the gun of
 * a scanned code with its code and sets its branchStatus while it charges; plugging a car in is the pile's
 * doing, which the stand-in can't see: a test sets branchStatus 1. The old /appapi paths
 * answer from the same data in the old field names.
 */
public class Stations implements StandInServer.Module {
    static final String STATIONS = "stations_stations", FAVORITES = "stations_favorites", RESERVATIONS = "stations_reservations";
    static final int ACTIVE = 1, CANCELLED = 2, LAPSED = 3;
    static final long MAX_AHEAD_MS = 30 * 60 * 1000L;

    private Store store;

    @Override
    public void routes(StandInServer s) {
        store = s.store;
        String pub = "/public/appapi/station";

        s.on("GET", pub + "/queryCondition", r -> store.object("stations_conditions"));
        s.on("GET", pub + "/queryCityLocals", r -> store.list("stations_cities"));

        s.on("POST", pub + "/list", r -> {
            JsonObject q = r.json();
            List<String> locaIds = strings(q.get("locaIds")), tags = strings(q.get("tags"));
            String locaName = str(q, "locaName"), keyword = str(q, "stationName");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject st : stations()) {
                boolean inPlace = locaIds.isEmpty() ? locaName.isEmpty() || str(st, "cityName").equals(locaName)
                        : locaIds.contains(str(st, "areaId")) || locaIds.contains(str(st, "cityId"));
                if (inPlace && str(st, "stationName").contains(keyword) && strings(st.get("tagIds")).containsAll(tags)) {
                    found.add(st);
                }
            }
            if (!r.value("lat").isEmpty() && !r.value("lng").isEmpty()) {
                double lat = Double.parseDouble(r.value("lat")), lng = Double.parseDouble(r.value("lng"));
                found.sort(Comparator.comparingDouble(st -> distance(lat, lng, num(st, "lat"), num(st, "lon"))));
            }
            JsonArray out = new JsonArray();
            for (JsonObject st : found) {
                out.add(station(st, r.user(), false));
            }
            return out;
        });

        s.on("POST", pub + "/getStationInfo/{id}", r -> station(stationById(r.var("id")), r.user(), true));

        s.on("GET", pub + "/getBranchDetailById/{id}", r -> {
            JsonObject branch = branch(store, r.var("id"));
            if (branch == null) {
                throw new Failure(404, "终端不存在");
            }
            return branch(stationOf(store, branch), branch, r.user());
        });

        s.on("GET", "/appapinew/sweepcharging/branch/status", r -> {
            r.requireUser();
            JsonObject branch = branch(store, r.param("branchId"));
            if (branch == null) {
                throw new Failure(404, "终端不存在");
            }
            int status = branch.get("branchStatus").getAsInt();
            if (status == 0) {
                throw new Failure(400, "未检测到插枪，请插好充电枪后重试");
            } else if (status != 1) {
                throw new Failure(400, "该终端当前不可用");
            }
            return "true";
        });

        s.on("PUT", "/appapinew/favorites/favorites/{id}/{status}/{type}", r -> {
            int type = Integer.parseInt(r.var("type"));
            if (type == 1 ? stationById(r.var("id")) == null : branch(store, r.var("id")) == null) {
                throw new Failure(404, "收藏的对象不存在");
            }
            favorite(r.requireUser(), type, r.var("id"), "1".equals(r.var("status")));
            return "true";
        });

        s.on("GET", "/appapinew/favorites/list", r -> {
            JsonObject user = r.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject st : stations()) {
                if (isFavorite(user, 1, str(st, "id"))) {
                    out.add(station(st, user, false));
                }
            }
            return out;
        });

        s.on("GET", "/appapinew/favorites/branchList", r -> {
            JsonObject user = r.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject st : stations()) {
                for (JsonObject b : objects(st.getAsJsonArray("branches"))) {
                    if (isFavorite(user, 2, str(b, "id"))) {
                        out.add(branch(st, b, user));
                    }
                }
            }
            return out;
        });

        s.on("POST", "/appapinew/reservation", r -> {
            JsonObject branch = branch(store, r.value("branchId"));
            return reserve(r.requireUser(), branch, r.value("bookTime"), r.value("carNo"));
        });
        s.on("GET", "/appapinew/reservation", r -> {
            JsonObject res = activeReservation(r.requireUser());
            return res == null ? "" : reservation(res, true);
        });
        s.on("GET", "/appapinew/reservation/list", r -> reservations(r.requireUser(), true));
        s.on("PUT", "/appapinew/reservation/{id}", r -> cancel(r.requireUser(), r.var("id")));

        // the old screens' paths (/appapi), in the old field names
        s.on("GET", "/appapi/public/station/list/{cityId}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject st : stations()) {
                List<String> tags = strings(st.get("tagIds"));
                boolean standard = !r.params.containsKey("stationType")
                        || tags.contains("2".equals(r.param("stationType")) ? "gb2015" : "gb2011");
                if (str(st, "cityId").equals(r.var("cityId")) && standard
                        && (r.param("level").isEmpty() || num(st, "commentLevel") >= Double.parseDouble(r.param("level")))) {
                    out.add(oldStation(st, r.user()));
                }
            }
            return out;
        });
        s.on("GET", "/appapi/public/station/listdetails/{id}", r -> oldStation(stationById(r.var("id")), r.user()));
        s.on("GET", "/appapi/public/station/branch/{id}", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject b : objects(stationById(r.var("id")).getAsJsonArray("branches"))) {
                JsonObject o = new JsonObject();
                o.addProperty("branchNo", str(b, "id"));
                o.addProperty("branchName", str(b, "branchName"));
                o.addProperty("chargerNo", str(b, "chargerId"));
                o.addProperty("parkNo", str(b, "parkingNo"));
                int status = b.get("branchStatus").getAsInt();
                o.addProperty("status", status == 1 || status == 2 ? -1 : status);
                o.addProperty("nationalStandard", b.get("newNationalStandard").getAsInt());
                o.addProperty("chargerType", b.get("chargerType").getAsInt());
                o.addProperty("bpower", str(b, "bbPower"));
                out.add(o);
            }
            return out;
        });
        s.on("GET", "/appapi/favorites/list", r -> {
            JsonObject user = r.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject st : stations()) {
                if (isFavorite(user, 1, str(st, "id"))) {
                    out.add(oldStation(st, user));
                }
            }
            return out;
        });
        s.on("PUT", "/appapi/favorites/favorites/{id}/{status}", r -> {
            stationById(r.var("id"));
            favorite(r.requireUser(), 1, r.var("id"), "1".equals(r.var("status")));
            return "true";
        });
        s.on("PUT", "/appapi/favorites/evaluate/{id}/{level}", r -> {
            r.requireUser();
            JsonObject st = stationById(r.var("id"));
            st.addProperty("commentLevel", (num(st, "commentLevel") + Double.parseDouble(r.var("level"))) / 2);
            return "true";
        });
        s.on("GET", "/appapi/reservation/status", r -> {
            if (activeReservation(r.requireUser()) != null) {
                throw new Failure(409, "您已有一个预约，请先取消");
            }
            return "true";
        });
        s.on("POST", "/appapi/reservation", r -> reserve(r.requireUser(), branch(store, r.value("branchNo")), r.value("bookTime"), ""));
        s.on("GET", "/appapi/reservation", r -> {
            JsonObject res = activeReservation(r.requireUser());
            return res == null ? "" : reservation(res, false);
        });
        s.on("GET", "/appapi/reservation/list", r -> reservations(r.requireUser(), false));
        s.on("PUT", "/appapi/reservation/{id}", r -> cancel(r.requireUser(), r.var("id")));
    }

    /** The branch (gun) whose id, number (branchSno) or QR code (erCode) is code, or null. */
    static JsonObject branch(Store store, String code) {
        for (JsonObject st : objects(store.list(STATIONS))) {
            for (JsonObject b : objects(st.getAsJsonArray("branches"))) {
                if (code.equals(str(b, "id")) || code.equals(str(b, "branchSno")) || code.equals(str(b, "erCode"))) {
                    return b;
                }
            }
        }
        return null;
    }

    /** The station holding the branch. */
    static JsonObject stationOf(Store store, JsonObject branch) {
        for (JsonObject st : objects(store.list(STATIONS))) {
            if (st.getAsJsonArray("branches").contains(branch)) {
                return st;
            }
        }
        return null;
    }

    private List<JsonObject> stations() {
        return objects(store.list(STATIONS));
    }

    private JsonObject stationById(String id) {
        JsonObject st = store.find(STATIONS, "id", id);
        if (st == null) {
            throw new Failure(404, "充电站不存在");
        }
        return st;
    }

    /** A station as ChargeStationNewBean reads it: counts of its guns, its prices now, favourite flag. */
    private JsonObject station(JsonObject st, JsonObject user, boolean withBranches) {
        JsonObject o = copy(st, "id", "stationName", "address", "localName", "lat", "lon", "commentLevel", "picUrls",
                "payTypes", "startOpenTime", "endOpenTime", "serviceTel");
        int total = 0, idle = 0, fast = 0, fastIdle = 0, offline = 0;
        JsonArray branches = new JsonArray();
        for (JsonObject b : objects(st.getAsJsonArray("branches"))) {
            int status = b.get("branchStatus").getAsInt();
            boolean isFast = b.get("isFastCharge").getAsInt() == 1;
            total++;
            fast += isFast ? 1 : 0;
            idle += status == 0 ? 1 : 0;
            fastIdle += status == 0 && isFast ? 1 : 0;
            offline += status == 8 ? 1 : 0;
            branches.add(branch(st, b, user));
        }
        o.addProperty("totalNumBranch", total);
        o.addProperty("idleNumBranch", idle);
        o.addProperty("fastTotalNumBranch", fast);
        o.addProperty("fastIdleNumBranch", fastIdle);
        o.addProperty("slowTotalNumBranch", total - fast);
        o.addProperty("slowIdleNumBranch", idle - fastIdle);
        o.addProperty("stationStatue", offline == total ? 3 : idle > 0 ? 1 : 2);
        o.addProperty("isCollect", isFavorite(user, 1, str(st, "id")) ? 1 : 0);
        JsonArray tags = new JsonArray();
        for (String id : strings(st.get("tagIds"))) {
            for (String group : new String[]{"pays", "standards", "charges"}) {
                for (JsonObject t : objects(store.object("stations_conditions").getAsJsonArray(group))) {
                    if (id.equals(str(t, "id"))) {
                        tags.add(copy(t, "tagName"));
                    }
                }
            }
        }
        o.add("tags", tags);
        prices(o, st);
        if (withBranches) {
            o.add("stationBranchBeans", branches);
        }
        return o;
    }

    /** A branch as TermimalNewModel reads it. */
    private JsonObject branch(JsonObject st, JsonObject b, JsonObject user) {
        JsonObject o = b.deepCopy();
        o.addProperty("stationName", str(st, "stationName"));
        o.addProperty("isCollect", isFavorite(user, 2, str(b, "id")) ? 1 : 0);
        prices(o, st);
        return o;
    }

    /** The station's time-of-use prices (yuan per kWh), the period of now flagged, and the current and next price. */
    private void prices(JsonObject o, JsonObject st) {
        JsonArray rates = store.object("stations_rates").getAsJsonArray(str(st, "rates")).deepCopy();
        String now = new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date());
        int current = 0;
        for (int i = 0; i < rates.size(); i++) {
            JsonObject rate = rates.get(i).getAsJsonObject();
            rate.addProperty("totalPrice", String.format(Locale.ROOT, "%.2f", num(rate, "electricPrice") + num(rate, "servePrice")));
            boolean isNow = str(rate, "startTime").compareTo(now) <= 0 && now.compareTo(str(rate, "endTime")) < 0;
            rate.addProperty("isCurrent", isNow ? 1 : 0);
            current = isNow ? i : current;
        }
        JsonObject cur = rates.get(current).getAsJsonObject(), next = rates.get((current + 1) % rates.size()).getAsJsonObject();
        o.addProperty("currentDateQuantum", str(cur, "startTime") + "-" + str(cur, "endTime"));
        o.addProperty("currentElectricityPrice", str(cur, "totalPrice"));
        o.addProperty("nextDateQuantum", str(next, "startTime"));
        o.addProperty("nextElectricityPrice", str(next, "totalPrice"));
        o.add("electricityRates", rates);
    }

    /** A station as the old ChargeStationModel reads it. */
    private JsonObject oldStation(JsonObject st, JsonObject user) {
        JsonObject n = station(st, user, false), o = new JsonObject();
        o.addProperty("stationNo", str(st, "id"));
        for (String f : new String[]{"stationName", "address", "lon", "lat", "totalNumBranch", "idleNumBranch", "startOpenTime", "endOpenTime", "serviceTel"}) {
            o.add(f, n.get(f));
        }
        o.addProperty("commentLevel", (int) num(st, "commentLevel"));
        o.addProperty("favoritesstatus", n.get("isCollect").getAsInt());
        o.addProperty("stationOperateType", n.get("stationStatue").getAsInt() == 3 ? 0 : 1);
        o.addProperty("localNo", str(st, "areaId"));
        o.addProperty("filaName", str(st, "localName"));
        JsonArray rates = new JsonArray();
        for (JsonObject rate : objects(n.getAsJsonArray("electricityRates"))) {
            JsonObject p = copy(rate, "startTime", "endTime");
            p.add("price", rate.get("electricPrice"));
            p.add("fee", rate.get("servePrice"));
            rates.add(p);
        }
        o.add("electricityRates", rates);
        return o;
    }

    private boolean isFavorite(JsonObject user, int type, String id) {
        return user != null && findFavorite(user, type, id) != null;
    }

    private JsonObject findFavorite(JsonObject user, int type, String id) {
        for (JsonObject f : objects(store.list(FAVORITES))) {
            if (str(f, "userId").equals(str(user, "id")) && f.get("type").getAsInt() == type && str(f, "targetId").equals(id)) {
                return f;
            }
        }
        return null;
    }

    private void favorite(JsonObject user, int type, String id, boolean add) {
        JsonObject f = findFavorite(user, type, id);
        if (add && f == null) {
            f = new JsonObject();
            f.addProperty("userId", str(user, "id"));
            f.addProperty("type", type);
            f.addProperty("targetId", id);
            store.list(FAVORITES).add(f);
        } else if (!add && f != null) {
            store.list(FAVORITES).remove(f);
        }
    }

    /** Books the branch for the user at bookTime ("yyyy-MM-dd HH:mm:ss", within the next 30 minutes). */
    private JsonObject reserve(JsonObject user, JsonObject branch, String bookTime, String carNo) {
        if (branch == null) {
            throw new Failure(404, "终端不存在");
        }
        long at = time(bookTime), now = System.currentTimeMillis();
        if (at <= now || at > now + MAX_AHEAD_MS + 60000) {
            throw new Failure(400, "预约时间必须在30分钟以内");
        }
        if (activeReservation(user) != null) {
            throw new Failure(409, "您已有一个预约，请先取消");
        }
        for (JsonObject other : objects(store.list(RESERVATIONS))) {
            if (str(other, "branchId").equals(str(branch, "id")) && isActive(other)) {
                throw new Failure(409, "该终端已被预约");
            }
        }
        if (branch.get("branchStatus").getAsInt() != 0) {
            throw new Failure(400, "该终端当前不可预约");
        }
        JsonObject res = new JsonObject();
        res.addProperty("id", String.valueOf(store.nextId()));
        res.addProperty("userId", str(user, "id"));
        res.addProperty("branchId", str(branch, "id"));
        res.addProperty("carNo", carNo);
        res.addProperty("bookTime", bookTime);
        res.addProperty("code", ACTIVE);
        store.list(RESERVATIONS).add(res);
        return reservation(res, true);
    }

    private boolean isActive(JsonObject res) {
        if (res.get("code").getAsInt() == ACTIVE && time(str(res, "bookTime")) <= System.currentTimeMillis()) {
            res.addProperty("code", LAPSED);
        }
        return res.get("code").getAsInt() == ACTIVE;
    }

    private JsonObject activeReservation(JsonObject user) {
        for (JsonObject res : objects(store.list(RESERVATIONS))) {
            if (str(res, "userId").equals(str(user, "id")) && isActive(res)) {
                return res;
            }
        }
        return null;
    }

    private JsonArray reservations(JsonObject user, boolean isNew) {
        JsonArray out = new JsonArray();
        List<JsonObject> all = objects(store.list(RESERVATIONS));
        for (int i = all.size() - 1; i >= 0; i--) {
            if (str(all.get(i), "userId").equals(str(user, "id"))) {
                isActive(all.get(i));
                out.add(reservation(all.get(i), isNew));
            }
        }
        return out;
    }

    private String cancel(JsonObject user, String id) {
        JsonObject res = store.find(RESERVATIONS, "id", id);
        if (res == null || !str(res, "userId").equals(str(user, "id"))) {
            throw new Failure(404, "预约不存在");
        }
        if (!isActive(res)) {
            throw new Failure(400, "该预约已结束");
        }
        res.addProperty("code", CANCELLED);
        return "true";
    }

    /** A reservation as ReservationNewModel (or the old ReservationModel) reads it. */
    private JsonObject reservation(JsonObject res, boolean isNew) {
        JsonObject branch = branch(store, str(res, "branchId")), st = stationOf(store, branch);
        JsonObject o = copy(res, "id", "bookTime");
        o.addProperty("stationName", str(st, "stationName"));
        o.addProperty("address", str(st, "address"));
        o.addProperty("branchName", str(branch, "branchName"));
        if (isNew) {
            o.addProperty("chargerName", str(branch, "branchSno"));
        }
        int code = res.get("code").getAsInt();
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("name", code == ACTIVE ? "已预约" : code == CANCELLED ? "已取消" : "已过期");
        o.add("status", status);
        return o;
    }

    private static long time(String text) {
        long t = millis(text, -1);
        if (t < 0) {
            throw new Failure(400, "预约时间格式不正确");
        }
        return t;
    }

    static double num(JsonObject o, String field) {
        return Double.parseDouble(str(o, field));
    }
}
