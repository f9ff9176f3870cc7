/*
 * Checks the rules the basket and account tests lean on by calling the app's managers directly
 * rather than its screens. It covers BasketManager's ETag handling, quantity counting and basket
 * comparison, and CustomerManager's guest and customer logins. It also covers how requests answer
 * a foreign customer id and a stale ETag. Calls go through the managers and RestControllerFactory
 * to the stub server, and results are read back from BasketManager, ClientPreferences and
 * StubServer. Each asynchronous reply fills a one-element array that waitFor watches before the
 * test asserts.
 */
package com.obvevex.markafoni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.CustomerManager;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.ClientPreferences;
import com.obvevex.markafoni.util.json.GsonBuilder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import stubserver.StubServer;

/** The rules the basket and account jobs rest on: BasketManager's ETag and counting, CustomerManager's tokens, the interceptor. */
public class BasketAccountRulesTest extends JobTestBase {

    static final String EMAIL = "deneme@shop.example";

    static Basket basket(String json) {
        // Parsing with the app's own Gson instance maps JSON fields the same way the app does for
        // real replies.
        return GsonBuilder.getGsonInstance().fromJson(json, Basket.class);
    }

    /** Runs a Retrofit call to its end: the body on success, the error on failure. */
    static Object call(java.util.function.Consumer<Callback<Object>> request) {
        Object[] result = new Object[1];
        request.accept(new Callback<Object>() {
            public void success(Object o, Response response) {
                // A success with a null body stores the Response instead, so the slot is filled on
                // every success and the wait can end. A failure stores the RetrofitError, which
                // callers cast.
                result[0] = o == null ? response : o;
            }

            public void failure(RetrofitError error) {
                result[0] = error;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    @Test
    public void basketManagerKeepsTheTrimmedETagAndCountsItemQuantities() {
        BasketManager manager = BasketManager.getInstance();
        List<String> heard = new ArrayList<>();
        manager.addETagUpdateListener((old, now) -> heard.add(old + ">" + now));
        // Before any ETag is stored, every ETag counts as valid.
        assertTrue(manager.isBasketETagValid("anything"));
        // setETag reports true only on a change. The stored value is trimmed, so "b1-1" matches "
        // b1-1 " and reports no change, and null is refused.
        assertTrue(manager.setETag(" b1-1 "));
        assertFalse(manager.setETag("b1-1"));
        assertFalse(manager.setETag(null));
        assertEquals("b1-1", manager.getETag());
        // The listener heard one change, with null as the old value and the new value as passed,
        // spaces included.
        assertEquals(Arrays.asList("null> b1-1 "), heard);
        // The check trims the incoming value as well, so " b1-1" matches the stored "b1-1".
        assertTrue(manager.isBasketETagValid(" b1-1"));
        assertFalse(manager.isBasketETagValid("b1-2"));
        // Header names match case-sensitively: "Etag" is skipped and "ETag" gives b1-2. A reply
        // with only "etag" yields null.
        Response reply = new Response("u", 200, "OK", Arrays.asList(new Header("Etag", "x"), new Header("ETag", "b1-2")), null);
        assertEquals("b1-2", manager.getETagFromResponse(reply));
        assertNull(manager.getETagFromResponse(new Response("u", 200, "OK", Arrays.asList(new Header("etag", "x")), null)));

        // The count is -1 with no basket or no product_items, and 0 for an empty list.
        assertEquals(-1, manager.getBasketProductCount());
        manager.setBasket(basket("{\"basket_id\":\"b1\"}"));
        assertEquals(-1, manager.getBasketProductCount());
        manager.setBasket(basket("{\"basket_id\":\"b1\",\"product_items\":[]}"));
        assertEquals(0, manager.getBasketProductCount());
        Basket two = basket("{\"basket_id\":\"b1\",\"product_items\":[{\"product_id\":\"1005-1-1\",\"quantity\":2},"
                + "{\"product_id\":\"1003-1-2\",\"quantity\":3}]}");
        assertFalse(manager.isSameWithCurrentBasket(two));
        manager.setBasket(two);
        // The count sums quantities: 2 + 3 = 5.
        assertEquals(5, manager.getBasketProductCount());
        // Setting a basket also saves its id in ClientPreferences.
        assertEquals("b1", MarkafoniApplication.getClientPreferences().getBasketID());
        // Comparison ignores item order and a missing basket_id, matching on product ids and
        // quantities.
        assertTrue(manager.isSameWithCurrentBasket(basket("{\"product_items\":[{\"product_id\":\"1003-1-2\",\"quantity\":3},"
                + "{\"product_id\":\"1005-1-1\",\"quantity\":2}]}")));
        // clearBasket reports true only when there was a basket to clear, and it empties the
        // stored basket id.
        assertTrue(manager.clearBasket());
        assertFalse(manager.clearBasket());
        assertEquals("", MarkafoniApplication.getClientPreferences().getBasketID());
    }

    @Test
    public void customerManagerStoresEachLogInsToken() {
        ClientPreferences prefs = MarkafoniApplication.getClientPreferences();
        boolean[] guest = new boolean[1];
        // A guest login stores a bearer token but does not count as logged in or create a basket.
        CustomerManager.getInstance().guestLogin((ok, customer, error) -> guest[0] = ok);
        waitFor(() -> guest[0]);
        String guestToken = prefs.getAccessToken();
        assertTrue(guestToken.startsWith("Bearer "));
        assertFalse(prefs.isLoggedIn());
        assertNull(BasketManager.getInstance().getBasket());

        // A customer login replaces the guest token and stores the customer id, credentials and
        // full name. It also picks up the customer's basket from the server.
        logIn(EMAIL, "Deneme123");
        assertNotEquals(guestToken, prefs.getAccessToken());
        assertTrue(prefs.getAccessToken().startsWith("Bearer "));
        assertEquals(StubServer.customer(EMAIL).get("customer_id").getAsString(), prefs.getCustomerId());
        assertEquals(EMAIL, prefs.getUserName());
        assertEquals("Deneme123", prefs.getPassword());
        assertEquals("Deniz Yılmaz", prefs.getFullName());
        assertEquals(StubServer.basketOf(EMAIL).get("basket_id").getAsString(), BasketManager.getInstance().getCurrentBasketId());
    }

    @Test
    public void interceptorDropsTheUserOnAForeignCustomer() {
        ClientPreferences prefs = MarkafoniApplication.getClientPreferences();
        logIn(EMAIL, "Deneme123");
        // Asking for another customer's record gets a 401. The interceptor then clears the token
        // and customer id and drops the basket. The raw Callback cast fits the generic slot.
        Object refused = call(cb -> RestControllerFactory.getInstance().getCustomerFactory().getCustomer("cust999", (Callback) cb));
        assertEquals(401, ((RetrofitError) refused).getResponse().getStatus());
        assertFalse(prefs.isLoggedIn());
        assertEquals("", prefs.getAccessToken());
        assertEquals("", prefs.getCustomerId());
        assertNull(BasketManager.getInstance().getBasket());
    }

    @Test
    public void interceptorRetriesAStaleETagWriteOnTheCustomersOneBasket() {
        logIn(EMAIL, "Deneme123");
        String id = BasketManager.getInstance().getCurrentBasketId();
        ProductItem item = new ProductItem();
        item.setProduct_id("1005-1-1");
        item.setQuantity(1.0);
        boolean[] added = new boolean[1];
        BasketManager.getInstance().addProductToBasket(item, r -> added[0] = r.getError() == null);
        waitFor(() -> added[0]);
        String itemId = BasketManager.getInstance().getBasket().getProduct_items().get(0).getItem_id();

        // A stale ETag, basket id with version 0, is forced before the update. The update still
        // succeeds because the interceptor retries the write against the customer's one basket.
        BasketManager.getInstance().setETag(id + "-0");
        item.setItem_id(itemId);
        item.setQuantity(2.0);
        Object[] updated = new Object[1];
        BasketManager.getInstance().updateProductCount(item, (b, error) -> updated[0] = error == null ? b : error);
        waitFor(() -> updated[0] != null);
        assertTrue(String.valueOf(updated[0]), updated[0] instanceof Basket);
        assertEquals(2, StubServer.basketOf(EMAIL).getAsJsonArray("product_items").get(0).getAsJsonObject().get("quantity").getAsInt());
        // Afterwards the ETag is rebuilt as basket id, a dash and the server's $version.
        assertEquals(id + "-" + StubServer.basketOf(EMAIL).get("$version").getAsString(), BasketManager.getInstance().getETag());

        boolean[] again = new boolean[1];
        // Reading the basket again keeps the same id and a quantity count of 2.
        BasketManager.getInstance().getBasket(r -> again[0] = r.getError() == null);
        waitFor(() -> again[0]);
        assertEquals(id, BasketManager.getInstance().getCurrentBasketId());
        assertEquals(2, BasketManager.getInstance().getBasketProductCount());
    }
}
