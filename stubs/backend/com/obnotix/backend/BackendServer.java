/*
 * Stand-in for the app's backend server (the HTTP API under /api/v1/... that the app's Retrofit
 * services call; the real server can't be had here). In memory, loopback only: every call is a
 * POST with a JSON body, answered with HTTP 200 and the envelope {"code":0,"msg":"","data":...}
 * (an error: a non-zero code, the message, data null); a call without a valid `token` header on a
 * path that needs one gets HTTP 401. SMS codes are printed ("[sms] <phone> -> <code>").
 */
package com.obnotix.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final int DEFAULT_PORT = 18080;
    static final int PAGE_SIZE = 10;

    /** A failed call: answered with its code and message (the server's own words). */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(String msg) {
            this(1, msg);
        }

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its JSON body, the caller (null on open paths) and the state. */
    static final class Call {
        final JsonObject body;
        final String userId;
        final Store store;

        Call(JsonObject body, String userId, Store store) {
            this.body = body;
            this.userId = userId;
            this.store = store;
        }

        boolean has(String key) {
            return body.has(key) && !body.get(key).isJsonNull();
        }

        String str(String key) {
            if (!has(key)) return "";
            JsonElement e = body.get(key);
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }

        /** A required string: missing or blank answers the error. */
        String need(String key, String error) {
            String v = str(key);
            if (v.isEmpty()) throw new ApiError(error);
            return v;
        }

        int integer(String key) {
            try {
                return has(key) ? (int) Math.round(body.get(key).getAsDouble()) : 0;
            } catch (RuntimeException e) {
                throw new ApiError("参数错误");
            }
        }

        double dbl(String key) {
            try {
                return has(key) ? body.get(key).getAsDouble() : 0;
            } catch (RuntimeException e) {
                throw new ApiError("参数错误");
            }
        }

        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            if (has(key) && body.get(key).isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray(key)) if (!e.isJsonNull()) out.add(e.getAsString());
            }
            return out;
        }

        int page() {
            return Math.max(1, integer("page"));
        }

        Store.User me() {
            return store.user(userId);
        }
    }

    interface Handler {
        JsonElement handle(Call call);
    }

    private static BackendServer running;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    final Store store = new Store();
    /** The newest app version the update manifest (UpdateRoutes) names. */
    volatile String latestVersion = UpdateRoutes.APP_VERSION;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        AccountRoutes.register(this);
        SocialRoutes.register(this);
        TaskRoutes.register(this);
        WalletRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        UpdateRoutes.register(this, http);
        WalletRoutes.registerStorage(this, http);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stub");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server on 127.0.0.1:port; a second call in the same JVM returns the running one. */
    public static synchronized BackendServer start(int port) {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in cannot listen on 127.0.0.1:" + port, e);
            }
        }
        return running;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** Forgets all state: users, tokens, codes, tasks, moments, messages, trades. */
    public void reset() {
        store.clear();
        latestVersion = UpdateRoutes.APP_VERSION;
    }

    /** The last SMS code sent to the phone (not yet used), or null. */
    public String lastCode(String phone) {
        synchronized (store) {
            return store.codes.get(phone);
        }
    }

    /** Test hook: the newest app version the update manifest offers (by default the app's own: nothing new). */
    public void setLatestVersion(String version) {
        latestVersion = version;
    }

    /** The push registration id the user's device sent (config/set), or null. */
    public String pushId(String userId) {
        synchronized (store) {
            return store.user(userId).pushId;
        }
    }

    /** The reports, appeals and feedback stored so far (kind, userId, taskId, content). */
    public List<Map<String, String>> reports() {
        synchronized (store) {
            return new ArrayList<>(store.reports);
        }
    }

    /**
     * The billing side's confirmation (Alipay's notify, which can't reach this machine): marks a
     * trade paid. Only a test's own call does this; otherwise every trade stays unpaid.
     */
    public void setPaid(String tradeId) {
        synchronized (store) {
            Store.Trade tr = store.trades.get(tradeId);
            if (tr == null) throw new IllegalArgumentException("no trade " + tradeId);
            tr.status = 1;
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("backend stand-in on http://127.0.0.1:" + server.port() + "/");
    }

    /** A path that needs the caller's token. */
    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A path open without a token (codes, login, register, third-party login, bind phone). */
    void open(String path, Handler handler) {
        routes.put(path, handler);
        open.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Handler handler = routes.get(path);
            if (handler == null) {
                reply(ex, 404, envelope(404, "接口不存在", JsonNull.INSTANCE));
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) {
                reply(ex, 405, envelope(405, "请求方式错误", JsonNull.INSTANCE));
                return;
            }
            String text;
            try (InputStream in = ex.getRequestBody()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JsonObject body;
            try {
                JsonElement parsed = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                reply(ex, 200, envelope(400, "请求格式错误", JsonNull.INSTANCE));
                return;
            }
            JsonObject answer;
            synchronized (store) {
                String userId = null;
                if (!open.contains(path)) {
                    String token = ex.getRequestHeaders().getFirst("token");
                    userId = token == null ? null : store.tokens.get(token);
                    if (userId == null || !store.users.containsKey(userId)) {
                        reply(ex, 401, envelope(401, "登录已失效，请重新登录", JsonNull.INSTANCE));
                        return;
                    }
                }
                try {
                    JsonElement data = handler.handle(new Call(body, userId, store));
                    answer = envelope(0, "", data == null ? JsonNull.INSTANCE : data);
                } catch (ApiError e) {
                    answer = envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
                }
            }
            reply(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, envelope(500, "服务器错误", JsonNull.INSTANCE));
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static void reply(HttpExchange ex, int status, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
