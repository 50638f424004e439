/*
 * Stand-in for the app's backend: the API replacement server (see README "stubs"). One JDK HTTP server that
 * answers the paths the app's request/*Api classes name, with the fields they send, in the envelope the app's
 * HttpData reads: {"code":200,"message":"...","data":...}. Its state lives in Store; each area of the API
 * registers its paths in its own *Routes class.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ApiServer {

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static ApiServer sRunning;

    private final List<Route> mRoutes = new ArrayList<>();
    private HttpServer mServer;

    /** Starts the server on this machine at the port of the app's host setting, once per JVM. */
    public static synchronized ApiServer start(int port) throws IOException {
        if (sRunning == null) {
            ApiServer server = new ApiServer();
            AccountRoutes.register(server);
            HomeRoutes.register(server);
            MessageRoutes.register(server);
            DynamicRoutes.register(server);
            MeRoutes.register(server);
            TeacherRoutes.register(server);
            WalletRoutes.register(server);
            RadioRoutes.register(server);
            server.mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
            server.mServer.createContext("/", server::handle);
            server.mServer.setExecutor(Executors.newFixedThreadPool(4));
            server.mServer.start();
            sRunning = server;
            log("listening on http://localhost:" + port + "/");
        }
        return sRunning;
    }

    public static void log(String text) {
        System.out.println("[apiserver] " + text);
    }

    /** A path's answer: what goes in "data". */
    public interface Handler {
        Object answer(Call call) throws ApiError;
    }

    /** Registers a path, e.g. "dynamic/like/{id}"; the method is GET, POST or DELETE. */
    public void route(String method, String path, Handler handler) {
        mRoutes.add(new Route(method, path.split("/"), handler));
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String[] parts, Handler handler) {
            this.method = method;
            this.parts = parts;
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || parts.length != path.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) {
                    vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                } else if (!parts[i].equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** A refusal: the app shows its message. */
    public static final class ApiError extends Exception {
        final int code;

        public ApiError(String message) {
            this(400, message);
        }

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request: its method, path variables, parameters (query, form or multipart) and uploaded files. */
    public static final class Call {
        public final String method;
        public final String base;
        final Map<String, String> vars;
        final Map<String, String> params;
        final Map<String, Upload> files;
        final String token;

        Call(String method, String base, Map<String, String> vars, Map<String, String> params,
             Map<String, Upload> files, String token) {
            this.method = method;
            this.base = base;
            this.vars = vars;
            this.params = params;
            this.files = files;
            this.token = token;
        }

        /** A path variable ({name}) or a parameter; null when absent or "null". */
        public String get(String name) {
            String value = vars.containsKey(name) ? vars.get(name) : params.get(name);
            return value == null || value.isEmpty() || "null".equals(value) ? null : value;
        }

        public String get(String name, String fallback) {
            String value = get(name);
            return value == null ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                String value = get(name);
                return value == null ? fallback : (int) Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** A parameter that must be there. */
        public String need(String name, String message) throws ApiError {
            String value = get(name);
            if (value == null) {
                throw new ApiError(message);
            }
            return value;
        }

        public Upload file(String name) {
            return files.get(name);
        }

        /** The signed-in user of the Authorization header. */
        public Store.User user() throws ApiError {
            Store.User user = Store.get().userOfToken(token);
            if (user == null) {
                throw new ApiError(401, "请先登录");
            }
            return user;
        }

        /** The signed-in user, or null. */
        public Store.User userOrNull() {
            return Store.get().userOfToken(token);
        }
    }

    /** An uploaded file part. */
    public static final class Upload {
        public final String name;
        public final String type;
        public final byte[] bytes;

        Upload(String name, String type, byte[] bytes) {
            this.name = name;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String rawPath = exchange.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        try {
            if ("GET".equals(method) && rawPath.startsWith(Store.FILES + "/")) {
                serveFile(exchange, rawPath.substring(Store.FILES.length() + 1));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, Upload> files = new HashMap<>();
            parseQuery(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
            } else if (body.length > 0) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            String[] path = decode(rawPath).split("/");
            for (Route route : mRoutes) {
                Map<String, String> vars = route.match(method, path);
                if (vars != null) {
                    Object data;
                    synchronized (Store.get()) {
                        data = route.handler.answer(new Call(method, base, vars, params, files, token));
                    }
                    reply(exchange, 200, "success", data);
                    return;
                }
            }
            log("no path " + method + " " + rawPath);
            reply(exchange, 404, "没有此接口", null);
        } catch (ApiError e) {
            reply(exchange, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, "服务器错误", null);
        }
    }

    private static void reply(HttpExchange exchange, int code, String message, Object data) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("data", data);
        send(exchange, "application/json; charset=utf-8", GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        Upload file = Store.get().file(decode(name));
        if (file == null && ApiServer.class.getResource(Store.FILES + "/" + name) != null) {
            // a picture of the reference data (resources/apiserver/files)
            try (InputStream in = ApiServer.class.getResourceAsStream(Store.FILES + "/" + name)) {
                file = new Upload(name, "image/png", readAll(in));
            }
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, file.type == null ? "application/octet-stream" : file.type, file.bytes);
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return text;
        }
    }

    private static void parseQuery(String query, Map<String, String> out) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, Upload> files) {
        // latin-1 keeps one char per byte, so part offsets are byte offsets
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            byte[] content = new byte[next - headersEnd - 4];
            System.arraycopy(body, headersEnd + 4, content, 0, content.length);
            if (filename != null) {
                String type = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        type = line.substring(13).trim();
                    }
                }
                files.put(name, new Upload(new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), type, content));
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }
}
