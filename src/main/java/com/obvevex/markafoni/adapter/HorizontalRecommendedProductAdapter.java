/*
 * Shows recommended products in a horizontal recycler view. Each row has brand, title, an optional
 * struck-through old price, the current price and an image. Item width is derived from the parent
 * when a holder is created and applied to every bound image. A click reports the product code to
 * an optional listener.
 */
package com.obvevex.markafoni.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.listener.ProductSelectListener;
import com.obvevex.markafoni.model.recommendation.SeltanorRecommendationModel;
import com.obvevex.markafoni.util.Utils;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class HorizontalRecommendedProductAdapter extends RecycleViewAdapter<SeltanorRecommendationModel, HorizontalRecommendedProductAdapter.ViewHolder> {

  /**
   * Shared by all bindings and recomputed each time a holder is created.
   */
  private int itemWidth;
  private ProductSelectListener productSelectListener;

  public HorizontalRecommendedProductAdapter(List<SeltanorRecommendationModel> models) {
    super(models);
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommended_product_item, parent, false);
    int parentWidth = parent.getMeasuredWidth();
    int dividerWidth = Utils.dpToPx(parent.getContext(), 16);
    // Fits two and a half items across the parent. With a parent of 1080 px and a divider of 48
    // px, the width is (1080 - 96) / 2.5 = 393.6, truncated to 393.
    itemWidth = (int) ((parentWidth - dividerWidth * 2) / 2.5);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(final ViewHolder holder, int position) {

    final SeltanorRecommendationModel model = getItem(position);

    // INVISIBLE rather than GONE keeps the row height, so items without a brand stay aligned with
    // the others.
    if (StringUtils.isBlank(model.getBrand())) {
      holder.brandText.setVisibility(View.INVISIBLE);
    } else {
      holder.brandText.setVisibility(View.VISIBLE);
      holder.brandText.setText(model.getBrand());
    }

    if (StringUtils.isBlank(model.getTitle())) {
      holder.typeText.setVisibility(View.INVISIBLE);
    } else {
      holder.typeText.setVisibility(View.VISIBLE);
      holder.typeText.setText(model.getTitle());
    }

    // The old price shows only when the discounted price is lower. Price 100 with dprice 80 shows
    // 100 struck through above 80, and equal prices hide it.
    if (model.getDprice() >= model.getPrice()) {
      holder.priceText.setVisibility(View.INVISIBLE);
    } else {
      holder.priceText.setVisibility(View.VISIBLE);
      holder.priceText.setText(Utils.formatDoublePrice(model.getPrice()));
      // The strike flag is added to the existing paint flags so other flags are kept.
      holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    holder.discountPriceText.setText(Utils.formatDoublePrice(model.getDprice()));

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    holder.image.setLayoutParams(layoutParams);

    if (StringUtils.isNotBlank(model.getImg())) {
      MarkafoniApplication.getInstance().getPicasso().load(model.getImg()).error(R.drawable.re_no_image).placeholder(R.drawable.product_detail_full_empty).into(holder.image);
    } else {
      // Cancelling stops a pending load for a recycled view from replacing the fallback image.
      MarkafoniApplication.getInstance().getPicasso().cancelRequest(holder.image);
      holder.image.setImageResource(R.drawable.re_no_image);
    }

    // The listener is read at click time, so setting it after binding still takes effect.
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (productSelectListener != null) {
          final String productId = model.getCode();
          productSelectListener.onProductSelect(productId);
        }
      }
    });

  }

  public void setProductSelectListener(ProductSelectListener productSelectListener) {
    this.productSelectListener = productSelectListener;
  }

  /**
   * Looks up the row's five views once, and bindings reuse them.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {


    TextView brandText;
    TextView typeText;
    TextView priceText;
    TextView discountPriceText;
    ImageView image;

    public ViewHolder(View itemView) {
      super(itemView);

      brandText = (TextView) itemView.findViewById(R.id.tvRecommendedName);
      typeText = (TextView) itemView.findViewById(R.id.tvType);
      priceText = (TextView) itemView.findViewById(R.id.tvPrice);
      discountPriceText = (TextView) itemView.findViewById(R.id.tvDiscountPrice);
      image = (ImageView) itemView.findViewById(R.id.ivRecommendedItem);
    }
  }


}
