/*
 * Registers the bus routes on the server and re-reads lines, platforms and buses from the store
 * lists on every call. A platform is found by stationId, and a line direction's stop list is its
 * up or down id array mapped through platform, so a stop's labelNo is its 1-based index there.
 * position turns the clock into a bus's segment and progress; flights ranks the buses coming to a
 * stop from it and pads the result with departures on ten-minute boundaries, and linesAt, arriving
 * and the runtime route build on flights. Trip plans are Plan objects made of Leg rides, scored by
 * walking, stops and transfers, with one kept per line sequence.
 */
package com.belmedor.server;

import com.belmedor.server.StandInServer.Failure;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.belmedor.server.Common.copy;
import static com.belmedor.server.Common.distance;
import static com.belmedor.server.Common.str;

/**
 * Part of the backend stand-in (see StandInServer): the bus paths (/waitbus/public/...). Seed data:
 * "bus_stations" (platforms {stationId, name, lat, lng}; a station name has one platform per line direction),
 * "bus_lines" (lineNo, name, category, times, price, the platform ids of the up and down direction, detours),
 * "bus_buses" (buses looping along a line direction), "bus_places" (places) and "bus_pay" (fare payment notes).
 * Buses move with the clock: each one runs SEGMENT seconds from a station to the next, standing at the station
 * for the first DWELL seconds, and starts over at the first station after the last; "bus_clock" {now: epoch
 * seconds} freezes the clock when set. Favourites and boarding/alighting alarms ("bus_favors", keyed by device)
 * and search logs ("bus_search_log") are stored. Trip plans are computed from the lines: direct rides and
 * rides with one transfer between the platforms near the two points.
 */
public class Bus implements StandInServer.Module {
    static final int SEGMENT = 120, DWELL = 30;
    /** Platforms within this distance (m) of a point are walked to; closer than WALK_ONLY the trip is walked. */
    static final double WALK_RADIUS = 1200, WALK_ONLY = 500, NEAR_RADIUS = 2000, ALIGHT_RADIUS = 300;
    /** Alarm and favourite types: boarding alarm, alighting alarm, "I'm waiting" favourite. */
    static final int UP = 0, DOWN = 1, WAIT = 2;

    private Store store;

    @Override
    public void routes(StandInServer s) {
        store = s.store;
        String p = "/waitbus/public";

        s.on("GET", p + "/line/search", r -> {
            String key = r.param("key").trim().toLowerCase(Locale.ROOT);
            JsonObject o = new JsonObject();
            JsonArray lines = new JsonArray(), stations = new JsonArray(), pois = new JsonArray();
            if (!key.isEmpty()) {
                for (JsonObject line : objects("bus_lines")) {
                    if (contains(line, "lineNo", key) || contains(line, "name", key)) {
                        JsonObject b = new JsonObject();
                        b.addProperty("type", 1);
                        b.addProperty("name", str(line, "name"));
                        b.addProperty("lineNo", str(line, "lineNo"));
                        lines.add(b);
                    }
                }
                for (JsonObject st : firstPlatforms()) {
                    if (contains(st, "name", key)) {
                        JsonObject b = copy(st, "stationId", "name", "lat", "lng");
                        b.addProperty("type", 2);
                        stations.add(b);
                    }
                }
                for (JsonObject place : objects("bus_places")) {
                    if (contains(place, "name", key) || contains(place, "address", key)) {
                        JsonObject b = copy(place, "name", "address", "lat", "lng");
                        b.addProperty("type", 3);
                        pois.add(b);
                    }
                }
            }
            o.add("lines", lines);
            o.add("stations", stations);
            o.add("pois", pois);
            return o;
        });

        s.on("POST", p + "/line/search-log", r -> {
            JsonObject log = r.json();
            log.addProperty("time", now());
            store.list("bus_search_log").add(log);
            return "true";
        });

        s.on("GET", p + "/station/name/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject st : objects("bus_stations")) {
                if (str(st, "name").equals(r.param("stationName"))) {
                    a.add(copy(st, "stationId", "name", "lat", "lng"));
                }
            }
            return a;
        });

        s.on("GET", p + "/line/station/info", r -> {
            JsonObject o = new JsonObject();
            o.add("lines", linesAt(platform(r.param("stationId"))));
            return o;
        });

        s.on("GET", p + "/common/lines", r -> {
            String name = str(platform(r.param("stationId")), "name");
            JsonArray a = new JsonArray();
            for (JsonObject st : objects("bus_stations")) {
                if (str(st, "name").equals(name)) {
                    a.addAll(linesAt(st));
                }
            }
            return a;
        });

        s.on("GET", p + "/line/near", r -> {
            double lat = number(r.param("lat")), lng = number(r.param("lng"));
            Map<String, JsonObject> nearest = new LinkedHashMap<>();
            Map<String, JsonArray> lines = new LinkedHashMap<>();
            for (JsonObject st : objects("bus_stations")) {
                double d = distance(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble());
                String name = str(st, "name");
                if (d > NEAR_RADIUS) {
                    continue;
                }
                if (!nearest.containsKey(name) || d < nearest.get(name).get("distance").getAsDouble()) {
                    JsonObject b = copy(st, "stationId", "name", "lat", "lng");
                    b.addProperty("distance", Math.round(d));
                    nearest.put(name, b);
                }
                lines.computeIfAbsent(name, k -> new JsonArray()).addAll(linesAt(st));
            }
            List<JsonObject> list = new ArrayList<>(nearest.values());
            list.sort(Comparator.comparingDouble(o -> o.get("distance").getAsDouble()));
            JsonArray a = new JsonArray();
            for (JsonObject b : list) {
                b.add("lines", lines.get(str(b, "name")));
                a.add(b);
            }
            return a;
        });

        s.on("GET", p + "/line/static/info", r -> {
            JsonObject line = line(r.param("lineNo"));
            JsonArray a = new JsonArray();
            for (int dir = 0; dir < 2; dir++) {
                a.add(lineInfo(line, dir));
            }
            return a;
        });

        s.on("GET", p + "/line/runtime/info", r -> {
            JsonObject line = line(r.param("lineNo"));
            int dir = r.intParam("isUpDown", 0);
            List<JsonObject> stops = stops(line, dir);
            int labelNo = Math.max(1, Math.min(stops.size(), r.intParam("labelNo", 1)));
            JsonObject o = new JsonObject();
            o.addProperty("isUse", 0);
            JsonArray busList = new JsonArray(), roadList = new JsonArray();
            for (JsonObject bus : buses(line, dir)) {
                JsonObject b = copy(bus, "busNo", "busNoChar", "comfortIndex");
                Position at = position(bus, stops);
                b.addProperty("labelNo", at.labelNo);
                b.addProperty("onStation", at.onStation);
                b.addProperty("lat", at.lat);
                b.addProperty("lng", at.lng);
                busList.add(b);
            }
            for (int i = 1; i <= stops.size(); i++) {
                JsonObject road = new JsonObject();
                road.addProperty("labelNo", i);
                road.addProperty("speed", 1 + (i * 7 + str(line, "lineNo").length()) % 3);
                roadList.add(road);
            }
            o.add("flightList", flights(line, dir, labelNo));
            o.add("busList", busList);
            o.add("allBusList", new JsonArray());
            o.add("roadList", roadList);
            return o;
        });

        s.on("GET", p + "/line/bus/info", r -> {
            JsonObject line = line(r.param("lineNo"));
            int dir = r.intParam("isUpDown", 0);
            JsonObject o = new JsonObject();
            JsonObject bus = null;
            for (JsonObject b : buses(line, dir)) {
                if (str(b, "busNo").equals(r.param("busNo"))) {
                    bus = b;
                }
            }
            if (bus == null) {
                o.addProperty("status", 0);
                return o;
            }
            List<JsonObject> stops = stops(line, dir);
            Position at = position(bus, stops);
            JsonArray list = new JsonArray();
            for (int i = 1; i <= stops.size(); i++) {
                JsonObject b = copy(stops.get(i - 1), "stationId", "name");
                int remain = i - at.labelNo;
                if (remain < 0 || (remain == 0 && at.onStation == 2)) {
                    b.addProperty("time", "已过站");
                    b.addProperty("count", "");
                } else {
                    b.addProperty("time", clock(now() + (long) remain * SEGMENT - at.elapsed));
                    b.addProperty("count", remain == 0 ? "已到站" : "还有" + remain + "站");
                }
                list.add(b);
            }
            o.addProperty("status", 1);
            o.addProperty("busNo", str(bus, "busNo"));
            o.addProperty("velocity", at.onStation == 1 ? "0" : str(line, "speed"));
            o.add("stationList", list);
            return o;
        });

        s.on("GET", p + "/line/list", r -> {
            Map<String, JsonArray> byCategory = new LinkedHashMap<>();
            for (JsonObject line : objects("bus_lines")) {
                List<JsonObject> stops = stops(line, 0);
                JsonObject b = new JsonObject();
                b.addProperty("lineNo", str(line, "lineNo"));
                b.addProperty("lineName", str(line, "name"));
                b.addProperty("firstStation", str(stops.get(0), "name"));
                b.addProperty("lastStation", str(stops.get(stops.size() - 1), "name"));
                byCategory.computeIfAbsent(str(line, "category"), k -> new JsonArray()).add(b);
            }
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
                JsonObject c = new JsonObject();
                c.addProperty("title", e.getKey());
                c.add("lines", e.getValue());
                a.add(c);
            }
            return a;
        });

        s.on("GET", p + "/favor", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("upClockStatus", favor(r, UP) != null);
            o.addProperty("downClockStatus", favor(r, DOWN) != null);
            o.addProperty("waitBusStatus", favor(r, WAIT) != null);
            return o;
        });

        s.on("POST", p + "/favor", r -> {
            int type = intValue(r, "type");
            if (r.value("deviceNo").isEmpty() || type < UP || type > WAIT) {
                throw new Failure(400, "参数错误");
            }
            JsonObject line = line(r.value("lineNo"));
            int dir = intValue(r, "isUpDown");
            stopAt(line, dir, intValue(r, "labelNo"));
            if (favor(r, type) == null) {
                JsonObject f = new JsonObject();
                f.addProperty("id", String.valueOf(store.nextId()));
                f.addProperty("deviceNo", r.value("deviceNo"));
                f.addProperty("lineNo", str(line, "lineNo"));
                f.addProperty("isUpDown", dir);
                f.addProperty("stationId", r.value("stationId"));
                f.addProperty("labelNo", intValue(r, "labelNo"));
                f.addProperty("type", type);
                store.list("bus_favors").add(f);
            }
            return "true";
        });

        s.on("DELETE", p + "/favor", r -> {
            store.list("bus_favors").remove(favor(r, intValue(r, "type")));
            return "true";
        });

        s.on("GET", p + "/favor/station/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : objects("bus_favors")) {
                if (f.get("type").getAsInt() == WAIT && str(f, "deviceNo").equals(r.param("deviceNo"))) {
                    JsonObject line = line(str(f, "lineNo"));
                    int dir = f.get("isUpDown").getAsInt();
                    List<JsonObject> stops = stops(line, dir);
                    JsonObject b = copy(f, "id", "lineNo", "isUpDown", "labelNo");
                    b.addProperty("lineName", str(line, "name"));
                    b.addProperty("stationName", str(stopAt(line, dir, f.get("labelNo").getAsInt()), "name"));
                    b.addProperty("toStation", str(stops.get(stops.size() - 1), "name"));
                    b.addProperty("workTime", str(line, "firstTime") + "-" + str(line, "lastTime"));
                    a.add(b);
                }
            }
            return a;
        });

        s.on("DELETE", p + "/favor/{id}", r -> {
            JsonObject f = store.find("bus_favors", "id", r.var("id"));
            if (f == null || !str(f, "deviceNo").equals(r.param("deviceNo"))) {
                throw new Failure(404, "关注的站点不存在");
            }
            store.list("bus_favors").remove(f);
            return "true";
        });

        s.on("GET", p + "/favor/updown/{deviceNo}", r -> {
            double lat = number(r.param("lat")), lng = number(r.param("lng"));
            JsonObject o = new JsonObject();
            o.add("up", null);
            o.add("down", null);
            for (JsonObject f : objects("bus_favors")) {
                int type = f.get("type").getAsInt();
                if (!str(f, "deviceNo").equals(r.var("deviceNo")) || type == WAIT || o.get(type == UP ? "up" : "down").isJsonObject()) {
                    continue;
                }
                JsonObject line = line(str(f, "lineNo"));
                int dir = f.get("isUpDown").getAsInt(), labelNo = f.get("labelNo").getAsInt();
                JsonObject stop = stopAt(line, dir, labelNo);
                boolean due = type == UP
                        ? arriving(line, dir, labelNo)
                        : distance(lat, lng, stop.get("lat").getAsDouble(), stop.get("lng").getAsDouble()) <= ALIGHT_RADIUS;
                if (due) {
                    JsonObject remind = new JsonObject();
                    remind.addProperty("lineName", str(line, "name"));
                    remind.addProperty("stationName", str(stop, "name"));
                    o.add(type == UP ? "up" : "down", remind);
                    store.list("bus_favors").remove(f);
                }
            }
            return o;
        });

        s.on("GET", p + "/line/solutions", r -> {
            double[] from = {number(r.param("latStart")), number(r.param("lngStart"))};
            double[] to = {number(r.param("latEnd")), number(r.param("lngEnd"))};
            JsonObject o = new JsonObject();
            boolean walk = distance(from[0], from[1], to[0], to[1]) < WALK_ONLY;
            o.addProperty("suggestWalking", walk);
            List<Plan> plans = walk ? new ArrayList<>() : plans(from, to);
            String type = r.param("type");
            Comparator<Plan> order = Comparator.comparingInt(Plan::needTime);
            if ("LESS_TRANSFER".equals(type)) {
                order = Comparator.comparingInt((Plan x) -> x.legs.size()).thenComparing(order);
            } else if ("LESS_WALK".equals(type)) {
                order = Comparator.comparingDouble(Plan::walk);
            } else if ("MIN_DISTANCE".equals(type)) {
                order = Comparator.comparingDouble(Plan::length);
            }
            plans.sort(order);
            JsonArray items = new JsonArray();
            for (Plan plan : plans.subList(0, Math.min(plans.size(), Math.max(1, r.intParam("count", 5))))) {
                items.add(plan.toJson());
            }
            o.add("solutionItems", items);
            return o;
        });

        s.on("POST", p + "/line/path", r -> {
            JsonObject body = r.json();
            double[] from = {body.get("latStart").getAsDouble(), body.get("lngStart").getAsDouble()};
            double[] to = {body.get("latEnd").getAsDouble(), body.get("lngEnd").getAsDouble()};
            Plan plan = new Plan(from, to);
            for (JsonElement e : body.getAsJsonArray("lines")) {
                JsonObject leg = e.getAsJsonObject();
                String[] id = str(leg, "lineID").split(":");
                plan.legs.add(new Leg(line(id[0]), Integer.parseInt(id[1]), leg.get("startStopIndex").getAsInt(), leg.get("endStopIndex").getAsInt()));
            }
            if (plan.legs.isEmpty()) {
                throw new Failure(400, "参数错误");
            }
            return plan.detail(str(body, "startName"), str(body, "endName"));
        });
    }

    // ---- trip plans ----

    /** One ride: a line direction from the stop labelled from to the stop labelled to. */
    class Leg {
        final JsonObject line;
        final int dir, from, to;
        final List<JsonObject> stops;

        Leg(JsonObject line, int dir, int from, int to) {
            this.line = line;
            this.dir = dir;
            this.stops = stops(line, dir);
            if (from < 1 || to > stops.size() || from >= to) {
                throw new Failure(400, "换乘站点错误");
            }
            this.from = from;
            this.to = to;
        }

        JsonObject board() {
            return stops.get(from - 1);
        }

        JsonObject alight() {
            return stops.get(to - 1);
        }

        double length() {
            double d = 0;
            for (int i = from; i < to; i++) {
                d += distance(stops.get(i - 1), stops.get(i));
            }
            return d;
        }
    }

    /** A trip: walk to the first leg, ride the legs (walking between them), walk to the end. */
    class Plan {
        final double[] from, to;
        final List<Leg> legs = new ArrayList<>();

        Plan(double[] from, double[] to, Leg... legs) {
            this.from = from;
            this.to = to;
            this.legs.addAll(java.util.Arrays.asList(legs));
        }

        double walk() {
            double d = distance(from[0], from[1], lat(legs.get(0).board()), lng(legs.get(0).board()));
            for (int i = 1; i < legs.size(); i++) {
                d += distance(legs.get(i - 1).alight(), legs.get(i).board());
            }
            Leg last = legs.get(legs.size() - 1);
            return d + distance(lat(last.alight()), lng(last.alight()), to[0], to[1]);
        }

        int stops() {
            int n = 0;
            for (Leg leg : legs) {
                n += leg.to - leg.from;
            }
            return n;
        }

        double length() {
            double d = walk();
            for (Leg leg : legs) {
                d += leg.length();
            }
            return d;
        }

        /** Minutes: walking at 80 m/min, 3 minutes a stop, 5 minutes a transfer. */
        int needTime() {
            return (int) Math.round(walk() / 80) + stops() * 3 + (legs.size() - 1) * 5;
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            JsonArray names = new JsonArray(), items = new JsonArray();
            int cost = 0;
            for (Leg leg : legs) {
                names.add(str(leg.line, "name"));
                JsonObject item = new JsonObject();
                item.addProperty("lineID", str(leg.line, "lineNo") + ":" + leg.dir);
                item.addProperty("startStopIndex", leg.from);
                item.addProperty("endStopIndex", leg.to);
                JsonArray lineItems = new JsonArray();
                lineItems.add(item);
                JsonObject linesItem = new JsonObject();
                linesItem.add("lineItems", lineItems);
                items.add(linesItem);
                cost += leg.line.get("price").getAsInt();
            }
            o.addProperty("needTime", needTime());
            o.addProperty("waitTime", SEGMENT * 3 / 60);
            o.addProperty("transferCount", legs.size() - 1);
            o.addProperty("cost", cost);
            o.addProperty("walkDistance", Math.round(walk()));
            o.addProperty("stops", stops());
            o.add("lineNames", names);
            o.add("linesItems", items);
            return o;
        }

        JsonObject detail(String startName, String endName) {
            JsonArray items = new JsonArray();
            double[] here = from;
            String hereName = startName;
            for (Leg leg : legs) {
                items.add(walkItem(here, hereName, leg.board()));
                JsonObject bus = new JsonObject();
                bus.addProperty("isWalking", false);
                bus.addProperty("name", str(leg.line, "name"));
                bus.addProperty("toStation", str(leg.stops.get(leg.stops.size() - 1), "name"));
                bus.addProperty("lineType", 0);
                bus.addProperty("startStopName", str(leg.board(), "name"));
                bus.addProperty("endStopName", str(leg.alight(), "name"));
                bus.addProperty("passStopCount", leg.to - leg.from);
                bus.addProperty("firstTime", str(leg.line, "firstTime"));
                bus.addProperty("lastTime", str(leg.line, "lastTime"));
                JsonArray names = new JsonArray(), points = new JsonArray();
                for (int i = leg.from; i <= leg.to; i++) {
                    names.add(str(leg.stops.get(i - 1), "name"));
                    points.add(point(lat(leg.stops.get(i - 1)), lng(leg.stops.get(i - 1))));
                }
                bus.add("stationNames", names);
                bus.add("startPosition", point(lat(leg.board()), lng(leg.board())));
                bus.add("endPosition", point(lat(leg.alight()), lng(leg.alight())));
                JsonObject route = new JsonObject();
                route.add("points", points);
                bus.add("route", route);
                items.add(bus);
                here = new double[]{lat(leg.alight()), lng(leg.alight())};
                hereName = str(leg.alight(), "name");
            }
            JsonObject end = new JsonObject();
            end.addProperty("name", endName);
            end.addProperty("lat", to[0]);
            end.addProperty("lng", to[1]);
            items.add(walkItem(here, hereName, end));
            JsonObject o = new JsonObject();
            o.addProperty("needTime", String.valueOf(needTime()));
            o.addProperty("walkDistance", Math.round(walk()));
            o.addProperty("transferCount", String.valueOf(legs.size() - 1));
            o.addProperty("stops", String.valueOf(stops()));
            o.add("items", items);
            return o;
        }

        private JsonObject walkItem(double[] here, String hereName, JsonObject target) {
            double d = distance(here[0], here[1], lat(target), lng(target));
            JsonObject walk = new JsonObject();
            walk.addProperty("isWalking", true);
            walk.addProperty("startStopName", hereName);
            walk.addProperty("endStopName", str(target, "name"));
            walk.addProperty("distance", Math.round(d));
            walk.addProperty("duration", String.valueOf(Math.max(1, Math.round(d / 80))));
            walk.add("startPosition", point(here[0], here[1]));
            walk.add("endPosition", point(lat(target), lng(target)));
            JsonArray points = new JsonArray();
            points.add(point(here[0], here[1]));
            points.add(point(lat(target), lng(target)));
            JsonObject route = new JsonObject();
            route.add("points", points);
            walk.add("route", route);
            return walk;
        }
    }

    /** Direct rides and one-transfer rides from a platform near the start to a platform near the end. */
    List<Plan> plans(double[] from, double[] to) {
        List<Plan> plans = new ArrayList<>();
        List<JsonObject> lines = objects("bus_lines");
        for (JsonObject a : lines) {
            for (int da = 0; da < 2; da++) {
                List<JsonObject> sa = stops(a, da);
                for (int i = 1; i <= sa.size(); i++) {
                    if (distance(from[0], from[1], lat(sa.get(i - 1)), lng(sa.get(i - 1))) > WALK_RADIUS) {
                        continue;
                    }
                    for (int j = i + 1; j <= sa.size(); j++) {
                        if (distance(lat(sa.get(j - 1)), lng(sa.get(j - 1)), to[0], to[1]) <= WALK_RADIUS) {
                            plans.add(new Plan(from, to, new Leg(a, da, i, j)));
                        }
                        for (JsonObject b : lines) {
                            for (int db = 0; db < 2 && b != a; db++) {
                                List<JsonObject> sb = stops(b, db);
                                for (int m = 1; m < sb.size(); m++) {
                                    if (!str(sb.get(m - 1), "name").equals(str(sa.get(j - 1), "name"))) {
                                        continue;
                                    }
                                    for (int n = m + 1; n <= sb.size(); n++) {
                                        if (distance(lat(sb.get(n - 1)), lng(sb.get(n - 1)), to[0], to[1]) <= WALK_RADIUS) {
                                            plans.add(new Plan(from, to, new Leg(a, da, i, j), new Leg(b, db, m, n)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // one plan per sequence of lines: the one with the least walking
        Map<String, Plan> best = new LinkedHashMap<>();
        for (Plan plan : plans) {
            StringBuilder key = new StringBuilder();
            for (Leg leg : plan.legs) {
                key.append(str(leg.line, "lineNo")).append(':').append(leg.dir).append('>');
            }
            Plan old = best.get(key.toString());
            if (old == null || plan.walk() < old.walk()) {
                best.put(key.toString(), plan);
            }
        }
        return new ArrayList<>(best.values());
    }

    // ---- lines, stops and buses ----

    JsonObject line(String lineNo) {
        JsonObject line = store.find("bus_lines", "lineNo", lineNo);
        if (line == null) {
            throw new Failure(404, "线路不存在");
        }
        return line;
    }

    JsonObject platform(String stationId) {
        JsonObject st = store.find("bus_stations", "stationId", stationId);
        if (st == null) {
            throw new Failure(404, "站点不存在");
        }
        return st;
    }

    /** The platforms of a line direction in running order (labelNo = index + 1). */
    List<JsonObject> stops(JsonObject line, int dir) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : line.getAsJsonArray(dir == 0 ? "up" : "down")) {
            list.add(platform(id.getAsString()));
        }
        return list;
    }

    JsonObject stopAt(JsonObject line, int dir, int labelNo) {
        List<JsonObject> stops = stops(line, dir);
        if (labelNo < 1 || labelNo > stops.size()) {
            throw new Failure(400, "站点不在线路上");
        }
        return stops.get(labelNo - 1);
    }

    List<JsonObject> buses(JsonObject line, int dir) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject bus : objects("bus_buses")) {
            if (str(bus, "lineNo").equals(str(line, "lineNo")) && bus.get("isUpDown").getAsInt() == dir) {
                list.add(bus);
            }
        }
        return list;
    }

    JsonObject lineInfo(JsonObject line, int dir) {
        List<JsonObject> stops = stops(line, dir);
        JsonObject o = copy(line, "lineNo", "speed", "smooth", "comfortStatus", "paymentStatus");
        o.addProperty("isUpDown", dir);
        o.addProperty("firstStation", str(stops.get(0), "name"));
        o.addProperty("lastStation", str(stops.get(stops.size() - 1), "name"));
        o.addProperty("icinfo", "首班" + str(line, "firstTime") + " 末班" + str(line, "lastTime") + " 票价" + line.get("price").getAsInt() + "元");
        o.addProperty("speedStatus", 1);
        o.addProperty("smoothStatus", 1);
        JsonObject pay = store.object("bus_pay");
        for (String way : str(line, "paymentStatus").split(",")) {
            o.add(way, pay.get(way));
        }
        JsonArray stations = new JsonArray(), points = new JsonArray(), offLine = new JsonArray();
        for (int i = 0; i < stops.size(); i++) {
            JsonObject st = stops.get(i);
            JsonObject b = copy(st, "stationId", "lat", "lng");
            b.addProperty("labelNo", i + 1);
            b.addProperty("stationName", str(st, "name"));
            stations.add(b);
            JsonObject pt = new JsonObject();
            pt.addProperty("pointLat", lat(st));
            pt.addProperty("pointLng", lng(st));
            points.add(pt);
        }
        for (JsonElement e : line.getAsJsonArray("offLineList")) {
            if (e.getAsJsonObject().get("isUpDown").getAsInt() == dir) {
                offLine.add(e);
            }
        }
        o.add("stationList", stations);
        o.add("pointPreList", points);
        o.add("offLineList", offLine);
        return o;
    }

    /** Where a bus is now: the last stop reached (labelNo), standing there (1) or gone on (2). */
    static class Position {
        int labelNo, onStation;
        long elapsed;
        double lat, lng;
    }

    Position position(JsonObject bus, List<JsonObject> stops) {
        long t = Math.floorMod(now() + bus.get("offset").getAsLong(), (long) (stops.size() - 1) * SEGMENT);
        Position at = new Position();
        int seg = (int) (t / SEGMENT);
        at.elapsed = t % SEGMENT;
        at.labelNo = seg + 1;
        at.onStation = at.elapsed < DWELL ? 1 : 2;
        double f = at.onStation == 1 ? 0 : (at.elapsed - DWELL) / (double) (SEGMENT - DWELL);
        JsonObject a = stops.get(seg), b = stops.get(seg + 1);
        at.lat = lat(a) + (lat(b) - lat(a)) * f;
        at.lng = lng(a) + (lng(b) - lng(a)) * f;
        return at;
    }

    /** The next three buses for the stop labelNo (codes as LineFlightModel), then departure times. */
    JsonArray flights(JsonObject line, int dir, int labelNo) {
        List<JsonObject> stops = stops(line, dir);
        List<JsonObject> coming = new ArrayList<>();
        for (JsonObject bus : buses(line, dir)) {
            Position at = position(bus, stops);
            int remain = labelNo - at.labelNo;
            if (remain < 0 || (remain == 0 && at.onStation == 2)) {
                continue;
            }
            JsonObject f = new JsonObject();
            if (remain == 0) {
                f.addProperty("code", "1");
                f.addProperty("msg", "已进站");
            } else if (remain == 1 && at.onStation == 2) {
                f.addProperty("code", "2");
                f.addProperty("msg", "即将进站");
            } else {
                double d = distance(at.lat, at.lng, lat(stops.get(at.labelNo)), lng(stops.get(at.labelNo)));
                for (int i = at.labelNo + 1; i < labelNo; i++) {
                    d += distance(stops.get(i - 1), stops.get(i));
                }
                f.addProperty("code", "3");
                f.addProperty("msg", remain + "站");
                f.addProperty("note", d >= 1000 ? String.format(Locale.ROOT, "%.1f公里", d / 1000) : Math.round(d) + "米");
            }
            f.addProperty("comfortIndex", bus.get("comfortIndex").getAsInt());
            f.addProperty("order", remain * SEGMENT - at.elapsed);
            coming.add(f);
        }
        coming.sort(Comparator.comparingLong(o -> o.get("order").getAsLong()));
        JsonArray a = new JsonArray();
        for (JsonObject f : coming.subList(0, Math.min(3, coming.size()))) {
            f.remove("order");
            a.add(f);
        }
        long next = (now() / 600 + 1) * 600;
        while (a.size() < 3) {
            JsonObject f = new JsonObject();
            f.addProperty("code", "4");
            f.addProperty("note", clock(next));
            a.add(f);
            next += 600;
        }
        return a;
    }

    /** A bus stands at the stop or is about to arrive there. */
    boolean arriving(JsonObject line, int dir, int labelNo) {
        for (JsonElement f : flights(line, dir, labelNo)) {
            String code = str(f.getAsJsonObject(), "code");
            if ("1".equals(code) || "2".equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The lines stopping at a platform, with the state of their next bus there (as StationLinesBean.LinesBean). */
    JsonArray linesAt(JsonObject platform) {
        JsonArray a = new JsonArray();
        for (JsonObject line : objects("bus_lines")) {
            for (int dir = 0; dir < 2; dir++) {
                List<JsonObject> stops = stops(line, dir);
                int labelNo = stops.indexOf(platform) + 1;
                if (labelNo == 0) {
                    continue;
                }
                JsonObject b = new JsonObject();
                b.addProperty("lineNo", str(line, "lineNo"));
                b.addProperty("name", str(line, "name"));
                b.addProperty("isUpDown", dir);
                b.addProperty("labelNo", labelNo);
                b.addProperty("toStation", str(stops.get(stops.size() - 1), "name"));
                JsonObject first = flights(line, dir, labelNo).get(0).getAsJsonObject();
                String code = str(first, "code");
                if ("1".equals(code)) {
                    b.addProperty("status", 0);
                    b.addProperty("statusInfo", "已到站");
                } else if ("2".equals(code)) {
                    b.addProperty("status", 3);
                    b.addProperty("statusInfo", "即将到站");
                } else if ("3".equals(code)) {
                    b.addProperty("status", 5);
                    b.addProperty("statusInfo", str(first, "msg"));
                } else {
                    b.addProperty("status", 4);
                    b.addProperty("statusInfo", "暂未发车");
                }
                a.add(b);
            }
        }
        return a;
    }

    /** One platform per station name (the first), for search results. */
    List<JsonObject> firstPlatforms() {
        Map<String, JsonObject> byName = new LinkedHashMap<>();
        for (JsonObject st : objects("bus_stations")) {
            byName.putIfAbsent(str(st, "name"), st);
        }
        return new ArrayList<>(byName.values());
    }

    /** The alarm or favourite of the request's device, line, direction and stop, of the type; or null. */
    JsonObject favor(Request r, int type) {
        for (JsonObject f : objects("bus_favors")) {
            if (str(f, "deviceNo").equals(r.value("deviceNo")) && str(f, "lineNo").equals(r.value("lineNo"))
                    && f.get("isUpDown").getAsInt() == intValue(r, "isUpDown")
                    && str(f, "stationId").equals(r.value("stationId")) && f.get("type").getAsInt() == type) {
                return f;
            }
        }
        return null;
    }

    // ---- helpers ----

    /** Epoch seconds: "bus_clock".now when set (frozen clock), else the real time. */
    long now() {
        JsonObject clock = store.object("bus_clock");
        return clock.has("now") ? clock.get("now").getAsLong() : System.currentTimeMillis() / 1000;
    }

    static String clock(long epochSeconds) {
        return new SimpleDateFormat("HH:mm", Locale.ROOT).format(new Date(epochSeconds * 1000));
    }

    List<JsonObject> objects(String name) {
        return Common.objects(store.list(name));
    }

    static JsonObject point(double lat, double lng) {
        JsonObject o = new JsonObject();
        o.addProperty("x", lng);
        o.addProperty("y", lat);
        return o;
    }

    static boolean contains(JsonObject o, String field, String key) {
        return str(o, field).toLowerCase(Locale.ROOT).contains(key);
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Failure(400, "参数错误");
        }
    }

    static int intValue(Request r, String name) {
        return (int) number(r.value(name));
    }

    static double lat(JsonObject st) {
        return st.get("lat").getAsDouble();
    }

    static double lng(JsonObject st) {
        return st.get("lng").getAsDouble();
    }
}
