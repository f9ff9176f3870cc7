/*
 * Shows the gift codes the current basket offers and lets the user apply several at once. Each
 * onResume shows a loading indicator and asks BasketManager to refresh the basket. onBasketUpdated
 * then parses the basket's available-codes JSON and either puts the active codes into a
 * CouponAdapter or switches to the no-coupon view. Tapping a row toggles that code in
 * selectedCodeList. The button then sends the selected codes to the basket one request at a time,
 * using index as a cursor shared by the click handler and sendCouponRequest.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.CouponAdapter;
import com.obvevex.markafoni.listener.BasketUpdateListener;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.GiftCode;
import com.obvevex.markafoni.model.GiftCodeObject;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListActivity extends BaseActivity {

    @InjectView(R.id.lvCoupons)
    ListView lvCoupons;
    @InjectView(R.id.btnUseSelectedCoupons)
    Button btnUseSelectedCoupons;
    @InjectView(R.id.tvNoCoupon)
    TextView tvNoCoupon;

    /**
     * Codes the user has ticked, in tap order. Created in onCreateFinished and read by
     * sendCouponRequest.
     */
    List<GiftCode> selectedCodeList;
    /**
     * Position in selectedCodeList of the code currently being sent; reset to 0 on each button
     * press.
     */
    int index = 0;

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_coupon_list;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        selectedCodeList = new ArrayList<GiftCode>();
        setCustomActionBarViews();
        tvPageName.setText("Kuponlarım");
        btnUseSelectedCoupons.setEnabled(false);

        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvCoupons.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GiftCode selectedGiftCode = (GiftCode) lvCoupons.getAdapter().getItem(position);
                ImageView ivCoupon = (ImageView) view.findViewById(R.id.ivCoupon);
                // Membership uses List.contains and remove(Object), so it relies on GiftCode's
                // equals. The row icon turns green when a code is added and grey when it is
                // removed. The button is enabled only while at least one code is selected.
                if (selectedCodeList.contains(selectedGiftCode)) {
                    ivCoupon.setImageResource(R.drawable.ic_icon_voucher_grey);
                    selectedCodeList.remove(selectedGiftCode);
                } else {
                    ivCoupon.setImageResource(R.drawable.ic_icon_voucher_green);
                    selectedCodeList.add(selectedGiftCode);
                }
                if (selectedCodeList.size() > 0) {
                    btnUseSelectedCoupons.setEnabled(true);
                } else {
                    btnUseSelectedCoupons.setEnabled(false);
                }
            }
        });

        btnUseSelectedCoupons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled for the whole chain of requests and is re-enabled only
                // if one of them fails.
                btnUseSelectedCoupons.setEnabled(false);
                index = 0;
                sendCouponRequest();
            }
        });
    }

    @Override
    public void onBasketUpdated(BasketManagerResult basketManagerResult) {
        super.onBasketUpdated(basketManagerResult);
        // On error the list is hidden, but the popup appears only when the error carries a
        // response.
        if (basketManagerResult.getError() != null) {
            showNoCouponView();
            hideLoadingIndicator();
            if (basketManagerResult.getError() != null && basketManagerResult.getError().getResponse() != null) {
                localizedErrorPopup(basketManagerResult.getError());
            }
        } else {
            Basket basket = basketManagerResult.getBasket();
            // Basketteki ürün var mı? Var ise devamıyla giftcodelar geliyor mu kontrolü
            boolean isItemExist = checkBasketProductItemsExistence(basket, false, false);
            if (isItemExist) {
                // The available codes arrive as a JSON string on the basket. A null basket, a null
                // string or an empty string all lead to the no-coupon view.
                if (basket == null || basket.getC_availableGiftCodes() == null || ("").equals(basket.getC_availableGiftCodes())) {
                    showNoCouponView();
                } else {
                    GiftCodeObject giftCodeObject = GsonBuilder.getGsonInstance().fromJson(basket.getC_availableGiftCodes(),
                            GiftCodeObject.class);
                    List<GiftCode> giftCodeList = new ArrayList<>();
                    if (giftCodeObject == null || giftCodeObject.getCodes() == null || giftCodeObject.getCodes().isEmpty()) {
                        showNoCouponView();
                    } else {
                        // Only active codes reach the adapter. For example, three parsed codes
                        // with one inactive give a two-row list.
                        for (int i = 0; i < giftCodeObject.getCodes().size(); i++) {
                            if (giftCodeObject.getCodes().get(i).isActive()) {
                                giftCodeList.add(giftCodeObject.getCodes().get(i));
                            }
                        }
                        CouponAdapter couponAdapter = new CouponAdapter(CouponListActivity.this, giftCodeList, false);
                        lvCoupons.setAdapter(couponAdapter);
                        tvNoCoupon.setVisibility(View.GONE);
                        lvCoupons.setVisibility(View.VISIBLE);
                        btnUseSelectedCoupons.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                showNoCouponView();
            }
            // The loading indicator is hidden on every non-error path, including the no-coupon
            // ones.
            hideLoadingIndicator();
        }
    }

    private void showNoCouponView() {
        lvCoupons.setVisibility(View.GONE);
        btnUseSelectedCoupons.setVisibility(View.GONE);
        tvNoCoupon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.getInstance().trackPage("My coupons list screen");
        showLoadingIndicator();
        BasketManager.getInstance().refreshBasket();
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    /**
     * Sends one code per call and continues from the callback, so requests never overlap. Example
     * with three selected codes: indexes 0, 1 and 2 are sent in turn. After the third, ++index
     * gives 3, which is not below the size, so the screen finishes.
     */
    private void sendCouponRequest() {
        if (selectedCodeList == null || selectedCodeList.isEmpty()) {
            return;
        }
        showLoadingIndicator();
        Map<String, String> giftCodeId = new HashMap<String, String>();
        giftCodeId.put("c_giftCode", selectedCodeList.get(index).getId());
        BasketManager.getInstance().addCouponToBasket(giftCodeId, new BasketUpdateListener() {
            @Override
            public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                if (basketManagerResult.getError() != null) {
                    AppcentLogger.debugLog("Baskete kupon ekleme BAŞARISIZ");
                    btnUseSelectedCoupons.setEnabled(true);
                    hideLoadingIndicator();
                    localizedErrorPopup(basketManagerResult.getError());
                } else {
                    // A review-required result stops the chain here and asks for a fresh basket
                    // instead. index is not advanced, and the remaining codes are not sent from
                    // this path.
                    if (basketManagerResult.isReviewRequired() == true) {
                        BasketManager.getInstance().refreshBasket();
                    } else if (++index < selectedCodeList.size()) {
                        sendCouponRequest();
                    } else {
                        finish();
                    }
                }
            }
        });
    }
}
