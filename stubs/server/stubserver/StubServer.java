// Backend stand-in (not part of the app): a small in-memory replacement of the app's backend, built on
// the JDK's HTTP server and Gson. It answers the /app/<Controller>/<action> paths the app posts to
// (matched case-insensitively) in the envelope MyOkHttpClient reads, computing each answer from the
// request and its state, which starts from seed.json beside this file. See README "Backend stand-in".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.umeng.message.PushAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** The system property MyOkHttpClient reads: the base URL every request is sent to. */
    public static final String PROPERTY = "cranemachine.server";

    final String base;
    final JsonObject db;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private int seq = 5000;
    private boolean seeded;

    interface Route {
        Object run(Req r) throws Fail;
    }

    /** A refused request: its code (never 1 or 200) and message go into the envelope. */
    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }

        Fail(String message) {
            this(2, message);
        }
    }

    /** One request: JSON {"head":..,"body":..}, or multipart head[x]/body[x] fields and file parts. */
    class Req {
        JsonObject head = new JsonObject();
        JsonObject body = new JsonObject();
        final Map<String, byte[]> parts = new HashMap<>();
        final Map<String, String> names = new HashMap<>();
        String message = "操作成功";

        String s(String key) {
            return str(body, key);
        }

        int i(String key, int otherwise) {
            try {
                return (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        JsonObject userOrNull() {
            String id = tokens.get(str(head, "token"));
            return id == null ? null : find("users", "mem_id", id);
        }

        JsonObject user() throws Fail {
            JsonObject user = userOrNull();
            if (user == null) throw new Fail(300, "登录已失效，请重新登录");
            return user;
        }
    }

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + http.getAddress().getPort();
        String seed = new String(read(StubServer.class.getResourceAsStream("seed.json")), StandardCharsets.UTF_8);
        db = JsonParser.parseString(seed.replace("{base}", base)).getAsJsonObject();
        new Account(this);
        new Shop(this);
        new Claw(this);
        seeded = true;
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Starts a fresh stand-in on loopback and points the app at it. The first start takes a free
     * port; later starts in the same JVM reuse the port already in the property, because
     * MyOkHttpClient reads the property only once.
     */
    public static StubServer start() throws IOException {
        Matcher port = Pattern.compile(":(\\d+)$").matcher(System.getProperty(PROPERTY, ""));
        StubServer server = new StubServer(port.find() ? Integer.parseInt(port.group(1)) : 0);
        System.setProperty(PROPERTY, server.base);
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code issued for a phone (it is also printed on the log; no SMS leaves). */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /** State for assertions: an order by id (order_state, evaluation_state, pay_sn, goods...). */
    public synchronized JsonObject order(String orderId) {
        return find("orders", "order_id", orderId);
    }

    /** State for assertions: a user by phone (cart, addresses, follows, coin, bills...). */
    public synchronized JsonObject user(String phone) {
        return find("users", "phone", phone);
    }

    /** State for assertions: a booth with its queue, controller and commands received. */
    public synchronized JsonObject booth(String id) {
        return find("booths", "id", id);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[stub-server] listening on " + server.base + "; run the app with -D" + PROPERTY + "=" + server.base);
    }

    /**
     * Pushes {type} (1 账户通知, 2 优惠活动, 3 物流消息) to the user's device alias (its mem_id, as the
     * app sets it) through the Umeng push stand-in in this process; nothing for the seed's records.
     */
    void push(JsonObject user, int type) {
        if (!seeded) return;
        try {
            PushAgent.sendToAlias(str(user, "mem_id"), Collections.singletonMap("type", String.valueOf(type)));
        } catch (LinkageError e) {
            // run alone (main) without the app's classes: no device to push to
        }
    }

    void on(String path, Route route) {
        routes.put(("/" + path).toLowerCase(Locale.ROOT), route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] in = read(exchange.getRequestBody());
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            if (path.startsWith("/files/")) {
                out = files.get(path.substring(7));
                type = "application/octet-stream";
            } else if (path.startsWith("/h5/")) {
                String text = str(db.getAsJsonObject("h5"), path.substring(4));
                out = ("<html><body>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                // The claw backend's PhalApi paths name their action in the query (?service=User.getBaseInfo).
                String query = exchange.getRequestURI().getQuery();
                out = answer(query == null ? path : path + "?" + query, exchange.getRequestHeaders().getFirst("Content-Type"), in).getBytes(StandardCharsets.UTF_8);
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null) exchange.getResponseBody().write(out);
        exchange.close();
    }

    private String answer(String path, String contentType, byte[] in) {
        int code = 1;
        String message;
        JsonElement body = JsonNull.INSTANCE;
        try {
            Route route = routes.get(path.toLowerCase(Locale.ROOT));
            if (route == null) throw new Fail(404, "接口不存在：" + path);
            Req req = parse(contentType, in);
            body = j(route.run(req));
            message = req.message;
        } catch (Fail f) {
            code = f.code;
            message = f.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            message = "服务器异常：" + e;
        }
        if (path.startsWith("/api/")) { // the claw backend (Urlsww): {code, msg, data, ...}, the route's answer at the top
            JsonObject legacy = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            legacy.add("code", j(code));
            legacy.add("msg", j(message));
            return legacy.toString();
        }
        return o("code", code, "message", message, "msg", message, "body", body).toString();
    }

    private Req parse(String contentType, byte[] in) {
        Req req = new Req();
        if (contentType != null && contentType.startsWith("multipart/")) {
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            String text = new String(in, StandardCharsets.ISO_8859_1);
            Pattern field = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");
            for (String part : text.split(Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher m = field.matcher(split < 0 ? "" : part.substring(0, split));
                if (!m.find()) continue;
                byte[] value = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("(head|body)\\[(.*)]").matcher(m.group(1));
                if (m.group(3) != null) {
                    req.parts.put(m.group(1), value);
                    req.names.put(m.group(1), m.group(3));
                } else if (name.matches()) {
                    (name.group(1).equals("head") ? req.head : req.body).addProperty(name.group(2), new String(value, StandardCharsets.UTF_8));
                }
            }
        } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            for (String field : new String(in, StandardCharsets.UTF_8).split("&")) {
                String[] kv = field.split("=", 2);
                if (kv.length == 2) req.body.addProperty(decode(kv[0]), decode(kv[1]));
            }
        } else if (in.length > 0) {
            JsonObject all = JsonParser.parseString(new String(in, StandardCharsets.UTF_8)).getAsJsonObject();
            if (all.has("head") && all.get("head").isJsonObject()) req.head = all.getAsJsonObject("head");
            if (all.has("body") && all.get("body").isJsonObject()) req.body = all.getAsJsonObject("body");
        }
        return req;
    }

    private static String decode(String formText) {
        try {
            return java.net.URLDecoder.decode(formText, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- helpers shared by the route classes ----

    /** Keeps an uploaded file and answers the URL that serves it back. */
    String store(String fileName, byte[] bytes) {
        String name = nextId() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "");
        files.put(name, bytes);
        return base + "/files/" + name;
    }

    String image(JsonObject booth, String kind) {
        return base + "/files/booth_" + str(booth, "id") + "_" + kind + ".png";
    }

    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(user, "mem_id"));
        return token;
    }

    int nextId() {
        return ++seq;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long secs) {
        return secs == 0 ? "0" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(secs * 1000));
    }

    /** Adds to a number, keeping whole numbers whole (12, not 12.0). */
    static void add(JsonObject o, String key, double delta) {
        double value = num(o, key) + delta;
        o.add(key, j(value == Math.rint(value) ? (Object) (long) value : value));
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static JsonObject o(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.add((String) keysAndValues[i], j(keysAndValues[i + 1]));
        return o;
    }

    static JsonElement j(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof List) {
            JsonArray a = new JsonArray();
            for (Object x : (List<?>) v) a.add(j(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray page(List<?> items, int page, int size) {
        int from = (Math.max(page, 1) - 1) * size;
        return (JsonArray) j(items.subList(Math.min(from, items.size()), Math.min(from + size, items.size())));
    }

    JsonArray all(String collection) {
        return db.getAsJsonArray(collection);
    }

    JsonObject find(String collection, String key, String value) {
        return find(all(collection), key, value);
    }

    static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        return null;
    }

    JsonObject need(String collection, String key, String value, String what) throws Fail {
        JsonObject found = find(collection, key, value);
        if (found == null) throw new Fail(what + "不存在");
        return found;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
