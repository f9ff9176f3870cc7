/*
 * Lists the customer's saved addresses, narrowed by the adapter's filter, and lets the user pick
 * one as the shipping address before moving on to payment. Each resume refreshes the basket, and
 * the basket listener then calls loadAddresses, which fetches the addresses, filters them and
 * preselects one. The fields selectedAddress and addressListAdapter are shared by the list tap
 * handler, the edit and delete actions and putAddressToOrder. btnSelectAddress is enabled only
 * once selectedAddress has been set. Edit mode swaps the action bar for the selection components
 * and hides both bottom buttons. It ends on accept, on back, on a list tap and at the end of every
 * edit or delete request.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ListView;

import butterknife.InjectView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.AddressAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.PagingResponse;
import com.obvevex.markafoni.listener.BasketUpdateListener;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.address.Address;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BukoliAddressSelectionActivity extends BaseActivity implements AddressAdapter.AddressAdapterActionHandler {
    /**
     * A new adapter is built by each load that returns at least one address, and the field stays
     * null before that. This is why onResume and onBackPressed check it for null.
     */
    private AddressAdapter addressListAdapter;
    /**
     * Point code read from the "last_added" intent extra. When it is set, loadAddresses preselects
     * the filtered address whose point code equals it, instead of the first row.
     */
    private String lastAddedLocationCode;
    @InjectView(R.id.lvAddress)
    ListView lvAddress;
    /**
     * The address that putAddressToOrder sends. It is set by a list tap or by the preselection in
     * loadAddresses, and cleared when that same address is deleted.
     */
    private Address selectedAddress;
    @InjectView(R.id.btnSelectAddress)
    Button btnSelectAddress;
    @InjectView(R.id.btnAddNewBukoliAddress)
    Button btnAddNewBukoliAddress;

    /**
     * Registered in onResume and removed in onPause, so a basket refresh reloads the list only
     * while this screen is in front. An error shows a popup, and a result with neither an error
     * nor a basket does nothing.
     */
    private BasketUpdateListener basketUpdateListener = new BasketUpdateListener() {
        public void onBasketUpdated(BasketManagerResult result) {
            if (result.getError() != null) {
                BukoliAddressSelectionActivity.this.localizedErrorPopup(result.getError());
            } else if (result.getBasket() != null) {
                BukoliAddressSelectionActivity.this.loadAddresses();
            }
        }
    };

    protected Context getRealContext() {
        return this;
    }

    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    protected int getContentViewId() {
        return R.layout.activity_bukoli_address_selection;
    }

    protected void onCreateFinished(Bundle savedInstanceState) {
        this.lastAddedLocationCode = getIntent().getStringExtra("last_added");
        this.tvPageName.setText(R.string.bukoli_select_address_title);
        this.ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BukoliAddressSelectionActivity.this.finish();
            }
        });
        // The list and both buttons start hidden and appear only when loadAddresses returns. When
        // there are no addresses, only the add button appears.
        this.lvAddress.setVisibility(View.GONE);
        this.btnSelectAddress.setVisibility(View.GONE);
        this.btnAddNewBukoliAddress.setVisibility(View.GONE);
        this.lvAddress.setOnItemClickListener(this.onClickAddress);
        this.btnSelectAddress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BukoliAddressSelectionActivity.this.putAddressToOrder();
            }
        });
        this.btnAddNewBukoliAddress.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NavigationHelper.getInstance().startBukoliMapActivity(BukoliAddressSelectionActivity.this);
            }
        });
        setCustomActionBarViews();
        // The edit icon enters edit mode and the accept icon leaves it. Both act on
        // addressListAdapter, which exists only after a load that returned addresses.
        this.ibContentEditActionAddressSelection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BukoliAddressSelectionActivity.this.editMode(true);
            }
        });
        this.ibNavigationAcceptActionAddressSelection.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BukoliAddressSelectionActivity.this.editMode(false);
            }
        });
    }

    /**
     * Emptying the old list first keeps stale rows off screen while the reload runs. The listener
     * is added before refreshBasket so that it receives the refresh result, and that result, not
     * this method, starts loadAddresses.
     */
    protected void onResume() {
        super.onResume();
        if (this.addressListAdapter != null) {
            this.addressListAdapter.emptyList();
        }
        BasketManager.getInstance().addBasketUpdateListener(this.basketUpdateListener);
        showLoadingIndicator();
        BasketManager.getInstance().refreshBasket();
        AnalyticsManager.getInstance().trackPage("Bukoli address selection screen");
    }

    protected void onPause() {
        super.onPause();
        BasketManager.getInstance().removeBasketUpdateListener(this.basketUpdateListener);
    }

    /**
     * While edit mode is on, back only leaves edit mode, and a second press finishes the screen.
     */
    public void onBackPressed() {
        if (this.addressListAdapter != null && this.addressListAdapter.isEditModeActive()) {
            editMode(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * True hides the page name, the action bar components and both bottom buttons and shows the
     * selection components, so no order or new address can be started mid-edit. False reverses
     * each of these steps and also hides the keyboard.
     */
    private void editMode(boolean isEditModeActive) {
        if (isEditModeActive) {
            this.addressListAdapter.setEditMode(true);
            this.llActionBarComponents.setVisibility(View.GONE);
            this.llAddressSelectionComponents.setVisibility(View.VISIBLE);
            this.llPageName.setVisibility(View.GONE);
            this.btnSelectAddress.setVisibility(View.GONE);
            this.btnAddNewBukoliAddress.setVisibility(View.GONE);
            return;
        }
        this.addressListAdapter.setEditMode(false);
        this.llActionBarComponents.setVisibility(View.VISIBLE);
        this.llAddressSelectionComponents.setVisibility(View.GONE);
        this.llPageName.setVisibility(View.VISIBLE);
        this.btnSelectAddress.setVisibility(View.VISIBLE);
        this.btnAddNewBukoliAddress.setVisibility(View.VISIBLE);
        hideKeyboard(this.tvSelectItemBasket);
    }

    /**
     * Precondition: selectedAddress is non-null. The select button that calls this is enabled only
     * after a selection, and it is disabled again when the selected address is deleted. An error
     * shows a popup. A basket that needs review shows the invalid-basket popup and keeps the user
     * here. Otherwise the payment screen opens.
     */
    private void putAddressToOrder() {
        showLoadingIndicator();
        BasketManager.getInstance().setShippingAddressToShipment(this.selectedAddress.getAddress_id(), false, new BasketUpdateListener() {
            public void onBasketUpdated(BasketManagerResult result) {
                if (result.getError() != null) {
                    BukoliAddressSelectionActivity.this.hideLoadingIndicator();
                    BukoliAddressSelectionActivity.this.localizedErrorPopup(result.getError());
                    return;
                }
                if (result.isReviewRequired()) {
                    BukoliAddressSelectionActivity.this.hideLoadingIndicator();
                    BukoliAddressSelectionActivity.this.showBasketInvalidPopup();
                } else {
                    NavigationHelper.getInstance().startPaymentActivity(BukoliAddressSelectionActivity.this);
                    BukoliAddressSelectionActivity.this.hideLoadingIndicator();
                }
            }
        });
    }

    /**
     * A tap first leaves edit mode, then records the row in three places that must agree:
     * selectedAddress, the adapter's selected position and the list's checked item.
     * notifyDataSetChanged redraws the rows so the adapter's selection shows. For example, tapping
     * row 2 while editing ends edit mode, selects row 2 and enables the select button.
     */
    private AdapterView.OnItemClickListener onClickAddress = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            if (BukoliAddressSelectionActivity.this.addressListAdapter.isEditModeActive()) {
                BukoliAddressSelectionActivity.this.editMode(false);
            }
            BukoliAddressSelectionActivity.this.selectedAddress = BukoliAddressSelectionActivity.this.addressListAdapter.getItem(position);
            BukoliAddressSelectionActivity.this.addressListAdapter.setSelectedPosition(position);
            BukoliAddressSelectionActivity.this.lvAddress.setItemChecked(position, true);
            BukoliAddressSelectionActivity.this.llActionBarComponents.setVisibility(View.GONE);
            BukoliAddressSelectionActivity.this.llAddressSelectionComponents.setVisibility(View.VISIBLE);
            BukoliAddressSelectionActivity.this.llPageName.setVisibility(View.GONE);
            BukoliAddressSelectionActivity.this.addressListAdapter.notifyDataSetChanged();
            BukoliAddressSelectionActivity.this.btnSelectAddress.setEnabled(true);
        }
    };

    /**
     * The select button is disabled here and re-enabled only when the filter callback preselects a
     * row. The request uses the basket's ETag and the stored customer id.
     */
    private void loadAddresses() {
        showLoadingIndicator();
        this.btnSelectAddress.setEnabled(false);
        RestControllerFactory.getInstance().getCustomerFactory().getCustomerAddresses(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), new retrofit.Callback<PagingResponse<Address>>() {
            public void success(PagingResponse<Address> addressPagingResponse, Response response) {
                BukoliAddressSelectionActivity.this.hideLoadingIndicator();
                // With no addresses at all, no adapter is created, nothing is selected and only
                // the add button is shown.
                if (addressPagingResponse.getData().size() > 0) {
                    BukoliAddressSelectionActivity.this.addressListAdapter = new AddressAdapter(BukoliAddressSelectionActivity.this, addressPagingResponse.getData(), BukoliAddressSelectionActivity.this);
                    BukoliAddressSelectionActivity.this.lvAddress.setAdapter(BukoliAddressSelectionActivity.this.addressListAdapter);
                    // Only Bukoli pickup point addresses are listed here
                    BukoliAddressSelectionActivity.this.addressListAdapter.getFilter().filter("BUKOLIID", new Filter.FilterListener() {
                        public void onFilterComplete(int count) {
                            BukoliAddressSelectionActivity.this.lvAddress.setVisibility(View.VISIBLE);
                            BukoliAddressSelectionActivity.this.btnAddNewBukoliAddress.setVisibility(View.VISIBLE);
                            BukoliAddressSelectionActivity.this.btnSelectAddress.setVisibility(View.VISIBLE);
                            int i;
                            // Example: if the code matches the item at index 3, that row is
                            // checked and selected, scrolled to, and the select button is enabled.
                            // The loop stops at the first match.
                            if (BukoliAddressSelectionActivity.this.lastAddedLocationCode != null) {
                                for (i = 0; i < BukoliAddressSelectionActivity.this.addressListAdapter.getCount(); i++) {
                                    if (BukoliAddressSelectionActivity.this.addressListAdapter.getItem(i).getC_bukoliPointCode().equals(BukoliAddressSelectionActivity.this.lastAddedLocationCode)) {
                                        BukoliAddressSelectionActivity.this.lvAddress.setItemChecked(i, true);
                                        BukoliAddressSelectionActivity.this.selectedAddress = BukoliAddressSelectionActivity.this.addressListAdapter.getItem(i);
                                        final int ii = i;
                                        // The scroll is posted with a 100 ms delay rather than
                                        // called directly. ii is a final copy of i because the
                                        // Runnable captures it.
                                        BukoliAddressSelectionActivity.this.lvAddress.postDelayed(new Runnable() {
                                            public void run() {
                                                BukoliAddressSelectionActivity.this.lvAddress.smoothScrollToPosition(ii);
                                            }
                                        }, 100);
                                        BukoliAddressSelectionActivity.this.addressListAdapter.setSelectedPosition(i);
                                        BukoliAddressSelectionActivity.this.btnSelectAddress.setEnabled(true);
                                        return;
                                    }
                                }
                                // When no row matches, nothing is selected and the select button
                                // stays disabled. The first row is not used as a fallback in this
                                // branch.
                                return;
                            } else if (BukoliAddressSelectionActivity.this.addressListAdapter.getCount() > 0) {
                                BukoliAddressSelectionActivity.this.lvAddress.setItemChecked(0, true);
                                BukoliAddressSelectionActivity.this.selectedAddress = BukoliAddressSelectionActivity.this.addressListAdapter.getItem(0);
                                BukoliAddressSelectionActivity.this.addressListAdapter.setSelectedPosition(0);
                                BukoliAddressSelectionActivity.this.btnSelectAddress.setEnabled(true);
                                return;
                            } else {
                                return;
                            }
                        }
                    });
                } else {
                    AppcentLogger.debugLog("no bukoli adres");
                    BukoliAddressSelectionActivity.this.btnAddNewBukoliAddress.setVisibility(View.VISIBLE);
                }
                BukoliAddressSelectionActivity.this.hideLoadingIndicator();
            }

            // Only failures that carry an HTTP response show a popup. A failure without one, such
            // as a network error, just hides the indicator.
            public void failure(RetrofitError error) {
                BukoliAddressSelectionActivity.this.hideLoadingIndicator();
                if (!(error == null || error.getResponse() == null)) {
                    BukoliAddressSelectionActivity.this.localizedErrorPopup(error);
                }
            }
        });
    }

    /**
     * The server copy is fetched first, and its id is used for the update. Only the phone is sent,
     * taken from the passed address rather than the fetched copy, inside a
     * BukoliPhoneUpdateObject. On success, the returned phone is written into the adapter item at
     * the selected position. Every path ends edit mode and hides the indicator. Popups follow the
     * same response rule as loadAddresses.
     */
    public void editAddress(final Address address) {
        showLoadingIndicator();
        RestControllerFactory.getInstance().getCustomerFactory().getCustomerAddress(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), address.getAddress_id(), new retrofit.Callback<Address>() {
            public void success(Address editAddress, Response response) {
                Address.BukoliPhoneUpdateObject bukoliPhone = new Address.BukoliPhoneUpdateObject();
                bukoliPhone.setC_bukoliPhone(address.getC_bukoliPhone());
                RestControllerFactory.getInstance().getCustomerFactory().updateCustomerAddress(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), editAddress.getAddress_id(), bukoliPhone, new retrofit.Callback<Address>() {
                    public void success(Address address, Response response) {
                        BukoliAddressSelectionActivity.this.addressListAdapter.getItem(BukoliAddressSelectionActivity.this.addressListAdapter.getSelectedPosition()).setC_bukoliPhone(address.getC_bukoliPhone());
                        BukoliAddressSelectionActivity.this.editMode(false);
                        BukoliAddressSelectionActivity.this.hideLoadingIndicator();
                    }

                    public void failure(RetrofitError retrofitError) {
                        BukoliAddressSelectionActivity.this.editMode(false);
                        BukoliAddressSelectionActivity.this.hideLoadingIndicator();
                        if (!(retrofitError == null || retrofitError.getResponse() == null)) {
                            BukoliAddressSelectionActivity.this.localizedErrorPopup(retrofitError);
                        }
                    }
                });
            }

            public void failure(RetrofitError retrofitError) {
                BukoliAddressSelectionActivity.this.editMode(false);
                BukoliAddressSelectionActivity.this.hideLoadingIndicator();
                if (!(retrofitError == null || retrofitError.getResponse() == null)) {
                    BukoliAddressSelectionActivity.this.localizedErrorPopup(retrofitError);
                }
            }
        });
    }

    /**
     * A confirmation dialog comes first, and nothing is sent unless it is accepted. On success the
     * address is removed from the adapter. If it was the selected one, the selection is cleared
     * and the select button disabled, so putAddressToOrder cannot run with a deleted address.
     */
    public void deleteAddress(final Address address) {
        showYesNoDialog(getString(R.string.general_areyousure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                BukoliAddressSelectionActivity.this.showLoadingIndicator();
                RestControllerFactory.getInstance().getCustomerFactory().deleteCustomerAddress(BasketManager.getInstance().getETag(), MarkafoniApplication.getClientPreferences().getCustomerId(), address.getAddress_id(), new retrofit.Callback<Address>() {
                    public void success(Address newAddress, Response response) {
                        BukoliAddressSelectionActivity.this.addressListAdapter.remove(address);
                        if (address.equals(BukoliAddressSelectionActivity.this.selectedAddress)) {
                            BukoliAddressSelectionActivity.this.selectedAddress = null;
                            BukoliAddressSelectionActivity.this.btnSelectAddress.setEnabled(false);
                        }
                        BukoliAddressSelectionActivity.this.editMode(false);
                        BukoliAddressSelectionActivity.this.hideLoadingIndicator();
                    }

                    // On failure, the popup follows the usual response rule, and a toast with the
                    // error message is shown in addition.
                    public void failure(RetrofitError retrofitError) {
                        BukoliAddressSelectionActivity.this.editMode(false);
                        BukoliAddressSelectionActivity.this.hideLoadingIndicator();
                        if (!(retrofitError == null || retrofitError.getResponse() == null)) {
                            BukoliAddressSelectionActivity.this.localizedErrorPopup(retrofitError);
                        }
                        BukoliAddressSelectionActivity.this.showToast(retrofitError.getMessage());
                    }
                });
            }
        });
    }
}
