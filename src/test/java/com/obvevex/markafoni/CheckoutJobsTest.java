/*
 * Tests checkout screens for a logged-in customer: the basket is filled through BasketManager
 * directly, the flow is driven through address, shipping and pickup-point screens, and the stub
 * server's stored basket and customer data are then checked. The helpers build on each other,
 * loggedInWithBasket feeding checkout, then toShipment and toPayment, each returning the screen it
 * reaches. After every test the pending calls are settled, so one test's answers cannot land in
 * the next.
 */
package com.obvevex.markafoni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvevex.markafoni.activity.AddressSelectionActivity;
import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.activity.PaymentActivity;
import com.obvevex.markafoni.activity.ShipmentSelectionActivity;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.view.BukoliDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

/** Checkout jobs 14-17: address selection, my addresses, shipping method, Bukoli pickup point. */
public class CheckoutJobsTest extends JobTestBase {
    /**
     * The same login signs in and is the key for reading the customer's basket and addresses from
     * the stub server.
     */
    static final String LOGIN = "deneme@shop.example";

    /** Launches the app, logs the seed customer in through CustomerManager and puts the variants in the basket. */
    static Activity loggedInWithBasket(String... variantIds) {
        Activity first = launch();
        logIn(LOGIN, "Deneme123");
        for (String id : variantIds) {
            // Each add waits for its own callback; added is set true only when the answer has no
            // error, so a failed add never satisfies the wait.
            AtomicBoolean added = new AtomicBoolean();
            ProductItem item = new ProductItem();
            item.setProduct_id(id);
            item.setQuantity(1.0);
            BasketManager.getInstance().addProductToBasket(item, r -> added.set(r.getError() == null));
            waitFor(added::get);
        }
        return first;
    }

    /** Opens the basket as the header button does and taps "continue": the address screen of checkout. */
    static Activity checkout(Activity from) {
        NavigationHelper.getInstance().startBasketActivity(from);
        Activity basket = follow();
        // The buy button must be shown and pending calls settled before the tap, so the basket is
        // complete when checkout starts.
        waitFor(() -> basket.findViewById(R.id.btnBuy).isShown());
        settle();
        basket.findViewById(R.id.btnBuy).performClick();
        return follow();
    }

    /** Taps a row of a list as the user does, once the screen's calls are answered. */
    static void clickRow(Activity activity, int listId, int position) {
        settle();
        ListView list = activity.findViewById(listId);
        // Waits until the adapter has a row at the position before clicking.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // A fresh row view is built from the adapter with no view to reuse, and the position is
        // passed as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** From the basket through the address screen (the only address preselected) to the shipping methods. */
    static Activity toShipment(Activity from) {
        Activity address = checkout(from);
        // The screen opens with the customer's only address preselected, so confirming needs no
        // row tap.
        waitFor(() -> address.findViewById(R.id.btnAddAddressToOrder).isShown());
        address.findViewById(R.id.btnAddAddressToOrder).performClick();
        return follow();
    }

    /** Standard shipping chosen: the payment screen. */
    static Activity toPayment(Activity from) {
        Activity shipment = toShipment(from);
        // Row 0 is the standard shipping method.
        clickRow(shipment, R.id.lvShipmentMethods, 0);
        shipment.findViewById(R.id.btSelectShipmentMethod).performClick();
        Activity payment = follow();
        settle();
        return payment;
    }

    /** Lets the calls a test's last screen started finish, so none answers into the next test. */
    @After
    public void letCallsFinish() {
        settle();
    }

    @Test
    public void job14_checkoutAddressSelection() {
        Activity address = checkout(loggedInWithBasket("1001-1-1"));
        assertTrue(address instanceof AddressSelectionActivity);
        waitFor(() -> address.findViewById(R.id.btnAddAddressToOrder).isShown());
        // Joining with "|" lets one substring check search every text on the screen.
        assertTrue(String.join("|", texts(address)).contains("Caferağa Mah. Moda Cad. No:10"));
        address.findViewById(R.id.btnAddAddressToOrder).performClick();
        assertTrue(follow() instanceof ShipmentSelectionActivity);
        JsonObject basket = StubServer.basketOf(LOGIN);
        // Confirming writes the address id and the customer's email into the server-side basket.
        assertEquals("Ev", basket.getAsJsonObject("$shipTo").get("address_id").getAsString());
        assertEquals("deneme@shop.example", basket.get("$email").getAsString());
    }

    /** The address the seed customer has on the server under this name, or null. */
    static JsonObject address(String c_name) {
        // Returns the first address whose c_name matches; a name used twice would yield only the
        // first.
        for (JsonElement a : StubServer.customer(LOGIN).getAsJsonArray("$addresses")) {
            if (c_name.equals(a.getAsJsonObject().get("c_name").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    /** Picks a spinner item as the user does and lets the chained lists follow. */
    static void pick(Activity activity, int spinnerId, int position) {
        Spinner spinner = activity.findViewById(spinnerId);
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        // Passing false sets the selection without animation; the adapter wait lets a list filled
        // by an earlier pick load first.
        spinner.setSelection(position, false);
    }

    @Test
    public void job15_myAddressesAddEditDelete() {
        Activity home = launch();
        logIn(LOGIN, "Deneme123");
        NavigationHelper.getInstance().startAddressSelectionActivity(home, true);
        Activity list = follow();
        waitFor(() -> texts(list).contains("Ev"));
        list.findViewById(R.id.btnAddNewAddress).performClick();
        Activity form = follow();
        // Position 0 still counts as no city: touching the town spinner warns on both tries below.
        pick(form, R.id.sp_city, 0);
        for (int i = 0; i < 2; i++) {
            form.findViewById(R.id.sp_town).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(warning.isShowing());
            assertEquals("Önce il seçiniz.", shadowOf(warning).getMessage().toString());
            warning.cancel();
            // Idling after cancel lets the dialog close before the next touch.
            shadowOf(Looper.getMainLooper()).idle();
        }
        pick(form, R.id.sp_city, 3);
        pick(form, R.id.sp_town, 1);
        pick(form, R.id.sp_district, 1);
        ((EditText) form.findViewById(R.id.et_address_title)).setText("İş");
        ((EditText) form.findViewById(R.id.et_address)).setText("Kıbrıs Şehitleri Cad. No:5");
        ((EditText) form.findViewById(R.id.et_phone)).setText("532123");
        form.findViewById(R.id.ibAcceptAction).performClick();
        // A phone number that is too short is refused with a dialog and nothing is stored on the
        // server.
        assertEquals("Eksik telefon numarası girdiniz.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, address("İş"));
        ((EditText) form.findViewById(R.id.et_phone)).setText("5559876543");
        form.findViewById(R.id.ibAcceptAction).performClick();
        Activity again = back();
        waitFor(() -> texts(again).contains("İş"));
        JsonObject added = address("İş");
        // The phone is stored split: "5559876543" becomes operator "0555" and number "9876543".
        assertEquals("İzmir/Konak/Alsancak 0555 9876543", added.get("city").getAsString() + "/" + added.get("township").getAsString() + "/"
                + added.get("district").getAsString() + " " + added.get("c_gsmOperator").getAsString() + " " + added.get("c_gsm").getAsString());

        // Row 1 is the address just added, after "Ev".
        clickRow(again, R.id.lvAddress, 1);
        Activity edit = follow();
        EditText street = edit.findViewById(R.id.et_address);
        waitFor(() -> street.getText().toString().startsWith("Kıbrıs"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        street.setText("Alsancak Mah. 1480 Sok. No:3");
        edit.findViewById(R.id.ibAcceptAction).performClick();
        waitFor(() -> address("İş").get("address1").getAsString().startsWith("Alsancak Mah."));
        // Editing the street keeps the chosen district.
        assertEquals("Alsancak", address("İş").get("district").getAsString());

        clickRow(back(), R.id.lvAddress, 1);
        Activity delete = follow();
        waitFor(() -> delete.findViewById(R.id.ibContentDiscardAction).isShown());
        delete.findViewById(R.id.ibContentDiscardAction).performClick();
        // Deleting asks for confirmation; the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity after = back();
        // The address must be gone both on the server and from the list's texts.
        waitFor(() -> address("İş") == null && !texts(after).contains("İş"));
    }

    @Test
    public void job16_shippingMethodSelection() {
        Activity shipment = toShipment(loggedInWithBasket("1001-1-1"));
        // The list offers the pickup-point method, and a price of 9,90 TL is shown.
        waitFor(() -> texts(shipment).contains("Bukoli Teslim Noktası"));
        assertTrue(texts(shipment).contains("9,90 TL"));
        clickRow(shipment, R.id.lvShipmentMethods, 0);
        shipment.findViewById(R.id.btSelectShipmentMethod).performClick();
        Activity payment = follow();
        assertTrue(payment instanceof PaymentActivity);
        // Row 0 stores the method id "YID" in the server-side basket.
        assertEquals("YID", StubServer.basketOf(LOGIN).get("$method").getAsString());
    }

    @Test
    public void job17_bukoliPickupPoint() {
        Activity shipment = toShipment(loggedInWithBasket("1001-1-1"));
        // Row 1 opens a map screen, which shows a location search dialog.
        clickRow(shipment, R.id.lvShipmentMethods, 1);
        shipment.findViewById(R.id.btSelectShipmentMethod).performClick();
        FragmentActivity map = (FragmentActivity) follow();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof BukoliDialog);
        Dialog search = ShadowDialog.getLatestDialog();
        AutoCompleteTextView box = search.findViewById(R.id.bukoli_dialog_location_search_autocompletetextview);
        box.setText("moda");
        waitFor(() -> box.getAdapter().getCount() == 1);
        assertEquals("Moda, Kadıköy/İstanbul, Türkiye", box.getAdapter().getItem(0));
        // The listener is called with null views, as only the position is used to choose the
        // single suggestion.
        box.getOnItemClickListener().onItemClick(null, null, 0, 0);
        search.findViewById(R.id.bukoli_dialog_location_search_button).performClick();
        GoogleMap[] googleMap = new GoogleMap[1];
        ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
        // The search for the chosen location puts two pickup points on the map, in the server's
        // order.
        waitFor(() -> googleMap[0] != null && googleMap[0].getMarkers().size() == 2);
        assertEquals("Moda Kırtasiye", googleMap[0].getMarkers().get(0).getTitle());
        assertEquals("Kadıköy Otomat", googleMap[0].getMarkers().get(1).getTitle());

        // Clicking a marker opens a detail dialog with the point's address, and its thumbnail is
        // fetched.
        googleMap[0].performMarkerClick(googleMap[0].getMarkers().get(0));
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Moda Cad. No:45"));
        waitFor(() -> StubServer.requests().contains("GET /bukoli/BK001_thumb.jpg"));
        detail.findViewById(R.id.bukoli_select_location_button).performClick();
        ((EditText) detail.findViewById(R.id.phone_number)).setText("5321234567");
        detail.findViewById(R.id.save_button).performClick();
        Activity saved = follow();
        // Saving returns to an address list that holds the pickup point by its name.
        waitFor(() -> saved.findViewById(R.id.lvAddress).isShown() && saved.findViewById(R.id.btnSelectAddress).isShown());
        assertTrue(texts(saved).contains("Moda Kırtasiye"));
        saved.findViewById(R.id.btnSelectAddress).performClick();
        assertTrue(follow() instanceof PaymentActivity);
        JsonObject basket = StubServer.basketOf(LOGIN);
        // Choosing the point stores the pickup method and the point's code in the server-side
        // basket.
        assertEquals("BUKOLIID", basket.get("$method").getAsString());
        assertEquals("BK001", basket.getAsJsonObject("$shipTo").get("c_bukoliPointCode").getAsString());
        assertEquals("05321234567", address("Moda Kırtasiye").get("c_bukoliPhone").getAsString());
    }
}
