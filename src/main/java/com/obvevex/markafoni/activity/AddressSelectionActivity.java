/*
 * Lists the customer's saved addresses in one of two modes, chosen by the isFromLeftMenu intent
 * extra: account management, where tapping a row opens it for editing, or checkout, where the user
 * picks a delivery address for the order. In checkout mode, pressing the order button first puts a
 * fixed shipping method on the basket and then sets the selected address on the shipment. The
 * basket's list of applicable shipping methods then decides whether the payment screen or the
 * shipment selection screen opens next. Each resume reloads the list: account mode fetches
 * addresses directly, while checkout mode refreshes the basket and fetches addresses from
 * onBasketUpdated. The shared preference flag isFromNewAddressActivity marks that the new-address
 * screen was opened automatically because no addresses came back, and an empty result while it is
 * set closes this screen. selectedAddress is shared by ordering, editing and deleting, and each of
 * these dereferences it.
 */
package com.obvevex.markafoni.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.AddressAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.PagingResponse;
import com.obvevex.markafoni.listener.BasketUpdateListener;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.ShippingMethod;
import com.obvevex.markafoni.model.address.Address;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.TypedButton;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Adres Secme Ekrani
 */
public class AddressSelectionActivity extends BaseActivity {

    /**
     * The generated AddressSelectionActivity$$ViewInjector assigns these three views and wires the
     * two buttons' click handlers.
     */
    @InjectView(R.id.lvAddress)
    ListView lvAddress;
    @InjectView(R.id.btnAddAddressToOrder)
    TypedButton btnAddAddressToOrder;
    @InjectView(R.id.btnAddNewAddress)
    TypedButton btnAddNewAddress;
    /**
     * Rebuilt on every successful load and null before the first one, which is why the
     * button-enabling paths check it before reading its count.
     */
    private AddressAdapter addressAdapter;
    /**
     * Unfiltered copy of the last loaded addresses; hasUserBukoliAddress scans this list rather
     * than the adapter's filtered rows.
     */
    private ArrayList<Address> addressList;
    /**
     * True for account management and false for checkout; it is read once from the intent and
     * defaults to true when the extra is absent.
     */
    private boolean isFromLeftMenu;
    /**
     * Set by a row tap or by auto-selecting a lone row in checkout mode; it stays null until one
     * of those happens.
     */
    private Address selectedAddress;

    /**
     * Passing a null address id asks the new-address screen to create an address, whereas the edit
     * paths pass selectedAddress's id. The last argument tells that screen which flow opened it.
     * The button is disabled only for the length of this call and is re-enabled before it returns.
     */
    @OnClick(R.id.btnAddNewAddress)
    public void btnAddNewAddressClick() {
        btnAddNewAddress.setEnabled(false);
        if (!isFromLeftMenu) {
            MarkafoniApplication.getAnalyticsManager().trackPage("Checkout - Yeni Adres");
            MarkafoniApplication.getAnalyticsManager().sendGAEvent("Checkout - Adres", "Yeni Teslimat Adresi Ekle", "Yeni Teslimat Adresi Ekle", "Checkout - Adres Se\u00e7");
            NavigationHelper.getInstance().startNewAddressActivity(this, null, "Yeni Adres Ekle", "fromShippingAddress");
        } else {
            MarkafoniApplication.getAnalyticsManager().trackPage("Hesab\u0131m - Yeni Adres");
            MarkafoniApplication.getAnalyticsManager().sendGAEvent("Navigasyon", "Yeni Adres Ekle", "Yeni Adres Ekle", "Ana Sayfa");
            NavigationHelper.getInstance().startNewAddressActivity(this, null, "Yeni Adres Ekle", "fromUserAddresses");
        }
        btnAddNewAddress.setEnabled(true);
    }

    /**
     * Checks the phone number, then makes two chained basket calls: first the shipping method,
     * then setShippingAddressToShipment for the address. The order button stays disabled and the
     * loading indicator stays shown until one of the callbacks resolves the step.
     */
    @OnClick(R.id.btnAddAddressToOrder)
    public void clickbtnAddNewAddressClick() {
        // The address must have both a mobile number and an operator, otherwise only a notice is
        // shown and no basket call is made.
        if (!checkIfAddressHasPhoneNumber()) {
            showSimpleDialog(null, "L\u00fctfen se\u00e7ili adresinize cep telefonu bilgisi giriniz", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
        } else {
            btnAddAddressToOrder.setEnabled(false);
            showLoadingIndicator();
            MarkafoniApplication.getAnalyticsManager().sendGAEvent("Checkout - Adres", "Sipari\u015fimi Se\u00e7ili Adrese G\u00f6nder", "Sipari\u015fimi Se\u00e7ili Adrese G\u00f6nder", "Checkout - Adres Se\u00e7");
            // The shipping method id is fixed here and does not depend on the chosen address.
            ShippingMethod shippingMethod = new ShippingMethod();
            shippingMethod.setId("YID");
            BasketManager.getInstance().setShippingMethodToBasket(shippingMethod, new BasketUpdateListener() {
                @Override
                public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                    boolean isItemExist = false;
                    if (basketManagerResult.getError() != null) {
                        hideLoadingIndicator();
                        // The order button is re-enabled only when the list has at least one
                        // row.
                        if (addressAdapter != null && addressAdapter.getCount() > 0) {
                            btnAddAddressToOrder.setEnabled(true);
                        }
                        localizedErrorPopup(basketManagerResult.getError());
                    } else if (basketManagerResult.isReviewRequired()) {
                        hideLoadingIndicator();

                        showBasketInvalidPopup();
                    } else {
                        // The chain goes on to the address step in account mode, or when the
                        // basket still has product items; otherwise nothing further happens in
                        // this callback.
                        if (isFromLeftMenu || checkBasketProductItemsExistence(basketManagerResult.getBasket(), false, false)) //You come address selection from order or account left menu
                        {
                            isItemExist = true;
                        }
                        if (isItemExist) {
                            setShippingAddressToShipment();
                        }
                    }
                }
            });
        }
    }


    /**
     * Second step of the order chain: puts selectedAddress on the shipment and, on success, opens
     * the next checkout screen.
     */
    private void setShippingAddressToShipment() {
        BasketManager.getInstance().setShippingAddressToShipment(selectedAddress.getAddress_id(), true, new BasketUpdateListener() {
            @Override
            public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                if (basketManagerResult.getError() != null) {
                    hideLoadingIndicator();

                    if (addressAdapter != null && addressAdapter.getCount() > 0) {
                        btnAddAddressToOrder.setEnabled(true);
                    }
                    localizedErrorPopup(basketManagerResult.getError());

                } else {
                    if (basketManagerResult.isReviewRequired()) {
                        hideLoadingIndicator();
                        // Here the order button is re-enabled without the row-count check that the
                        // error branch applies.
                        btnAddAddressToOrder.setEnabled(true);
                        showBasketInvalidPopup();
                    } else {
                        Basket basket = basketManagerResult.getBasket();
                        AppcentLogger.debugLog("Sonuç : Shipping ve Billing Adres Eklendi");
                        // Checkout analytics are sent only for a basket that has product items.
                        if (basket.getProduct_items() != null && !basket.getProduct_items().isEmpty()) {
                            MarkafoniApplication.getAnalyticsManager().trackBasketActionGTM(basket.getProduct_items(), AnalyticsManager.GTMCheckoutProcess.CHECKOUT_ADDRESS, null, basket.getOrder_total());
                        }
                        // Parses the basket's c_applicableShippingMethods JSON into a list.
                        // Exactly one method skips the choice and opens payment; for example, two
                        // methods open shipment selection instead. That screen also receives
                        // whether any loaded address has a Bukoli point code.
                        ArrayList<ShippingMethod> shippingMethodArrayList = GsonBuilder.getGsonInstance().fromJson(basket.getC_applicableShippingMethods(), new TypeToken<ArrayList<ShippingMethod>>() {
                        }.getType());
                        if (shippingMethodArrayList.size() == 1) { //Eger baskete 1 adet gonderi yontemi varsa
                            NavigationHelper.getInstance().startPaymentActivity(AddressSelectionActivity.this);
                        } else {
                            NavigationHelper.getInstance().startShipmentSelectionActivity(AddressSelectionActivity.this, hasUserBukoliAddress());
                        }
                        btnAddNewAddress.setEnabled(true);
                        hideLoadingIndicator();
                    }
                }
            }
        });
    }


    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_address_selection;
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    /**
     * Clears isFromNewAddressActivity on creation so that the first empty address result opens the
     * new-address screen instead of closing this one.
     */
    @Override
    protected void onCreateFinished(Bundle savedInstance) {

        isFromLeftMenu = getIntent().getBooleanExtra("isFromLeftMenu", true);


        MarkafoniApplication.getClientPreferences().setFromNewAddressActivity(false);
        // In account mode a tap immediately opens that address for editing. In checkout mode it
        // shows the selection bar with the address name and enables the order button.
        lvAddress.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addressAdapter.setSelectedPosition(position);
                // Reads through the list's adapter, which getAddresses attaches only after
                // filtering completes, so the position matches the filtered rows.
                selectedAddress = (Address) lvAddress.getAdapter().getItem(position);
                lvAddress.setSelected(true);
                addressAdapter.notifyDataSetChanged();
                if (isFromLeftMenu) {
                    llAddressSelectionComponents.setVisibility(View.GONE);
                    llActionBarComponents.setVisibility(View.VISIBLE);
                    llPageName.setVisibility(View.VISIBLE);
                    btnAddAddressToOrder.setVisibility(View.GONE);
                    btnAddNewAddress.setBackgroundResource(R.drawable.btn_mkf_pea_green);
                    MarkafoniApplication.getAnalyticsManager().sendGAEvent("Navigasyon", "Hesab\u0131m - Adreslerim",
                            "Adres Se\u00e7imi", "Ana Sayfa");
                    MarkafoniApplication.getAnalyticsManager().trackPage("Hesab\u0131m - Adres G\u00fcncelle");
                    NavigationHelper.getInstance().startNewAddressActivity(AddressSelectionActivity.this, selectedAddress.getAddress_id(), "Adres Detayı", "fromUserAddresses");
                } else {
                    llAddressSelectionComponents.setVisibility(View.VISIBLE);
                    llActionBarComponents.setVisibility(View.GONE);
                    llPageName.setVisibility(View.GONE);
                    btnAddAddressToOrder.setEnabled(true);
                    btnAddAddressToOrder.setVisibility(View.VISIBLE);
                    btnAddNewAddress.setBackgroundResource(R.drawable.btn_mkf_pink);
                    tvSelectItemAddressSelection.setText(selectedAddress.getC_name());
                    MarkafoniApplication.getAnalyticsManager().sendGAEvent("Checkout - Adres", "Teslimat Adresi",
                            "Adres Se\u00e7imi", "Checkout - Adres Se\u00e7");
                }
            }
        });

        setCustomActionBarViews();
        if (!isFromLeftMenu) {
            tvPageName.setText(R.string.address_choose);
        } else {
            // Account mode gets the green new-address button; checkout mode switches to pink once
            // an address is selected.
            btnAddNewAddress.setBackgroundResource(R.drawable.btn_mkf_pea_green);
            tvPageName.setText("Adreslerim");
        }
        // The order button stays hidden until a row is selected or a lone address is
        // auto-selected.
        btnAddAddressToOrder.setVisibility(View.GONE);

        // Deletion acts on selectedAddress and goes through a confirmation dialog first.
        ibContentDiscardAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarkafoniApplication.getAnalyticsManager().sendGAEvent("Navigasyon", "Hesab\u0131m - Adres G\u00fcncelle",
                        "Sil", "Ana Sayfa");
                deleteAddressDialog();
            }
        });


        ibContentEditActionAddressSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFromLeftMenu) {
                    MarkafoniApplication.getAnalyticsManager().sendGAEvent("Checkout - Adres", "Teslimat Adresi",
                            "D\u00fczenle", "Checkout - Adres Se\u00e7");
                    NavigationHelper.getInstance().startNewAddressActivity(AddressSelectionActivity.this, selectedAddress.getAddress_id(), "Adres Güncelle", "fromShippingAddress");
                } else {
                    MarkafoniApplication.getAnalyticsManager().sendGAEvent("Navigasyon", "Hesab\u0131m - Adreslerim", "D\u00fczenle", "Ana Sayfa");
                    NavigationHelper.getInstance().startNewAddressActivity(AddressSelectionActivity.this, selectedAddress.getAddress_id(), "Adres Güncelle", "fromUserAddresses");
                }
            }
        });

        // Accepting only hides the selection bar and restores the title bar; selectedAddress and
        // the highlighted row are kept.
        ibNavigationAcceptActionAddressSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAddressSelectionComponents.setVisibility(View.GONE);
                llActionBarComponents.setVisibility(View.VISIBLE);
                llPageName.setVisibility(View.VISIBLE);
            }
        });

        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Resets the highlighted row and disables the order button before reloading, so a screen the
     * user returns to shows no stale selection. The selectedAddress field itself keeps its old
     * value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        clearSelection();
        showLoadingIndicator();
        if (isFromLeftMenu) {
            getAddresses();
        } else {
            // The loading indicator shown above is hidden later, either by onBasketUpdated or by
            // the getAddresses callbacks.
            BasketManager.getInstance().refreshBasket();
            MarkafoniApplication.getAnalyticsManager().trackPage("Checkout - Adres G\u00fcncelle");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * A null basket only hides the indicator. While the flag is set, addresses are reloaded even
     * if the basket needs review, so a return from the new-address screen always refreshes the
     * list before any review popup.
     */
    @Override
    public void onBasketUpdated(BasketManagerResult basketManagerResult) {
        super.onBasketUpdated(basketManagerResult);
        if (basketManagerResult.getBasket() == null) {
            hideLoadingIndicator();
        } else {
            if (MarkafoniApplication.getClientPreferences().isFromNewAddressActivity()) {
                getAddresses();
            } else if (basketManagerResult.isReviewRequired()) {
                hideLoadingIndicator();
                showBasketInvalidPopup();
            } else {
                getAddresses();
            }
        }
    }

    /**
     * Fetches the customer's addresses using the basket's ETag and the stored customer id. The
     * basket is read before the request so the empty-list branch can still send it to analytics.
     */
    private void getAddresses() {
        final Basket basket = BasketManager.getInstance().getBasket();
        RestControllerFactory.getInstance().getCustomerFactory().getCustomerAddresses(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), new retrofit.Callback<PagingResponse<Address>>() {
            @Override
            public void success(PagingResponse<Address> addressPagingResponse, Response response) {
                // Worked case: on a first checkout visit with no addresses the flag is false, so
                // the new-address screen opens and the flag is set. If the user comes back still
                // with no addresses, the reload sees the flag set and an empty result, so this
                // screen finishes instead of reopening the new-address screen.
                boolean isFromNewAddress = MarkafoniApplication.getClientPreferences().isFromNewAddressActivity();
                if (isFromNewAddress || (addressPagingResponse != null && addressPagingResponse.getData() != null)) {
                    if (isFromNewAddress && (addressPagingResponse == null || addressPagingResponse.getData() == null)) {
                        finish();
                    } else {
                        addressList = new ArrayList<>();
                        for (int i = 0; i < addressPagingResponse.getData().size(); i++) {
                            addressList.add(addressPagingResponse.getData().get(i));
                        }
                        // The previous adapter's base list is emptied before a new adapter takes
                        // its place.
                        if (addressAdapter != null) {
                            addressAdapter.getBaseList().clear();
                        }
                        addressAdapter = new AddressAdapter(AddressSelectionActivity.this, addressList, false);
                        // Android's Filter runs the filtering off the UI thread and calls the
                        // listener back on it, so the list gets its adapter only here. The flag
                        // block below therefore runs before this callback. If exactly one row
                        // passes the STANDARD filter in checkout mode, it is selected
                        // automatically and the order button is shown enabled.
                        addressAdapter.getFilter().filter("STANDARD", new Filter.FilterListener() {
                            @Override
                            public void onFilterComplete(int count) {
                                lvAddress.setAdapter(addressAdapter);
                                if (addressAdapter.getCount() == 1 && !isFromLeftMenu) {
                                    addressAdapter.setSelectedPosition(0);
                                    lvAddress.setItemChecked(0, true);
                                    selectedAddress = addressAdapter.getItem(0);
                                    addressAdapter.notifyDataSetChanged();
                                    btnAddAddressToOrder.setVisibility(View.VISIBLE);
                                    btnAddNewAddress.setBackgroundResource(R.drawable.btn_mkf_pink);
                                    btnAddAddressToOrder.setEnabled(true);
                                }
                                // On the success path, the loading indicator is hidden only here,
                                // after filtering finishes.
                                hideLoadingIndicator();
                            }
                        });
                        // The flag is still set after a return from the auto-opened new-address
                        // screen, so the selection bar and the order button are hidden.
                        if (MarkafoniApplication.getClientPreferences().isFromNewAddressActivity()) {
                            btnAddAddressToOrder.setVisibility(View.GONE);
                            llAddressSelectionComponents.setVisibility(View.GONE);
                            llActionBarComponents.setVisibility(View.VISIBLE);
                            llPageName.setVisibility(View.VISIBLE);
                            addressAdapter.notifyDataSetChanged();
                            lvAddress.setSelection(-1);
                        }
                    }

                } else {
                    if (!isFromLeftMenu) {
                        NavigationHelper.getInstance().startNewAddressActivity(AddressSelectionActivity.this, null, "Yeni Adres Ekle", "fromShippingAddress");
                        MarkafoniApplication.getAnalyticsManager().trackBasketEnhanced(basket.getProduct_items(), "Address", 2);
                    } else {
                        NavigationHelper.getInstance().startNewAddressActivity(AddressSelectionActivity.this, null, "Yeni Adres Ekle", "fromUserAddresses");
                    }
                    // Setting the flag makes the next empty result finish this screen instead of
                    // opening the new-address screen again.
                    MarkafoniApplication.getClientPreferences().setFromNewAddressActivity(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                localizedErrorPopup(error);
                hideLoadingIndicator();
            }
        });
    }

    /**
     * Calling setItemChecked with -1 unchecks the row and a selected position of -1 removes the
     * adapter's highlight. Both are null-checked because onResume can run before any list or
     * adapter exists. The order button, by contrast, is used directly.
     */
    private void clearSelection() {
        if (lvAddress != null) {
            lvAddress.setItemChecked(-1, true);
            lvAddress.clearFocus();
        }
        if (addressAdapter != null) {
            addressAdapter.setSelectedPosition(-1);
            addressAdapter.notifyDataSetChanged();
        }
        btnAddAddressToOrder.setEnabled(false);

        llMainComponents.setVisibility(View.GONE);
        llActionBarComponents.setVisibility(View.VISIBLE);
        llAddressSelectionComponents.setVisibility(View.GONE);
        llPageName.setVisibility(View.VISIBLE);
    }

    /**
     * Yes deletes selectedAddress on the server and reloads the list; No only dismisses the
     * dialog.
     */
    private void deleteAddressDialog() {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        showLoadingIndicator();
                        RestControllerFactory.getInstance().getCustomerFactory().deleteCustomerAddress(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), selectedAddress.getAddress_id(), new retrofit.Callback<Address>() {
                            @Override
                            public void success(Address address, Response response) {
                                // The reload runs asynchronously, so the indicator is hidden here
                                // before the new list arrives.
                                getAddresses();
                                hideLoadingIndicator();
                                dialog.dismiss();
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                dialog.dismiss();
                                hideLoadingIndicator();
                                localizedErrorPopup(error);
                            }
                        });
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        dialog.dismiss();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Bu adresi silmek istediğinize emin misiniz?").setPositiveButton("Evet", dialogClickListener).setNegativeButton("Hayır", dialogClickListener).show();
    }


    /**
     * isNotBlank rejects null, empty and whitespace-only values; for example, a mobile number of "
     * " with any operator returns false.
     */
    private boolean checkIfAddressHasPhoneNumber() {

        return StringUtils.isNotBlank(selectedAddress.getC_gsm()) && StringUtils.isNotBlank(selectedAddress.getC_gsmOperator());
    }

    /**
     * Returns true at the first loaded address with a non-empty Bukoli point code; a list that is
     * null or not yet loaded gives false.
     */
    private boolean hasUserBukoliAddress() {
        if (addressList != null) {
            for (Address userAddress : addressList) {
                if (userAddress.getC_bukoliPointCode() != null && userAddress.getC_bukoliPointCode().length() > 0) {
                    return true;
                }
            }
        }
        return false;
    }


}
