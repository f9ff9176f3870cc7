/*
 * Lists a user's orders one row per order, with a filter that can hide orders whose status is
 * "failed". Each bind formats the order's creation date and number into a heading and parses the
 * order's status-update JSON with Gson. It then sorts the order's product items into five status
 * groups by matching product ids, and adds one section view per non-empty group with thin dividers
 * between them. The full list comes from the base adapter, while getCount and getItem read
 * filteredData, which starts as that very list and is replaced whenever the filter publishes
 * results.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.model.C_StatusUpdate;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.util.json.GsonBuilder;
import com.obvevex.markafoni.view.OrderListOfStatusView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrdersAdapter extends ExtendedBaseAdapter<Order> implements Filterable {

    /**
     * Filter constraint that excludes failed orders; any other constraint string keeps every
     * order.
     */
    public static final String NOFAILED = "NOFAILED";

    @Override
    protected int getViewId() {
        return R.layout.order_list_item;
    }

    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    private class ItemFilter extends Filter {
        @Override
        protected Filter.FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            final List<Order> nlist = new ArrayList<>();

            // Iterates the full base list rather than the current filtered list, so each filter
            // pass starts from all orders. With NOFAILED, an order is kept unless its status is
            // exactly the lowercase string "failed", so a null status is kept; with any other
            // constraint, every order is kept.
            for (Order order : getBaseList()) {
                if (constraint.equals(NOFAILED) && !"failed".equals(order.getStatus())) {
                    nlist.add(order);
                } else if (!constraint.equals(NOFAILED)) {
                    nlist.add(order);
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
            // Swapping in the new list and notifying makes getCount and getItem reflect the
            // filtered orders on the next layout pass.
            filteredData = (List<Order>) results.values;
            notifyDataSetChanged();
        }

    }

    private ItemFilter mFilter = new ItemFilter();
    /**
     * Orders currently shown; getCount and getItem index into this list, while getNonFilteredCount
     * reports the size of the base list.
     */
    private List<Order> filteredData ;

    @Override
    protected void getBoundView(final int position, Object holderObject, View convertView) {
        ViewHolder currentHolder = (ViewHolder) holderObject;
        Order order = getItem(position);
        String strOrderDate = "";
        // The container may still hold section views from an earlier bind of this holder, so it is
        // emptied before the new sections are added.
        currentHolder.llListOfOrderStatus.removeAllViews();
        try {
            // Only the first ten characters, the yyyy-MM-dd part, are parsed and reformatted as
            // day, full month name and year. A null, too-short or unparsable creation date is
            // logged and leaves strOrderDate empty, so the heading then begins with a space before
            // the order number.
            String strCurrentDate = order.getCreation_date().substring(0, 10);
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date newDate = inputDateFormat.parse(strCurrentDate);
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd-MMMM-yyyy");
            strOrderDate = outputDateFormat.format(newDate);
        } catch (Exception e) {
            ErrorManager.logException("ClientHandleException", e);
        }
        // Replacing the dashes turns the dd-MMMM-yyyy result into a space-separated day, month and
        // year placed before the order number.
        currentHolder.tvOrderNo.setText(strOrderDate.replace("-", " ") + " " + order.getOrder_no() + " No'lu Sipariş");
        Map<String,List<ProductItem>> productMapOfListByStatus = new HashMap<>();
        List<ProductItem> deliveredItemsList = new ArrayList<>();
        List<ProductItem> cancelItemsList = new ArrayList<>();
        List<ProductItem> cargoItemsList = new ArrayList<>();
        List<ProductItem> waitingItemsList = new ArrayList<>();
        List<ProductItem> returnedItemsList = new ArrayList<>();
        List<Integer> deliveredItemsQuantity = new ArrayList<>();
        List<Integer> cancelItemsQuantity = new ArrayList<>();
        List<Integer> cargoItemsQuantity = new ArrayList<>();
        List<Integer> waitingItemsQuantity = new ArrayList<>();
        List<Integer> returnedItemsQuantity = new ArrayList<>();
        Gson gson = GsonBuilder.getGsonInstance();
        String statusUpdatesJson = order.getC_statusUpdates();
        // Parsed once per bind; the loop below reads the parsed object only when the raw JSON
        // string is non-null.
        C_StatusUpdate c_statusUpdate = gson.fromJson(statusUpdatesJson,
                C_StatusUpdate.class);
        for (int i = 0; i < order.getProduct_items().size(); i++) {
            // Records whether this product matched any status entry. An item can land in several
            // groups, or in one group more than once, if several entries carry its product id.
            boolean isItemEnteredAnyList = false;
            if (order.getC_statusUpdates() != null) {
                if (c_statusUpdate.getBekliyor() != null) {
                    for (int k = 0; k < c_statusUpdate.getBekliyor().size(); k++) {
                        if (order.getProduct_items().get(i).getProduct_id().equals(c_statusUpdate.getBekliyor().get(k).getItem_id())) {
                            isItemEnteredAnyList = true;
                            waitingItemsList.add(order.getProduct_items().get(i));
                            waitingItemsQuantity.add(c_statusUpdate.getBekliyor().get(k).getQuantity());
                        }
                    }
                }

                if (c_statusUpdate.getKargolandi() != null) {
                    for (int k = 0; k < c_statusUpdate.getKargolandi().size(); k++) {
                        if (order.getProduct_items().get(i).getProduct_id().equals(c_statusUpdate.getKargolandi().get(k).getItem_id())) {
                            isItemEnteredAnyList = true;
                            cargoItemsList.add(order.getProduct_items().get(i));
                            cargoItemsQuantity.add(c_statusUpdate.getKargolandi().get(k).getQuantity());
                        }
                    }
                }

                if (c_statusUpdate.getIptal() != null) {
                    for (int  k = 0; k < c_statusUpdate.getIptal().size(); k++) {
                        if (order.getProduct_items().get(i).getProduct_id().equals(c_statusUpdate.getIptal().get(k).getItem_id())) {
                            isItemEnteredAnyList = true;
                            cancelItemsList.add(order.getProduct_items().get(i));
                            cancelItemsQuantity.add(c_statusUpdate.getIptal().get(k).getQuantity());
                        }
                    }
                }

                if (c_statusUpdate.getIade() != null) {
                    for (int  k = 0; k < c_statusUpdate.getIade().size(); k++) {
                        if (order.getProduct_items().get(i).getProduct_id().equals(c_statusUpdate.getIade().get(k).getItem_id())) {
                            isItemEnteredAnyList = true;
                            returnedItemsList.add((order.getProduct_items().get(i)));
                            returnedItemsQuantity.add(c_statusUpdate.getIade().get(k).getQuantity());
                        }
                    }
                }

                if (c_statusUpdate.getTeslim_edildi() != null) {
                    for (int  k = 0; k < c_statusUpdate.getTeslim_edildi().size(); k++) {
                        if (order.getProduct_items().get(i).getProduct_id().equals(c_statusUpdate.getTeslim_edildi().get(k).getItem_id())) {
                            isItemEnteredAnyList = true;
                            deliveredItemsList.add((order.getProduct_items().get(i)));
                            deliveredItemsQuantity.add(c_statusUpdate.getTeslim_edildi().get(k).getQuantity());
                        }
                    }
                }

                // Items without any status update are treated as waiting
                if (!isItemEnteredAnyList) {
                    // For an unmatched item, the quantity comes from the product item itself
                    // rather than from a status entry.
                    waitingItemsList.add(order.getProduct_items().get(i));
                    waitingItemsQuantity.add(order.getProduct_items().get(i).getQuantity().intValue());
                }
            } else {
                // With no status-update JSON at all, every product item goes to the waiting group
                // with its own quantity.
                waitingItemsList.add(order.getProduct_items().get(i));
                waitingItemsQuantity.add(order.getProduct_items().get(i).getQuantity().intValue());
            }
        }
        // Keys are the status names handed to OrderListOfStatusView, one key per group, even when
        // a group is empty.
        productMapOfListByStatus.put("teslim_edildi",deliveredItemsList);
        productMapOfListByStatus.put("iptal",cancelItemsList);
        productMapOfListByStatus.put("iade",returnedItemsList);
        productMapOfListByStatus.put("kargolandi",cargoItemsList);
        productMapOfListByStatus.put("bekliyor",waitingItemsList);
        if(order.getProduct_items() != null && productMapOfListByStatus != null) {
            Map<String,List<ProductItem>> currentMapOfListByStatus = new HashMap<>();
            // Copies only non-empty groups, so no section is drawn for a status without items and
            // the divider count below is based only on sections that are actually shown.
            for(Map.Entry<String, List<ProductItem>> entry : productMapOfListByStatus.entrySet()) {
                String key = entry.getKey();
                List<ProductItem> value = entry.getValue();
                if(value == null || value.isEmpty()) {
                    continue;
                }
                currentMapOfListByStatus.put(key,value);
            }
            int i = 0;
            // The order of sections follows HashMap iteration order, not the order of the put
            // calls above. The counter i rises only when a divider is added, so n sections get n-1
            // dividers between them; for three groups the container receives section, divider,
            // section, divider, section.
            for(Map.Entry<String, List<ProductItem>> entry : currentMapOfListByStatus.entrySet()) {

                currentHolder.llListOfOrderStatus.addView(new OrderListOfStatusView(getContext(), entry.getKey(),entry.getValue()));

                if (i < currentMapOfListByStatus.size() - 1) {
                    currentHolder.llListOfOrderStatus.addView(createDividerView());
                    i ++;
                }
            }
        }

    }

    private ImageView createDividerView() {
        // Builds a new full-width divider on each call, 2 pixels tall with 15-pixel side margins
        // and 10-pixel top and bottom margins, because a view can have only one parent.
        ImageView seperator = new ImageView(getContext());
        int density = 1;
        int height = 2;
        LinearLayout.LayoutParams orderSeperatorParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height * density);
        orderSeperatorParam.setMargins(15, 10, 15, 10);
        seperator.setLayoutParams(orderSeperatorParam);
        seperator.setBackgroundColor(getContext().getResources().getColor(R.color.voucher_seperator));
        return seperator;
    }

    public MyOrdersAdapter(@NonNull Context context, @NonNull List<Order> baseList) {
        super(context, baseList);
        // filteredData shares the caller's list object, so until the filter first publishes, the
        // filtered list and the base list are the same list and a change to one shows in the
        // other.
        this.filteredData = baseList;
    }

    public static class ViewHolder {
        @InjectView(R.id.tvOrderNo)
        TextView tvOrderNo;
        @InjectView(R.id.llListOfOrderStatus)
        LinearLayout llListOfOrderStatus;
    }

    @Override
    public int getCount() {
        return this.filteredData.size();
    }

    /**
     * Size of the full list, whatever the current filter is.
     */
    public int getNonFilteredCount() {
        return getBaseList().size();
    }

    @Override
    public void emptyList() {
        // While filteredData and the base list are the same object, this clear alone empties both.
        if(this.filteredData != null)
            this.filteredData.clear();

        super.emptyList();
    }

    @Override
    public Order getItem(int position) {
        // Returns null only when filteredData is null; a position outside the list throws from
        // List.get.
        return filteredData != null ? this.filteredData.get(position) : null;
    }

    /**
     * Returns the single ItemFilter instance created with the adapter.
     */
    public Filter getFilter() {
        return mFilter;
    }
}
