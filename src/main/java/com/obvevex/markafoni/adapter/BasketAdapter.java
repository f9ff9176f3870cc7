/*
 * Fills each row of the shopping basket list from a ProductItem whose details arrive as a JSON
 * string. getBoundView parses that string into Details, then writes the image, brand, name, size,
 * colour, expected shipping date, line total and quantity into the row's ViewHolder. It enables
 * the minus and plus controls from the quantity and a capped stock level. Clicks on minus, plus
 * and delete are passed by position to the BasketActionListener set through
 * setBasketActionListener; without a listener they do nothing.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.enums.ImageSizeType;
import com.obvevex.markafoni.listener.BasketActionListener;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.Details;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.Utils;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BasketAdapter extends ExtendedBaseAdapter<ProductItem> {

    private BasketActionListener mBasketActionListener;
    private Context mContext;
    /**
     * Upper bound on the quantity a row lets the user step up to, applied after the stock and
     * per-order limits.
     */
    private static final int MAX_STOCK = 10;


    public BasketAdapter(@NonNull Context context, @NonNull List<ProductItem> baseList) {
        super(context, baseList);
        mContext = context;
    }


    public void setBasketActionListener(BasketActionListener basketActionListener) {
        this.mBasketActionListener = basketActionListener;
    }

    @Override
    protected int getViewId() {
        return R.layout.basket_row;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }


    @Override
    protected void getBoundView(final int position, Object holderObject, View convertView) {

        ViewHolder currentHolder = (ViewHolder) holderObject;
        ProductItem productItem = getBaseList().get(position);
        Gson gsonInstance = GsonBuilder.getGsonInstance();
        // The details are parsed on every bind, outside the try block, so malformed JSON throws
        // from here rather than being logged below. A null result only surfaces as a
        // NullPointerException inside the try.
        Details productDetails = gsonInstance.fromJson(productItem.getC_details(), Details.class);

        try {

            ViewManager.getResizedImage(productDetails.getC_dis_base_links(), currentHolder.ivBasketItem, ImageSizeType.THUMB);

            // Blank values are written as empty text rather than skipped, so a reused holder does
            // not keep the previous row's brand or name.
            if (StringUtils.isNotBlank(productDetails.getBrand())) {
                currentHolder.tvBasketItemBrand.setText(productDetails.getBrand());
            } else {
                currentHolder.tvBasketItemBrand.setText("");
            }

            if (StringUtils.isNotBlank(productItem.getProduct_name())) {
                currentHolder.tvBasketItemType.setText(productItem.getProduct_name());
            } else {
                currentHolder.tvBasketItemType.setText("");
            }

            boolean sizeValidation = StringUtils.isNotBlank(productDetails.getSize());
            // Colour counts as missing when it is blank or equals "renksiz", compared without
            // regard to case.
            boolean colorValidation = StringUtils.isNotBlank(productDetails.getColor()) && !"renksiz".equalsIgnoreCase(productDetails.getColor());

            if (sizeValidation) {
                setSize(currentHolder, productDetails.getSize());
                currentHolder.tvBasketItemSize.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the row's layout does not
                // shift when the size or colour is absent.
                currentHolder.tvBasketItemSize.setVisibility(View.INVISIBLE);
            }

            if (colorValidation) {
                setColor(currentHolder, productDetails.getColor());
                currentHolder.tvBasketItemColor.setVisibility(View.VISIBLE);
            } else {
                currentHolder.tvBasketItemColor.setVisibility(View.INVISIBLE);
            }


            if (productDetails.getExpectedShippingDateObj() != null && !productDetails.getExpectedShippingDateObj().trim().isEmpty()) {
                currentHolder.tvBasketItemExpectedShippingDate.setText("Tahmini kargoya verili\u015f tarihi: " + Utils.formatShortDateForMonth(mContext, productDetails.getExpectedShippingDateObj()));
            } else {
                currentHolder.tvBasketItemExpectedShippingDate.setText("");
            }

            // Shows the line total, not the unit price. A unit price of 49.9 with quantity 2 gives
            // 99.8, which is formatted to two decimals with any dot turned into a comma, giving
            // "99,80 TL".
            double actualPrice = productDetails.getActualPrice() * productItem.getQuantity();
            currentHolder.tvBasketItemPerProductPrice.setText(String.format("%.2f", actualPrice).replace(".", ",") + " TL");

            int stockLevel;
            // A maximum order quantity of 0 means no per-order cap, so only the stock level
            // applies; otherwise the smaller of the two wins. Stock 25 with max 5 gives 5, which
            // the MAX_STOCK step leaves at 5. Stock 25 with no max gives 25, which is then cut to
            // 10.
            if (productDetails.getMaxOrderQuantity()!=0)
                stockLevel = Math.min(productDetails.getStockLevel(), productDetails.getMaxOrderQuantity());

            else
                stockLevel = productDetails.getStockLevel();

            stockLevel = Math.min(stockLevel, MAX_STOCK);
            int productQuantity = productItem.getQuantity().intValue();

            currentHolder.productCountTextView.setText(mContext.getString(R.string.quantity_parameter, productQuantity));


            // The low-stock notice appears only when the capped level is 3 or less. With stock 25
            // and no cap, the level is 10 and the notice is removed with GONE.
            if (stockLevel <= 3) {
                currentHolder.stockTextView.setVisibility(View.VISIBLE);
                currentHolder.stockTextView.setText(mContext.getString(R.string.stock_parameter, stockLevel));
            } else {
                currentHolder.stockTextView.setVisibility(View.GONE);
            }

            // For product count behaviour minus button
            if (productQuantity == 1) {
                currentHolder.minesButton.setEnabled(false);
            } else {
                currentHolder.minesButton.setEnabled(true);
            }

            // For product count behaviour plus button
            if (productQuantity >= stockLevel) {
                currentHolder.plusButton.setEnabled(false);
            } else {
                currentHolder.plusButton.setEnabled(true);
            }


            // Listeners are set again on every bind so each captures this bind's position; a
            // reused view would otherwise report the position of the row it showed before.
            currentHolder.minesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBasketActionListener != null) {
                        mBasketActionListener.OnClickMinus(position);
                    }
                }
            });

            currentHolder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBasketActionListener != null) {
                        mBasketActionListener.OnClickPlus(position);
                    }
                }
            });

            currentHolder.deleteBasketItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBasketActionListener != null) {
                        mBasketActionListener.OnClickDelete(position);
                    }
                }
            });

        } catch (NullPointerException ex) {

            // A NullPointerException in the steps above, such as from null details or a null
            // quantity, is logged and ends binding early. Widgets not yet reached keep the values
            // from their previous use.
            ErrorManager.logException("ClientHandleException", ex);
        }
    }


    /**
     * Builds the size label from the size_parameter string and has Utils apply the roboto_medium
     * font over offsets 0 to 5 of that text before setting it.
     */
    private void setSize(ViewHolder currentHolder, String size) {
        String sizeText = mContext.getString(R.string.size_parameter, size);
        SpannableStringBuilder stringBuilder = Utils.setCustomBoldFontToText(mContext, sizeText, R.string.roboto_medium, 0, 5);
        currentHolder.tvBasketItemSize.setText(stringBuilder);
    }


    /**
     * Works like setSize for colour, using the color_parameter string with the styled range 0 to
     * 4.
     */
    private void setColor(ViewHolder currentHolder, String color) {
        String colorText = mContext.getString(R.string.color_parameter, color);
        SpannableStringBuilder stringBuilder = Utils.setCustomBoldFontToText(mContext, colorText, R.string.roboto_medium, 0, 4);
        currentHolder.tvBasketItemColor.setText(stringBuilder);
    }


    public static class ViewHolder {

        @InjectView(R.id.ivBasketItem)
        ImageView ivBasketItem;
        @InjectView(R.id.tvBasketItemBrand)
        TextView tvBasketItemBrand;
        @InjectView(R.id.tvBasketItemType)
        TextView tvBasketItemType;
        @InjectView(R.id.tvBasketItemSize)
        TextView tvBasketItemSize;
        @InjectView(R.id.tvBasketItemColor)
        TextView tvBasketItemColor;
        @InjectView(R.id.stockTextView)
        TextView stockTextView;
        @InjectView(R.id.minesButton)
        ImageView minesButton;
        @InjectView(R.id.plusButton)
        ImageView plusButton;
        @InjectView(R.id.deleteBasketItemView)
        ImageView deleteBasketItemView;
        @InjectView(R.id.productCountTextView)
        TextView productCountTextView;
        @InjectView(R.id.tvBasketItemExpectedShippingDate)
        TextView tvBasketItemExpectedShippingDate;
        @InjectView(R.id.tvBasketItemPerProductPrice)
        TextView tvBasketItemPerProductPrice;


    }


}
