/*
 * Butterknife view binding for the activity: inject looks up the required view with id
 * fragment_container in the source and casts it into the target's fragmentContainer field, and
 * reset sets that field back to null.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

public class HomepageActivity$$ViewInjector<T extends HomepageActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
        target.fragmentContainer = (FrameLayout) finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    }

    @Override
    public void reset(T target) {
        target.fragmentContainer = null;
    }
}
