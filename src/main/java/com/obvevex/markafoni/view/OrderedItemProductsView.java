/*
 * Fills one row of an order's detail screen with a single ordered product: image, name, brand,
 * size and colour, unit price, quantity, line total and a shipping-status line with an icon. The
 * constructor inflates the layout and binds its child views first, then parses the product's JSON
 * details string and fills every field from it, ending with the status-specific part. If the
 * details do not parse to an object, the row stays as inflated and the missing details are only
 * reported to analytics. Taps on the image go to a product-select listener that can be set after
 * construction.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.activity.NavigationHelper;
import com.obvevex.markafoni.enums.ImageSizeType;
import com.obvevex.markafoni.listener.ProductSelectListener;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.Details;
import com.obvevex.markafoni.model.order.OrderItem;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.Utils;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

public class OrderedItemProductsView extends RelativeLayout {

    private TextView shippingCargoTextView;
    private ImageView statusImageView;
    private TextView shippingDateTextView;
    private TextView shippingCargoTrackTextView;




    private ImageView ivOrderProductItem;
    private TextView tvCategoryName, tvBrand, tvSize, tvQuantity, tvBasePrice, tvtotalPrice;

    /**
     * Read when the image is tapped, not when the row is built, so a listener set after the
     * constructor still receives taps.
     */
    private ProductSelectListener mProductSelectListener;

    /**
     * init() has to run first, because every view field is null until it has looked them up.
     */
    public OrderedItemProductsView(Context context, final OrderItem orderItem) {
        super(context);
        init();
        final ProductItem productItem = orderItem.getProductItem();
        // Every displayed value except the product name, base price and quantity comes from this
        // parsed JSON, so nothing is shown when it yields null.
        Details details = GsonBuilder.getGsonInstance().fromJson(productItem.getC_details(), Details.class);

        if (details != null) {

            // The image and its tap handler are only set when links exist, so a row without them
            // has no click behaviour.
            if (details.getC_dis_base_links() != null && !details.getC_dis_base_links().isEmpty()) {
                ViewManager.getResizedImage(details.getC_dis_base_links(), ivOrderProductItem, ImageSizeType.THUMB);
                prepareProductImageClickEvent(productItem);
            }

            if (StringUtils.isNotBlank(productItem.getProduct_name())) {
                tvCategoryName.setText(productItem.getProduct_name());
            }

            if (StringUtils.isNotBlank(details.getBrand())) {
                tvBrand.setText(details.getBrand());
            }

            boolean size = StringUtils.isNotBlank(details.getSize());
            boolean color;
            // The literal "renksiz" counts as no colour. For example, size "M" with colour "Red"
            // shows "M Beden - Red", while size "M" with "renksiz" shows just "M". With neither,
            // the layout's own text is kept.
            color = StringUtils.isNotBlank(details.getColor()) && !"renksiz".equalsIgnoreCase(details.getColor());
            if (size && color) {
                tvSize.setText(details.getSize() + " Beden - " + details.getColor());
            } else if (color) {
                tvSize.setText(details.getColor());
            } else if (size) {
                tvSize.setText(details.getSize());
            }

            // "%.2f" formats with the default locale and any dot is then swapped for a comma. A
            // base price of 12.5 that formats as "12.50" is shown as "12,50 TL".
            tvBasePrice.setText("" + String.format("%.2f", (productItem.getBase_price())).replace(".", ",") + " TL");

            tvQuantity.setText("x " + orderItem.getQuantity() + " Adet");
            // The total uses the details' actual price, not the base price shown above. An actual
            // price of 12.5 with quantity 3 gives 37.5, shown as "37,50 TL".
            tvtotalPrice.setText(String.format("%.2f", (details.getActualPrice().doubleValue() * orderItem.getQuantity())).replace(".", ",") + " TL");

            updateShippingDateByStatus(orderItem, details);
        } else {
            // Only reported when both the id and the name are present, so the tracked page name
            // never contains a null part.
            if (productItem.getItem_id() != null && productItem.getProduct_name() != null) {
                MarkafoniApplication.getAnalyticsManager().trackPage(
                        "Error-NO C_DETAIL: " + productItem.getItem_id() + "/" + productItem.getProduct_name());
            }
        }
    }

    /**
     * Sets the status text and icon for each handled status, and a status with no case here leaves
     * both as inflated. Only WAITING and SHIPPED can reveal an extra line.
     */
    private void updateShippingDateByStatus(OrderItem orderItem, Details details) {
        switch (orderItem.getShippingStatus()) {
            case WAITING:
                shippingDateTextView.setText(R.string.supplyment);
                statusImageView.setImageResource(R.drawable.supplyment);
                Calendar productExpectedDate;
                // The expected date is read as month/day/year. If it cannot be parsed, the break
                // leaves the status text and icon set but never makes the estimated-date line
                // visible.
                try {
                    productExpectedDate = Utils.convertToDateFromString("MM/dd/yyyy", details.getExpectedShippingDateObj());
                } catch (ParseException e) {
                    e.printStackTrace();
                    break;
                }
                String expectedDateAsString = Utils.convertToFormattedStringFromDate(getContext(), productExpectedDate);
                shippingCargoTextView.setVisibility(View.VISIBLE);
                shippingCargoTextView
                        .setText(getContext().getString(R.string.estimated_shipment_date_order, expectedDateAsString));
                break;
            case DELIVERED:
                // The order date goes through convertDate, which returns the raw string if it does
                // not match yyyy-MM-dd.
                String date = orderItem.getDate();
                String shippedText = getContext().getString(R.string.delivered, convertDate(date));
                shippingDateTextView.setText(shippedText);
                statusImageView.setImageResource(R.drawable.delivered);
                break;
            case SHIPPED:
                shippingDateTextView.setText(R.string.deliver_cargo);
                statusImageView.setImageResource(R.drawable.cargo);
                // The tracking link is only shown and wired when a non-blank cargo link exists.
                // Tapping it opens that link with the title "Kargom Nerede".
                if (!StringUtils.isBlank(orderItem.getCargoLink())) {
                    shippingCargoTrackTextView.setVisibility(View.VISIBLE);
                    shippingCargoTrackTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NavigationHelper.getInstance().startUserAgreementPrivacyIncActivity(getContext(),
                                    orderItem.getCargoLink(), "Kargom Nerede");
                        }
                    });
                }
                break;
            case CANCEL:
                shippingDateTextView.setText(R.string.canceled);
                statusImageView.setImageResource(R.drawable.cancel);
                break;
            case RETURNED:
                shippingDateTextView.setText(R.string.returned);
                statusImageView.setImageResource(R.drawable.returned);
                break;
        }
    }

    /**
     * Rewrites a yyyy-MM-dd string as day, full Turkish month name and year. On any exception,
     * including a null input, it logs the error and returns the input unchanged.
     */
    private String convertDate(String date) {
        try {
            SimpleDateFormat formatOld = new SimpleDateFormat("yyyy-MM-dd", new Locale("tr", "TR"));
            SimpleDateFormat formatNew = new SimpleDateFormat("dd MMMM yyyy", new Locale("tr", "TR"));
            date = formatNew.format(formatOld.parse(date));
        } catch (Exception e) {
            ErrorManager.logException("ClientHandleException", e);
        }
        return date;
    }

    private void prepareProductImageClickEvent(final ProductItem productItem) {
        ivOrderProductItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProductSelectListener != null) {
                    mProductSelectListener.onProductSelect(productItem.getProduct_id());
                }
            }
        });

    }

    /**
     * Inflates the row layout into this view and looks up each child view by id. The constructor
     * relies on these fields before it fills anything.
     */
    private void init() {
        inflate(getContext(), R.layout.order_detail_product_item, this);
        ivOrderProductItem = (ImageView) findViewById(R.id.ivOrderProductItem);
        tvCategoryName = (TextView) findViewById(R.id.tvCategoryName);
        tvBrand = (TextView) findViewById(R.id.tvBrand);
        tvSize = (TextView) findViewById(R.id.tvSize);
        tvBasePrice = (TextView) findViewById(R.id.tvBasePrice);
        tvQuantity = (TextView) findViewById(R.id.tvQuantity);
        tvtotalPrice = (TextView) findViewById(R.id.tvtotalPrice);
        shippingDateTextView = (TextView) findViewById(R.id.shippingDateTextView);
        shippingCargoTextView = (TextView) findViewById(R.id.shippingCargoTextView);
        statusImageView = (ImageView) findViewById(R.id.statusImageView);
        shippingCargoTrackTextView = (TextView) findViewById(R.id.shippingCargoTrackTextView);
    }

    public void setProductSelectListener(ProductSelectListener mProductSelectListener) {
        this.mProductSelectListener = mProductSelectListener;
    }
}
