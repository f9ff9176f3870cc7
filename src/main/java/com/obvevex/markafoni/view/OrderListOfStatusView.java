/*
 * Builds one status group of an order. A status key is mapped to a Turkish label and an icon above
 * it, then each product name is listed underneath. Five keys are recognised: teslim_edildi,
 * bekliyor, kargolandi, iptal and iade. An unknown or null key, or a null or empty list, leaves
 * the inflated layout as it is and lists no names.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.Details;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.TypedTextView;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.List;

public class OrderListOfStatusView extends RelativeLayout {

    private TextView tvOrderShipmentStatus;
    private LinearLayout llOrderedProductName;

    public OrderListOfStatusView(Context context, String productStateName, List<ProductItem> productItemList) {
        super(context);
        init();
        if (productItemList != null && !productItemList.isEmpty()) {
            // Calling equals on the literal makes a null productStateName match no branch, with no
            // exception.
            if ("teslim_edildi".equals(productStateName)) {
                tvOrderShipmentStatus.setText("Teslim Edildi");
                tvOrderShipmentStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.delivered, 0, 0);
                addProdName(productItemList);
            } else if ("bekliyor".equals(productStateName)) {
                tvOrderShipmentStatus.setText("Tedarik Ediliyor");
                tvOrderShipmentStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.supplyment_big, 0, 0);
                addProdName(productItemList);
            } else if ("kargolandi".equals(productStateName)) {
                tvOrderShipmentStatus.setText("Kargoya Verildi");
                tvOrderShipmentStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cargo, 0, 0);
                addProdName(productItemList);
            } else if ("iptal".equals(productStateName)) {
                tvOrderShipmentStatus.setText("İptal Edildi");
                tvOrderShipmentStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.cancel, 0, 0);
                addProdName(productItemList);
            } else if ("iade".equals(productStateName)) {
                tvOrderShipmentStatus.setText("İade Edildi");
                tvOrderShipmentStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.returned, 0, 0);
                addProdName(productItemList);
            }
        }
    }

    private void init() {
        inflate(getContext(), R.layout.order_status_list_item, this);
        tvOrderShipmentStatus = (TextView) findViewById(R.id.tvOrderShipmentStatus);
        llOrderedProductName = (LinearLayout) findViewById(R.id.llOrderedProductName);
    }

    /**
     * Adds one multi-line TypedTextView per product to llOrderedProductName, in list order.
     */
    private void addProdName(List<ProductItem> productItemList) {
        Gson gson = GsonBuilder.getGsonInstance();
        for (ProductItem productItem : productItemList) {
            TypedTextView tvProdName = new TypedTextView(getContext());
            String c_details = productItem.getC_details();
            // c_details is a JSON string parsed per item into Details. Gson returns null for a
            // null or empty string, and that case takes the else branch, which shows only the
            // product name.
            Details productDetail = GsonInstrumentation.fromJson(gson, c_details, Details.class);
            if (productDetail != null) {
                // With a brand the text becomes "brand\nname" on two lines, which is why
                // single-line mode is turned off below. A null brand shows the name alone.
                tvProdName.setText(productDetail.getBrand() == null ? productItem.getProduct_name() : (productDetail.getBrand() + "\n" + productItem.getProduct_name()));
            } else {
                tvProdName.setText(productItem.getProduct_name());
            }
            // The font path comes from the open_sans string resource and is loaded from assets
            // again for every product.
            tvProdName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getContext().getString(R.string.open_sans)));
            tvProdName.setTextColor(getResources().getColor(R.color.black));
            // The single-argument setTextSize uses sp, so this is 14sp.
            tvProdName.setTextSize(14);
            tvProdName.setSingleLine(false);
            tvProdName.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
            llOrderedProductName.addView(tvProdName);
        }
    }
}
