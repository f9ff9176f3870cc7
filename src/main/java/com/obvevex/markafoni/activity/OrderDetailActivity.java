/*
 * Loads a single order by the id passed in the launching intent and fills a detail screen with its
 * totals, payment, address, discounts and per-item shipping status. onCreateFinished starts the
 * request; its success callback stores the order in currentOrder and then calls
 * fillPaymentTypeText, prepareDiscounts and fillProductList in turn. A failed load shows an error
 * popup and closes the screen once it is dismissed. Tapping a product in the status view calls
 * back into onProductSelect, which checks availability again before it opens the product page or
 * an image preview.
 */
package com.obvevex.markafoni.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.gson.Gson;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.enums.ImageSizeType;
import com.obvevex.markafoni.listener.ProductSelectListener;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.ProductUtil;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.C_StatusUpdate;
import com.obvevex.markafoni.model.Details;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.PaymentInstrument;
import com.obvevex.markafoni.model.PriceAdjustment;
import com.obvevex.markafoni.model.ShippingItem;
import com.obvevex.markafoni.model.StatusUpdatesData;
import com.obvevex.markafoni.model.address.Address;
import com.obvevex.markafoni.model.client.DiscountData;
import com.obvevex.markafoni.model.enums.ShippingStatus;
import com.obvevex.markafoni.model.order.OrderItem;
import com.obvevex.markafoni.model.product.Product;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.AnalyticsManager;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.Utils;
import com.obvevex.markafoni.util.json.GsonBuilder;
import com.obvevex.markafoni.view.OrderDetailStatusView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderDetailActivity extends BaseActivity implements ProductSelectListener
{

	/**
	 * These fields are assigned by the generated injector, so they must stay non-private and keep
	 * the same names and types.
	 */
	@InjectView(R.id.llStatusItem)
	LinearLayout llStatusItem;
	@InjectView(R.id.tvOrderDetailOrderNo)
	TextView tvOrderDetailOrderNo;
	@InjectView(R.id.tvProductTotal)
	TextView tvProductTotal;
	@InjectView(R.id.tvInstallmentCost)
	TextView tvInstallmentCost;
	@InjectView(R.id.tvOrderTotal)
	TextView tvOrderTotal;
	@InjectView(R.id.tvOrderShipmentTotal)
	TextView tvOrderShipmentTotal;
	@InjectView(R.id.tvPaymentBankName)
	TextView tvPaymentBankName;
	@InjectView(R.id.tvPaymentCardName)
	TextView tvPaymentCardName;
	@InjectView(R.id.tvPaymentInstallmentCount)
	TextView tvPaymentInstallmentCount;

	@InjectView(R.id.tvAddressLocation)
	TextView tvAddressLocation;
	@InjectView(R.id.tvAddress1)
	TextView tvAddress1;

    @InjectView(R.id.llPreliminaryAgreementForm)
    LinearLayout llPreliminaryAgreementForm;
    @InjectView(R.id.llAgreement)
    LinearLayout llAgreement;
	/**
	 * This is set at the start of the success callback because fillPaymentTypeText reads the order
	 * number from it.
	 */
	private Order currentOrder;
    @InjectView(R.id.discountContainer)
    LinearLayout discountContainer;

	@Override
	protected boolean isSlidingMenuEnabled()
	{
		return false;
	}

	@Override
	protected int getContentViewId()
	{
		return R.layout.activity_order_detail;
	}

	/**
	 * Fixes the title and back button, then fetches the order. Every view is filled only inside
	 * the asynchronous callback, so the screen stays empty until the response arrives.
	 */
	@Override
	protected void onCreateFinished(Bundle savedInstance)
	{
		tvPageName.setText("Siparişlerim");
		ivNavigationBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		setCustomActionBarViews();

		String orderId = getIntent().getStringExtra("orderId");

		// Both the success path and the failure path hide this indicator again.
		showLoadingIndicator();
		RestControllerFactory.getInstance().getOrderFactory().getOrder(BasketManager.getInstance().getETag(), orderId, new Callback<Order>()
		{
			@Override
			public void success(final Order order, Response response)
			{
				currentOrder = order;
				Gson gson = GsonBuilder.getGsonInstance();
				// The details field holds a JSON string that is parsed into Details. When parsing
				// yields null, the product subtotal is shown as "-".
				Details details = gson.fromJson(order.getC_details(), Details.class);
				tvOrderDetailOrderNo.setText("SİPARİŞ NO: " + order.getOrder_no());

				String productSubTotal = "-"; 
				if (details != null)
				    productSubTotal = Utils.formatDoublePrice(details.getProduct_sub_total());
				
				tvProductTotal.setText(productSubTotal);
				// The price of the first shipping item wins. The order-level shipping total is
				// used only when there are no shipping items.
				if (order.getShipping_items() != null && order.getShipping_items().size() > 0)
				    tvOrderShipmentTotal.setText(Utils.formatDoublePrice(order.getShipping_items().get(0).getPrice()));
				else
				    tvOrderShipmentTotal.setText(Utils.formatDoublePrice(order.getShipping_total()));

                // This defaults to 0, so the row reads "0.00 TL" when there is no payment
                // instrument or its cost is null. String.format uses the device locale, so 12.5
                // shows as "12.50 TL" or "12,50 TL".
                double creditCardInstallmentCost = 0;
				if (order.getPayment_instruments() != null && !order.getPayment_instruments().isEmpty())
				{
					PaymentInstrument paymentInstrument = order.getPayment_instruments().get(0);
					fillPaymentTypeText(paymentInstrument);
                    if (paymentInstrument.getC_creditCardInstallmentCost() != null)
                        creditCardInstallmentCost =  paymentInstrument.getC_creditCardInstallmentCost();
				}

                String cciCost = String.format("%.2f", creditCardInstallmentCost);
				tvInstallmentCost.setText(cciCost + " TL");

				tvOrderTotal.setText(String.format("%.2f", order.getOrder_total()) + " TL");

                prepareDiscounts(order);

				// Only the first shipment's address is shown. When a bukoli phone and c_name are
				// both present, it shows "name - city". Otherwise it needs city, township and
				// district to all be non-null. If they are not, both address views keep their
				// layout contents.
				Address address = order.getShipments().get(0).getShipping_address();
				if (address.getC_bukoliPhone() != null && address.getC_name() != null)
				{
					tvAddressLocation.setText(address.getC_name() + " - " + address.getCity());
					tvAddress1.setText(address.getAddress1());
				}
				else
				{
					if (address.getCity() != null && address.getTownship() != null && address.getDistrict() != null)
					{
						String addressLocation = address.getCity().concat("/").concat(address.getTownship()).concat("/").concat(address.getDistrict());
						tvAddressLocation.setText(addressLocation);
						tvAddress1.setText(address.getAddress1());
					}
				}

				fillProductList(order);

				hideLoadingIndicator();

                // The listeners are attached only after a successful load, so taps before that do
                // nothing. Each listener uses the final order captured by this callback.
                llPreliminaryAgreementForm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationHelper.getInstance().startOrderAgreementsActivity(OrderDetailActivity.this, order.getC_preliminaryAgreement(), "Ön Bilgilendirme Formu");
                    }
                });

                llAgreement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NavigationHelper.getInstance().startOrderAgreementsActivity(OrderDetailActivity.this, order.getC_orderAgreement(), "Mesafeli Satış Sözleşmesi");
                    }
                });
			}

			// The screen is finished only when the error popup is dismissed, not right away, so
			// the user can read the message first.
			@Override
			public void failure(RetrofitError error)
			{
				hideLoadingIndicator();
				localizedErrorPopup(error, new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialogInterface)
					{
						OrderDetailActivity.this.finish();
					}
				});

				AppcentLogger.toast(OrderDetailActivity.this, "NO");
			}
		});
	}

    /**
     * Passes every price adjustment into one shared list through ProductUtil.editOrAddDiscount.
     * Order-level adjustments go first, then product item adjustments, then shipping item
     * adjustments. One row is then inflated for each resulting entry. A null adjustment list at
     * any level is skipped.
     */
    private void prepareDiscounts(Order order) {

        List<PriceAdjustment> priceAdjustments = order.getOrder_price_adjustments();
        List<DiscountData> discountDatas = new ArrayList<DiscountData>();

        if (priceAdjustments != null) {
            for (PriceAdjustment priceAdjustment : priceAdjustments) {
                // Installment markup is shown separately as installment cost
                if (!"vade_farki".equals(priceAdjustment.getCoupon_text()))
                    ProductUtil.editOrAddDiscount(discountDatas, priceAdjustment);
            }
        }

        List<ProductItem> productItems = order.getProduct_items();

        if (productItems != null) {

            for (ProductItem productItem : productItems) {

                if (productItem.getPrice_adjustments() != null) {

                    for (PriceAdjustment priceAdjustment : productItem.getPrice_adjustments())
                        ProductUtil.editOrAddDiscount(discountDatas, priceAdjustment);
                }
            }
        }

        List<ShippingItem> shippingItems = order.getShipping_items();

        if (shippingItems != null) {

            for (ShippingItem shippingItem : shippingItems) {

                if (shippingItem.getPrice_adjustments() != null) {

                    for (PriceAdjustment priceAdjustment : shippingItem.getPrice_adjustments())
                        ProductUtil.editOrAddDiscount(discountDatas, priceAdjustment);
                }
            }
        }

        // Rows are appended and the container is never cleared, so this must run only once per
        // loaded order. The row is inflated with attachToRoot false so that the container's layout
        // params apply, and it is then added explicitly.
        for (DiscountData discountData : discountDatas) {

            View view = getLayoutInflater().inflate(R.layout.order_discount_row_layout, discountContainer, false);

            TextView nameTextView = (TextView) ButterKnife.findById(view, R.id.discountNameTextView);
            TextView discountTextView = (TextView) ButterKnife.findById(view, R.id.discountTextView);

            nameTextView.setText(discountData.getName());
            discountTextView.setText(Utils.formatDoublePrice(discountData.getPrice()));

            discountContainer.addView(view);
        }

    }

	/**
	 * Turns each product item into one or more OrderItems, one for each status entry whose item_id
	 * equals the item's product_id. The status entries come from the parsed c_statusUpdates JSON.
	 * Each row takes its quantity from the status entry, not from the item. For example, an item
	 * with a bekliyor entry of 1 and a kargolandi entry of 2 yields a WAITING row of 1 and a
	 * SHIPPED row of 2. All rows go into a single OrderDetailStatusView.
	 */
	private void fillProductList(Order order)
	{
		Gson gsonStatus = GsonBuilder.getGsonInstance();
		C_StatusUpdate status = gsonStatus.fromJson(order.getC_statusUpdates(), C_StatusUpdate.class);
		List<OrderItem> orderItems = new ArrayList<OrderItem>();
		// The null check is part of the loop condition, so a null product item list simply
		// produces no rows.
		for (int i = 0; order.getProduct_items() != null && i < order.getProduct_items().size(); i++)
		{
			boolean isItemEnteredAnyList = false;
			ProductItem item = order.getProduct_items().get(i);
			if (order.getC_statusUpdates() != null)
			{
				if (status.getBekliyor() != null)
				{
					for (int k = 0; k < status.getBekliyor().size(); k++)
					{
						if (item.getProduct_id().equals(status.getBekliyor().get(k).getItem_id()))
						{
							int currentQuantity = status.getBekliyor().get(k).getQuantity();
							OrderItem bekliyorItem = new OrderItem(ShippingStatus.WAITING, currentQuantity, item);
							orderItems.add(bekliyorItem);
							isItemEnteredAnyList = true;
						}
					}
				}
				if (status.getKargolandi() != null)
				{
					for (int k = 0; k < status.getKargolandi().size(); k++)
					{
						StatusUpdatesData data = status.getKargolandi().get(k);
						if (item.getProduct_id().equals(data.getItem_id()))
						{
							isItemEnteredAnyList = true;
							int currentQuantity = data.getQuantity();
							// Only shipped rows carry the cargo URL, and only delivered rows carry
							// the date.
							String cargoLinkText = data.getCargo_url();
							OrderItem kargolandi = new OrderItem(ShippingStatus.SHIPPED, currentQuantity, item);
							kargolandi.setCargoLink(cargoLinkText);
							orderItems.add(kargolandi);
						}
					}
				}
				if (status.getIptal() != null)
				{
					for (int k = 0; k < status.getIptal().size(); k++)
					{
						if (item.getProduct_id().equals(status.getIptal().get(k).getItem_id()))
						{
							isItemEnteredAnyList = true;
							int currentQuantity = status.getIptal().get(k).getQuantity();
							OrderItem iptal = new OrderItem(ShippingStatus.CANCEL, currentQuantity, item);
							orderItems.add(iptal);
						}
					}
				}
				if (status.getIade() != null)
				{
					for (int k = 0; k < status.getIade().size(); k++)
					{
						if (item.getProduct_id().equals(status.getIade().get(k).getItem_id()))
						{
							isItemEnteredAnyList = true;
							int currentQuantity = status.getIade().get(k).getQuantity();
							OrderItem iade = new OrderItem(ShippingStatus.RETURNED, currentQuantity, item);
							orderItems.add(iade);
						}
					}
				}
				if (status.getTeslim_edildi() != null)
				{
					for (int k = 0; k < status.getTeslim_edildi().size(); k++)
					{
						if (item.getProduct_id().equals(status.getTeslim_edildi().get(k).getItem_id()))
						{
							isItemEnteredAnyList = true;
							int currentQuantity = status.getTeslim_edildi().get(k).getQuantity();
							String date = status.getTeslim_edildi().get(k).getDate();
							OrderItem teslimedildi = new OrderItem(ShippingStatus.DELIVERED, currentQuantity, item);
							teslimedildi.setDate(date);
							orderItems.add(teslimedildi);
						}
					}
				}
				// An item with no matching entry in any of the five lists falls back to one
				// WAITING row with the item's full quantity.
				if (!isItemEnteredAnyList)
				{
					int currentQuantity = item.getQuantity().intValue();
					OrderItem bekliyorItem = new OrderItem(ShippingStatus.WAITING, currentQuantity, item);
					orderItems.add(bekliyorItem);
				}
			}
			else
			{
				int currentQuantity = item.getQuantity().intValue();
				OrderItem bekliyorItem = new OrderItem(ShippingStatus.WAITING, currentQuantity, item);
				orderItems.add(bekliyorItem);
			}
		}
		if (order.getProduct_items() != null)
		{
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			ll.setMargins(0, 0, 0, Utils.dpToPx(this, 10));
			// The activity is passed as the ProductSelectListener, so taps inside the status view
			// arrive at onProductSelect. A bottom margin of 10 dp separates the view from the
			// content below it.
			OrderDetailStatusView orderDetailStatusView = new OrderDetailStatusView(this, orderItems, order, this);
			llStatusItem.addView(orderDetailStatusView, ll);
		}
	}

	/**
	 * A bank or card name that is null or empty leaves its view unchanged. An installment count of
	 * 0 is logged as a custom event with the order number, and the count view is hidden. A count
	 * of 1 uses the single-installment string. Any other count, such as 6, is formatted into
	 * installmentAmount.
	 */
	private void fillPaymentTypeText(PaymentInstrument paymentInstrument)
	{

        if (StringUtils.isNotEmpty(paymentInstrument.getC_creditCardBankName()))
		    tvPaymentBankName.setText(paymentInstrument.getC_creditCardBankName());

        if (StringUtils.isNotEmpty(paymentInstrument.getC_creditCardName()))
		    tvPaymentCardName.setText(paymentInstrument.getC_creditCardName());

        int installmentCount = paymentInstrument.getC_creditCardInstallmentCount();

        if (installmentCount == 0) {
            Answers.getInstance().logCustom(new CustomEvent("EmptyFieldError")
                    .putCustomAttribute("order id", currentOrder.getOrder_no()));

            tvPaymentInstallmentCount.setVisibility(View.GONE);
        } else  {
            String text;

            if (installmentCount == 1)
                text = getString(R.string.one_installment);
            else
                text = getString(R.string.installmentAmount, paymentInstrument.getC_creditCardInstallmentCount());

            tvPaymentInstallmentCount.setText(text);
        }

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// This runs on every resume, so returning to the screen records another page view.
		AnalyticsManager.getInstance().trackPage("Siparis Detay");
	}

	@Override
	protected Context getRealContext()
	{
		return OrderDetailActivity.this;
	}

	@Override
	public void onProductSelect(String productId)
	{
		getProductAvailability(productId);
	}
	
	/**
	 * Requests the product again with the availability expansion for currency TRY and locale
	 * tr-TR. An orderable product opens the product detail page with -1 as its last argument; any
	 * other product opens only an image preview. A failure just hides the indicator and gives no
	 * message.
	 */
	private void getProductAvailability(final String productId)
	{
		showLoadingIndicator();
		RestControllerFactory.getInstance().getProductFactory().getSingleProduct(productId, "TRY", "availability", "", "tr-TR", new Callback<Product>()
		{
			@Override
			public void success(final Product fullProduct, Response response)
			{
				hideLoadingIndicator();
				if (fullProduct.getInventory().isOrderable())
				{
					NavigationHelper.getInstance().startProductDetailActivity(OrderDetailActivity.this, productId, "", -1);
				}
				else
				{
					openProductImageDialog(fullProduct);
				}
			}
			
			@Override
			public void failure(RetrofitError error)
			{
				hideLoadingIndicator();
			}
		});
	}

	/**
	 * The isFinishing check matters because this runs from a network callback that may arrive
	 * after the activity has started finishing, and showing a dialog then is not allowed. The
	 * dialog uses a translucent theme with no title and loads the image at DETAIL size. Only the
	 * close icon dismisses it explicitly.
	 */
	private void openProductImageDialog(Product fullProduct)
	{
		if (!isFinishing())
		{
			final Dialog previewDialog = new Dialog(this, android.R.style.Theme_Translucent);
			previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			previewDialog.setContentView(R.layout.preview_image_dialog);
			ImageView closeIV = ButterKnife.findById(previewDialog, R.id.previewImageDialogCloseIV);
			ImageView previewIV = ButterKnife.findById(previewDialog, R.id.previewImageDialogIV);
			ViewManager.getResizedImage(fullProduct.getC_dis_base_links(), previewIV, ImageSizeType.DETAIL);
			closeIV.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View arg0)
				{
					previewDialog.dismiss();
				}
			});
			previewDialog.show();
		}

	}

}
