/*
 * Stand-in for the outside servers the app talks to, none of which can be had here: the shop's REST API (shop API v16_1
 * under /s/ShopSite/dw/shop/v16_1, see Shop), the shop site's MasterPass-GenerateTokenService, the Masterpass wallet service
 * under /v2 (see Masterpass), Google Places autocomplete and details, the Seltanor recommendation service, the push
 * report service and the shop site's Bukoli pickup point photos. A JDK HttpServer on 127.0.0.1 with in-memory state loaded
 * from stubs/seed.json, this server's seed data (catalogue, customers, coupons, orders, configuration, ...); the app reaches
 * it through BuildConfig.url and the system property markafoni.host, which start() sets when it is unset.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StubServer {
    static final String API = "/s/ShopSite/dw/shop/v16_1";
    /** Where the shop's catalogue images live; the app sizes such links with query parameters (other links by a path prefix). */
    static final String CATALOG_STATIC = "/on/demandware.static/-/Sites-ShopSite-catalog/default";
    static final Locale TR = new Locale("tr", "TR");
    static final Gson GSON = new Gson();
    static String base;
    static JsonObject seed;
    private static HttpServer server;
    private static final java.util.concurrent.atomic.AtomicInteger arrived = new java.util.concurrent.atomic.AtomicInteger(),
            answered = new java.util.concurrent.atomic.AtomicInteger();
    private static final List<Object[]> routes = new ArrayList<>();
    private static final List<JsonObject> pushReports = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> pushTokens = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private StubServer() {
    }

    /** Starts the server once per JVM on a free loopback port and returns its base URL, "http://127.0.0.1:PORT". */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }));
            routes();
            Shop.routes();
            Masterpass.routes();
            reset();
            server.start();
            if (System.getProperty("markafoni.host", "").isEmpty()) {
                System.setProperty("markafoni.host", base);
            }
        }
        return base;
    }

    /** Reloads the seed state: catalogue, customers, coupons; drops baskets, orders, tokens, cards and push reports. */
    public static synchronized void reset() {
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/seed.json")), StandardCharsets.UTF_8);
            seed = new JsonParser().parse(text.replace("{base}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Shop.load(seed);
        Masterpass.reset();
        pushReports.clear();
        pushTokens.clear();
        requests.clear();
    }

    /** The requests that arrived since the last reset, each "METHOD /path?query" with the query decoded. */
    public static List<String> requests() {
        return new ArrayList<>(requests);
    }

    /** The push reports that arrived at POST /euromobile/report, each {"pushId", "status"}. */
    public static List<JsonObject> pushReports() {
        return new ArrayList<>(pushReports);
    }

    /** The push tokens that arrived at POST /euromobile/subscribe. */
    public static List<String> pushTokens() {
        return new ArrayList<>(pushTokens);
    }

    /** Makes every issued access token expired, so the next call with one gets 401 ExpiredTokenException. */
    public static synchronized void expireTokens() {
        Shop.tokens.values().forEach(t -> t[1] = 0L);
    }

    /** The e-mail addresses POST /customers/password_reset was asked for. */
    public static synchronized List<String> passwordResets() {
        return new ArrayList<>(Shop.resets);
    }

    /** The last SMS code sent to a phone for saving a card (PATCH of an order's payment instrument with c_otpPhone). */
    public static synchronized String smsCode(String phone) {
        return Shop.smsCodes.get(phone);
    }

    /** The basket of the customer with this login as the API returns it, with the server's own "$" keys; null without one. */
    public static synchronized JsonObject basketOf(String login) {
        JsonObject b = Shop.basketOf(Shop.byLogin(login));
        if (b == null) {
            return null;
        }
        JsonObject d = Shop.basketDoc(b);
        b.entrySet().stream().filter(e -> e.getKey().startsWith("$")).forEach(e -> d.add(e.getKey(), e.getValue().deepCopy()));
        return d;
    }

    /** The live seed state (mobile preferences, configuration, ...): a test may change it before the app reads it. */
    public static synchronized JsonObject seed() {
        return seed;
    }

    /** Gives the customer a card kept by the shop's card store, as saving the card of a paid order does. */
    public static synchronized void savedCard(String login, String name, String number) {
        String last4 = number.substring(number.length() - 4);
        Shop.byLogin(login).getAsJsonArray("$cards").add(o("payment_instrument_id", Shop.next("cpi"), "payment_method_id", "CREDIT_CARD",
                "c_name", name, "c_creditCardName", name, "c_payuToken", "tok" + number.hashCode(), "c_payuCardNumberMask",
                number.substring(0, 6) + "******" + last4, "c_tokenStatus", "ACTIVE", "payment_card", o("card_type", "Visa",
                "expiration_month", 12, "expiration_year", 2034, "masked_number", number.substring(0, 6) + "******" + last4, "number_last_digits", last4)));
    }

    /** Puts a card in the Masterpass wallet of a phone number; linked: the wallet is already linked to the shop. */
    public static synchronized void walletCard(String phone, String name, String number, boolean linked) {
        Masterpass.addCard(Masterpass.cards.computeIfAbsent(Masterpass.phone(phone), k -> new ArrayList<>()), name, number);
        if (linked) {
            Masterpass.linked.add(Masterpass.phone(phone));
        }
    }

    /** The names of the cards in the Masterpass wallet of a phone number. */
    public static synchronized List<String> walletCards(String phone) {
        List<String> names = new ArrayList<>();
        Masterpass.cards.getOrDefault(Masterpass.phone(phone), new ArrayList<>()).forEach(c -> names.add(s(c, "Name")));
        return names;
    }

    /** How many requests have arrived and not yet been answered. */
    public static int pending() {
        return arrived.get() - answered.get();
    }

    /** Copies of the orders placed, oldest first. */
    public static synchronized List<JsonObject> orders() {
        List<JsonObject> out = new ArrayList<>();
        Shop.orders.values().forEach(o -> out.add(o.deepCopy()));
        return out;
    }

    /** A copy of the customer with this login (null without one), with addresses ("$addresses") and saved cards ("$cards"). */
    public static synchronized JsonObject customer(String login) {
        JsonObject c = Shop.byLogin(login);
        return c == null ? null : c.deepCopy();
    }

    // ---- routing and replies ----

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    static void on(String method, String regex, Handler h) {
        routes.add(new Object[]{method, Pattern.compile(regex), h});
    }

    static final class Req {
        String method;
        String path;
        String[] p;
        Map<String, String> q = new LinkedHashMap<>();
        HttpExchange ex;
        JsonElement body;

        String q(String k) {
            return q.get(k);
        }

        String h(String k) {
            String v = ex.getRequestHeaders().getFirst(k);
            return v == null ? "" : v.trim();
        }

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }
    }

    static final class Reply {
        int status;
        byte[] body;
        String type;
        Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body, String type) {
            this.status = status;
            this.body = body;
            this.type = type;
        }

        Reply header(String k, String v) {
            headers.put(k, v);
            return this;
        }
    }

    static Reply json(int status, JsonElement e) {
        return new Reply(status, GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    static Reply html(String body) {
        return new Reply(200, ("<html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    /** An error reply in the shop API's fault shape; statusMessage is what the app shows. */
    static final class Fault extends RuntimeException {
        final int status;
        final String type;
        final JsonObject args = new JsonObject();

        Fault(int status, String type, String message) {
            super(message);
            this.status = status;
            this.type = type;
            args.addProperty("statusCode", String.valueOf(status));
            args.addProperty("statusMessage", message);
        }

        Fault arg(String k, String v) {
            args.addProperty(k, v);
            return this;
        }

        Reply reply() {
            return json(status, o("_v", "16.1", "fault", o("arguments", args, "type", type, "message", getMessage())));
        }
    }

    static Fault bad(String type, String message) {
        return new Fault(400, type, message);
    }

    private static void handle(HttpExchange ex) throws IOException {
        arrived.incrementAndGet();
        try {
            answer(ex);
        } finally {
            answered.incrementAndGet();
        }
    }

    private static void answer(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.ex = ex;
            r.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    int i = kv.indexOf('=');
                    String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                    r.q.putIfAbsent(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            r.method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            if (!r.h("x-dw-http-method-override").isEmpty()) {
                r.method = r.h("x-dw-http-method-override").toUpperCase(Locale.ROOT);
            }
            requests.add(r.method + " " + r.path + (raw == null ? "" : "?" + URLDecoder.decode(raw, "UTF-8")));
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            r.body = text.isBlank() ? null : new JsonParser().parse(text);
            synchronized (StubServer.class) {
                reply = dispatch(r);
            }
        } catch (Fault f) {
            reply = f.reply();
        } catch (Exception e) {
            reply = new Fault(500, "InternalServerErrorException", String.valueOf(e)).reply();
        }
        reply.headers.forEach((k, v) -> rawHeader(ex, k, v));
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.getResponseHeaders().add("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply.body);
            }
        }
        ex.close();
    }

    /**
     * Adds a response header under its exact name: Headers would send "Etag", and the app compares header names with
     * "ETag" case-sensitively, so the entry goes into the Headers' own map.
     */
    @SuppressWarnings("unchecked")
    private static void rawHeader(HttpExchange ex, String name, String value) {
        try {
            Field uf = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            uf.setAccessible(true);
            sun.misc.Unsafe u = (sun.misc.Unsafe) uf.get(null);
            Object map = u.getObject(ex.getResponseHeaders(), u.objectFieldOffset(Headers.class.getDeclaredField("map")));
            ((Map<String, List<String>>) map).put(name, new ArrayList<>(List.of(value)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            ex.getResponseHeaders().add(name, value);
        }
    }

    private static Reply dispatch(Req r) throws Exception {
        boolean pathKnown = false;
        for (Object[] route : routes) {
            Matcher m = ((Pattern) route[1]).matcher(r.path);
            if (!m.matches()) {
                continue;
            }
            pathKnown = true;
            if (!route[0].equals(r.method)) {
                continue;
            }
            r.p = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) {
                r.p[i] = m.group(i);
            }
            Object out = ((Handler) route[2]).handle(r);
            if (out == null) {
                return new Reply(204, null, null);
            }
            if (out instanceof Reply) {
                return (Reply) out;
            }
            return out instanceof String ? html((String) out) : json(200, (JsonElement) out);
        }
        throw pathKnown ? new Fault(405, "MethodNotAllowedException", r.method + " " + r.path)
                : new Fault(404, "NotFoundException", "Bulunamadı: " + r.path);
    }

    // ---- JSON helpers ----

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            put(j, (String) kv[i], kv[i + 1]);
        }
        return j;
    }

    static void put(JsonObject j, String k, Object v) {
        j.add(k, v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                : v instanceof Number ? new JsonPrimitive((Number) v)
                : v instanceof Boolean ? new JsonPrimitive((Boolean) v) : new JsonPrimitive(v.toString()));
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) {
            a.add(i instanceof JsonElement ? (JsonElement) i : new JsonPrimitive(String.valueOf(i)));
        }
        return a;
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject obj(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static double d(JsonObject j, String k) {
        String v = s(j, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static boolean b(JsonObject j, String k) {
        return "true".equalsIgnoreCase(s(j, k)) || "1".equals(s(j, k));
    }

    static List<JsonObject> list(JsonObject j, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (j.has(k) && j.get(k).isJsonArray()) {
            j.getAsJsonArray(k).forEach(e -> out.add(e.getAsJsonObject()));
        }
        return out;
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    /** A copy without the "$" keys the server keeps for itself. */
    static JsonObject pub(JsonObject j) {
        JsonObject c = new JsonObject();
        j.entrySet().stream().filter(e -> !e.getKey().startsWith("$")).forEach(e -> c.add(e.getKey(), e.getValue().deepCopy()));
        return c;
    }

    static String lower(String v) {
        return v == null ? "" : v.toLowerCase(TR);
    }

    // ---- the small outside services ----

    private static void routes() {
        on("GET", "/maps/api/place/autocomplete/json", r -> {
            JsonArray preds = new JsonArray();
            String input = lower(r.q("input")).trim();
            for (JsonObject p : list(seed, "places")) {
                if (!input.isEmpty() && lower(s(p, "description")).contains(input)) {
                    preds.add(o("description", s(p, "description"), "place_id", s(p, "place_id")));
                }
            }
            return o("predictions", preds, "status", preds.size() == 0 ? "ZERO_RESULTS" : "OK");
        });
        on("GET", "/maps/api/place/details/json", r -> {
            for (JsonObject p : list(seed, "places")) {
                if (s(p, "place_id").equals(r.q("placeid"))) {
                    return o("result", o("place_id", s(p, "place_id"), "formatted_address", s(p, "description"),
                            "geometry", o("location", o("lat", d(p, "lat"), "lng", d(p, "lng")))), "status", "OK");
                }
            }
            return o("status", "NOT_FOUND");
        });
        on("GET", "/seltanor/target", r -> Shop.recommendations(r.q("zoneId"), r.q("productCode")));
        on("POST", "/euromobile/subscribe", r -> {
            String token = s(r.obj(), "token");
            if (token.isEmpty()) {
                throw bad("EmptyFieldError", "token alanı zorunludur");
            }
            pushTokens.add(token);
            return o("success", true);
        });
        on("POST", "/euromobile/report", r -> {
            if (s(r.obj(), "pushId").isEmpty()) {
                throw bad("EmptyFieldError", "pushId alanı zorunludur");
            }
            pushReports.add(o("pushId", s(r.obj(), "pushId"), "status", s(r.obj(), "status")));
            return o("success", true);
        });
        on("GET", "/pages/([\\w-]+)", r -> {
            JsonObject pages = seed.getAsJsonObject("pages");
            if (!pages.has(r.p[1])) {
                throw new Fault(404, "NotFoundException", r.p[1]);
            }
            return s(pages, r.p[1]);
        });
        // The help page and the draw page the app names by their own addresses.
        on("GET", "/mobile_faq.html", r -> s(seed.getAsJsonObject("pages"), "faq"));
        on("GET", "/lottery/", r -> s(seed.getAsJsonObject("pages"), "lottery"));
        on("GET", "(?:" + CATALOG_STATIC + ")?/images/([\\w-]+)/([0-9a-fA-F]{6})/(\\d+)\\.png", r -> {
            Color c = new Color(Integer.parseInt(r.p[2], 16));
            BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 80; y++) {
                for (int x = 0; x < 60; x++) {
                    img.setRGB(x, y, (y / 8 + Integer.parseInt(r.p[3])) % 5 == 0 ? c.darker().getRGB() : c.getRGB());
                }
            }
            return image(img, "png");
        });
        // The Bukoli pickup points' photos, full size and "_thumb": one plain colour for each point.
        on("GET", "/bukoli/([\\w-]+?)(_thumb)?\\.jpg", r -> {
            int w = r.p[2] == null ? 320 : 80;
            BufferedImage img = new BufferedImage(w, w * 3 / 4, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(new Color(Integer.parseInt(hexOf(r.p[1]), 16)));
            g.fillRect(0, 0, w, w * 3 / 4);
            return image(img, "jpeg");
        });
    }

    static Reply image(BufferedImage img, String type) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, type, out);
        return new Reply(200, out.toByteArray(), "image/" + type);
    }

    /** The colour of a generated image for a key with no colour of its own. */
    static String hexOf(String key) {
        return String.format("%06x", (key.hashCode() & 0x7f7f7f) + 0x303030);
    }
}
