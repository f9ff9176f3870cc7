/*
 * Binds the seven view fields of BukoliMapActivity to their views by id, and later clears them.
 * inject looks up each view in the given source, casts it to the field's type and assigns it to
 * the target. reset sets the same fields back to null so the activity no longer holds the views.
 */
package com.obvevex.markafoni.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.view.GooglePlacesAutoCompleteTextView;

public class BukoliMapActivity$$ViewInjector<T extends BukoliMapActivity> implements ButterKnife.Injector<T> {

    /**
     * Each view is found with findRequiredView, which throws when the id is absent from the
     * source; the quoted field name is used only in that error message. castView then converts the
     * found View to the declared field type before it is assigned.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.bukoli_dialog_location_search_autocompletetextview, "field 'searchBox'");
        target.searchBox = finder.castView(view, R.id.bukoli_dialog_location_search_autocompletetextview, "field 'searchBox'");
        view = finder.findRequiredView(source, R.id.top_search_layout, "field 'searchGroup'");
        target.searchGroup = finder.castView(view, R.id.top_search_layout, "field 'searchGroup'");
        view = finder.findRequiredView(source, R.id.bukoli_dialog_location_search_button, "field 'searchButton'");
        target.searchButton = finder.castView(view, R.id.bukoli_dialog_location_search_button, "field 'searchButton'");
        view = finder.findRequiredView(source, R.id.change_to_listview, "field 'listViewModeButton'");
        target.listViewModeButton = finder.castView(view, R.id.change_to_listview, "field 'listViewModeButton'");
        view = finder.findRequiredView(source, R.id.change_to_mapview, "field 'mapViewModeButton'");
        target.mapViewModeButton = finder.castView(view, R.id.change_to_mapview, "field 'mapViewModeButton'");
        view = finder.findRequiredView(source, R.id.bukoli_points_listview, "field 'bukoliPointsListView'");
        target.bukoliPointsListView = finder.castView(view, R.id.bukoli_points_listview, "field 'bukoliPointsListView'");
        view = finder.findRequiredView(source, R.id.loading_overlay, "field 'loadingOverlay'");
        target.loadingOverlay = finder.castView(view, R.id.loading_overlay, "field 'loadingOverlay'");
    }

    /**
     * Nulls exactly the seven fields that inject assigned, dropping the references to the old
     * layout.
     */
    @Override public void reset(T target) {
        target.searchBox = null;
        target.searchGroup = null;
        target.searchButton = null;
        target.listViewModeButton = null;
        target.mapViewModeButton = null;
        target.bukoliPointsListView = null;
        target.loadingOverlay = null;
    }
}
