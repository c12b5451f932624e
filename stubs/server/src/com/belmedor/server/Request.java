package com.belmedor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the backend stand-in (see StandInServer): one request, with its parameters from the query string,
 * a form or multipart body, a JSON body, the path's {name} segments, and the signed-in user.
 */
public class Request {
    private static final Pattern GROUP = Pattern.compile("\\(\\?<(\\w+)>");

    public final String method;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Names of the files of a multipart body, by field. */
    public final Map<String, String> files = new LinkedHashMap<>();
    public final Map<String, String> vars = new LinkedHashMap<>();
    public final String body;
    private final String token;
    private final Store store;

    Request(HttpExchange exchange, Store store) throws IOException {
        this.store = store;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getRawPath();
        parseForm(exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            body = "";
        } else {
            body = new String(raw, StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(body);
            }
        }
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
    }

    void bind(Pattern pattern, Matcher matcher) {
        Matcher names = GROUP.matcher(pattern.pattern());
        while (names.find()) {
            vars.put(names.group(1), decode(matcher.group(names.group(1))));
        }
    }

    /** The path segment named {name} in the route. */
    public String var(String name) {
        return vars.get(name);
    }

    /** A parameter, or "" when absent. */
    public String param(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The JSON body as an object (empty when there is none). */
    public JsonObject json() {
        if (body == null || !body.trim().startsWith("{")) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A value from the JSON body, else from the parameters, else "". */
    public String value(String name) {
        JsonObject o = json();
        if (o.has(name) && !o.get(name).isJsonNull()) {
            return o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString();
        }
        return param(name);
    }

    public String token() {
        return token;
    }

    /** The signed-in user of the request's token, or null. */
    public JsonObject user() {
        return token == null ? null : store.userOfToken(token);
    }

    /** The signed-in user; answers 403 when there is none. */
    public JsonObject requireUser() {
        JsonObject user = user();
        if (user == null) {
            throw new StandInServer.Failure(403, "登录已失效，请重新登录");
        }
        return user;
    }

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                params.put(decode(pair), "");
            }
        }
    }

    private void parseMultipart(byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                files.put(name.group(1), file.group(1));
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
