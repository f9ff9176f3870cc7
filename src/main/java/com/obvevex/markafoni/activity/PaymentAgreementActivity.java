/*
 * Shows two agreement HTML texts, passed in through the launching intent, as the two pages of a
 * pager, with a tab row for each page whose background shows which page is current.
 * onCreateFinished reads the extras, builds the page list, installs the adapter, sets the first
 * highlight and listens for page changes. Tab clicks move the pager and set the highlight
 * directly. The selection state exists only as the background colours of the two selection
 * layouts.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.InjectView;
import butterknife.OnClick;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.WebViewPagerAdapter;
import com.obvevex.markafoni.util.AnalyticsManager;

import java.util.ArrayList;
import java.util.List;

public class PaymentAgreementActivity extends BaseActivity {
	@InjectView(R.id.vpAgreement)
	ViewPager vpAgreement;

	@InjectView(R.id.rlPreliminaryAgreementSelection)
	RelativeLayout rlPreliminaryAgreementSelection;

	@InjectView(R.id.rlOrderAgreementSelection)
	RelativeLayout rlOrderAgreementSelection;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_payment_agreement;
	}

	@Override
	protected boolean isSlidingMenuEnabled() {
		return false;
	}

	@Override
	protected void onCreateFinished(Bundle savedInstance) {
		setCustomActionBarViews();

		tvPageName.setText("\u00d6deme");

		// The back arrow simply closes this screen.
		ivNavigationBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intent = getIntent();
		// getStringExtra returns null for an absent key, and that null is added to the page list
		// as it is.
		String orderAgreement = intent.getStringExtra("c_orderAgreement");
		String preliminaryAgreement = intent.getStringExtra("c_preliminaryAgreement");

		List<String> htmlStringList = new ArrayList<>();
		// Inserting both texts at index 0 reverses their order: after the first insert the list is
		// [order], and after the second it is [preliminary, order]. Page 0 is therefore the
		// preliminary agreement, which matches the tab methods.
		htmlStringList.add(0, orderAgreement);
		htmlStringList.add(0, preliminaryAgreement);

		vpAgreement.setAdapter(new WebViewPagerAdapter(this, htmlStringList));

		// This highlights page 0, the page the pager opens on.
		rlPreliminaryAgreementSelection.setBackgroundResource(R.color.markafoni_green);
        rlOrderAgreementSelection.setBackgroundResource(R.color.athens_gray);

		vpAgreement.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Only two pages exist, so any other position leaves the colours as they are.
				if (position == 0) {
					rlPreliminaryAgreementSelection.setBackgroundResource(R.color.markafoni_green);
					rlOrderAgreementSelection.setBackgroundResource(R.color.athens_gray);
				} else if (position == 1) {
					rlPreliminaryAgreementSelection.setBackgroundResource(R.color.athens_gray);
					rlOrderAgreementSelection.setBackgroundResource(R.color.markafoni_green);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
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
		// The page is tracked on every resume, so coming back from another screen counts as a new
		// view.
		AnalyticsManager ga = AnalyticsManager.getInstance();
		ga.trackPage("Payment agreement screen");
	}

	@OnClick(R.id.rlPreliminaryAgreement)
	public void rlPreliminaryAgreementClick() {
		// setCurrentItem fires onPageSelected only when the page actually changes, so the colours
		// are also set here to cover a tap on the tab that is already current.
		vpAgreement.setCurrentItem(0);
		rlPreliminaryAgreementSelection.setBackgroundResource(R.color.markafoni_green);
        rlOrderAgreementSelection.setBackgroundResource(R.color.athens_gray);
	}

	@OnClick(R.id.rlOrderAgreement)
	public void rlOrderAgreementClick() {
		vpAgreement.setCurrentItem(1);
		rlPreliminaryAgreementSelection.setBackgroundResource(R.color.athens_gray);
        rlOrderAgreementSelection.setBackgroundResource(R.color.markafoni_green);
	}

}
