package com.belmedor.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's own backend, which can't be had here (sign-in, payments, bus real-time feeds and
 * the charging piles it commands are not rebuilt). A plain JDK HttpServer on 127.0.0.1 at the port of the
 * setting "tmbus.server" (a free port when unset, then written back to the setting, which the app's UrlApi
 * reads). Its store is seeded from stubs/server/data/*.json. Each part's paths are answered by a class of
 * this package that implements Module; requests to paths without "/public/" (static .html pages aside) need
 * "Authorization: Bearer <token>", else 403 (on a 401 to a POST the JVM's HttpURLConnection, unlike Android's,
 * throws instead of giving the body). Errors are {status, error, message} with a non-2xx code.
 */
public class StandInServer {
    /** The paths of one part of the backend: every class of this package that implements it is loaded. */
    public interface Module {
        void routes(StandInServer server);
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static StandInServer instance;

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    public final Store store;

    /** A handler's result: a Reply, a String (sent as is), a byte[] (sent as a PNG image) or an object sent as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    /** A reply with a code other than 200 and a body given as it is. */
    public static class Reply {
        final int code;
        final String body;
        final String contentType;

        public Reply(int code, String body, String contentType) {
            this.code = code;
            this.body = body;
            this.contentType = contentType;
        }
    }

    /** Thrown by handlers: answered as {status, error, message} with the code. */
    public static class Failure extends RuntimeException {
        final int code;
        final int status;

        public Failure(int code, int status, String message) {
            super(message);
            this.code = code;
            this.status = status;
        }

        public Failure(int code, String message) {
            this(code, code, message);
        }
    }

    /** Thrown by a handler to let the next route of the same path and method answer (a path shared by modules). */
    public static class Pass extends RuntimeException {
    }

    private Object next(Route after, Request request) throws Exception {
        for (int i = routes.indexOf(after) + 1; i < routes.size(); i++) {
            Route r = routes.get(i);
            Matcher m = r.pattern.matcher(request.path);
            if (m.matches() && r.method.equalsIgnoreCase(request.method)) {
                request.bind(r.pattern, m);
                try {
                    return r.handler.handle(request);
                } catch (Pass pass) {
                    return next(r, request);
                }
            }
        }
        throw new Failure(404, "未找到: " + request.path);
    }

    /** Paths answered without a sign-in though they have no "/public/" in them (signing in: /user/login). */
    public final java.util.Set<String> open = new java.util.HashSet<>();

    public StandInServer(int port) throws IOException {
        store = new Store();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        try {
            File dir = new File(StandInServer.class.getResource("StandInServer.class").toURI()).getParentFile();
            String[] names = dir.list();
            Arrays.sort(names);
            for (String file : names) {
                if (file.endsWith(".class") && !file.contains("$")) {
                    Class<?> c = Class.forName(getClass().getPackage().getName() + "." + file.replace(".class", ""));
                    if (Module.class.isAssignableFrom(c) && !c.isInterface()) {
                        ((Module) c.getDeclaredConstructor().newInstance()).routes(this);
                    }
                }
            }
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Starts the one server of this JVM at the port of the setting "tmbus.server", or a free port. */
    public static synchronized StandInServer startOnce() {
        if (instance == null) {
            try {
                String setting = System.getProperty("tmbus.server");
                int port = setting == null ? 0 : URI.create(setting).getPort();
                instance = new StandInServer(port);
                System.setProperty("tmbus.server", "http://127.0.0.1:" + instance.port());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public static StandInServer get() {
        return startOnce();
    }

    /** Adds a route: pattern is the path after the host, {name} matches one path segment. */
    public void on(String method, String path, Handler handler) {
        String regex = path.replace(".", "\\.").replace("!", "\\!").replaceAll("\\{(\\w+)\\}", "(?<$1>[^/]+)");
        routes.add(new Route(method, Pattern.compile(regex + "/?"), handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        byte[] image = null;
        String type = "application/json;charset=UTF-8";
        try {
            Request request = new Request(exchange, store);
            Route route = null;
            boolean pathKnown = false;
            Matcher matcher = null;
            for (Route r : routes) {
                Matcher m = r.pattern.matcher(request.path);
                if (m.matches()) {
                    pathKnown = true;
                    if (r.method.equalsIgnoreCase(request.method)) {
                        route = r;
                        matcher = m;
                        break;
                    }
                }
            }
            if (route == null) {
                throw new Failure(pathKnown ? 405 : 404, (pathKnown ? "方法不支持: " : "接口不存在: ") + request.path);
            }
            request.bind(route.pattern, matcher);
            if (!request.path.contains("/public/") && !request.path.endsWith(".html") && !open.contains(request.path) && request.user() == null) {
                throw new Failure(403, "登录已失效，请重新登录");
            }
            Object result;
            try {
                result = route.handler.handle(request);
            } catch (Pass pass) {
                result = next(route, request);
            }
            if (result instanceof Reply) {
                code = ((Reply) result).code;
                body = ((Reply) result).body;
                type = ((Reply) result).contentType;
            } else if (result instanceof byte[]) {
                image = (byte[]) result;
                body = "";
                type = "image/png";
            } else if (result instanceof String) {
                body = (String) result;
                if (!body.startsWith("{") && !body.startsWith("[")) {
                    type = body.startsWith("<") ? "text/html;charset=UTF-8" : "text/plain;charset=UTF-8";
                }
            } else {
                body = GSON.toJson(result);
            }
        } catch (Failure f) {
            code = f.code;
            body = error(f.status, reasonOf(f.code), f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = error(500, "Internal Server Error", String.valueOf(e.getMessage()));
        }
        byte[] bytes = image != null ? image : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String reasonOf(int code) {
        switch (code) {
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 409: return "Conflict";
            default: return "Error";
        }
    }

    private static String error(int status, String error, String message) {
        com.google.gson.JsonObject o = new com.google.gson.JsonObject();
        o.addProperty("status", status);
        o.addProperty("error", error);
        o.addProperty("message", message);
        return GSON.toJson(o);
    }

    /** Runs the stand-in on its own: port from the setting "tmbus.server" (default http://127.0.0.1:8090). */
    public static void main(String[] args) {
        if (System.getProperty("tmbus.server") == null) {
            System.setProperty("tmbus.server", "http://127.0.0.1:8090");
        }
        System.out.println("stand-in server on " + startOnce().port());
    }
}
