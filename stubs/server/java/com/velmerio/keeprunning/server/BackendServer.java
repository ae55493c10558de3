/*
 * Stand-in for the app's backend server (which can't be had here): okhttp's MockWebServer on 127.0.0.1,
 * serving HTTP and WebSocket upgrades on one address. Each path the app calls has one handler, registered by
 * the Routes classes listed in ROUTES; handlers read the request, change or query the Store, and answer in
 * the shape the app parses ({success, message, value}). Used by ./start and by the tests.
 */
package com.velmerio.keeprunning.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendServer extends Dispatcher {
    /** Path prefix of the app's REST base URL. */
    public static final String PREFIX = "/v5";
    /** The route sets, one class per area; each has a public no-arg constructor. */
    private static final String[] ROUTES = {
            "com.velmerio.keeprunning.server.CoreRoutes",
            "com.velmerio.keeprunning.server.UserRoutes",
            "com.velmerio.keeprunning.server.ImRoutes",
            "com.velmerio.keeprunning.server.SocialRoutes",
            "com.velmerio.keeprunning.server.MineRoutes",
            "com.velmerio.keeprunning.server.RunRoutes",
            "com.velmerio.keeprunning.server.PlaceRoutes",
            "com.velmerio.keeprunning.server.FindRoutes",
            "com.velmerio.keeprunning.server.ImChatRoutes",
            "com.velmerio.keeprunning.server.MineTabRoutes",
            "com.velmerio.keeprunning.server.CommunityRoutes",
            "com.velmerio.keeprunning.server.RecordsRoutes",
            "com.velmerio.keeprunning.server.WeatherRoutes",
            "com.velmerio.keeprunning.server.VoicePackRoutes",
    };

    /** One handler per path. */
    public interface Handler {
        MockResponse handle(Call call) throws Exception;
    }

    /** A route set registers its handlers on the server. */
    public interface Routes {
        void register(BackendServer server);
    }

    private static BackendServer shared;

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final AtomicInteger inFlight = new AtomicInteger();
    private volatile long lastActivity = System.currentTimeMillis();
    public final Store store = new Store();

    /** The server of this JVM, started on first use. */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = new BackendServer();
            shared.start();
        }
        return shared;
    }

    private void start() {
        for (String name : ROUTES) {
            try {
                ((Routes) Class.forName(name).getDeclaredConstructor().newInstance()).register(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("route set " + name, e);
            }
        }
        server.setDispatcher(this);
        server.setServerSocketFactory(new TlsTunnel());
        try {
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void on(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** http://127.0.0.1:port/v5 */
    public String baseUrl() {
        String url = server.url(PREFIX).toString();
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /** ws://127.0.0.1:port/v5 */
    public String baseWsUrl() {
        return baseUrl().replaceFirst("^http", "ws");
    }

    public String hostAndPort() {
        return server.getHostName() + ":" + server.getPort();
    }

    public int port() {
        return server.getPort();
    }

    /** True while no request is being served and none came in the last quietMillis. */
    public boolean isQuiet(long quietMillis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastActivity >= quietMillis;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        inFlight.incrementAndGet();
        lastActivity = System.currentTimeMillis();
        try {
            Call call = new Call(request);
            Handler handler = handlers.get(call.path);
            if (handler == null) {
                log("404 " + request.getMethod() + " " + request.getRequestUrl());
                return new MockResponse().setResponseCode(404).setBody("no handler for " + call.path);
            }
            log(request.getMethod() + " " + call.path + " " + call.params);
            return handler.handle(call);
        } catch (Exception e) {
            log("500 " + request.getPath() + ": " + e);
            return json(fail(String.valueOf(e.getMessage())));
        } finally {
            lastActivity = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    // ---- answers in the app's shape ----

    public static JsonObject ok(Object value) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", "操作成功");
        o.add("value", Store.toJson(value));
        return o;
    }

    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    public static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    /** One request: its path below the REST prefix and its parameters from the query, a form or a JSON body. */
    public static class Call {
        public final RecordedRequest request;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final JsonObject body;
        /** The request body as sent (a multipart upload is read from here). */
        public final byte[] raw;

        Call(RecordedRequest request) {
            this.request = request;
            HttpUrl url = request.getRequestUrl();
            String p = url == null ? request.getPath() : url.encodedPath();
            // A host written out in full comes through the proxy setting: its name is in the Host header.
            String hostHeader = request.getHeader("Host");
            String host = hostHeader != null ? hostHeader.replaceFirst(":\\d+$", "") : url == null ? "" : url.host();
            // Through the proxy the request line holds the whole URL, which MockWebServer's path drops: read it there.
            String[] line = request.getRequestLine().split(" ");
            if (line.length > 1 && line[1].startsWith("http")) {
                HttpUrl full = HttpUrl.parse(line[1]);
                if (full != null) {
                    p = full.encodedPath();
                    url = full;
                }
            }
            if (p.startsWith(PREFIX + "/")) {
                p = p.substring(PREFIX.length());
            } else if (!"127.0.0.1".equals(host) && !"localhost".equals(host)) {
                p = "//" + host + p; // a host written out in full, reached through the proxy setting
            }
            path = p;
            if (url != null) {
                for (String name : url.queryParameterNames()) {
                    params.put(name, url.queryParameter(name));
                }
            }
            raw = request.getBody().readByteArray();
            String text = new String(raw, StandardCharsets.UTF_8);
            String type = request.getHeader("Content-Type");
            JsonObject json = null;
            if (type != null && type.contains("json") && !text.isEmpty()) {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    json = e.getAsJsonObject();
                    for (Map.Entry<String, JsonElement> en : json.entrySet()) {
                        if (en.getValue().isJsonPrimitive()) {
                            params.put(en.getKey(), en.getValue().getAsString());
                        }
                    }
                }
            } else if (!text.isEmpty() && (type == null || !type.contains("multipart"))) {
                for (String pair : text.split("&")) {
                    int i = pair.indexOf('=');
                    if (i > 0) {
                        params.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                    }
                }
            }
            body = json;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return request.getHeader(name);
        }
    }
}
