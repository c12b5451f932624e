package com.belmedor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the backend stand-in (see StandInServer): its in-memory store. Each file stubs/server/data/NAME.json
 * seeds the collection NAME (an array of objects, or one object). Also keeps the sign-in tokens and the SMS
 * codes sent (printed on the console, as the SMS gateway would send them).
 */
public class Store {
    private final Map<String, JsonElement> collections = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    Store() {
        reset();
    }

    /** Back to the seed data: the collections reloaded, no tokens, no codes. */
    public synchronized void reset() {
        collections.clear();
        tokens.clear();
        refreshTokens.clear();
        codes.clear();
        File dir = new File(System.getProperty("tmbus.server.data", "stubs/server/data"));
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File f : files) {
            try {
                String name = f.getName().substring(0, f.getName().length() - 5);
                collections.put(name, JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException(f.toString(), e);
            }
        }
    }

    /** The collection NAME as an array (created empty when absent). */
    public synchronized JsonArray list(String name) {
        JsonElement e = collections.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            collections.put(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The collection NAME as one object (created empty when absent). */
    public synchronized JsonObject object(String name) {
        JsonElement e = collections.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            collections.put(name, e);
        }
        return e.getAsJsonObject();
    }

    /** The first object of collection NAME whose field has the value (compared as text), or null. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The objects of collection NAME that are the user's (their userId is the user's id), in stored order. */
    public synchronized List<JsonObject> mine(String name, JsonObject user) {
        return Common.filter(list(name), o -> Common.str(o, "userId").equals(Common.id(user)));
    }

    /** The first of the user's objects of collection NAME whose field has the value, or null. */
    public synchronized JsonObject mine(String name, JsonObject user, String field, String value) {
        for (JsonObject o : mine(name, user)) {
            if (Common.str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** The collection NAME as JSON text (for tests, which hold their own Gson). */
    public synchronized String json(String name) {
        JsonElement e = collections.get(name);
        return e == null ? "null" : e.toString();
    }

    /** Issues an access token and a refresh token for the user; returns {accessToken, refreshToken, expires}. */
    public synchronized JsonObject issueToken(String userId, long expiresMs) {
        String access = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, userId);
        refreshTokens.put(refresh, userId);
        JsonObject o = new JsonObject();
        o.addProperty("accessToken", access);
        o.addProperty("refreshToken", refresh);
        o.addProperty("expires", expiresMs);
        return o;
    }

    /** The user id of a refresh token, which is used up; null when unknown. */
    public synchronized String useRefreshToken(String refresh) {
        return refreshTokens.remove(refresh);
    }

    public synchronized void revokeTokens(String userId) {
        tokens.values().removeIf(userId::equals);
        refreshTokens.values().removeIf(userId::equals);
    }

    public synchronized JsonObject userOfToken(String token) {
        String id = tokens.get(token);
        return id == null ? null : find("users", "id", id);
    }

    /** Sends an SMS code to the phone: kept for the check and printed on the console. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", (int) (Math.random() * 1000000));
        codes.put(phone, code);
        System.out.println("[stand-in SMS] code for " + phone + ": " + code);
        return code;
    }

    /** True when the code is the last one sent to the phone; a code is used once. */
    public synchronized boolean checkCode(String phone, String code) {
        if (code != null && code.equals(codes.get(phone))) {
            codes.remove(phone);
            return true;
        }
        return false;
    }

    /** The last code sent to the phone (what the user reads in the SMS), or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }
}
