/*
 * Builds one order's detail card entirely in its constructor, with no later updates. It inflates
 * order_detail_status_item and shows the order's creation date in Turkish format. Below that it
 * adds one OrderedItemProductsView per order item, each wired to the given ProductSelectListener,
 * with thin dividers between them.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.listener.ProductSelectListener;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.order.OrderItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderDetailStatusView extends RelativeLayout {

    private TextView tvOrderDate;
    private LinearLayout llProductItems;

    /**
     * init must run first, because it inflates the layout and binds tvOrderDate and
     * llProductItems, which the rest of the constructor uses.
     */
    public OrderDetailStatusView(Context context, List<OrderItem> orderDetailProductsList, Order order, ProductSelectListener productSelectListener) {
        super(context);
        init();
        String date = "";
        try {
            // Only the leading yyyy-MM-dd part of the creation string is parsed. It is reformatted
            // as day, full Turkish month name and year.
            String strCurrentDate = order.getCreation_date().substring(0, 10);
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd", new Locale("tr", "TR"));
            Date newDate = oldFormat.parse(strCurrentDate);
            SimpleDateFormat newFormat = new SimpleDateFormat("dd MMMM yyyy", new Locale("tr", "TR"));
            date = newFormat.format(newDate);
        } catch (Exception e) {
            ErrorManager.logException("ClientHandleException", e);
        }
        tvOrderDate.setText("Sipariş Tarihi: " + date);
        if (!orderDetailProductsList.isEmpty()) {
            for (int i = 0; i < orderDetailProductsList.size(); i++) {
                OrderItem orderItem = orderDetailProductsList.get(i);
                OrderedItemProductsView orderedItemProductsView = new OrderedItemProductsView(context, orderItem);
                orderedItemProductsView.setProductSelectListener(productSelectListener);
                llProductItems.addView(orderedItemProductsView);

                // Dividers go only between items, so n items get n−1 dividers and none follows the
                // last.
                if (i < (orderDetailProductsList.size() - 1)) {
                    llProductItems.addView(createDividerView());
                }
            }
        }
    }

    private void init() {
        inflate(getContext(), R.layout.order_detail_status_item, this);
        tvOrderDate = (TextView) findViewById(R.id.tvOrderDate);
        llProductItems = (LinearLayout) findViewById(R.id.llProductItems);
    }

    private ImageView createDividerView() {
        ImageView divider = new ImageView(getContext());
        // The height is 2 raw pixels, not dp, so the line looks thinner on denser screens.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 2);
        divider.setLayoutParams(lp);
        divider.setBackgroundColor(getContext().getResources().getColor(R.color.voucher_seperator));
        return divider;
    }
}
