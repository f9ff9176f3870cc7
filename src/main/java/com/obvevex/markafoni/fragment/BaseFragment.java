package com.obvevex.markafoni.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.obvevex.markafoni.activity.BaseActivity;

/**
 * Base of the app's fragments: inflates the layout named by getViewId and binds its views, which
 * are reset again when the view is destroyed.
 */
public abstract class BaseFragment extends Fragment {

	protected abstract int getViewId();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getViewId(), container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.reset(this);
	}

	/**
	 * The hosting screen, or null while the fragment is not attached.
	 */
	public BaseActivity getParent() {
		return (BaseActivity) getActivity();
	}
}
