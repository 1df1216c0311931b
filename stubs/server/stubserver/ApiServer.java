// Stand-in for the shop's HTTP API (no real server is reachable): it reads data.json and computes each answer from the data and the request.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String PIC = "pic.png";
    private static byte[] png;

    private final JsonObject data;
    private final HttpServer server;
    private final ExecutorService pool;
    private final String picUrl;
    /** Per-token state, initialised from data.json on first use. */
    private final Map<String, Boolean> signed = new HashMap<>();
    private final Map<String, JsonArray> collects = new HashMap<>();

    /** Error raised by a route: becomes {"status":code,"msg":msg,"data":null}. */
    private static class ApiError extends Exception {
        final int code;
        ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    private ApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "stub-api"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        picUrl = getBaseUrl() + PIC;
    }

    public static ApiServer start(int port, String dataPath) throws IOException {
        String path = dataPath != null ? dataPath : System.getProperty("api.data", "stubs/server/data.json");
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        ApiServer s = new ApiServer(GSON.fromJson(text, JsonObject.class), port);
        s.server.start();
        return s;
    }

    public int getPort() { return server.getAddress().getPort(); }

    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, null);
        System.out.println(s.getBaseUrl());
        // The HttpServer dispatcher thread is not a daemon: the JVM keeps running.
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/" + PIC)) {
                send(ex, 200, "image/png", png());
            } else if (path.equals("/api")) {
                JsonObject out = new JsonObject();
                JsonElement result;
                try {
                    result = route(query(ex.getRequestURI().getRawQuery()));
                    out.addProperty("status", 0);
                    out.addProperty("msg", "");
                } catch (ApiError e) {
                    result = JsonNull.INSTANCE;
                    out.addProperty("status", e.code);
                    out.addProperty("msg", e.getMessage());
                } catch (RuntimeException e) {
                    result = JsonNull.INSTANCE;
                    out.addProperty("status", 3);
                    out.addProperty("msg", "bad request: " + e.getMessage());
                }
                out.add("data", pics(result));
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8);
            q.putIfAbsent(k, v);
        }
        return q;
    }

    private JsonElement route(Map<String, String> q) throws ApiError {
        String r = q.getOrDefault("r", "");
        switch (r) {
            case "list/cates": return data.get("cates");
            case "home/tabs": return data.get("home_tabs");
            case "search/hot": return data.get("search_hot");
            case "home/float": return data.get("home_float");
            case "home/strategy": return data.get("home_strategy");
            case "ddq/rounds": return data.get("ddq_rounds");
            case "nine/nav": return data.get("nine");
            case "brand/cates": return data.get("brand_cates");
            case "personal/config": return data.get("personal_config");
            case "brand/list": {
                JsonArray out = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("brands")) {
                    JsonObject b = e.getAsJsonObject();
                    if (b.get("cid").getAsString().equals(q.get("cid"))) out.add(pick(b, "id", "name", "logo"));
                }
                return out;
            }
            case "goods/list": return goodsList(q);
            case "user/sign": {
                String t = token(q);
                JsonObject o = new JsonObject();
                o.addProperty("signed", signed(t));
                return o;
            }
            case "msg/unread": {
                token(q);
                JsonObject o = new JsonObject();
                o.add("count", user().get("unread"));
                return o;
            }
            case "user/info": {
                String t = token(q);
                JsonObject o = pick(user(), "nickname", "avatar", "points", "estimate_this_month", "estimate_last_month");
                o.addProperty("nickname", user().get("nickname").getAsString() + (t.length() > 4 ? t.substring(t.length() - 4) : t));
                o.addProperty("signed", signed(t));
                return o;
            }
            case "collect/list": {
                JsonArray out = new JsonArray(), mine = collect(token(q));
                synchronized (collects) { mine = mine.deepCopy(); }
                for (JsonElement e : mine) {
                    JsonObject c = e.getAsJsonObject();
                    JsonObject g = goodsById(c.get("goods_id").getAsString());
                    if (g == null) continue;
                    JsonObject item = goodsOut(g);
                    item.add("invalid", c.get("invalid"));
                    out.add(item);
                }
                return out;
            }
            case "collect/delete": {
                Set<String> ids = new HashSet<>();
                for (String s : q.getOrDefault("ids", "").split(",")) if (!s.trim().isEmpty()) ids.add(s.trim());
                JsonArray list = collect(token(q));
                int deleted = 0;
                synchronized (collects) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (ids.contains(list.get(i).getAsJsonObject().get("goods_id").getAsString())) {
                            list.remove(i);
                            deleted++;
                        }
                    }
                }
                JsonObject o = new JsonObject();
                o.addProperty("deleted", deleted);
                return o;
            }
            default: throw new ApiError(1, "unknown route");
        }
    }

    private JsonElement goodsList(Map<String, String> q) throws ApiError {
        String cid = q.get("cid"), round = q.get("round"), nine = q.get("nine"), brand = q.get("brand");
        Set<String> brandIds = new LinkedHashSet<>();
        if (brand != null) {
            for (JsonElement e : data.getAsJsonArray("brands")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("cid").getAsString().equals(brand)) brandIds.add(b.get("id").getAsString());
            }
        }
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (cid != null && !cid.isEmpty() && !cid.equals("0") && !cid.equals(str(g, "cid"))) continue;
            if (round != null && !round.equals(str(g, "round"))) continue;
            if (nine != null && !nine.equals(str(g, "nine"))) continue;
            if (brand != null && !brandIds.contains(str(g, "brand"))) continue;
            goods.add(g);
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> g.get("price").getAsDouble());
        switch (num(q, "sort", 0)) {
            case 1: goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("sales").getAsInt()).reversed()); break;
            case 2: goods.sort(byPrice); break;
            case 3: goods.sort(byPrice.reversed()); break;
            default: break;
        }
        int page = Math.max(1, num(q, "page", 1)), size = Math.max(1, num(q, "size", 20));
        JsonArray list = new JsonArray();
        long from = (long) (page - 1) * size;
        for (long i = from; i < Math.min(goods.size(), from + size); i++) list.add(goodsOut(goods.get((int) i)));
        JsonObject o = new JsonObject();
        o.addProperty("total", goods.size());
        o.add("list", list);
        return o;
    }

    // --- helpers ---

    private static String token(Map<String, String> q) throws ApiError {
        String t = q.get("token");
        if (t == null || t.isEmpty()) throw new ApiError(2, "not logged in");
        return t;
    }

    private static int num(Map<String, String> q, String key, int def) throws ApiError {
        String v = q.get(key);
        if (v == null || v.isEmpty()) return def;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(3, "bad param " + key);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject user() { return data.getAsJsonObject("user"); }

    private boolean signed(String token) {
        synchronized (signed) {
            return signed.computeIfAbsent(token, t -> user().get("signed").getAsBoolean());
        }
    }

    /** The token's favourites list (a private copy of data.collect made on first use). */
    private JsonArray collect(String token) {
        synchronized (collects) {
            return collects.computeIfAbsent(token, t -> data.getAsJsonArray("collect").deepCopy());
        }
    }

    private JsonObject goodsById(String id) {
        for (JsonElement e : data.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject goodsOut(JsonObject g) {
        return pick(g, "id", "title", "pic", "price", "org_price", "coupon", "sales");
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.add(k, src.has(k) ? src.get(k) : JsonNull.INSTANCE);
        return o;
    }

    /** Copy of e with every string equal to "pic.png" replaced by this server's absolute picture URL. */
    private JsonElement pics(JsonElement e) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(pics(x));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) o.add(en.getKey(), pics(en.getValue()));
            return o;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        return p.isString() && p.getAsString().equals(PIC) ? new JsonPrimitive(picUrl) : p;
    }

    private static synchronized byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 60; x++) for (int y = 0; y < 60; y++) img.setRGB(x, y, 0xFF7A45);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            png = bos.toByteArray();
        }
        return png;
    }
}
