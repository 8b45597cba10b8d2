/*
 * Stand-in for the app's backend (the REST server that RetrofitService names). Plain JDK
 * HttpServer on 127.0.0.1; every app path lives under /api/, uploads are served back under
 * /files/<name> (unknown names get a generated placeholder PNG). State is kept in memory
 * (Store), seeded from stubs/server/data on each start. Replies are {"code":200,"msg":..,"data":..};
 * other codes carry a msg the app shows.
 */
package com.ys.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendServer {

    /** The last SMS code sent to each phone, over all servers started in this JVM (for tests). */
    private static final Map<String, String> LAST_SMS = new ConcurrentHashMap<>();

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    final Store store;
    private final Map<String, Api.Handler> routes = new HashMap<>();

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        AccountApi.register(routes);
        ContentApi.register(routes);
        OrderApi.register(routes);
        HealthApi.register(routes);
        DoctorApi.register(routes);
    }

    public static void main(String[] args) {
        int port = 8089;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        } else if (System.getProperty("ysm.backend.port") != null) {
            port = Integer.parseInt(System.getProperty("ysm.backend.port"));
        }
        BackendServer s = start(port);
        System.out.println("backend listening on http://127.0.0.1:" + s.port() + "/api/");
    }

    /** Starts a server with fresh seeded state; port 0 picks a free port. */
    public static BackendServer start(int port) {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            BackendServer s = new BackendServer(http, Store.load());
            http.createContext("/", s::serve);
            http.setExecutor(s.pool);
            http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last code that "sms" issued for this phone (null if none). */
    public static String lastSmsCode(String phone) {
        return LAST_SMS.get(phone);
    }

    static void smsSent(String phone, String code) {
        LAST_SMS.put(phone, code);
        System.out.println("sms code for " + phone + ": " + code);
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/api/")) {
                serveApi(ex, path.substring("/api/".length()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    GSON.toJson(Api.J.o("code", 500, "msg", "服务器错误")).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        String method = ex.getRequestMethod().toUpperCase();
        Api.Handler h = routes.get(method + " " + path);
        if (h == null) {
            h = routes.get("* " + path);
        }
        if (h == null) {
            send(ex, 404, "application/json; charset=utf-8",
                    GSON.toJson(Api.J.o("code", 404, "msg", "接口不存在")).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Api.Req r = new Api.Req(method, path, store);
        r.token = ex.getRequestHeaders().getFirst("token");
        parseQuery(ex.getRequestURI().getRawQuery(), r.p);
        parseBody(ex, readAll(ex.getRequestBody()), r);
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
        // links to this server's files are kept host-free ("/files/x") and made absolute again on the way out
        r.p.replaceAll((k, v) -> v.replace(base + "/files/", "/files/"));
        JsonObject reply;
        synchronized (store) {
            try {
                Object data = h.handle(r);
                String msg = "操作成功";
                if (data instanceof Api.Msg) {
                    msg = ((Api.Msg) data).msg;
                    data = ((Api.Msg) data).data;
                }
                reply = Api.J.o("code", 200, "msg", msg, "data", data == null ? new JsonObject() : data);
            } catch (Api.ApiError e) {
                reply = Api.J.o("code", e.code, "msg", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply = Api.J.o("code", 500, "msg", "服务器错误: " + e);
            }
        }
        JsonElement out = absolute(reply.deepCopy(), base);
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private static final Pattern FILES = Pattern.compile("(^|,)/files/");

    /** Stored file references ("/files/x", also comma-joined) become absolute URLs of this server. */
    private static JsonElement absolute(JsonElement e, String base) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                en.setValue(absolute(en.getValue(), base));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int n = 0; n < a.size(); n++) {
                a.set(n, absolute(a.get(n), base));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("/files/")) {
            return new JsonPrimitive(FILES.matcher(e.getAsString()).replaceAll("$1" + Matcher.quoteReplacement(base) + "/files/"));
        }
        return e;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** JSON object bodies, form bodies and multipart bodies all land in r.p; a file part in r.upload. */
    private static void parseBody(HttpExchange ex, byte[] body, Api.Req r) {
        if (body.length == 0) {
            return;
        }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
            if (m.find()) {
                parseMultipart(body, m.group(1), r);
            }
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (ct.contains("json") || text.startsWith("{")) {
            try {
                JsonElement e = JsonParser.parseString(text);
                if (e.isJsonObject()) {
                    for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                        JsonElement v = en.getValue();
                        r.p.put(en.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                    return;
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: treated below
            }
        }
        if (ct.contains("x-www-form-urlencoded")) {
            parseQuery(text, r.p);
        } else if (!ct.startsWith("text/")) {
            r.upload = new Api.Upload("", ct, body);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Api.Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next boundary
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, dataEnd);
            String name = group(head, "name=\"([^\"]*)\"");
            String file = group(head, "filename=\"([^\"]*)\"");
            String type = group(head, "(?i)content-type:\\s*([^\\r\\n]+)");
            if (file != null || (type != null && !type.startsWith("text/"))) {
                if (r.upload == null) {
                    r.upload = new Api.Upload(file == null ? "" : file, type == null ? "" : type, data);
                }
            } else if (name != null) {
                r.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String group(String s, String re) {
        Matcher m = Pattern.compile(re).matcher(s);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Api.Upload f = store.files.get(name);
        if (f != null) {
            send(ex, 200, f.contentType.isEmpty() ? "application/octet-stream" : f.contentType, f.bytes);
        } else {
            send(ex, 200, "image/png", placeholder(name));
        }
    }

    /** A 120x120 PNG in a colour taken from the name. */
    static byte[] placeholder(String name) {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = name.hashCode();
        g.setColor(new Color(120 + (h & 0x7f), 120 + ((h >> 8) & 0x7f), 120 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, 120, 120);
        g.setColor(Color.WHITE);
        g.fillOval(35, 35, 50, 50);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }
}
