/*
 * Connects the review and confirmation screen's layout to the ReviewAndConfirmationActivity fields
 * by resource id, using ButterKnife's injector contract. inject looks up each required view in the
 * given source through the Finder, casts it to the field's declared type, and stores it on the
 * target. It also binds the return-to-main-page button to the activity's click method. reset later
 * drops those field references so the target stops holding views.
 */
package com.obvevex.markafoni.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obvevex.markafoni.R;

public class ReviewAndConfirmationActivity$$ViewInjector<T extends com.obvevex.markafoni.activity.ReviewAndConfirmationActivity>
		implements ButterKnife.Injector<T>
{
	/**
	 * Each pair of calls first finds the view by id, failing with the quoted field or method text
	 * if it is absent, then casts it to the field's type. Reordering pairs is harmless, but every
	 * id listed must exist in the inflated layout.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
		target.tvOrderNo = finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
		view = finder.findRequiredView(source, R.id.tvProductTotal, "field 'tvProductTotal'");
		target.tvProductTotal = finder.castView(view, R.id.tvProductTotal, "field 'tvProductTotal'");
		view = finder.findRequiredView(source, R.id.tvShippingTotal, "field 'tvShippingTotal'");
		target.tvShippingTotal = finder.castView(view, R.id.tvShippingTotal, "field 'tvShippingTotal'");
		view = finder.findRequiredView(source, R.id.tvOrderTotal, "field 'tvOrderTotal'");
		target.tvOrderTotal = finder.castView(view, R.id.tvOrderTotal, "field 'tvOrderTotal'");
		view = finder.findRequiredView(source, R.id.tvOrderConfirmed, "field 'tvOrderConfirmed'");
		target.tvOrderConfirmed = finder.castView(view, R.id.tvOrderConfirmed, "field 'tvOrderConfirmed'");
		view = finder.findRequiredView(source, R.id.lwOrderedProducts, "field 'lwOrderedProducts'");
		target.lwOrderedProducts = finder.castView(view, R.id.lwOrderedProducts, "field 'lwOrderedProducts'");
		view = finder.findRequiredView(source, R.id.tvCreditCardInstallmentCost, "field 'tvCreditCardInstallmentCost'");
		target.tvCreditCardInstallmentCost = finder.castView(view, R.id.tvCreditCardInstallmentCost, "field 'tvCreditCardInstallmentCost'");
		view = finder.findRequiredView(source, R.id.discountContainer, "field 'discountContainer'");
		target.discountContainer = finder.castView(view, R.id.discountContainer, "field 'discountContainer'");
		view = finder.findRequiredView(source, R.id.llMasterpassPhoneNumber, "field 'llMasterpassPhoneNumber'");
		target.llMasterpassPhoneNumber = finder.castView(view, R.id.llMasterpassPhoneNumber, "field 'llMasterpassPhoneNumber'");
		view = finder.findRequiredView(source, R.id.llMasterpassReviewAndConfirmation, "field 'llMasterpassReviewAndConfirmation'");
		target.llMasterpassReviewAndConfirmation = finder
		    .castView(view, R.id.llMasterpassReviewAndConfirmation, "field 'llMasterpassReviewAndConfirmation'");
		// The ids ending in 2 (here and for the complete-succeed panel, continue and OK buttons)
		// are bound to fields without the suffix, so renaming either side needs both this line and
		// the activity's @InjectView annotation to change together.
		view = finder.findRequiredView(source, R.id.llMasterpassFragment2, "field 'llMasterpassFragment'");
		target.llMasterpassFragment = finder.castView(view, R.id.llMasterpassFragment2, "field 'llMasterpassFragment'");
		view = finder.findRequiredView(source, R.id.llMasterpassCompleteSucceed2, "field 'llMasterpassCompleteSucceed'");
		target.llMasterpassCompleteSucceed = finder.castView(view, R.id.llMasterpassCompleteSucceed2, "field 'llMasterpassCompleteSucceed'");
		view = finder.findRequiredView(source, R.id.svReviewAndConfirmation, "field 'svReviewAndConfirmation'");
		target.svReviewAndConfirmation = finder.castView(view, R.id.svReviewAndConfirmation, "field 'svReviewAndConfirmation'");
		view = finder.findRequiredView(source, R.id.etMasterpassCardPhone, "field 'etMasterpassCardPhone'");
		target.etMasterpassCardPhone = finder.castView(view, R.id.etMasterpassCardPhone, "field 'etMasterpassCardPhone'");
		view = finder.findRequiredView(source, R.id.btnContinue2, "field 'btnContinue'");
		target.btnContinue = finder.castView(view, R.id.btnContinue2, "field 'btnContinue'");
		view = finder.findRequiredView(source, R.id.btnOK2, "field 'btnOK'");
		target.btnOK = finder.castView(view, R.id.btnOK2, "field 'btnOK'");
		view = finder.findRequiredView(source, R.id.btnCloseDialog3, "field 'btnCloseDialog3'");
		target.btnCloseDialog3 = finder.castView(view, R.id.btnCloseDialog3, "field 'btnCloseDialog3'");
		view = finder.findRequiredView(source, R.id.btnCloseDialog4, "field 'btnCloseDialog4'");
		target.btnCloseDialog4 = finder.castView(view, R.id.btnCloseDialog4, "field 'btnCloseDialog4'");
		view = finder.findRequiredView(source, R.id.ivMasterpassCardPhoneImage, "field 'ivMasterpassCardPhoneImage'");
		target.ivMasterpassCardPhoneImage = finder.castView(view, R.id.ivMasterpassCardPhoneImage, "field 'ivMasterpassCardPhoneImage'");
		// This button has no field; it is looked up only to attach the click handler, so reset
		// below has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.btnReturnToMainPage, "method 'clickbtnReturnToMainPage'");
		// ButterKnife's debouncing listener drops rapid repeated clicks, so a double tap calls
		// clickbtnReturnToMainPage once rather than starting the homepage twice.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(android.view.View p0)
			{
				target.clickbtnReturnToMainPage();
			}
		});
	}

	/**
	 * Sets all nineteen injected fields back to null; the click listener on the return button
	 * stays attached to its view.
	 */
	@Override public void reset(T target)
	{
		target.tvOrderNo = null;
		target.tvProductTotal = null;
		target.tvShippingTotal = null;
		target.tvOrderTotal = null;
		target.tvOrderConfirmed = null;
		target.lwOrderedProducts = null;
		target.tvCreditCardInstallmentCost = null;
		target.discountContainer = null;
		target.llMasterpassPhoneNumber = null;
		target.llMasterpassReviewAndConfirmation = null;
		target.llMasterpassFragment = null;
		target.llMasterpassCompleteSucceed = null;
		target.svReviewAndConfirmation = null;
		target.etMasterpassCardPhone = null;
		target.btnContinue = null;
		target.btnOK = null;
		target.btnCloseDialog3 = null;
		target.btnCloseDialog4 = null;
		target.ivMasterpassCardPhoneImage = null;
	}
}
