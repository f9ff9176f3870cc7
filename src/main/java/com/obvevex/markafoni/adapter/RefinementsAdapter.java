/*
 * Renders a list of search refinements. Each row shows the label with an optional hit count in a
 * lighter colour, a marker when the refinement has sub-selections, and arrow icons chosen by
 * whether it has values and whether it is selected. Only a selected refinement without values gets
 * the bold typeface. ExtendedBaseAdapter takes the layout id and a fresh holder from here, and
 * getBoundView fills that holder for one position.
 */
package com.obvevex.markafoni.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.obvevex.markafoni.R;
import com.obvevex.markafoni.model.product.ProductSearchRefinement;
import com.obvevex.markafoni.util.FontUtils;
import com.obvevex.markafoni.util.TypedTextView;
import com.obvevex.markafoni.view.CheckableLinearLayout;

import java.util.List;

public class RefinementsAdapter extends ExtendedBaseAdapter<ProductSearchRefinement> {


/**
 * Kept to read colours from resources in getBoundView; getContext() is used for the font name
 * strings.
 */
private Context context;
    public RefinementsAdapter(Context context, List<ProductSearchRefinement> items) {
        super(context, items);
        this.context = context;
    }


    /**
     * Returns what the base getItem returns; getBoundView calls it for the selection checks.
     */
    @Override
    public ProductSearchRefinement getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected int getViewId() {
        return R.layout.refinement_list_item;
    }


    @Override
    protected Object getHolderObject() {
        return new ViewHolder();
    }

    @Override
    protected void getBoundView(final int position, Object holderObject, View convertView) {
        final ViewHolder currentHolder = (ViewHolder) holderObject;
        final ProductSearchRefinement refinement = getBaseList().get(position);

        // Reset to INVISIBLE before the check so a recycled row does not keep the marker of its
        // previous refinement.
        currentHolder.selectionIndicator.setVisibility(View.INVISIBLE);
        if (refinement.hasSubSelections()) {
            currentHolder.selectionIndicator.setVisibility(View.VISIBLE);
        }

        String hitCountStr = "";
        // A count of zero or less adds no suffix; a count of 12 gives " (12)".
        if (refinement.getHitCount() > 0) {
            hitCountStr = " (".concat(String.valueOf(refinement.getHitCount()).concat(")"));
        }

        Spannable spanRefinement = new SpannableString(refinement.getLabel()+hitCountStr);

        // For label "Red" with count 12 the text is "Red (12)". Characters 0 to 3 get the dark
        // colour, and characters 3 to 8 get the light colour below.
        spanRefinement.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.markafoni_dark_text_color)), 0, refinement.getLabel().length()  ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (hitCountStr.length() > 0) {
            spanRefinement.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.markafoni_dark_text_color_light)),refinement.getLabel().length(), refinement.getLabel().length() + hitCountStr.length() ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

currentHolder.tvLabel.setText(spanRefinement);
        // The regular font is set before the branches, so a recycled row that was bold starts from
        // regular. Only the selected branch without values switches it to bold.
        FontUtils.setTypeFace(currentHolder.tvLabel, getContext().getString(R.string.open_sans));

        // There are four cases. With values and selected, both arrows show. With values but not
        // selected, only the right arrow shows. Selected without values shows the selected arrow.
        // Otherwise both arrows are hidden. A null value list counts the same as an empty one.
        if (refinement.getValues()!= null && refinement.getValues().size() > 0 && getItem(position).isSelected()) {
            currentHolder.ivArrowSelected.setVisibility(View.VISIBLE);
            currentHolder.ivArrowRight.setVisibility(View.VISIBLE);

        }  else if (refinement.getValues()!= null && refinement.getValues().size() > 0 && !getItem(position).isSelected()) {
            currentHolder.ivArrowSelected.setVisibility(View.GONE);
            currentHolder.ivArrowRight.setVisibility(View.VISIBLE);
        }
        else if (getItem(position).isSelected()) {
            currentHolder.ivArrowSelected.setVisibility(View.VISIBLE);
            currentHolder.ivArrowRight.setVisibility(View.GONE);
            // Only selected rows without values get the bold typeface.
            FontUtils.setTypeFace(currentHolder.tvLabel, getContext().getString(R.string.open_sans_bold));
        } else {
            currentHolder.ivArrowSelected.setVisibility(View.GONE);
            currentHolder.ivArrowRight.setVisibility(View.GONE);
            FontUtils.setTypeFace(currentHolder.tvLabel, getContext().getString(R.string.open_sans));


        }
    }

    public static class ViewHolder {

        @InjectView(R.id.selection_indicator)
        public View selectionIndicator;

        @InjectView(R.id.cLLRoot)
        public CheckableLinearLayout cLLRoot;

        @InjectView(R.id.tvLabel)
        public TypedTextView tvLabel;

        @InjectView(R.id.ivArrowSelected)
        public ImageView ivArrowSelected;

        @InjectView(R.id.ivArrowRight)
        public ImageView ivArrowRight;

    }

}
