/*
 * Stand-in for the app's backends (device ids, event reports, the hub, sign-in and billing,
 * analytics, cloud archives, the crash SDK's uploads): one small HTTP server on 127.0.0.1,
 * keeping its state in memory. It is not the real services. The app reads its base URL from the
 * system property "snake.server"; start() sets it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StandInServer {
    public static final String SETTING = "snake.server";

    /** One call to a path: answers the response body (JSON text, or bytes). */
    public interface Route {
        Object handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, List<String>> headers;
        public final byte[] body;

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            headers = exchange.getRequestHeaders();
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
            parse(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            // A form body is text; the crash SDK's binary body under the same type is kept as sent.
            if (type != null && type.startsWith("application/x-www-form-urlencoded") && text().matches("[^\\x00-\\x1f\\ufffd]*")) {
                parse(text());
            }
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        private void parse(String query) {
            if (query == null || query.isEmpty()) return;
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
    }

    private static StandInServer running;

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Every call received, as "METHOD path", for the log and for tests. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    /** The crash SDK's uploads (its own binary format), kept as sent. */
    public final List<byte[]> crashUploads = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        HubBackend.install(this);
        BuvidBackend.install(this);
        NeuronBackend.install(this);
        MumuBackend.install(this);
        AnalyticsBackend.install(this);
        WebBackend.install(this);
        ArchiveBackend.install(this);
        PayBackend.install(this);
        route("/bugly", request -> {
            crashUploads.add(request.body);
            log("crash report " + request.body.length + " bytes");
            return new byte[0];
        });
        http.start();
    }

    /** Starts the server once per JVM (port from the setting "snake.server.port", else any free one). */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(Integer.getInteger(SETTING + ".port", 0));
            System.setProperty(SETTING, running.baseUrl());
            log("listening on " + running.baseUrl());
        }
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    public static void log(String line) {
        System.out.println("[server] " + line);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange);
            calls.add(request.method + " " + request.path);
            log(request.method + " " + request.path);
            Route route = routes.get(request.path);
            if (route == null) {
                status = 404;
                out = "{\"code\":404,\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                Object body = route.handle(request);
                out = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
                if (body instanceof byte[]) type = "application/octet-stream";
                else if (out.length > 0 && out[0] == '<') type = "text/html; charset=utf-8";
            }
        } catch (Exception e) {
            status = 500;
            out = ("{\"code\":500,\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(out);
        }
    }

    public static void main(String[] args) throws IOException {
        start();
    }
}
