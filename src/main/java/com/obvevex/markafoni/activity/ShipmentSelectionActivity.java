/*
 * Lets the user pick a shipment method for the current basket at checkout. Each onResume disables
 * the continue button and refreshes the basket through BasketManager. The result arrives in
 * onBasketUpdated, which parses the basket's applicable shipping methods from JSON, computes an
 * estimated shipping date range from the product items, and fills the list through
 * ShipmentMethodsAdapter. Tapping a row stores the selection and enables continue. Continue writes
 * the chosen id to the basket and then opens the Bukoli address screen or map for BUKOLIID, or the
 * payment screen for any other id, while info taps open a Bukoli or same-day delivery dialog.
 */
package com.obvevex.markafoni.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.ShipmentMethodsAdapter;
import com.obvevex.markafoni.listener.BasketUpdateListener;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.ApplicableShippingMethod;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.Details;
import com.obvevex.markafoni.model.ShippingMethod;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.Utils;
import com.obvevex.markafoni.util.json.GsonBuilder;
import com.obvevex.markafoni.view.BukoliDialog;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

public class ShipmentSelectionActivity extends BaseActivity implements ShipmentMethodsAdapter.ShipmentInfoClickListener {

    private final String TAG = "XXXXXXX";

    @InjectView(R.id.lvShipmentMethods)
    ListView shipmentMethodsListView;

    @InjectView(R.id.btSelectShipmentMethod)
    Button continueButton;

    private ShipmentMethodsAdapter shipmentMethodsAdapter;

    /**
     * Replaced on every successful basket refresh, and the new adapter is built on this same list.
     */
    private List<ApplicableShippingMethod> shippingMethods;
    /**
     * Null until a row is tapped. setShipmentMethod does nothing while it stays null.
     */
    private ApplicableShippingMethod selectedShipmentMethod;
    /**
     * Read once from the launching intent and false when the extra is absent. It decides whether a
     * successful Bukoli selection opens address selection or the map.
     */
    private boolean hasUserBukoliAddress;


    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        setCustomActionBarViews();
        tvPageName.setText(R.string.title_shipment_method);
        hasUserBukoliAddress = getIntent().getBooleanExtra("has_user_bukoli_address", false);

        shipmentMethodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row is marked in the adapter first, and the stored selection is read from
                // the adapter at the same position, so the highlight and the field agree.
                shipmentMethodsAdapter.setSelected(i);
                selectedShipmentMethod = shipmentMethodsAdapter.getItem(i);
                continueButton.setEnabled(true);
                if (selectedShipmentMethod != null && !selectedShipmentMethod.getID().isEmpty()) {
                    String value = "";
                    // Turns the id into the analytics label. An id outside these three cases still
                    // sends the event, with an empty label.
                    switch (selectedShipmentMethod.getID()) {
                        case "YID" :
                            value = "Standart Teslim";
                            break;
                        case "BUKOLIID" :
                            value = "Bukoli";
                            break;
                        case "SAMEDAYDELIVERY" :
                            value = "Bugün Teslim";
                            break;
                    }
                    AnalyticsManager.getInstance().sendGAEvent("Checkout - Teslimat",
                            "Teslimat Se\u00e7enekleri", value, "Checkout - Teslimat Se\u00e7enekleri");
                }
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the request so a second tap can't start a second basket update.
                // The error callbacks in setShipmentMethod enable it again.
                continueButton.setEnabled(false);
                AnalyticsManager.getInstance().sendGAEvent("Checkout - Teslimat",
                        "Devam Et", "Devam Et",
                        "Checkout - Teslimat Se\u00e7enekleri");

                setShipmentMethod();
            }
        });

        // Hide shipment methods on start
        shipmentMethodsListView.setVisibility(View.GONE);

        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        AnalyticsManager.getInstance().trackPage("Checkout - Teslimat Se\u00e7enekleri");
    }

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shipment_selection;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the Bukoli or payment screens. Continue
        // stays disabled until a row is tapped again after the refreshed list arrives.
        showLoadingIndicator();
        continueButton.setEnabled(false);
        BasketManager.getInstance().refreshBasket();
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    @Override
    public void onBasketUpdated(BasketManagerResult basketManagerResult) {
        super.onBasketUpdated(basketManagerResult);
        if (basketManagerResult.getError() != null) {
            hideLoadingIndicator();
            if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                localizedErrorPopup(basketManagerResult.getError());
            }
        } else {
            Basket basket = basketManagerResult.getBasket();
            if (basket != null && basket.getC_applicableShippingMethods() != null) {

                Gson gson = GsonBuilder.getGsonInstance();
                // The methods arrive as a JSON string inside the basket. Each "İstanbul" is
                // wrapped in HTML bold tags before parsing, so the parsed texts already carry that
                // markup.
                String result = basket.getC_applicableShippingMethods().replace("\u0130stanbul", "<b>\u0130stanbul</b>");

                // The anonymous TypeToken subclass keeps the generic List element type, which Gson
                // needs to build ApplicableShippingMethod objects instead of untyped maps.
                Type type = new TypeToken<List<ApplicableShippingMethod>>() {
                }.getType();
                shippingMethods = gson.fromJson(result, type);

                // Null when no product item has a usable date. The adapter receives that value as
                // it is.
                String estimatedShipmentDate = getExpectedShippingDates(basket.getProduct_items());

                // A fresh adapter is built on each refresh, so any row selection held by the
                // previous adapter is dropped.
                shipmentMethodsAdapter = new ShipmentMethodsAdapter(this, this, shippingMethods, estimatedShipmentDate, basket);

                shipmentMethodsListView.setAdapter(shipmentMethodsAdapter);
                shipmentMethodsListView.setVisibility(View.VISIBLE);
            } else {
                ViewManager.showSimpleDialog(this, "Hata",
                        "Teknik bir hata olu\u015ftu, tekrar deneyiniz.", new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                });
            }
            // Reached after both the filled list and the error dialog branch, so the loader is
            // hidden in either case.
            hideLoadingIndicator();
        }
    }

    /**
     * Returns an estimated date from min and max shipping dates of the product items
     */
    private String getExpectedShippingDates(List<ProductItem> productItems) {

        Calendar minDate = null;
        Calendar maxDate = null;
        // Each item's details is a JSON string parsed into Details. An item whose date is missing,
        // or fails the MM/dd/yyyy parse, is skipped.
        for (ProductItem productItem : productItems) {

            Gson gson = GsonBuilder.getGsonInstance();
            Details details = gson.fromJson(productItem.getC_details(), Details.class);
            String expectedShippingDate = details.getExpectedShippingDateObj();
            Calendar expectedCalendar = null;
            try {
                if (expectedShippingDate != null) {
                    expectedCalendar = Utils.convertToDateFromString("MM/dd/yyyy", expectedShippingDate);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Skipped items leave the bounds untouched, so only items with parsed dates shape the
            // range.
            if (expectedCalendar == null) continue;
            // Initial
            if (minDate == null) minDate = expectedCalendar;
            // The first parsed date seeds both bounds. The checks below then widen them.
            if (maxDate == null) maxDate = expectedCalendar;

            // Widen the range with earlier or later dates
            if (expectedCalendar.before(minDate)) minDate = expectedCalendar;
            if (expectedCalendar.after(maxDate)) maxDate = expectedCalendar;
        }

        // Example: the dates 03/05/2020, 03/02/2020 and 03/09/2020 end with min 03/02 and max
        // 03/09, giving the shipping_date_range text built from both. A single date, or equal
        // dates, gives one formatted date. No usable date returns null.
        if (minDate == null) return null;
        String dateRange;
        // Both calendars come from the same parse pattern, so items sharing a day compare equal
        // here and produce one date instead of a range.
        if (minDate.equals(maxDate)) {
            dateRange = Utils.convertToFormattedStringFromDate(this, minDate);
        } else {
            String minDateText = Utils.convertToFormattedStringFromDate(this, minDate);
            String maxDateText = Utils.convertToFormattedStringFromDate(this, maxDate);
            dateRange = getString(R.string.shipping_date_range, minDateText, maxDateText);
        }
        return dateRange;
    }

    /**
     * Both branches send the selected id to the basket. On failure each one enables continue
     * again, hides the loader and shows the error when it has a response. They differ only in
     * where success navigates.
     */
    private void setShipmentMethod() {

        if (selectedShipmentMethod != null) {
            showLoadingIndicator();
            final ShippingMethod shippingMethod = new ShippingMethod();
            shippingMethod.setId(selectedShipmentMethod.getID());

            if (selectedShipmentMethod.getID().equals("BUKOLIID")) {

                BasketManager.getInstance().setShippingMethodToBasket(shippingMethod, new BasketUpdateListener() {
                    @Override
                    public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                        if (basketManagerResult.getError() != null) {
                            continueButton.setEnabled(true);
                            hideLoadingIndicator();
                            if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                                localizedErrorPopup(basketManagerResult.getError());
                            }
                        } else {
                            // A user who already has a Bukoli address goes to address selection;
                            // anyone else goes to the Bukoli map screen.
                            if (hasUserBukoliAddress) {
                                NavigationHelper.getInstance().startBukoliAddressSelectionActivity(ShipmentSelectionActivity.this, null);
                            } else {
                                NavigationHelper.getInstance().startBukoliMapActivity(ShipmentSelectionActivity.this);
                            }
                            // This screen isn't finished here, and the loader is hidden after
                            // navigation starts.
                            hideLoadingIndicator();
                        }
                    }
                });

            } else {
                BasketManager.getInstance().setShippingMethodToBasket(shippingMethod, new BasketUpdateListener() {
                    @Override
                    public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                        if (basketManagerResult.getError() != null) {
                            continueButton.setEnabled(true);
                            hideLoadingIndicator();
                            if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                                localizedErrorPopup(basketManagerResult.getError());
                            }
                        } else {
                            // Any id other than BUKOLIID continues straight to payment once the
                            // basket accepts it.
                            NavigationHelper.getInstance().startPaymentActivity(ShipmentSelectionActivity.this);
                            hideLoadingIndicator();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onShipmentInfoClick(int shippingListPosition) {
        // The position comes from the adapter's info click callback. Only BUKOLIID and
        // SAMEDAYDELIVERY rows open a dialog, and other ids do nothing.
        if (shipmentMethodsAdapter.getItem(shippingListPosition).getID().equals("BUKOLIID")) {
            BukoliDialog bukoliInfoDialog = new BukoliDialog(ShipmentSelectionActivity.this, null, null, BukoliDialog.Dialogs.INFO, false);
            bukoliInfoDialog.setCancelable(true);
            bukoliInfoDialog.show();
        }
        if(shipmentMethodsAdapter.getItem(shippingListPosition).getID().equals("SAMEDAYDELIVERY")){
            final Dialog dialog = new Dialog(ShipmentSelectionActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A fully transparent window background, so only the custom layout shows around the
            // content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
            dialog.setContentView(R.layout.sdd_information_dialog);
            // set the custom dialog components - text and button
            TextView contentText = (TextView) dialog.findViewById(R.id.sdd_information_dialog_content_text);
            // The description string is rendered as HTML, so tags inside it format the text.
            contentText.setText(Html.fromHtml(getApplicationContext().getString(R.string.sdd_description)));
            Button dialogButton = (Button) dialog.findViewById(R.id.sdd_information_dialog_close_button);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
