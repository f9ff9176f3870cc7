package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.List;

/**
 * Base of the list adapters: a row is inflated from getViewId once, its holder from
 * getHolderObject is bound to the row's views and kept as the row's tag, and getBoundView fills it.
 */
public abstract class ExtendedBaseAdapter<T> extends BaseAdapter {

	private final Context context;
	private List<T> baseList;

	public ExtendedBaseAdapter(Context context, List<T> baseList) {
		this.context = context;
		this.baseList = baseList;
	}

	protected abstract int getViewId();

	protected abstract Object getHolderObject();

	protected abstract void getBoundView(int position, Object holderObject, View convertView);

	public Context getContext() {
		return context;
	}

	public List<T> getBaseList() {
		return baseList;
	}

	/**
	 * Shows the given list instead of the current one.
	 */
	public void switchList(List<T> list) {
		baseList = list;
		notifyDataSetChanged();
	}

	/**
	 * Adds the items after the current ones, as a further page of results.
	 */
	public void appendToList(List<T> items) {
		baseList.addAll(items);
		notifyDataSetChanged();
	}

	public void emptyList() {
		baseList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return baseList.size();
	}

	@Override
	public T getItem(int position) {
		return baseList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(getViewId(), parent, false);
			holder = getHolderObject();
			ButterKnife.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = convertView.getTag();
		}
		getBoundView(position, holder, convertView);
		return convertView;
	}
}
