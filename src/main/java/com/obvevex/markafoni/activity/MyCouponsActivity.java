/*
 * Shows the signed-in customer's gift coupons in two lists, one for active and one for waiting. On
 * create it sets up the action bar, starts with the no-coupon message visible and the lists
 * hidden, then fetches the customer by the stored id. The response carries the codes as a JSON
 * string, which is parsed with the shared Gson instance and split by isActive into two lists
 * backed by CouponAdapter. Failures go to the localized error popup.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.CouponAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.model.GiftCode;
import com.obvevex.markafoni.model.GiftCodeObject;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyCouponsActivity extends BaseActivity {
	
	@InjectView(R.id.lvActiveCoupons)
	ListView		lvActiveCoupons;
	@InjectView(R.id.lvWaitingCoupons)
	ListView		lvWaitingCoupons;
	@InjectView(R.id.tvNoCoupon)
	TextView		tvNoCoupon;
	@InjectView(R.id.llAllCoupons)
	LinearLayout	llAllCoupons;
	
	@Override
	protected boolean isSlidingMenuEnabled() {
		return false;
	}
	
	@Override
	protected int getContentViewId() {
		return R.layout.activity_my_coupons;
	}
	
	@Override
	protected void onCreateFinished(Bundle savedInstance) {
		
		setCustomActionBarViews();
		
		tvPageName.setText("Kuponlarım");
		// The empty state is the default, so the message remains if the request fails or returns
		// no codes.
		tvNoCoupon.setVisibility(View.VISIBLE);
		llAllCoupons.setVisibility(View.GONE);
		
		ivNavigationBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyCouponsActivity.this.finish();
			}
		});
		
		showLoadingIndicator();
		
		RestControllerFactory.getInstance().getCustomerFactory()
		.getCustomer(MarkafoniApplication.getClientPreferences().getCustomerId(), new retrofit.Callback<Customer>() {
			
			@Override
			public void success(Customer customer, Response httpResponse) {
				
				Gson gsonInstance;
				
				gsonInstance = GsonBuilder.getGsonInstance();
				String c_giftCodes = customer.getC_giftCodes();
				// c_giftCodes holds JSON text rather than an object, so it is parsed here into a
				// GiftCodeObject.
				GiftCodeObject giftCodeObject = gsonInstance.fromJson(c_giftCodes, GiftCodeObject.class);
				CouponAdapter couponAdapter;
				
				List<GiftCode> giftCodeActiveList = new ArrayList<GiftCode>();
				List<GiftCode> giftCodeWaitingList = new ArrayList<GiftCode>();
				
				// The lists are shown whenever the codes list exists, even if it is empty; only a
				// missing object or list keeps the empty message. Example: codes [active A,
				// inactive B] put A in the active list and B in the waiting list.
				if(giftCodeObject != null && giftCodeObject.getCodes() != null){
					MyCouponsActivity.this.tvNoCoupon.setVisibility(View.GONE);
					MyCouponsActivity.this.llAllCoupons.setVisibility(View.VISIBLE);
					
					for (int i = 0; i < giftCodeObject.getCodes().size(); i++) {
						if (giftCodeObject.getCodes().get(i).isActive()) {
							giftCodeActiveList.add(giftCodeObject.getCodes().get(i));
						}
						else {
							giftCodeWaitingList.add(giftCodeObject.getCodes().get(i));
						}
					}
					
					// The boolean tells each adapter which group it renders: true for active,
					// false for waiting.
					couponAdapter = new CouponAdapter(MyCouponsActivity.this, giftCodeActiveList, true);
					lvActiveCoupons.setAdapter(couponAdapter);
					
					couponAdapter = new CouponAdapter(MyCouponsActivity.this, giftCodeWaitingList, false);
					lvWaitingCoupons.setAdapter(couponAdapter);
				}
				// Both callback paths hide the indicator, so it does not stay up after a response.
				MyCouponsActivity.this.hideLoadingIndicator();
			}
			
			@Override
			public void failure(RetrofitError error) {
				MyCouponsActivity.this.hideLoadingIndicator();
				localizedErrorPopup(error);
			}
		});
	}
	
	@Override
	protected Context getRealContext() {
		return this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Tracked on every resume, not only on first creation, so returning to the screen counts
		// as another view.
		AnalyticsManager.getInstance().trackPage("Hesabım - Kuponlarım");
	}
}
