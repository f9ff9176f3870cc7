package com.obvevex.markafoni.util;

import android.widget.AbsListView;
import android.widget.WrapperListAdapter;

/**
 * Asks for the next page when the list is scrolled to within visibleThreshold rows of its end,
 * and reports the scroll direction. Pages are numbered from 1: the first page is loaded by the
 * caller, and a page counts as loaded once the list has grown.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    private final int visibleThreshold;
    private int currentPage;
    private int previousTotalItemCount;
    private boolean loading = true;
    private int lastFirstVisibleItem;

    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    /**
     * Loads the given page. Returns true while that page is being loaded, false when there is
     * nothing more to load.
     */
    public abstract boolean onLoadMore(int page, int totalItemsCount);

    public abstract void onScrollUp();

    public abstract void onScrollDown();

    /**
     * Starts counting pages again, for a list that is refilled from its first page.
     */
    public void resetState() {
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem > lastFirstVisibleItem) {
            onScrollDown();
        } else if (firstVisibleItem < lastFirstVisibleItem) {
            onScrollUp();
        }
        lastFirstVisibleItem = firstVisibleItem;

        // Pages count the list's own rows: a list with a header or footer also reports their cells.
        int rowCount = view.getAdapter() instanceof WrapperListAdapter
                ? ((WrapperListAdapter) view.getAdapter()).getWrappedAdapter().getCount() : totalItemCount;
        // A list that shrank was refilled, so counting starts again from what it now holds.
        if (rowCount < previousTotalItemCount) {
            resetState();
        }
        if (loading && rowCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = rowCount;
            currentPage++;
        }
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            loading = onLoadMore(currentPage + 1, rowCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
