/*
 * Stand-in for the shop's REST API (shop API v16_1), part of StubServer: customers and tokens, addresses, saved cards,
 * baskets with totals, coupons, gift codes, shipping and installments, orders and payment, products, product search,
 * suggestions, categories and custom objects, all computed in memory from the seed and the requests.
 */
package stubserver;

import static stubserver.StubServer.API;
import static stubserver.StubServer.GSON;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.bad;
import static stubserver.StubServer.base;
import static stubserver.StubServer.d;
import static stubserver.StubServer.hexOf;
import static stubserver.StubServer.list;
import static stubserver.StubServer.lower;
import static stubserver.StubServer.money;
import static stubserver.StubServer.o;
import static stubserver.StubServer.on;
import static stubserver.StubServer.pub;
import static stubserver.StubServer.put;
import static stubserver.StubServer.r2;
import static stubserver.StubServer.s;
import static stubserver.StubServer.seed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Holds customers, baskets, orders, stock and tokens only in static maps that load rebuilds from
 * the seed JSON, so nothing outlives a load or the process. Totals, installments, shipping and
 * search facets are all computed here from the seed. No payment processor, bank, SMS gateway or
 * mail service is reached. Access tokens, order tokens and SMS codes come from a Random that load
 * reseeds with 7, so they follow the same sequence after every load, unlike the unpredictable
 * values of a live shop.
 */
final class Shop {
    static final Map<String, JsonObject> cats = new LinkedHashMap<>(), masters = new LinkedHashMap<>(),
            customers = new LinkedHashMap<>(), baskets = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    /** token -> {customer id, expiry millis} */
    static final Map<String, Object[]> tokens = new HashMap<>();
    static final Map<String, String> smsCodes = new HashMap<>();
    static final List<String> resets = new ArrayList<>();
    static final long TOKEN_LIFE = 30 * 60_000L;
    static final int MAX_QTY = 5;
    static int seq;
    static Random random = new Random(7);

    private Shop() {
    }

    static void load(JsonObject seed) {
        for (Map<?, ?> m : Arrays.asList(cats, masters, customers, baskets, orders, tokens, smsCodes)) {
            m.clear();
        }
        resets.clear();
        seq = 0;
        random = new Random(7);
        addCats(list(seed, "categories"), "root");
        // The seed orders were placed while every variant was in stock: they are placed on copies, then the catalogue is put back.
        list(seed, "products").forEach(p -> masters.put(s(p, "id"), p.deepCopy()));
        masters.values().forEach(p -> p.add("stock", arr(Collections.nCopies(p.getAsJsonArray("stock").size(), 9))));
        for (JsonObject c : list(seed, "customers")) {
            JsonObject cust = newCustomer(c, true);
            cust.addProperty("$password", s(c, "password"));
            cust.add("$addresses", c.has("addresses") ? c.get("addresses") : new JsonArray());
            cust.add("$gifts", c.get("giftCodes"));
        }
        list(seed, "orders").forEach(Shop::seedOrder);
        list(seed, "products").forEach(p -> masters.put(s(p, "id"), p));
    }

    private static void addCats(List<JsonObject> list, String parent) {
        for (JsonObject c : list) {
            c.addProperty("parent_category_id", parent);
            if (c.has("onlineHours")) {
                long to = System.currentTimeMillis() + (long) (d(c, "onlineHours") * 3_600_000L);
                c.addProperty("c_onlineTo", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH).format(new Date(to)));
                c.addProperty("c_homepage_campaign_image_dis_base_link", base + "/images/" + s(c, "id") + "/" + hexOf(s(c, "id")) + "/1.png");
            }
            cats.put(s(c, "id"), c);
            addCats(list(c, "categories"), s(c, "id"));
        }
    }

    static String next(String prefix) {
        return prefix + (++seq);
    }

    static String date(int plusDays) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + plusDays * 86_400_000L));
    }

    static void routes() {
        on("GET", API + "/categories/root", r -> {
            JsonObject root = o("id", "root", "name", "root");
            root.add("categories", arr(cats.values().stream().filter(c -> "root".equals(s(c, "parent_category_id"))).collect(Collectors.toList())));
            return catDoc(root, 9);
        });
        on("GET", API + "/categories/\\((.*)\\)", r -> {
            JsonArray data = new JsonArray();
            for (String id : r.p[1].split(",")) {
                if (cats.containsKey(id.trim())) {
                    data.add(catDoc(cats.get(id.trim()), 1));
                }
            }
            return o("_v", "16.1", "count", data.size(), "data", data, "total", data.size());
        });
        on("GET", API + "/categories/([^/(]+)", r -> {
            JsonObject c = cats.get(r.p[1]);
            if (c == null) {
                throw new StubServer.Fault(404, "CategoryNotFoundException", "Kategori bulunamadı");
            }
            return catDoc(c, r.q("levels") == null ? 1 : Integer.parseInt(r.q("levels")));
        });
        on("GET", API + "/products/\\((.*)\\)", r -> {
            JsonArray data = new JsonArray();
            for (String id : r.p[1].split(",")) {
                data.add(productDoc(id.trim()));
            }
            return o("_v", "16.1", "count", data.size(), "data", data, "total", data.size());
        });
        on("GET", API + "/products/([^/(]+)", r -> productDoc(r.p[1]));
        on("GET", API + "/product_search", Shop::search);
        on("GET", API + "/search_suggestion", Shop::suggest);
        on("GET", API + "/custom_objects/JSONData/(\\w+)", Shop::customObject);
        on("GET", "/on/demandware.store/Sites-ShopSite-Site/tr_TR/MasterPass-GenerateTokenService", r -> {
            // A direct purchase with a new card asks for a token without a phone number.
            if (!"true".equals(r.q("isDirectPurchase")) && (r.q("mobilePhone") == null || r.q("mobilePhone").isBlank())) {
                throw bad("EmptyFieldError", "Cep telefonu zorunludur");
            }
            return o("Token", Masterpass.issueToken(r.q("mobilePhone"), r.q("userId")));
        });
        customerRoutes();
        basketRoutes();
        orderRoutes();
    }

    // ---- categories and custom objects ----

    static JsonObject catDoc(JsonObject c, int levels) {
        JsonObject d = pub(c);
        d.remove("onlineHours");
        d.remove("categories");
        d.addProperty("_v", "16.1");
        if (levels > 0 && c.has("categories")) {
            JsonArray sub = new JsonArray();
            list(c, "categories").forEach(x -> sub.add(catDoc(x, levels - 1)));
            d.add("categories", sub);
        }
        return d;
    }

    static Object customObject(StubServer.Req r) {
        String type = r.p[1];
        JsonObject doc = o("_v", "16.1", "_type", "custom_object", "key_property", "type", "key_value_string", type, "object_type", "JSONData");
        switch (type) {
            case "configuration":
                doc.addProperty("c_data", seed.get("configuration").toString());
                return doc;
            case "mobilepreferences":
                doc.add("c_data", seed.get("mobilepreferences"));
                return doc;
            case "promotions":
                doc.addProperty("c_data", o("data", seed.get("promotionPopups")).toString());
                return doc;
            case "address":
                doc.addProperty("c_data", o("addresses", seed.get("addresses")).toString());
                return doc;
            case "bukoli_coordinates":
                return bukoli(d(o("v", r.q("latitude")), "v"), d(o("v", r.q("longitude")), "v"));
            default:
                throw new StubServer.Fault(404, "CustomObjectNotFoundException", "Bulunamadı: " + type);
        }
    }

    /** The pickup points within 5 km, nearest first; the app reads them from a 400 fault's arguments. */
    static Object bukoli(double lat, double lng) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : list(seed, "bukoli")) {
            double dLat = Math.toRadians(d(p, "latitude") - lat), dLng = Math.toRadians(d(p, "longitude") - lng);
            double a = Math.pow(Math.sin(dLat / 2), 2)
                    + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(d(p, "latitude"))) * Math.pow(Math.sin(dLng / 2), 2);
            double meters = 6_371_000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
            if (meters <= 5000) {
                JsonObject loc = pub(p);
                loc.remove("hours");
                loc.remove("sunday");
                String[] h = s(p, "hours").split("-");
                JsonArray week = new JsonArray();
                for (int day = 0; day < 7; day++) {
                    boolean open = day != 6 || b(p, "sunday");
                    week.add(o("isWorking", open, "startHour", h[0], "endHour", h[1]));
                }
                loc.add("workingHours", week);
                loc.addProperty("$m", meters);
                found.add(loc);
            }
        }
        found.sort(Comparator.comparingDouble(x -> d(x, "$m")));
        if (found.isEmpty()) {
            return bad("HookStatusException", "Bu konuma yakın teslim noktası bulunamadı").arg("statusCode", "not_found").reply();
        }
        return bad("HookStatusException", "found").arg("statusCode", "found")
                .arg("statusMessage", arr(found.stream().map(StubServer::pub).collect(Collectors.toList())).toString()).reply();
    }

    // ---- products ----

    static JsonArray colors(JsonObject p) {
        return p.getAsJsonArray("colors");
    }

    static List<String> sizes(JsonObject p) {
        List<String> out = new ArrayList<>();
        p.getAsJsonArray("sizes").forEach(e -> out.add(e.getAsString()));
        return out;
    }

    static String color(JsonObject p, int c) {
        return colors(p).get(c).getAsJsonArray().get(0).getAsString();
    }

    /** The colour code without its "#", as the app puts the "#" in front itself. */
    static String hex(JsonObject p, int c) {
        return colors(p).get(c).getAsJsonArray().get(1).getAsString().substring(1);
    }

    static int stockIndex(JsonObject p, int c, int sz) {
        return c * Math.max(1, sizes(p).size()) + Math.max(0, sz);
    }

    static int stock(JsonObject p, int c, int sz) {
        return p.getAsJsonArray("stock").get(stockIndex(p, c, sz)).getAsInt();
    }

    static int totalStock(JsonObject p) {
        int t = 0;
        for (JsonElement e : p.getAsJsonArray("stock")) {
            t += e.getAsInt();
        }
        return t;
    }

    static String vid(JsonObject p, int c, int sz) {
        return s(p, "id") + "-" + (c + 1) + (sz < 0 ? "" : "-" + (sz + 1));
    }

    /** {master, colour index, size index (-1 without sizes)} of a variant id, or null. */
    static Object[] variant(String id) {
        String[] parts = id.split("-");
        JsonObject p = masters.get(parts[0]);
        if (p == null || parts.length < 2 || parts.length != (sizes(p).isEmpty() ? 2 : 3)) {
            return null;
        }
        try {
            int c = Integer.parseInt(parts[1]) - 1, sz = parts.length == 3 ? Integer.parseInt(parts[2]) - 1 : -1;
            return c >= 0 && c < colors(p).size() && sz < sizes(p).size() ? new Object[]{p, c, sz} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static double promoPercent(JsonObject p) {
        for (JsonObject promo : list(seed, "promotions")) {
            if (inCat(p, s(promo, "cgid"))) {
                return d(promo, "percent");
            }
        }
        return 0;
    }

    static JsonObject promotion(JsonObject p) {
        for (JsonObject promo : list(seed, "promotions")) {
            if (inCat(p, s(promo, "cgid"))) {
                return promo;
            }
        }
        return null;
    }

    static boolean inCat(JsonObject p, String cgid) {
        if ("root".equals(cgid)) {
            return true;
        }
        for (JsonElement e : p.getAsJsonArray("cats")) {
            for (String id = e.getAsString(); cats.containsKey(id); id = s(cats.get(id), "parent_category_id")) {
                if (id.equals(cgid)) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject primaryCat(JsonObject p) {
        return cats.get(p.getAsJsonArray("cats").get(0).getAsString());
    }

    static JsonObject topCat(JsonObject p) {
        JsonObject c = primaryCat(p);
        while (!"root".equals(s(c, "parent_category_id"))) {
            c = cats.get(s(c, "parent_category_id"));
        }
        return c;
    }

    static JsonObject campaign(JsonObject p) {
        for (JsonElement e : p.getAsJsonArray("cats")) {
            if (b(cats.get(e.getAsString()), "c_isCampaign")) {
                return cats.get(e.getAsString());
            }
        }
        return null;
    }

    static JsonArray images(JsonObject p, int c) {
        JsonArray a = new JsonArray();
        for (int n = 1; n <= 3; n++) {
            a.add(base + StubServer.CATALOG_STATIC + "/images/" + s(p, "id") + "/" + hex(p, c) + "/" + n + ".png");
        }
        return a;
    }

    /** Category, campaign and common custom attributes shared by product documents and search hits. */
    static void commonAttrs(JsonObject d, JsonObject p) {
        JsonObject pc = primaryCat(p), tc = topCat(p), camp = campaign(p);
        put(d, "c_primary_category_id", s(pc, "id"));
        put(d, "c_primary_category_name", s(pc, "name"));
        put(d, "c_top_category_id", s(tc, "id"));
        put(d, "c_top_category_name", s(tc, "name"));
        if (camp != null) {
            put(d, "c_campaign_id", s(camp, "id"));
            put(d, "c_campaign_name", s(camp, "name"));
            put(d, "c_campaign_end_date", s(camp, "c_onlineTo"));
        }
        put(d, "c_sameDayDelivery", b(p, "sameDay"));
        put(d, "currency", "TRY");
        put(d, "price", d(p, "sale"));
        put(d, "prices", o("markafoni_list_prices", money(d(p, "list")), "markafoni_sale_prices", money(d(p, "sale"))));
    }

    static JsonObject productDoc(String id) {
        JsonObject p = masters.get(id);
        int c = 0, sz = -1;
        if (p == null) {
            Object[] v = variant(id);
            if (v == null) {
                throw new StubServer.Fault(404, "ProductNotFoundException", "Ürün bulunamadı: " + id);
            }
            p = (JsonObject) v[0];
            c = (Integer) v[1];
            sz = (Integer) v[2];
        }
        boolean master = masters.containsKey(id);
        List<String> sizes = sizes(p);
        int stock = master ? totalStock(p) : stock(p, c, sz);
        JsonObject d = o("_v", "16.1", "_type", "product", "id", id, "name", s(p, "name"), "brand", s(p, "brand"),
                "short_description", s(p, "brand") + " " + s(p, "name"), "primary_category_id", s(primaryCat(p), "id"),
                "long_description", "<ul><li>Marka: " + s(p, "brand") + "</li><li>Renk: " + color(p, c) + "</li><li>Kategori: "
                        + s(primaryCat(p), "name") + "</li></ul>",
                "master", o("master_id", s(p, "id"), "orderable", totalStock(p) > 0, "price", d(p, "sale"),
                        "link", base + API + "/products/" + s(p, "id")),
                "type", o(master ? "master" : "variant", true), "min_order_quantity", 1, "step_quantity", 1,
                "inventory", o("id", "inventory", "ats", stock, "stock_level", stock, "orderable", stock > 0,
                        "backorderable", false, "preorderable", false),
                "c_dis_base_links", images(p, c), "c_colorHex", hex(p, c), "c_refinementColor", color(p, c),
                "c_size", sz < 0 ? null : sizes.get(sz), "c_brand", s(p, "brand"), "c_maxOrderQuantity", MAX_QTY,
                "c_isSale", d(p, "sale") < d(p, "list"), "c_showSizeChart", sizes.size() > 1,
                "c_sizeChartUrl", base + "/pages/size-chart", "c_returnConditions", s(seed.getAsJsonObject("pages"), "return-conditions"),
                "c_shareUrl", base + "/urun/" + s(p, "id"), "c_url", base + "/urun/" + s(p, "id"),
                "c_expectedShippingDate", date(b(p, "sameDay") ? 0 : 2), "c_orderable", stock > 0);
        commonAttrs(d, p);
        JsonArray groups = new JsonArray(), links = images(p, c), imgs = new JsonArray();
        for (JsonElement l : links) {
            imgs.add(o("link", l.getAsString(), "alt", s(p, "name"), "title", s(p, "name")));
        }
        groups.add(o("view_type", "large", "images", imgs));
        d.add("image_groups", groups);
        JsonArray variants = new JsonArray(), cVariants = new JsonArray(), colorValues = new JsonArray(), sizeValues = new JsonArray();
        for (int ci = 0; ci < colors(p).size(); ci++) {
            int colorStock = 0;
            for (int si = sizes.isEmpty() ? -1 : 0; si < sizes.size(); si++) {
                int st = stock(p, ci, si);
                colorStock += st;
                String size = si < 0 ? null : sizes.get(si);
                JsonObject vv = o("color", color(p, ci), "size", size);
                variants.add(o("product_id", vid(p, ci, si), "price", d(p, "sale"), "orderable", st > 0, "variation_values", vv));
                cVariants.add(o("product_id", vid(p, ci, si), "orderable", st > 0, "color", color(p, ci), "colorHex", hex(p, ci),
                        "size", size, "stockLevel", st, "variation_values", si < 0 ? null : vv));
                if (si < 0) {
                    break;
                }
            }
            colorValues.add(o("value", color(p, ci), "name", color(p, ci), "orderable", colorStock > 0));
        }
        for (int si = 0; si < sizes.size(); si++) {
            boolean any = false;
            for (int ci = 0; ci < colors(p).size(); ci++) {
                any |= stock(p, ci, si) > 0;
            }
            sizeValues.add(o("value", sizes.get(si), "name", sizes.get(si), "orderable", any));
        }
        JsonArray attrs = new JsonArray();
        attrs.add(o("id", "color", "name", "Renk", "values", colorValues));
        if (!sizes.isEmpty()) {
            attrs.add(o("id", "size", "name", "Beden", "values", sizeValues));
        }
        d.add("variants", variants);
        d.add("c_variants", cVariants);
        d.add("variation_attributes", attrs);
        if (!master) {
            d.add("variation_values", o("color", color(p, c), "size", sz < 0 ? null : sizes.get(sz)));
        }
        JsonObject promo = promotion(p);
        if (promo != null) {
            JsonArray pp = new JsonArray();
            pp.add(o("promotion_id", s(promo, "id"), "callout_msg", s(promo, "callout"),
                    "promotional_price", r2(d(p, "sale") * (1 - d(promo, "percent") / 100))));
            d.add("product_promotions", pp);
        }
        return d;
    }

    // ---- search ----

    static Map<String, String> refinements(String refine) {
        Map<String, String> out = new LinkedHashMap<>();
        if (refine != null) {
            for (String part : refine.split(",")) {
                int i = part.indexOf('=');
                if (i > 0) {
                    out.put(part.substring(0, i).trim(), part.substring(i + 1).trim());
                }
            }
        }
        out.putIfAbsent("cgid", "root");
        return out;
    }

    /** Whether the product matches the query and every refinement except the skipped one. */
    static boolean matches(JsonObject p, String q, Map<String, String> ref, String skip) {
        StringBuilder text = new StringBuilder(s(p, "name") + " " + s(p, "brand"));
        p.getAsJsonArray("cats").forEach(e -> text.append(' ').append(s(cats.get(e.getAsString()), "name")));
        for (String token : lower(q).split("\\s+")) {
            if (!lower(text.toString()).contains(token)) {
                return false;
            }
        }
        for (Map.Entry<String, String> e : ref.entrySet()) {
            String k = e.getKey();
            Set<String> values = new LinkedHashSet<>(Arrays.asList(e.getValue().split("\\|")));
            if (k.equals(skip)) {
                continue;
            }
            boolean ok = true;
            if (k.equals("cgid")) {
                ok = inCat(p, e.getValue());
            } else if (k.equals("c_brand")) {
                ok = values.contains(s(p, "brand"));
            } else if (k.equals("c_size")) {
                ok = false;
                List<String> sizes = sizes(p);
                for (int si = 0; si < sizes.size(); si++) {
                    for (int ci = 0; ci < colors(p).size(); ci++) {
                        ok |= values.contains(sizes.get(si)) && stock(p, ci, si) > 0;
                    }
                }
            } else if (k.equals("c_refinementColor")) {
                ok = false;
                for (int ci = 0; ci < colors(p).size(); ci++) {
                    ok |= values.contains(color(p, ci));
                }
            } else if (k.equals("price")) {
                String[] range = e.getValue().replaceAll("[()]", "").split("\\.\\.");
                ok = range.length == 2 && d(p, "sale") >= Double.parseDouble(range[0]) && d(p, "sale") <= Double.parseDouble(range[1]);
            } else if (k.equals("orderable_only")) {
                ok = !"true".equals(e.getValue()) || totalStock(p) > 0;
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    static List<JsonObject> found(String q, Map<String, String> ref, String skip) {
        return masters.values().stream().filter(p -> matches(p, q, ref, skip)).collect(Collectors.toList());
    }

    static JsonArray catValues(String parent, String q, Map<String, String> ref, int depth) {
        JsonArray values = new JsonArray();
        for (JsonObject c : cats.values()) {
            if (parent.equals(s(c, "parent_category_id"))) {
                long n = found(q, ref, "cgid").stream().filter(p -> matches(p, q, ref, "cgid") && inCat(p, s(c, "id"))
                        && inCat(p, ref.get("cgid"))).count();
                if (n > 0) {
                    JsonObject v = o("value", s(c, "id"), "label", s(c, "name"), "hit_count", n);
                    if (depth > 0) {
                        JsonArray sub = catValues(s(c, "id"), q, ref, depth - 1);
                        if (sub.size() > 0) {
                            v.add("values", sub);
                        }
                    }
                    values.add(v);
                }
            }
        }
        return values;
    }

    static JsonArray facet(String attr, String q, Map<String, String> ref) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject p : found(q, ref, attr)) {
            Set<String> vals = new TreeSet<>();
            if (attr.equals("c_brand")) {
                vals.add(s(p, "brand"));
            } else if (attr.equals("c_refinementColor")) {
                colors(p).forEach(c -> vals.add(c.getAsJsonArray().get(0).getAsString()));
            } else {
                List<String> sizes = sizes(p);
                for (int si = 0; si < sizes.size(); si++) {
                    for (int ci = 0; ci < colors(p).size(); ci++) {
                        if (stock(p, ci, si) > 0) {
                            vals.add(sizes.get(si));
                        }
                    }
                }
            }
            vals.forEach(v -> counts.merge(v, 1, Integer::sum));
        }
        JsonArray values = new JsonArray();
        counts.forEach((v, n) -> values.add(o("value", v, "label", v, "hit_count", n)));
        return values;
    }

    static JsonObject hit(JsonObject p) {
        JsonObject d = o("_type", "product_search_hit", "product_id", s(p, "id"), "product_name", s(p, "name"),
                "link", base + API + "/products/" + s(p, "id"), "orderable", totalStock(p) > 0, "c_orderable", totalStock(p) > 0,
                "c_stockLevel", totalStock(p), "c_brand", s(p, "brand"), "c_master_id", s(p, "id"),
                "image", o("link", images(p, 0).get(0).getAsString(), "alt", s(p, "name"), "title", s(p, "name")),
                "c_dis_base_links", images(p, 0), "product_type", o("master", true));
        commonAttrs(d, p);
        double pct = promoPercent(p);
        if (pct > 0) {
            d.addProperty("c_promotional_price", r2(d(p, "sale") * (1 - pct / 100)));
        }
        JsonArray colorValues = new JsonArray();
        for (int ci = 0; ci < colors(p).size(); ci++) {
            colorValues.add(o("value", color(p, ci), "name", color(p, ci)));
        }
        JsonArray attrs = new JsonArray();
        attrs.add(o("id", "color", "name", "Renk", "values", colorValues));
        d.add("variation_attributes", attrs);
        return d;
    }

    static Object search(StubServer.Req r) {
        String q = r.q("q") == null ? "" : r.q("q").trim();
        Map<String, String> ref = refinements(r.q("refine"));
        String sort = r.q("sort") == null || r.q("sort").isEmpty() ? "best-matches" : r.q("sort");
        int start = r.q("start") == null ? 0 : Integer.parseInt(r.q("start"));
        int count = r.q("count") == null ? 25 : Integer.parseInt(r.q("count"));
        List<JsonObject> hits = found(q, ref, null);
        Comparator<JsonObject> price = Comparator.comparingDouble(p -> d(p, "sale"));
        if (sort.equals("price-low-to-high")) {
            hits.sort(price);
        } else if (sort.equals("price-high-to-low")) {
            hits.sort(price.reversed());
        } else if (sort.equals("discount")) {
            hits.sort(Comparator.comparingDouble(p -> d(p, "sale") / d(p, "list")));
        } else if (sort.equals("new-arrivals")) {
            hits.sort(Comparator.comparing((JsonObject p) -> s(p, "id")).reversed());
        }
        JsonArray page = new JsonArray();
        hits.stream().skip(start).limit(count).forEach(p -> page.add(hit(p)));
        JsonArray refs = new JsonArray();
        refs.add(o("attribute_id", "cgid", "label", "Kategori", "values", catValues(ref.get("cgid"), q, ref, 1)));
        refs.add(o("attribute_id", "c_brand", "label", "Marka", "values", facet("c_brand", q, ref)));
        refs.add(o("attribute_id", "c_size", "label", "Beden", "values", facet("c_size", q, ref)));
        refs.add(o("attribute_id", "c_refinementColor", "label", "Renk", "values", facet("c_refinementColor", q, ref)));
        List<JsonObject> priced = found(q, ref, "price");
        if (!priced.isEmpty()) {
            long min = (long) Math.floor(priced.stream().mapToDouble(p -> d(p, "sale")).min().getAsDouble());
            long max = (long) Math.ceil(priced.stream().mapToDouble(p -> d(p, "sale")).max().getAsDouble());
            JsonArray pv = new JsonArray();
            pv.add(o("value", "(" + min + ".." + max + ")", "label", min + " - " + max + " TL", "hit_count", priced.size()));
            refs.add(o("attribute_id", "price", "label", "Fiyat", "values", pv));
        }
        JsonArray sorting = new JsonArray();
        String[][] options = {{"best-matches", "Önerilen"}, {"price-low-to-high", "Artan Fiyat"}, {"price-high-to-low", "Azalan Fiyat"},
                {"discount", "İndirim Oranı"}, {"new-arrivals", "En Yeniler"}};
        for (String[] opt : options) {
            sorting.add(o("id", opt[0], "label", opt[1]));
        }
        JsonObject selected = new JsonObject();
        ref.forEach(selected::addProperty);
        JsonObject d = o("_v", "16.1", "_type", "product_search_result", "count", page.size(), "start", start, "total", hits.size(),
                "hits", page, "refinements", refs, "sorting_options", sorting, "selected_sorting_option", sort,
                "selected_refinements", selected, "query", q);
        if (hits.isEmpty() && !q.isEmpty()) {
            List<JsonObject> loose = masters.values().stream().filter(p -> lower(s(p, "name") + " " + s(p, "brand"))
                    .contains(lower(q.split("\\s+")[0]).substring(0, Math.min(3, q.split("\\s+")[0].length())))).collect(Collectors.toList());
            if (!loose.isEmpty()) {
                d.addProperty("suggested_search_phrase", lower(s(loose.get(0), "brand")));
            }
        }
        return d;
    }

    static Object suggest(StubServer.Req r) {
        String q = r.q("q") == null ? "" : r.q("q").trim();
        int count = r.q("count") == null ? 5 : Integer.parseInt(r.q("count"));
        List<JsonObject> hits = q.isEmpty() ? new ArrayList<>() : found(q, refinements(null), null);
        JsonArray products = new JsonArray(), categories = new JsonArray();
        Set<String> brands = new TreeSet<>();
        Set<String> catIds = new LinkedHashSet<>();
        hits.stream().limit(count).forEach(p -> {
            products.add(o("product_id", s(p, "id"), "product_name", s(p, "name"), "brand", s(p, "brand"), "price", d(p, "sale"),
                    "currency", "TRY", "c_images", images(p, 0)));
            brands.add(s(p, "brand"));
            catIds.add(s(primaryCat(p), "id"));
        });
        catIds.forEach(id -> categories.add(o("id", id, "name", s(cats.get(id), "name"),
                "parent_category_name", s(cats.get(s(cats.get(id), "parent_category_id")), "name"))));
        JsonArray suggestions = new JsonArray();
        suggestions.add(o("products", products, "brands", arr(brands), "categories", categories,
                "custom_suggestions", new JsonArray(), "content", new JsonArray()));
        return o("_v", "16.1", "query", q, "suggestions", suggestions);
    }

    /** Seltanor: zone 11 gives the same category's products for a product, other zones the biggest discounts. */
    static JsonArray recommendations(String zone, String productCode) {
        String code = productCode == null ? "" : productCode.split("-")[0];
        JsonObject of = masters.get(code);
        List<JsonObject> picks = masters.values().stream().filter(p -> !s(p, "id").equals(code) && totalStock(p) > 0)
                .sorted(Comparator.comparingDouble(p -> d(p, "sale") / d(p, "list"))).collect(Collectors.toList());
        if ("11".equals(zone) && of != null) {
            picks.sort(Comparator.comparing(p -> inCat(p, s(topCat(of), "id")) ? 0 : 1));
        }
        JsonArray out = new JsonArray();
        picks.stream().limit(8).forEach(p -> out.add(o("code", s(p, "id"), "title", s(p, "name"), "brand", s(p, "brand"),
                "img", images(p, 0).get(0).getAsString(), "price", d(p, "sale"), "dprice", d(p, "list"), "cur", "TL", "dcur", "TL",
                "discount", Math.round(100 - 100 * d(p, "sale") / d(p, "list")), "destUrl", base + "/urun/" + s(p, "id"),
                "target", zone, "samedayshipping", b(p, "sameDay"), "freeshipping", d(p, "sale") >= 150, "rating", 0, "comment", 0)));
        return out;
    }

    // ---- customers ----

    static JsonObject newCustomer(JsonObject c, boolean registered) {
        String id = next("cust");
        JsonObject cust = o("customer_id", id, "customer_no", String.format("%08d", 1000 + seq), "auth_type", registered ? "registered" : "guest");
        if (registered) {
            for (String k : new String[]{"login", "email", "first_name", "last_name", "gender", "birthday", "c_campaignPhonePermitted",
                    "c_campaignSmsPermitted", "c_campaignEmailPermitted", "c_phoneMasterPass"}) {
                if (c.has(k)) {
                    cust.add(k, c.get(k));
                }
            }
            if (!cust.has("email")) {
                cust.addProperty("email", s(c, "login"));
            }
            for (String k : new String[]{"c_campaignPhonePermitted", "c_campaignSmsPermitted", "c_campaignEmailPermitted"}) {
                if (!cust.has(k)) {
                    cust.addProperty(k, false);
                }
            }
            cust.addProperty("creation_date", new Date().toInstant().toString());
            cust.add("$gifts", seed.get("welcomeGiftCodes"));
        }
        cust.add("$addresses", new JsonArray());
        cust.add("$cards", new JsonArray());
        cust.add("$used", new JsonArray());
        customers.put(id, cust);
        return cust;
    }

    static JsonObject byLogin(String login) {
        for (JsonObject c : customers.values()) {
            if (!login.isEmpty() && (lower(s(c, "login")).equals(lower(login)) || lower(s(c, "email")).equals(lower(login)))) {
                return c;
            }
        }
        return null;
    }

    static List<JsonObject> giftCodes(JsonObject cust) {
        List<JsonObject> out = new ArrayList<>();
        if (cust == null || !cust.has("$gifts") || cust.get("$gifts").isJsonNull()) {
            return out;
        }
        for (JsonElement id : cust.getAsJsonArray("$gifts")) {
            for (JsonObject g : list(seed, "giftCodes")) {
                if (s(g, "id").equals(id.getAsString()) && !cust.getAsJsonArray("$used").contains(id)) {
                    out.add(g);
                }
            }
        }
        return out;
    }

    static String giftCodesJson(JsonObject cust) {
        JsonArray codes = new JsonArray();
        giftCodes(cust).forEach(g -> codes.add(o("id", s(g, "id"), "promotion_id", s(g, "promotion_id"), "message", s(g, "message"),
                "amount", money(d(g, "amount")), "active", b(g, "active"))));
        return o("codes", codes).toString();
    }

    static JsonObject customerDoc(JsonObject c) {
        JsonObject d = pub(c);
        d.addProperty("_v", "16.1");
        if ("registered".equals(s(c, "auth_type"))) {
            d.addProperty("c_giftCodes", giftCodesJson(c));
        }
        return d;
    }

    /** The customer of the request's Bearer token; 401 for a missing, unknown or expired token. */
    static JsonObject auth(StubServer.Req r) {
        String h = r.h("Authorization");
        String token = h.startsWith("Bearer ") ? h.substring(7).trim() : "";
        if (token.isEmpty()) {
            throw new StubServer.Fault(401, "InvalidAuthorizationHeaderException", "Oturum bilgisi eksik");
        }
        Object[] t = tokens.get(token);
        if (t == null || !customers.containsKey((String) t[0])) {
            throw new StubServer.Fault(401, "InvalidAccessTokenException", "Oturum geçersiz");
        }
        if ((Long) t[1] < System.currentTimeMillis()) {
            throw new StubServer.Fault(401, "ExpiredTokenException", "Oturum süresi doldu");
        }
        return customers.get((String) t[0]);
    }

    static JsonObject self(StubServer.Req r, String id) {
        JsonObject c = auth(r);
        if (!s(c, "customer_id").equals(id)) {
            throw new StubServer.Fault(401, "InvalidCustomerIdException", "Bu müşteriye erişim yetkiniz yok");
        }
        return c;
    }

    static void required(JsonObject j, String... keys) {
        for (String k : keys) {
            if (s(j, k).isBlank()) {
                throw bad("PropertyConstraintViolationException", k + " alanı zorunludur").arg("property", k);
            }
        }
    }

    static void checkPassword(String password) {
        if (password.length() < 6) {
            throw bad("InvalidPasswordException", "Şifre en az 6 karakter olmalıdır");
        }
    }

    static JsonObject findIn(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void customerRoutes() {
        on("POST", API + "/customers/auth", r -> {
            JsonObject cust;
            JsonObject previous = null;
            Object[] old = tokens.get(r.h("Authentication").replaceFirst("^Bearer:?\\s*", ""));
            if (old != null) {
                previous = customers.get((String) old[0]);
            }
            if ("guest".equalsIgnoreCase(s(r.obj(), "type"))) {
                cust = previous != null && "guest".equals(s(previous, "auth_type")) ? previous : newCustomer(new JsonObject(), false);
            } else {
                String h = r.h("Authorization");
                if (!h.startsWith("Basic ")) {
                    throw bad("AuthorizationBasicMissingException", "Kullanıcı bilgileri eksik");
                }
                String[] up = new String(Base64.getMimeDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
                cust = byLogin(up[0]);
                if (up.length < 2 || cust == null || !s(cust, "$password").equals(up[1])) {
                    throw new StubServer.Fault(401, "AuthenticationFailedException", "E-posta adresi veya şifre hatalı");
                }
                if (previous != null && "guest".equals(s(previous, "auth_type"))) {
                    mergeBasket(previous, cust);
                }
            }
            String token = Long.toHexString(random.nextLong() & Long.MAX_VALUE) + next("t");
            tokens.put(token, new Object[]{s(cust, "customer_id"), System.currentTimeMillis() + TOKEN_LIFE});
            return StubServer.json(200, customerDoc(cust)).header("Authorization", "Bearer " + token);
        });
        on("DELETE", API + "/customers/auth", r -> {
            auth(r);
            tokens.remove(r.h("Authorization").substring(7).trim());
            return null;
        });
        on("POST", API + "/customers", r -> {
            auth(r);
            JsonObject c = r.obj().has("customer") ? r.obj().getAsJsonObject("customer") : new JsonObject();
            required(c, "login", "first_name", "last_name");
            String password = s(r.obj(), "password");
            checkPassword(password);
            if (byLogin(s(c, "login")) != null || byLogin(s(c, "email")) != null) {
                throw bad("LoginAlreadyInUseException", "Bu e-posta adresiyle kayıtlı bir üye var");
            }
            JsonObject cust = newCustomer(c, true);
            cust.addProperty("$password", password);
            return customerDoc(cust);
        });
        on("POST", API + "/customers/password_reset", r -> {
            String id = s(r.obj(), "identification").trim();
            required(r.obj(), "identification");
            if (byLogin(id) == null) {
                throw bad("CustomerNotFoundException", "Bu e-posta adresiyle kayıtlı üye bulunamadı");
            }
            // The request is only recorded in resets; nothing is sent to the customer.
            resets.add(id);
            return null;
        });
        on("GET", API + "/customers/([^/]+)", r -> customerDoc(self(r, r.p[1])));
        on("PATCH", API + "/customers/([^/]+)", r -> {
            JsonObject c = self(r, r.p[1]), body = r.obj();
            // The e-mail update shows the message of a HookStatusException only.
            if (body.has("c_password") && !s(c, "$password").equals(s(body, "c_password"))) {
                throw bad("HookStatusException", "Şifreniz hatalı");
            }
            if (body.has("login")) {
                required(body, "login");
                JsonObject other = byLogin(s(body, "login"));
                if (other != null && other != c) {
                    throw bad("HookStatusException", "Bu e-posta adresiyle kayıtlı bir üye var");
                }
                if (!body.has("email")) {
                    c.add("email", body.get("login"));
                }
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getValue().isJsonNull() && !e.getKey().startsWith("$") && !Arrays.asList("customer_id", "customer_no", "auth_type",
                        "c_password", "c_giftCodes", "_v", "_type").contains(e.getKey())) {
                    c.add(e.getKey(), e.getValue());
                }
            }
            return customerDoc(c);
        });
        on("PUT", API + "/customers/([^/]+)/password", r -> {
            JsonObject c = self(r, r.p[1]);
            if (!s(c, "$password").equals(s(r.obj(), "current_password"))) {
                throw bad("InvalidPasswordException", "Mevcut şifreniz hatalı");
            }
            checkPassword(s(r.obj(), "password"));
            c.addProperty("$password", s(r.obj(), "password"));
            return null;
        });
        on("GET", API + "/customers/([^/]+)/addresses", r -> {
            JsonArray a = self(r, r.p[1]).getAsJsonArray("$addresses");
            return o("_v", "16.1", "count", a.size(), "data", a, "start", 0, "total", a.size());
        });
        on("POST", API + "/customers/([^/]+)/addresses", r -> {
            JsonArray a = self(r, r.p[1]).getAsJsonArray("$addresses");
            JsonObject addr = r.obj().deepCopy();
            if (s(addr, "address_id").isBlank()) {
                addr.addProperty("address_id", s(addr, "c_name").isBlank() ? next("Adres ") : s(addr, "c_name"));
            }
            required(addr, "first_name", "last_name", "address1", "city");
            if (findIn(a, "address_id", s(addr, "address_id")) != null) {
                throw bad("CustomerAddressAlreadyExistsException", "Bu isimde bir adresiniz zaten var");
            }
            a.add(addr);
            return addr;
        });
        on("GET", API + "/customers/([^/]+)/addresses/([^/]+)", r -> address(r));
        on("PATCH", API + "/customers/([^/]+)/addresses/([^/]+)", r -> {
            JsonObject addr = address(r);
            r.obj().entrySet().stream().filter(e -> !e.getValue().isJsonNull()).forEach(e -> addr.add(e.getKey(), e.getValue()));
            required(addr, "address_id", "first_name", "last_name", "address1", "city");
            return addr;
        });
        on("DELETE", API + "/customers/([^/]+)/addresses/([^/]+)", r -> {
            JsonObject addr = address(r);
            self(r, r.p[1]).getAsJsonArray("$addresses").remove(addr);
            return null;
        });
        on("GET", API + "/customers/([^/]+)/payment_instruments", r -> {
            JsonArray cards = self(r, r.p[1]).getAsJsonArray("$cards");
            return o("_v", "16.1", "count", cards.size(), "data", cards, "total", cards.size());
        });
        on("DELETE", API + "/customers/([^/]+)/payment_instruments/([^/]+)", r -> {
            JsonArray cards = self(r, r.p[1]).getAsJsonArray("$cards");
            JsonObject card = findIn(cards, "payment_instrument_id", r.p[2]);
            if (card == null) {
                throw new StubServer.Fault(404, "PaymentInstrumentNotFoundException", "Kart bulunamadı");
            }
            cards.remove(card);
            return null;
        });
        on("GET", API + "/customers/([^/]+)/orders", r -> {
            String id = s(self(r, r.p[1]), "customer_id");
            List<JsonObject> mine = orders.values().stream().filter(x -> s(x, "$customer").equals(id)).collect(Collectors.toList());
            Collections.reverse(mine);
            int start = r.q("start") == null ? 0 : Integer.parseInt(r.q("start"));
            int count = r.q("count") == null ? 10 : Integer.parseInt(r.q("count"));
            JsonArray data = new JsonArray();
            mine.stream().skip(start).limit(count).forEach(x -> data.add(pub(x)));
            return o("_v", "16.1", "count", data.size(), "data", data, "start", start, "total", mine.size());
        });
    }

    static JsonObject address(StubServer.Req r) {
        JsonObject a = findIn(self(r, r.p[1]).getAsJsonArray("$addresses"), "address_id", r.p[2]);
        if (a == null) {
            throw new StubServer.Fault(404, "CustomerAddressNotFoundException", "Adres bulunamadı");
        }
        return a;
    }

    // ---- baskets ----

    static JsonObject basketOf(JsonObject cust) {
        for (JsonObject b : baskets.values()) {
            if (s(b, "$customer").equals(s(cust, "customer_id"))) {
                return b;
            }
        }
        return null;
    }

    /** On a guest's login the guest's basket goes to the customer, its items added to the customer's basket if one exists. */
    static void mergeBasket(JsonObject guest, JsonObject cust) {
        JsonObject from = basketOf(guest), to = basketOf(cust);
        if (from == null) {
            return;
        }
        if (to == null) {
            from.addProperty("$customer", s(cust, "customer_id"));
            return;
        }
        for (JsonObject item : list(from, "$items")) {
            addItem(to, s(item, "product_id"), (int) d(item, "quantity"));
        }
        baskets.remove(s(from, "basket_id"));
    }

    static JsonObject basket(StubServer.Req r, boolean write) {
        JsonObject cust = auth(r), b = baskets.get(r.p[1]);
        if (b == null || !s(b, "$customer").equals(s(cust, "customer_id"))) {
            throw new StubServer.Fault(404, "BasketNotFoundException", "Sepet bulunamadı");
        }
        if (write && !r.h("If-Match").isEmpty() && !r.h("If-Match").equals(etag(b))) {
            throw new StubServer.Fault(412, "InvalidIfMatchException", "Sepet başka bir işlemle değişti");
        }
        if (write) {
            b.addProperty("$version", (int) d(b, "$version") + 1);
        }
        return b;
    }

    static String etag(JsonObject b) {
        return s(b, "basket_id") + "-" + s(b, "$version");
    }

    static StubServer.Reply basketReply(JsonObject b) {
        return StubServer.json(200, basketDoc(b)).header("ETag", etag(b));
    }

    static void addItem(JsonObject b, String productId, int qty) {
        Object[] v = variant(productId);
        if (v == null) {
            throw bad("ProductItemNotAvailableException", "Lütfen renk ve beden seçiniz").arg("productId", productId);
        }
        JsonObject item = findIn(b.getAsJsonArray("$items"), "product_id", productId);
        int total = qty + (item == null ? 0 : (int) d(item, "quantity"));
        checkQuantity(v, total);
        if (item == null) {
            b.getAsJsonArray("$items").add(o("item_id", next("item"), "product_id", productId, "quantity", total));
        } else {
            item.addProperty("quantity", total);
        }
    }

    static void checkQuantity(Object[] v, int qty) {
        if (qty < 1) {
            throw bad("InvalidQuantityException", "Adet en az 1 olmalıdır");
        }
        if (qty > MAX_QTY) {
            throw bad("HookStatusException", "Bu üründen en fazla " + MAX_QTY + " adet alabilirsiniz");
        }
        if (qty > stock((JsonObject) v[0], (Integer) v[1], (Integer) v[2])) {
            throw bad("HookStatusException", "Bu üründen stokta yeterli adet yok");
        }
    }

    static JsonObject item(JsonObject b, String itemId) {
        JsonObject item = findIn(b.getAsJsonArray("$items"), "item_id", itemId);
        if (item == null) {
            throw new StubServer.Fault(404, "ProductItemNotFoundException", "Ürün sepette bulunamadı");
        }
        return item;
    }

    static JsonObject coupon(String code) {
        for (JsonObject c : list(seed, "coupons")) {
            if (s(c, "code").equalsIgnoreCase(code.trim())) {
                return c;
            }
        }
        return null;
    }

    static void basketRoutes() {
        String bp = API + "/baskets/([^/]+)";
        on("POST", API + "/baskets", r -> {
            JsonObject cust = auth(r), b = basketOf(cust);
            if (b != null) {
                throw bad("CustomerBasketsQuotaExceededException", "Müşterinin zaten bir sepeti var").arg("basketIds", s(b, "basket_id"));
            }
            b = o("basket_id", next("bsk"), "$customer", s(cust, "customer_id"), "$version", 1, "$items", new JsonArray(),
                    "$coupons", new JsonArray(), "$gifts", new JsonArray(), "$pis", new JsonArray(), "creation_date", new Date().toInstant().toString());
            baskets.put(s(b, "basket_id"), b);
            return basketReply(b);
        });
        on("GET", bp, r -> basketReply(basket(r, false)));
        on("DELETE", bp, r -> {
            baskets.remove(s(basket(r, true), "basket_id"));
            return null;
        });
        on("POST", bp + "/items", r -> {
            JsonObject b = basket(r, true);
            List<JsonObject> items = new ArrayList<>();
            if (r.body != null && r.body.isJsonArray()) {
                r.body.getAsJsonArray().forEach(e -> items.add(e.getAsJsonObject()));
            } else {
                items.add(r.obj());
            }
            for (JsonObject it : items) {
                required(it, "product_id");
                addItem(b, s(it, "product_id"), it.has("quantity") ? (int) d(it, "quantity") : 1);
            }
            return basketReply(b);
        });
        on("PATCH", bp + "/items/([^/]+)", r -> {
            JsonObject b = basket(r, true), item = item(b, r.p[2]);
            int qty = r.obj().has("quantity") ? (int) d(r.obj(), "quantity") : (int) d(item, "quantity");
            if (qty == 0) {
                b.getAsJsonArray("$items").remove(item);
            } else {
                checkQuantity(variant(s(item, "product_id")), qty);
                item.addProperty("quantity", qty);
            }
            return basketReply(b);
        });
        on("DELETE", bp + "/items/([^/]+)", r -> {
            JsonObject b = basket(r, true);
            b.getAsJsonArray("$items").remove(item(b, r.p[2]));
            return basketReply(b);
        });
        on("PATCH", bp, r -> {
            JsonObject b = basket(r, true), body = r.obj();
            if (body.has("c_couponCode")) {
                String code = s(body, "c_couponCode").trim().toUpperCase(Locale.ROOT);
                JsonArray applied = b.getAsJsonArray("$coupons");
                if (applied.contains(new JsonPrimitive(code))) {
                    applied.remove(new JsonPrimitive(code));
                } else {
                    JsonObject c = code.isEmpty() ? null : coupon(code);
                    if (c == null) {
                        throw bad("InvalidCouponCodeException", "Geçersiz kupon kodu");
                    }
                    checkMinTotal(b, d(c, "minTotal"));
                    applied.add(code);
                }
            }
            if (body.has("c_giftCode")) {
                String code = s(body, "c_giftCode").trim();
                JsonArray applied = b.getAsJsonArray("$gifts");
                if (applied.contains(new JsonPrimitive(code))) {
                    applied.remove(new JsonPrimitive(code));
                } else {
                    JsonObject g = giftCodes(customers.get(s(b, "$customer"))).stream().filter(x -> s(x, "id").equals(code))
                            .findFirst().orElse(null);
                    if (g == null || !b(g, "active")) {
                        throw bad("InvalidGiftCodeException", "Bu hediye çeki kullanılamaz");
                    }
                    checkMinTotal(b, d(g, "minTotal"));
                    applied.add(code);
                }
            }
            if (body.has("c_cardInfo")) {
                b.addProperty("$card", s(body, "c_cardInfo").replaceAll("\\D", ""));
            }
            for (String k : new String[]{"c_orderAgreement", "c_preliminaryAgreement"}) {
                if (body.has(k)) {
                    b.add("$" + k, body.get(k));
                }
            }
            return basketReply(b);
        });
        on("DELETE", bp + "/coupons/([^/]+)", r -> {
            JsonObject b = basket(r, true);
            b.getAsJsonArray("$coupons").remove(new JsonPrimitive(r.p[2]));
            return basketReply(b);
        });
        StubServer.Handler customer = r -> {
            JsonObject b = basket(r, true);
            required(r.obj(), "email");
            b.addProperty("$email", s(r.obj(), "email"));
            return basketReply(b);
        };
        on("PUT", bp + "/customer", customer::handle);
        on("PATCH", bp + "/customer", customer::handle);
        on("PUT", bp + "/shipments/me/shipping_address", r -> {
            JsonObject b = basket(r, true), addr = requestAddress(r, b, "customer_address_id");
            // A Bukoli pickup point sent as the address is also kept among the customer's addresses, one per point.
            if (r.q("customer_address_id") == null && !s(addr, "c_bukoliPointCode").isEmpty()) {
                JsonArray saved = customers.get(s(b, "$customer")).getAsJsonArray("$addresses");
                saved.remove(findIn(saved, "c_bukoliPointCode", s(addr, "c_bukoliPointCode")));
                addr.addProperty("address_id", "bukoli-" + s(addr, "c_bukoliPointCode"));
                addr.addProperty("c_name", s(addr, "c_bukoliPointName"));
                saved.add(addr.deepCopy());
            }
            b.add("$shipTo", addr);
            if (b(o("v", r.q("use_as_billing")), "v")) {
                b.add("$billTo", addr);
            }
            return basketReply(b);
        });
        on("PUT", bp + "/billing_address", r -> {
            JsonObject b = basket(r, true), addr = requestAddress(r, b, "customer_address_id");
            b.add("$billTo", addr);
            if (b(o("v", r.q("use_as_shipping")), "v")) {
                b.add("$shipTo", addr);
            }
            return basketReply(b);
        });
        on("PUT", bp + "/shipments/me/shipping_method", r -> {
            JsonObject b = basket(r, true);
            String id = s(r.obj(), "id");
            if (applicable(b).stream().noneMatch(m -> s(m, "id").equals(id))) {
                throw bad("InvalidShippingMethodIdException", "Bu teslimat yöntemi sepetiniz için kullanılamaz");
            }
            b.addProperty("$method", id);
            return basketReply(b);
        });
        on("GET", bp + "/shipments/me/shipping_methods", r -> {
            JsonObject b = basket(r, false);
            JsonObject d = basketDoc(b);
            d.add("applicable_shipping_methods", new JsonParser().parse(s(d, "c_applicableShippingMethods")));
            return d;
        });
        on("POST", bp + "/payment_instruments", r -> {
            JsonObject b = basket(r, true), pi = r.obj().deepCopy();
            required(pi, "payment_method_id");
            pi.addProperty("payment_instrument_id", next("pi"));
            b.add("$pis", new JsonArray());
            b.getAsJsonArray("$pis").add(pi);
            return basketReply(b);
        });
        on("PATCH", bp + "/payment_instruments/([^/]+)", r -> {
            JsonObject b = basket(r, true), pi = findIn(b.getAsJsonArray("$pis"), "payment_instrument_id", r.p[2]);
            if (pi == null) {
                throw new StubServer.Fault(404, "PaymentInstrumentNotFoundException", "Ödeme aracı bulunamadı");
            }
            r.obj().entrySet().stream().filter(e -> !e.getValue().isJsonNull()).forEach(e -> pi.add(e.getKey(), e.getValue()));
            return basketReply(b);
        });
        on("DELETE", bp + "/payment_instruments/([^/]+)", r -> {
            JsonObject b = basket(r, true);
            b.getAsJsonArray("$pis").remove(findIn(b.getAsJsonArray("$pis"), "payment_instrument_id", r.p[2]));
            return basketReply(b);
        });
        on("POST", bp + "/submit", r -> submit(basket(r, true)));
    }

    static JsonObject requestAddress(StubServer.Req r, JsonObject b, String query) {
        String id = r.q(query);
        if (id != null && !id.isEmpty()) {
            JsonObject a = findIn(customers.get(s(b, "$customer")).getAsJsonArray("$addresses"), "address_id", id);
            if (a == null) {
                throw new StubServer.Fault(404, "CustomerAddressNotFoundException", "Adres bulunamadı");
            }
            return a.deepCopy();
        }
        JsonObject a = r.obj().deepCopy();
        required(a, "first_name", "last_name", "address1", "city");
        return a;
    }

    static void checkMinTotal(JsonObject b, double min) {
        double total = d(basketDoc(b), "product_total");
        if (total < min) {
            throw bad("HookStatusException", "Bu kod için sepet tutarı en az " + money(min).replace('.', ',') + " TL olmalıdır");
        }
    }

    static List<JsonObject> applicable(JsonObject b) {
        String city = s(StubServer.obj(b, "$shipTo"), "city");
        boolean allSameDay = list(b, "$items").stream().allMatch(i -> b((JsonObject) variant(s(i, "product_id"))[0], "sameDay"));
        return list(seed, "shippingMethods").stream().filter(m -> (!m.has("city") || s(m, "city").equals(city))
                && (!b(m, "sameDayOnly") || allSameDay)).collect(Collectors.toList());
    }

    static String tl(double v) {
        return money(v).replace('.', ',') + " TL";
    }

    /** The basket as the API returns it, with every total computed from its items, codes and shipping. */
    static JsonObject basketDoc(JsonObject b) {
        JsonObject cust = customers.get(s(b, "$customer"));
        JsonArray items = new JsonArray();
        double sub = 0, afterItem = 0, listTotal = 0;
        int maxInst = 12;
        List<JsonObject> flash = new ArrayList<>();
        for (JsonObject it : list(b, "$items")) {
            Object[] v = variant(s(it, "product_id"));
            JsonObject p = (JsonObject) v[0];
            int c = (Integer) v[1], sz = (Integer) v[2], qty = (int) d(it, "quantity");
            double unit = d(p, "sale"), price = r2(unit * qty);
            JsonArray adjs = new JsonArray();
            JsonObject promo = promotion(p);
            double itemDisc = 0;
            if (promo != null) {
                itemDisc = r2(price * d(promo, "percent") / 100);
                adjs.add(o("price_adjustment_id", s(it, "item_id") + "-" + s(promo, "id"), "promotion_id", s(promo, "id"),
                        "item_text", s(promo, "callout"), "coupon_text", s(promo, "id"), "price", -itemDisc, "manual", false, "custom", false));
            }
            int stock = stock(p, c, sz);
            if (stock < qty) {
                flash.add(o("type", "ProductItemNotAvailable", "message", s(p, "name") + " için stok yetersiz", "path", "$.product_items"));
            }
            maxInst = Math.min(maxInst, (int) d(p, "maxInst"));
            JsonObject details = o("c_master_id", s(p, "id"), "brand", s(p, "brand"), "Color", color(p, c), "Size", sz < 0 ? null : sizes(p).get(sz),
                    "actualPrice", d(p, "list"), "stock", stock > 0, "stockLevel", stock, "ats", String.valueOf(stock), "maxOrderQuantity", MAX_QTY,
                    "maxInstallments", (int) d(p, "maxInst"), "shortDescription", s(p, "brand") + " " + s(p, "name"),
                    "sameDayDelivery", b(p, "sameDay"), "bukoli", true, "photoCount", 3, "c_dis_base_links", images(p, c),
                    "image", images(p, c).get(0).getAsString(), "c_primary_category_id", s(primaryCat(p), "id"),
                    "c_primary_category_name", s(primaryCat(p), "name"), "c_top_category_id", s(topCat(p), "id"),
                    "c_top_category_name", s(topCat(p), "name"), "expectedShippingDateObj", date(b(p, "sameDay") ? 0 : 2),
                    "price_after_item_discount", r2(price - itemDisc), "product_sub_total", price);
            items.add(o("_type", "product_item", "item_id", s(it, "item_id"), "product_id", s(it, "product_id"), "product_name", s(p, "name"),
                    "item_text", s(p, "name"), "quantity", qty, "base_price", unit, "price", price, "price_after_item_discount", r2(price - itemDisc),
                    "price_adjustments", adjs.size() == 0 ? null : adjs, "shipment_id", "me", "inventory_id", "inventory",
                    "tax_class_id", "standard", "tax_rate", 0.18, "bonus_product_line_item", false, "c_details", details.toString()));
            sub += price;
            afterItem += price - itemDisc;
            listTotal += d(p, "list") * qty;
        }
        afterItem = r2(afterItem);
        JsonArray orderAdjs = new JsonArray(), couponItems = new JsonArray();
        double orderDisc = 0;
        for (JsonElement code : b.getAsJsonArray("$coupons")) {
            JsonObject c = coupon(code.getAsString());
            boolean valid = afterItem >= d(c, "minTotal");
            couponItems.add(o("code", s(c, "code"), "coupon_item_id", s(c, "code"), "status_code", valid ? "applied" : "no_applicable_promotion", "valid", valid));
            if (valid) {
                double amount = Math.min(afterItem - orderDisc, c.has("percent") ? r2(afterItem * d(c, "percent") / 100) : d(c, "amount"));
                orderDisc += amount;
                orderAdjs.add(o("price_adjustment_id", "coupon-" + s(c, "code"), "promotion_id", "coupon-" + s(c, "code"), "coupon_code", s(c, "code"),
                        "coupon_text", s(c, "code"), "item_text", s(c, "text"), "price", -amount, "manual", false, "custom", false));
            }
        }
        for (JsonElement code : b.getAsJsonArray("$gifts")) {
            for (JsonObject g : giftCodes(cust)) {
                if (s(g, "id").equals(code.getAsString()) && afterItem >= d(g, "minTotal")) {
                    double amount = Math.min(afterItem - orderDisc, d(g, "amount"));
                    orderDisc += amount;
                    orderAdjs.add(o("price_adjustment_id", "gift-" + s(g, "id"), "promotion_id", s(g, "promotion_id"), "c_giftCode", s(g, "id"),
                            "c_giftCodeDetail", s(g, "message"), "coupon_text", s(g, "id"), "item_text", s(g, "message"), "price", -amount,
                            "manual", false, "custom", false));
                }
            }
        }
        orderDisc = r2(orderDisc);
        double productTotal = r2(afterItem - orderDisc), shared = 0;
        for (int i = 0; i < items.size(); i++) {
            JsonObject it = items.get(i).getAsJsonObject();
            double part = i == items.size() - 1 ? r2(orderDisc - shared) : r2(orderDisc * d(it, "price_after_item_discount") / afterItem);
            shared += part;
            it.addProperty("price_after_order_discount", r2(d(it, "price_after_item_discount") - part));
        }
        List<JsonObject> methods = applicable(b);
        JsonArray methodList = new JsonArray();
        JsonObject chosen = null;
        double shipping = 0;
        for (JsonObject m : methods) {
            double cost = m.has("freeOver") && productTotal >= d(m, "freeOver") ? 0 : d(m, "price");
            methodList.add(o("ID", s(m, "id"), "id", s(m, "id"), "name", s(m, "name"), "description", s(m, "description"), "price", cost,
                    "shippingCost", tl(d(m, "price")), "baseShippingAdjusted", tl(cost), "_type", "shipping_method"));
            if (s(m, "id").equals(s(b, "$method"))) {
                chosen = m;
                shipping = items.size() == 0 ? 0 : cost;
            }
        }
        double total = r2(productTotal + shipping), tax = r2(total * 18 / 118);
        JsonObject shipTo = StubServer.obj(b, "$shipTo");
        JsonArray shipments = new JsonArray(), shippingItems = new JsonArray();
        shipments.add(o("_type", "shipment", "id", "me", "shipment_id", "me", "shipment_no", s(b, "basket_id") + "-1", "shipping_address", shipTo,
                "shipping_method", chosen == null ? null : o("id", s(chosen, "id"), "name", s(chosen, "name"), "description", s(chosen, "description")),
                "product_sub_total", r2(sub), "product_total", productTotal, "shipping_total", shipping, "shipment_total", total, "tax_total", tax,
                "gift", false));
        if (chosen != null) {
            shippingItems.add(o("item_id", "ship-" + s(b, "basket_id"), "shipment_id", "me", "item_text", s(chosen, "name"),
                    "base_price", d(chosen, "price"), "price", d(chosen, "price"), "price_after_item_discount", shipping, "tax_class_id", "standard",
                    "price_adjustments", shipping == d(chosen, "price") ? null : arr(List.of(o("price_adjustment_id", "free-shipping", "promotion_id",
                            "free-shipping", "item_text", "Kargo bedava", "price", r2(shipping - d(chosen, "price")), "manual", false, "custom", false)))));
        }
        JsonArray pis = new JsonArray();
        for (JsonObject pi : list(b, "$pis")) {
            JsonObject copy = pi.deepCopy();
            if (!copy.has("amount") || d(copy, "amount") == 0) {
                copy.addProperty("amount", total);
            }
            pis.add(copy);
        }
        JsonObject d = o("_v", "16.1", "_type", "basket", "basket_id", s(b, "basket_id"), "currency", "TRY",
                "customer_info", o("customer_id", s(cust, "customer_id"), "customer_no", s(cust, "customer_no"),
                        "email", b.has("$email") ? s(b, "$email") : cust.has("email") ? s(cust, "email") : null),
                "product_items", items, "order_price_adjustments", orderAdjs.size() == 0 ? null : orderAdjs,
                "coupon_items", couponItems.size() == 0 ? null : couponItems, "shipments", shipments, "shipping_items", shippingItems,
                "payment_instruments", pis, "billing_address", b.get("$billTo"), "product_sub_total", r2(sub), "product_total", productTotal,
                "shipping_total", shipping, "order_total", items.size() == 0 ? null : total, "tax_total", tax, "merchandize_total_tax",
                r2(productTotal * 18 / 118), "adjusted_merchandize_total_tax", r2(productTotal * 18 / 118), "shipping_total_tax", r2(shipping * 18 / 118),
                "adjusted_shipping_total_tax", r2(shipping * 18 / 118), "c_discountsTotal", r2(sub - afterItem + orderDisc),
                "c_applicableShippingMethods", methodList.toString(), "c_availableGiftCodes", cust != null && "registered".equals(s(cust, "auth_type"))
                        ? giftCodesJson(cust) : null,
                "c_expectedShippingDate", date(2), "_flash", flash.isEmpty() ? null : arr(flash),
                "c_details", o("product_sub_total", r2(sub), "price_after_item_discount", afterItem, "actualPrice", r2(listTotal),
                        "expectedShippingDateObj", date(2)).toString());
        if (b.has("$card") && !s(b, "$card").isEmpty()) {
            d.addProperty("c_cardInfo", installments(s(b, "$card"), total, maxInst));
        }
        if (items.size() > 0) {
            d.addProperty("c_preliminaryAgreement", agreement("Ön Bilgilendirme Formu", d, cust));
            d.addProperty("c_orderAgreement", agreement("Mesafeli Satış Sözleşmesi", d, cust));
        }
        return d;
    }

    /** The installment table for a card prefix as the basket's c_cardInfo, or "undefined" for an unknown card. */
    static String installments(String digits, double total, int productMax) {
        String bin = digits.length() >= 6 ? digits.substring(0, 6) : digits;
        for (JsonObject c : list(seed, "cardBins")) {
            if (s(c, "bin").equals(bin)) {
                JsonArray list = new JsonArray();
                int max = Math.max(1, Math.min(productMax, (int) d(c, "maxInst")));
                for (int n = 1; n <= max; n++) {
                    double amount = r2(total * (1 + d(c, "rate") * (n - 1)));
                    list.add(o("installment", n, "amount", money(amount), "monthly", money(r2(amount / n)), "cost", money(r2(amount - total))));
                }
                return o("bin", bin, "bankName", s(c, "bank"), "cardType", s(c, "type"),
                        "bankLogo", base + "/images/bank-" + bin + "/" + hexOf(s(c, "bank")) + "/1.png",
                        "cardLogo", base + "/images/card-" + s(c, "type") + "/" + hexOf(s(c, "type")) + "/1.png", "installments", list).toString();
            }
        }
        return "undefined";
    }

    static String agreement(String title, JsonObject d, JsonObject cust) {
        StringBuilder h = new StringBuilder("<h3>" + title + "</h3><p>Alıcı: " + s(cust, "first_name") + " " + s(cust, "last_name") + " "
                + s(d.getAsJsonObject("customer_info"), "email") + "</p>");
        JsonObject shipTo = StubServer.obj(d.getAsJsonArray("shipments").get(0).getAsJsonObject(), "shipping_address");
        if (shipTo != null) {
            h.append("<p>Teslimat adresi: ").append(s(shipTo, "address1")).append(' ').append(s(shipTo, "district")).append(' ')
                    .append(s(shipTo, "township")).append(' ').append(s(shipTo, "city")).append("</p>");
        }
        h.append("<ul>");
        for (JsonElement e : d.getAsJsonArray("product_items")) {
            JsonObject it = e.getAsJsonObject();
            h.append("<li>").append(s(it, "product_name")).append(" x ").append(s(it, "quantity")).append(": ")
                    .append(tl(d(it, "price_after_order_discount"))).append("</li>");
        }
        return h.append("</ul><p>Kargo: ").append(tl(d(d, "shipping_total"))).append("</p><p>Toplam: ").append(tl(d(d, "order_total")))
                .append("</p>").toString();
    }

    // ---- orders ----

    static Object submit(JsonObject b) {
        JsonObject d = basketDoc(b);
        if (d.getAsJsonArray("product_items").size() == 0) {
            throw bad("ProductItemsRequired", "Sepetinizde ürün bulunmuyor");
        }
        if (!s(d, "_flash").isEmpty()) {
            throw bad("ProductItemNotAvailable", "Sepetinizdeki bazı ürünler stokta yok");
        }
        if (!b.has("$shipTo")) {
            throw bad("ShippingAddressRequired", "Lütfen bir teslimat adresi seçiniz");
        }
        if (!b.has("$method")) {
            throw bad("ShippingMethodRequired", "Lütfen bir teslimat yöntemi seçiniz");
        }
        for (JsonObject it : list(b, "$items")) {
            Object[] v = variant(s(it, "product_id"));
            JsonObject p = (JsonObject) v[0];
            int i = stockIndex(p, (Integer) v[1], (Integer) v[2]);
            p.getAsJsonArray("stock").set(i, new JsonPrimitive(p.getAsJsonArray("stock").get(i).getAsInt() - (int) d(it, "quantity")));
        }
        JsonObject cust = customers.get(s(b, "$customer"));
        b.getAsJsonArray("$gifts").forEach(g -> cust.getAsJsonArray("$used").add(g));
        String no = String.format("%08d", 10000 + ++seq);
        for (String k : new String[]{"basket_id", "_flash", "c_availableGiftCodes", "c_cardInfo", "c_applicableShippingMethods"}) {
            d.remove(k);
        }
        if (d.getAsJsonArray("payment_instruments").size() == 0) {
            d.getAsJsonArray("payment_instruments").add(o("payment_instrument_id", next("pi"), "payment_method_id", "CREDIT_CARD",
                    "amount", d(d, "order_total")));
        }
        JsonObject shipTo = b.getAsJsonObject("$shipTo");
        JsonArray waiting = new JsonArray();
        list(d, "product_items").forEach(it -> waiting.add(o("item_id", s(it, "product_id"), "quantity", (int) d(it, "quantity"),
                "item_status", "bekliyor", "status", "bekliyor", "date", date(0))));
        d.addProperty("_type", "order");
        put(d, "order_no", no);
        put(d, "order_token", Long.toHexString(random.nextLong() & Long.MAX_VALUE));
        put(d, "status", "created");
        put(d, "payment_status", "not_paid");
        put(d, "confirmation_status", "not_confirmed");
        put(d, "shipping_status", "not_shipped");
        put(d, "export_status", "not_exported");
        put(d, "channel_type", "dss");
        put(d, "taxation", "gross");
        put(d, "created_by", "Customer");
        put(d, "creation_date", new Date().toInstant().toString());
        d.add("shipping_address", shipTo);
        d.add("billing_address", b.has("$billTo") ? b.get("$billTo") : shipTo);
        d.addProperty("c_statusUpdates", o("bekliyor", waiting).toString());
        d.addProperty("c_details", o("product_sub_total", d(d, "product_sub_total"), "shipmentStatus", "bekliyor",
                "expectedShippingDateObj", date(2), "price_after_item_discount", d(d, "product_total")).toString());
        d.addProperty("$customer", s(cust, "customer_id"));
        orders.put(no, d);
        baskets.remove(s(b, "basket_id"));
        return pub(d);
    }

    /** Places a seed order as the app would (items, first address, standard shipping, submit), then sets its date, payment and item states. */
    static void seedOrder(JsonObject so) {
        JsonObject cust = byLogin(s(so, "customer"));
        JsonObject b = o("basket_id", next("bsk"), "$customer", s(cust, "customer_id"), "$version", 1, "$items", new JsonArray(), "$coupons",
                new JsonArray(), "$gifts", new JsonArray(), "$pis", new JsonArray(), "$shipTo", cust.getAsJsonArray("$addresses").get(0).deepCopy(),
                "$method", "YID");
        so.getAsJsonObject("items").entrySet().forEach(e -> addItem(b, e.getKey(), e.getValue().getAsInt()));
        JsonObject d = orders.get(s((JsonObject) submit(b), "order_no"));
        d.addProperty("creation_date", s(so, "date"));
        if (so.has("payment")) {
            so.getAsJsonObject("payment").entrySet().forEach(e -> d.getAsJsonArray("payment_instruments").get(0).getAsJsonObject().add(e.getKey(), e.getValue()));
            d.addProperty("payment_status", "paid");
            d.addProperty("status", "new");
            d.addProperty("confirmation_status", "confirmed");
        }
        if (so.has("statusUpdates")) {
            d.addProperty("c_statusUpdates", so.get("statusUpdates").toString());
        }
    }

    static JsonObject order(StubServer.Req r) {
        JsonObject cust = auth(r), d = orders.get(r.p[1]);
        if (d == null || !s(d, "$customer").equals(s(cust, "customer_id"))) {
            throw new StubServer.Fault(404, "OrderNotFoundException", "Sipariş bulunamadı");
        }
        return d;
    }

    static boolean luhn(String n) {
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int v = n.charAt(n.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (v * 2 > 9 ? v * 2 - 9 : v * 2) : v;
        }
        return n.length() >= 15 && n.length() <= 16 && sum % 10 == 0;
    }

    static void orderRoutes() {
        on("GET", API + "/orders/([^/]+)", r -> pub(order(r)));
        // A local page with Onayla and Vazgeç links takes the place of the bank's 3-D Secure page.
        // Following a link only flags the order with $3d or $3dFailed, and pay reads that flag on
        // the next PATCH of the payment instrument.
        on("GET", "/3dsecure/([^/]+)", r -> orders.containsKey(r.p[1])
                ? "<h3>3-D Secure</h3><p>Sipariş " + r.p[1] + " için doğrulama</p><a id=\"ok\" href=\"" + base + "/3dsecure/" + r.p[1]
                + "/success\">Onayla</a> <a id=\"no\" href=\"" + base + "/3dsecure/" + r.p[1] + "/fail\">Vazgeç</a>" : "Sipariş bulunamadı");
        on("GET", "/3dsecure/([^/]+)/(success|fail)", r -> {
            JsonObject d = orders.get(r.p[1]);
            if (d != null) {
                d.addProperty(r.p[2].equals("success") ? "$3d" : "$3dFailed", true);
            }
            return "<p>" + r.p[2] + "</p>";
        });
        on("PATCH", API + "/orders/([^/]+)/payment_instruments/([^/]+)", r -> {
            JsonObject d = order(r), body = r.obj(), cust = customers.get(s(d, "$customer"));
            JsonObject pi = findIn(d.getAsJsonArray("payment_instruments"), "payment_instrument_id", r.p[2]);
            if (pi == null) {
                throw new StubServer.Fault(404, "PaymentInstrumentNotFoundException", "Ödeme aracı bulunamadı");
            }
            if ("paid".equals(s(d, "payment_status"))) {
                saveCard(body, pi, cust);
                return pub(d);
            }
            pay(d, pi, body, cust);
            return pub(d);
        });
    }

    /** After payment: c_otpPhone sends an SMS code, c_otpKey with its transaction id saves the paid card, c_otpSkip saves nothing. */
    static void saveCard(JsonObject body, JsonObject pi, JsonObject cust) {
        if (b(body, "c_otpSkip")) {
            pi.addProperty("c_otpSkip", true);
        } else if (!s(body, "c_otpKey").isEmpty()) {
            String phone = s(pi, "$otpPhone");
            if (!s(body, "c_otpTransactionId").equals(s(pi, "c_otpTransactionId")) || !s(body, "c_otpKey").trim().equals(smsCodes.get(phone))) {
                // 106: a wrong code, which the app lets the user enter again
                throw bad("HookStatusException", "Doğrulama kodu hatalı").arg("statusCode", "106");
            }
            required(body, "c_name");
            JsonObject card = o("payment_instrument_id", next("cpi"), "payment_method_id", "CREDIT_CARD", "c_name", s(body, "c_name"),
                    "payment_card", pi.get("payment_card"), "c_payuToken", s(pi, "c_payuToken"), "c_payuCardNumberMask",
                    s(StubServer.obj(pi, "payment_card"), "masked_number"), "c_cardBank", s(pi, "c_cardBank"),
                    "c_verifiedGsmNumber", phone, "c_tokenStatus", "ACTIVE", "c_creditCardName", s(body, "c_name"));
            cust.getAsJsonArray("$cards").add(card);
            pi.addProperty("c_verifiedGsmNumber", phone);
        } else if (!s(body, "c_otpPhone").isEmpty()) {
            // The code is only kept in smsCodes under the phone number; no SMS is sent, and
            // because random is reseeded on load the same codes come out each run.
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(s(body, "c_otpPhone"), code);
            pi.addProperty("$otpPhone", s(body, "c_otpPhone"));
            pi.addProperty("c_otpPhone", s(body, "c_otpPhone"));
            pi.addProperty("c_otpTransactionId", next("otp"));
        }
    }

    /**
     * Marks the order paid after local checks only, and no card is charged. A new card passes on a
     * Luhn sum, a month from 1 to 12 not before this month, and a 3- or 4-digit security code. A
     * saved card passes on its id, and Masterpass on a purchase token that can be used once. The
     * card token is also made here, from the number's hash and a counter, instead of coming from a
     * payment gateway.
     */
    static void pay(JsonObject d, JsonObject pi, JsonObject body, JsonObject cust) {
        double total = d(d, "order_total");
        String method = s(body, "payment_method_id").isEmpty() ? s(pi, "payment_method_id") : s(body, "payment_method_id");
        JsonObject card = body.has("payment_card") && body.get("payment_card").isJsonObject() ? body.getAsJsonObject("payment_card") : new JsonObject();
        String err = null, digits = s(card, "number").replaceAll("\\D", ""), bank = "";
        JsonObject savedCard = null;
        boolean secure = false;
        if (!s(body, "amount").isEmpty() && d(body, "amount") + 0.01 < total) {
            err = "Ödeme tutarı sipariş tutarından az";
        } else if ("MASTERPASS_CREDIT_CARD".equals(method) || !s(body, "c_paymentToken").isEmpty()) {
            if (!Masterpass.usePurchase(s(body, "c_paymentToken"))) {
                err = "Masterpass ödemesi doğrulanamadı";
            }
        } else if (!s(body, "customer_payment_instrument_id").isEmpty()) {
            savedCard = findIn(cust.getAsJsonArray("$cards"), "payment_instrument_id", s(body, "customer_payment_instrument_id"));
            if (savedCard == null) {
                err = "Kayıtlı kart bulunamadı";
            }
        } else {
            int month = (int) d(card, "expiration_month"), year = (int) d(card, "expiration_year");
            java.time.YearMonth now = java.time.YearMonth.now();
            if (!luhn(digits)) {
                err = "Kart numarası hatalı";
            } else if (month < 1 || month > 12 || java.time.YearMonth.of(year < 100 ? 2000 + year : year, month).isBefore(now)) {
                err = "Kartın son kullanma tarihi hatalı";
            } else if (!s(card, "security_code").matches("\\d{3,4}")) {
                err = "Güvenlik kodu hatalı";
            } else {
                for (JsonObject bin : list(seed, "cardBins")) {
                    if (digits.startsWith(s(bin, "bin"))) {
                        bank = s(bin, "bank");
                        secure = b(bin, "secure3d");
                    }
                }
            }
        }
        if (err != null) {
            pi.addProperty("c_response", o("error_message", err).toString());
            return;
        }
        if (secure && b(d, "$3dFailed") && !b(d, "$3d")) {
            pi.addProperty("c_response", o("error_message", "3-D Secure doğrulaması başarısız oldu").toString());
            return;
        }
        pi.remove("c_response");
        if (secure && !b(d, "$3d")) {
            pi.addProperty("c_secureURL", base + "/3dsecure/" + s(d, "order_no"));
            pi.add("$pending", body);
            return;
        }
        pi.remove("c_secureURL");
        for (String k : new String[]{"c_creditCardInstallmentCount", "c_creditCardInstallmentCost", "customer_payment_instrument_id", "c_name"}) {
            if (body.has(k) && !body.get(k).isJsonNull()) {
                pi.add(k, body.get(k));
            }
        }
        if (savedCard != null) {
            pi.add("payment_card", savedCard.get("payment_card"));
            pi.add("c_payuToken", savedCard.get("c_payuToken"));
            pi.add("c_cardBank", savedCard.get("c_cardBank"));
        } else if (!digits.isEmpty()) {
            pi.add("payment_card", o("card_type", s(card, "card_type").isEmpty() ? (digits.startsWith("4") ? "Visa" : "Master") : s(card, "card_type"),
                    "holder", s(card, "holder"), "expiration_month", (int) d(card, "expiration_month"), "expiration_year", (int) d(card, "expiration_year"),
                    "masked_number", digits.substring(0, 6) + "******" + digits.substring(digits.length() - 4), "number_last_digits", digits.substring(digits.length() - 4)));
            pi.addProperty("c_payuToken", "tok" + Long.toHexString(digits.hashCode() & 0xffffffffL) + next("-"));
            pi.addProperty("c_cardBank", bank);
        }
        pi.addProperty("payment_method_id", method);
        pi.addProperty("amount", s(body, "amount").isEmpty() ? total : d(body, "amount"));
        d.addProperty("payment_status", "paid");
        d.addProperty("status", "new");
        d.addProperty("confirmation_status", "confirmed");
    }
}
