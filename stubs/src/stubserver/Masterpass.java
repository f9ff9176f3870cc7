/*
 * Stand-in for the Masterpass card wallet and payment service (POST JSON under /v2, reply envelope Data.Body.Response /
 * Data.Body.Fault), part of StubServer: tokens issued by the shop site's MasterPass-GenerateTokenService name a phone
 * number; cards are kept per phone so list, register, delete and purchase agree, a wallet registered through the app is
 * linked to the shop, and purchase tokens are checked by the shop when an order is paid with MASTERPASS_CREDIT_CARD.
 */
package stubserver;

import static stubserver.StubServer.o;
import static stubserver.StubServer.on;
import static stubserver.StubServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps tokens, wallets, links and purchase tokens only in static maps that reset empties. The
 * random part of its tokens comes from Shop.random, which Shop.load reseeds, so that part repeats
 * after each load. Nothing is charged and no SMS is sent: a purchase only records a token that
 * Shop's payment accepts once, and an encrypted card number is listed with a made-up masked
 * number.
 */
final class Masterpass {
    static final Map<String, String> tokens = new HashMap<>();
    static final Map<String, List<JsonObject>> cards = new HashMap<>();
    static final Set<String> linked = new HashSet<>(), refs = new HashSet<>();
    /** validation ref of a link waiting for its SMS code -> phone */
    static final Map<String, String> pendingLinks = new HashMap<>();
    /** purchase token -> {amount, orderNo, used} */
    static final Map<String, JsonObject> purchases = new HashMap<>();
    static int seq;

    private Masterpass() {
    }

    static void reset() {
        tokens.clear();
        cards.clear();
        linked.clear();
        refs.clear();
        pendingLinks.clear();
        purchases.clear();
        seq = 0;
    }

    static String issueToken(String phone, String userId) {
        String token = "mp" + Long.toHexString(Shop.random.nextLong() & Long.MAX_VALUE) + (++seq);
        tokens.put(token, phone(phone));
        return token;
    }

    /** True once for a purchase token this service handed out; the shop then counts the order as paid. */
    static boolean usePurchase(String token) {
        JsonObject p = purchases.get(token);
        if (p == null || p.has("used")) {
            return false;
        }
        p.addProperty("used", true);
        return true;
    }

    static String phone(String raw) {
        String digits = raw == null ? "" : raw.replaceAll("\\D", "");
        return digits.length() > 10 ? digits.substring(digits.length() - 10) : digits;
    }

    static String alias(JsonObject req) {
        for (String k : new String[]{"accountAliasName", "cardAliasName", "listAccountName", "encPan"}) {
            if (!s(req, k).isEmpty()) {
                return URLDecoder.decode(s(req, k), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static JsonObject reply(String code, String desc, JsonObject body, String refNo) {
        String now = Instant.now().toString();
        return o("Result", code.isEmpty(), "Data", o("Body", o(
                "Response", o("Result", o("TransactionHeader", o("RequestDateTime", now, "ResponseDatetime", now), "TransactionBody", body)),
                "Fault", o("Detail", o("ServiceFaultDetail", o("ResponseCode", code, "ResponseDesc", desc, "RefNo", refNo, "Token", s(body, "Token")))))));
    }

    static JsonObject ok(JsonObject body) {
        String ref = "ref" + (++seq);
        refs.add(ref);
        body.addProperty("RefNo", ref);
        body.add("SmsNoti", o("Value", "N"));
        return reply("", "", body, ref);
    }

    static JsonObject fail(String code, String desc) {
        return reply(code, desc, o("SmsNoti", o("Value", "N")), "");
    }

    interface Op {
        JsonObject run(JsonObject req, String phone, List<JsonObject> wallet);
    }

    static void op(String path, boolean needsToken, Op op) {
        on("POST", "/v2/" + path, r -> {
            JsonObject req = r.obj();
            String byToken = tokens.get(s(req, "token"));
            if (needsToken && byToken == null) {
                return fail("1999", "Geçersiz işlem anahtarı");
            }
            String phone = phone(s(req, "msisdn")).length() == 10 ? phone(s(req, "msisdn"))
                    : phone(s(req, "userId")).length() == 10 ? phone(s(req, "userId")) : byToken == null ? "" : byToken;
            return op.run(req, phone, cards.computeIfAbsent(phone, k -> new ArrayList<>()));
        });
    }

    static JsonObject find(List<JsonObject> wallet, String alias) {
        for (JsonObject c : wallet) {
            if (s(c, "Name").equalsIgnoreCase(alias)) {
                return c;
            }
        }
        return null;
    }

    static JsonObject addCard(List<JsonObject> wallet, String alias, String pan) {
        if (alias.isBlank()) {
            return fail("5476", "Kart ismi zorunludur");
        }
        if (find(wallet, alias) != null) {
            return fail("5425", "Kart ismi zaten mevcut");
        }
        // A plain card number keeps its own prefix and last digits; an encrypted one gets made-up ones.
        boolean plain = pan.matches("[0-9]{12,19}");
        String last4 = plain ? pan.substring(pan.length() - 4) : String.format("%04d", Math.abs(pan.hashCode()) % 10000);
        wallet.add(o("Name", alias, "Value1", (plain ? pan.substring(0, 6) : "552879") + "******" + last4, "Value2", "", "PromptCpin", "N", "IsMasterPassMember", "Y",
                "CardStatus", "A", "BankIca", "2030", "LoyaltyCode", "", "ProductName", "Kredi Kartı", "UniqueId", "u" + (++seq), "EftCode", "0062"));
        return null;
    }

    static JsonObject purchase(JsonObject req, String cardName) {
        String token = "pt" + Long.toHexString(Shop.random.nextLong() & Long.MAX_VALUE) + (++seq);
        purchases.put(token, o("amount", s(req, "amount"), "orderNo", s(req, "orderNo"), "card", cardName));
        return ok(o("Token", token));
    }

    static void routes() {
        op("checkMasterPassEndUser", true, (req, phone, wallet) -> {
            String known = wallet.isEmpty() ? "0" : "1";
            return ok(o("Token", s(req, "token"), "AccountStatus", "0" + known + known + (linked.contains(phone) ? "1" : "0") + "00"));
        });
        op("listManagement", true, (req, phone, wallet) -> {
            JsonArray list = new JsonArray();
            wallet.forEach(list::add);
            return ok(o("ListItems", o("ListItem", list)));
        });
        op("deleteCard", true, (req, phone, wallet) -> {
            JsonObject card = find(wallet, alias(req));
            if (card == null) {
                return fail("5023", "Kart bulunamadı");
            }
            wallet.remove(card);
            return ok(o("Token", s(req, "token")));
        });
        // Linking the wallet's bank cards is confirmed with the code sent by SMS: 5001, then validateTransaction links.
        op("linkCardToClient", true, (req, phone, wallet) -> {
            if (wallet.isEmpty()) {
                return fail("1052", "Masterpass kaydı yok");
            }
            String ref = "ref" + (++seq);
            refs.add(ref);
            pendingLinks.put(ref, phone);
            // Reports an SMS as sent (SmsNoti Y), but no message leaves this class; only the ref
            // is kept, waiting in pendingLinks.
            return reply("5001", "Doğrulama kodu gönderildi", o("Token", ref, "SmsNoti", o("Value", "Y")), ref);
        });
        op("remotePurchaseOther", true, (req, phone, wallet) -> {
            JsonObject card = find(wallet, alias(req));
            return card == null ? fail("5023", "Kart bulunamadı") : purchase(req, s(card, "Name"));
        });
        op("directPurchase", true, (req, phone, wallet) -> s(req, "rtaPan").isEmpty() || s(req, "expiryDate").isEmpty()
                ? fail("5205", "Kart bilgileri eksik") : purchase(req, ""));
        op("completeRegistration", true, (req, phone, wallet) -> {
            JsonObject p = purchases.get(s(req, "token2"));
            if (p == null) {
                return fail("5205", "İşlem bulunamadı");
            }
            JsonObject err = addCard(wallet, alias(req), s(req, "token2"));
            if (err != null) {
                return err;
            }
            linked.add(phone);
            return ok(o("Token", s(req, "token")));
        });
        op("validateTransaction", false, (req, phone, wallet) -> {
            // Any non-empty code passes for a ref this class issued, unlike a one-time-code check
            // against a code actually sent by SMS.
            if (!refs.contains(s(req, "validationRefNo")) || s(req, "validationCode").isEmpty()) {
                return fail("1409", "Doğrulama kodu hatalı");
            }
            String linking = pendingLinks.remove(s(req, "validationRefNo"));
            if (linking != null) {
                linked.add(linking);
            }
            return ok(o("Token", ""));
        });
        op("resendOtp", false, (req, phone, wallet) -> !refs.contains(s(req, "validationRefNo"))
                ? fail("1410", "İşlem bulunamadı") : ok(o("Token", "")));
    }
}
