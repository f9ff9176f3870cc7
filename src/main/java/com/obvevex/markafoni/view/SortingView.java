/*
 * Shows a list of product sort options, always headed by a "highlights" entry with an empty id,
 * and reports the option the user taps. setData prepends that default entry and creates the
 * adapter on the first call, then only swaps the data on later calls. A tap marks the row selected
 * in the adapter, reads the selected option back and passes it to the listener. clearSelected
 * moves the selection back to the default entry without telling the listener.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.SortAdapter;
import com.obvevex.markafoni.model.product.ProductSearchSortingOption;

import java.util.List;

public class SortingView extends LinearLayout implements AdapterView.OnItemClickListener {
    ListView sortingOptionList;
    SortAdapter adapter;

    SortListener sortListener;

    public SortingView(Context context) {
        super(context);
        initView();
    }

    public SortingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SortingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * In the layout editor it returns early, so sortingOptionList stays null there.
     */
    private void initView() {
        if (isInEditMode()) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.sorting_layout, this, true);
        sortingOptionList = ButterKnife.findById(this, R.id.listView);
        sortingOptionList.setOnItemClickListener(this);
    }

    /**
     * Inserts into the caller's list itself, at index 0. Passing the same list twice therefore
     * leaves two default entries at its head.
     */
    public void setData(List<ProductSearchSortingOption> data) {
        data.add(0, getDefaultOption());
        if (adapter == null) {
            adapter = new SortAdapter(getContext(), data);
            sortingOptionList.setAdapter(adapter);
        } else {
            adapter.setData(data);
        }
    }

    /**
     * The empty id marks the default "highlights" choice, which is also where clearSelected resets
     * the selection.
     */
    private ProductSearchSortingOption getDefaultOption() {
        final String label = getResources().getString(R.string.highlights);
        final ProductSearchSortingOption option = new ProductSearchSortingOption();
        option.setId("");
        option.setLabel(label);
        return option;
    }

    public void setSortListener(SortListener l) {
        this.sortListener = l;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The option is read back from the adapter after the index is set, so the listener
        // receives what the adapter reports as selected.
        adapter.setSelectedIndex(position);
        ProductSearchSortingOption sortingOption = adapter.getSelectedOption();
        if(sortListener != null) {
            sortListener.sortApplied(sortingOption);
        }
    }


    /**
     * Selects index 0, the prepended default entry, and redraws the list. It does not call the
     * sort listener, and it does nothing before setData has created an adapter.
     */
    public void clearSelected() {
        if(adapter != null) {
            adapter.setSelectedIndex(0);
            adapter.notifyDataSetChanged();
        }
    }

    public interface SortListener {

         void sortApplied(ProductSearchSortingOption option);
    }
}
