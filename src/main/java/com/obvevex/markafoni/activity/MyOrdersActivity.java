/*
 * Lists the signed-in customer's paid orders ten at a time and opens an order's detail screen on
 * tap. onCreateFinished sets up the action bar, an empty adapter, the tap handler and an endless
 * scroll listener, then calls loadItems(0). loadItems fetches one page, and its callback keeps
 * only orders whose payment status is "paid" and counts the rest in removedOrderCount. A page with
 * nothing left to show requests the next page at once. The callback sets totalOrderCount,
 * removedOrderCount and nextStart, and the scroll listener reads them to decide whether more pages
 * remain.
 */
package com.obvevex.markafoni.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.MyOrdersAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.model.CustomerOrderResult;
import com.obvevex.markafoni.model.Order;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyOrdersActivity extends BaseActivity {

    /**
     * Sent to the server as the page size and used as the step between offsets; the scroll
     * listener gets the same value.
     */
    private static final int ITEM_PER_PAGE = 10;

    /**
     * Taken from the adapter on tap; only its order number is passed on to the detail screen.
     */
    Order selectedOrder;

    @InjectView(R.id.lvMyOrders)
    ListView lvMyOrders;
    @InjectView(R.id.tvNoOrderMessage)
    TextView tvNoOrderMessage;

    private MyOrdersAdapter myOrdersAdapter;
    /**
     * The total reported by the server on the last page with data. It starts at 0, so the first
     * loadItems(0) passes the offset guard.
     */
    private int totalOrderCount;
    /**
     * Orders skipped for not being paid, summed over every page received so far and never reset.
     */
    private int removedOrderCount;
    /**
     * Offset of the next page to request, set to start plus ITEM_PER_PAGE on each page that has
     * data.
     */
    private int nextStart;

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_orders;
    }

    @Override
    protected void onCreateFinished(Bundle savedInstance) {

        setCustomActionBarViews();
        tvPageName.setText("Siparişlerim");
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts empty so the list has an adapter before the first page arrives; a non-empty first
        // page replaces it.
        myOrdersAdapter = new MyOrdersAdapter(MyOrdersActivity.this, new ArrayList<Order>());
        lvMyOrders.setAdapter(myOrdersAdapter);

        lvMyOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedOrder = (Order) lvMyOrders.getAdapter().getItem(position);
                NavigationHelper.getInstance().startOrderDetailActivity(MyOrdersActivity.this, selectedOrder.getOrder_no());
            }
        });

        lvMyOrders.setOnScrollListener(new EndlessScrollListener(ITEM_PER_PAGE) {
            @Override
            public boolean onLoadMore(int page, int total) {
                AppcentLogger.debugLog("XXXXXXX: page: " + page
                        + " | ITEM_PER_PAGE: " + ITEM_PER_PAGE
                        + " | total: " + total
                        + " | totalOrderCount: " + totalOrderCount
                        + " | removed: " + removedOrderCount
                        + " | myOrdersAdapter.getCount(): " + myOrdersAdapter.getCount()
                        + " | myOrdersAdapter.getNonFilteredCount(): " + myOrdersAdapter.getNonFilteredCount());
                // More pages remain while the shown count is below the server total minus skipped
                // orders. For example, a total of 25 with 3 skipped and 7 shown gives 7 < 22, so
                // the page at nextStart is fetched.
                if (total < (totalOrderCount - removedOrderCount)) {
                    // The next offset follows the last page received, including pages that
                    // were fetched automatically because they had no paid orders.
                    loadItems(nextStart);
                    return true;
                } else {
                    AppcentLogger.debugLog("XXXXXXX: finished");
                    return false;
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });

        loadItems(0);
    }

    private void loadItems(final int start) {

        // Only the first page shows the loading indicator; later pages load under the visible
        // list.
        if (start == 0) {
            showLoadingIndicator();
        }

        // Offsets past the last known total are not requested, which also stops the chain of
        // automatic requests for pages with no paid orders.
        if (totalOrderCount >= start) {
            String customerId = MarkafoniApplication.getClientPreferences().getCustomerId();
            RestControllerFactory.getInstance().getCustomerFactory().getCustomersOrders(
                    ITEM_PER_PAGE,
                    start,
                    customerId,
                    new Callback<CustomerOrderResult>() {
                        @Override
                        public void success(CustomerOrderResult customerOrderResult, Response response) {
                            if (customerOrderResult != null && customerOrderResult.getData() != null) {
                                // Updated only when the page has data, so a failed or empty
                                // response leaves the old offset in place.
                                nextStart = start + ITEM_PER_PAGE;
                                totalOrderCount = customerOrderResult.getTotal();

                                // Only paid orders are listed; the skipped ones are counted for paging
                                List<Order> unpaidOrders = new ArrayList<>();
                                // The constant is compared first, so a null payment status counts
                                // as skipped instead of throwing.
                                for (Order order : customerOrderResult.getData()) {
                                    if ("paid".equals(order.getPayment_status())) {
                                        unpaidOrders.add(order);
                                    } else {
                                        removedOrderCount++;
                                    }
                                }

                                if (totalOrderCount > 0) {
                                    // The first page is handled apart because it replaces the
                                    // adapter instead of appending to it.
                                    if (start == 0) {
                                        if (!unpaidOrders.isEmpty()) {
                                            myOrdersAdapter = new MyOrdersAdapter(MyOrdersActivity.this, unpaidOrders);
                                            lvMyOrders.setAdapter(myOrdersAdapter);
                                        } else {
                                            // No paid orders on this page: for example, 10 skipped
                                            // orders at start 0 make removedOrderCount 10 and
                                            // request offset 10.
                                            loadItems(start + ITEM_PER_PAGE);
                                        }
                                    } else {
                                        if (!unpaidOrders.isEmpty()) {
                                            // Later pages append to the adapter the list already
                                            // holds, so earlier orders stay on screen.
                                            myOrdersAdapter = (MyOrdersAdapter) lvMyOrders.getAdapter();
                                            myOrdersAdapter.appendToList(unpaidOrders);
                                        } else {
                                            loadItems(start + ITEM_PER_PAGE);
                                        }
                                    }

                                } else {
                                    // A total of zero hides the list and shows the no-orders
                                    // message.
                                    lvMyOrders.setVisibility(View.GONE);
                                    tvNoOrderMessage.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // A null result or null data list is shown the same way as having
                                // no orders.
                                lvMyOrders.setVisibility(View.GONE);
                                tvNoOrderMessage.setVisibility(View.VISIBLE);
                            }

                            // When another page was chained above, this runs after that request is
                            // sent, not after it returns.
                            hideLoadingIndicator();
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The error popup is the only reaction; counts and offsets keep their
                            // previous values.
                            localizedErrorPopup(error);
                            hideLoadingIndicator();
                        }
                    });
        }
    }

    @Override
    protected Context getRealContext() {
        return this;
    }
}
