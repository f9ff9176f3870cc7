/*
 * Base for RecyclerView adapters that keep their rows in a caller-supplied List and notify the
 * view after each bulk change. Subclasses create and bind the holders, and they decide when to
 * call the stored OnItemClickListener.
 */
package com.obvevex.markafoni.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class RecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> baseList;

    protected OnItemClickListener onItemClickListener;

    public RecycleViewAdapter(List<T> baseList) {
        // Only the reference is stored, so addItems and clearData also change the list the caller
        // passed in.
        this.baseList = baseList;
    }

    public T getItem(int position) {
        return baseList.get(position);
    }

    @Override
    public int getItemCount() {
        return baseList.size();
    }

    public void addItems(List<T> categories) {
        baseList.addAll(categories);
        // Notifies a change of the whole data set rather than only the inserted range, so every
        // visible row is rebound.
        notifyDataSetChanged();
    }

    public void clearData() {
        baseList.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return baseList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }
}
