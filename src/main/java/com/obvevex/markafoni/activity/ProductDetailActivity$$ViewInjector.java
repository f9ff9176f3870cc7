/*
 * Binds the product detail screen's views to the fields of a ProductDetailActivity and later
 * clears them. ButterKnife's Injector contract drives it: inject looks up each layout id on the
 * given source, casts the view, and stores it in the matching activity field, and reset nulls
 * those same fields. The list in reset has to track the list in inject, so any view added to or
 * removed from one must change in the other too.
 */
package com.obvevex.markafoni.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.obvevex.markafoni.R;

/**
 * Typed on T so the same injector also serves subclasses of ProductDetailActivity. It writes
 * straight into package-private fields, so it must stay in the activity's package and those fields
 * must not become private.
 */
public class ProductDetailActivity$$ViewInjector<T extends com.obvevex.markafoni.activity.ProductDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * The finder decides how an id is looked up on source, so one method covers an activity or any
   * other source kind that the finder accepts. Every lookup is required, so a layout that lacks
   * any one of these ids stops injection with an exception. Assignments that came before the
   * failure stay in place and the later fields stay unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each view is only needed long enough to
    // be cast and stored.
    View view;
    // The quoted text is only the label used in the error message, so it names the field rather
    // than the id. castView gets its target type from the field it is assigned to, so a widget
    // type in the layout that does not match the field's declared type fails here instead of at
    // first use.
    view = finder.findRequiredView(source, R.id.swProduct, "field 'swProduct'");
    target.swProduct = finder.castView(view, R.id.swProduct, "field 'swProduct'");
    view = finder.findRequiredView(source, R.id.tvProductShortDesc, "field 'tvProductShortDesc'");
    target.tvProductShortDesc = finder.castView(view, R.id.tvProductShortDesc, "field 'tvProductShortDesc'");
    view = finder.findRequiredView(source, R.id.tvProductDelivery, "field 'tvProductDelivery'");
    target.tvProductDelivery = finder.castView(view, R.id.tvProductDelivery, "field 'tvProductDelivery'");
    view = finder.findRequiredView(source, R.id.tvProductDetail, "field 'tvProductDetail'");
    target.tvProductDetail = finder.castView(view, R.id.tvProductDetail, "field 'tvProductDetail'");
    view = finder.findRequiredView(source, R.id.llSameDayDelivery, "field 'llSameDayDelivery'");
    target.llSameDayDelivery = finder.castView(view, R.id.llSameDayDelivery, "field 'llSameDayDelivery'");
    view = finder.findRequiredView(source, R.id.llSameDayDeliveryContainer, "field 'llSameDayDeliveryContainer'");
    target.llSameDayDeliveryContainer = finder.castView(view, R.id.llSameDayDeliveryContainer, "field 'llSameDayDeliveryContainer'");
    view = finder.findRequiredView(source, R.id.rlSameDayDelivery, "field 'rlSameDayDelivery'");
    target.rlSameDayDelivery = finder.castView(view, R.id.rlSameDayDelivery, "field 'rlSameDayDelivery'");
    view = finder.findRequiredView(source, R.id.tvShippingAndReturnsDetail, "field 'tvShippingAndReturnsDetail'");
    target.tvShippingAndReturnsDetail = finder.castView(view, R.id.tvShippingAndReturnsDetail, "field 'tvShippingAndReturnsDetail'");
    view = finder.findRequiredView(source, R.id.tvFirstPrice, "field 'tvFirstPrice'");
    target.tvFirstPrice = finder.castView(view, R.id.tvFirstPrice, "field 'tvFirstPrice'");
    view = finder.findRequiredView(source, R.id.tvDiscountRate, "field 'tvDiscountRate'");
    target.tvDiscountRate = finder.castView(view, R.id.tvDiscountRate, "field 'tvDiscountRate'");
    view = finder.findRequiredView(source, R.id.tvSecondPrice, "field 'tvSecondPrice'");
    target.tvSecondPrice = finder.castView(view, R.id.tvSecondPrice, "field 'tvSecondPrice'");
    view = finder.findRequiredView(source, R.id.llSizeTable, "field 'llSizeTable'");
    target.llSizeTable = finder.castView(view, R.id.llSizeTable, "field 'llSizeTable'");
    view = finder.findRequiredView(source, R.id.vpProductImages, "field 'vpProductImages'");
    target.vpProductImages = finder.castView(view, R.id.vpProductImages, "field 'vpProductImages'");
    view = finder.findRequiredView(source, R.id.btnAddToBasket, "field 'btnAddToBasket'");
    target.btnAddToBasket = finder.castView(view, R.id.btnAddToBasket, "field 'btnAddToBasket'");
    view = finder.findRequiredView(source, R.id.sdd_top_logo, "field 'sdd_top_logo'");
    target.sdd_top_logo = finder.castView(view, R.id.sdd_top_logo, "field 'sdd_top_logo'");
    view = finder.findRequiredView(source, R.id.llPriceAndDescriptionContainer, "field 'llPriceAndDescriptionContainer'");
    target.llPriceAndDescriptionContainer = finder.castView(view, R.id.llPriceAndDescriptionContainer, "field 'llPriceAndDescriptionContainer'");
    view = finder.findRequiredView(source, R.id.llFirstPriceAndDiscountContainer, "field 'llFirstPriceAndDiscountContainer'");
    target.llFirstPriceAndDiscountContainer = finder.castView(view, R.id.llFirstPriceAndDiscountContainer, "field 'llFirstPriceAndDiscountContainer'");
    view = finder.findRequiredView(source, R.id.tvSameDayDeliveryHeader, "field 'tvSameDayDeliveryHeader'");
    target.tvSameDayDeliveryHeader = finder.castView(view, R.id.tvSameDayDeliveryHeader, "field 'tvSameDayDeliveryHeader'");
    view = finder.findRequiredView(source, R.id.ivSameDayDeliveryToggleIcon, "field 'ivSameDayDeliveryToggleIcon'");
    target.ivSameDayDeliveryToggleIcon = finder.castView(view, R.id.ivSameDayDeliveryToggleIcon, "field 'ivSameDayDeliveryToggleIcon'");
    view = finder.findRequiredView(source, R.id.llProductAddBasket, "field 'llProductAddBasket'");
    target.llProductAddBasket = finder.castView(view, R.id.llProductAddBasket, "field 'llProductAddBasket'");
    view = finder.findRequiredView(source, R.id.btnSoldOut, "field 'btnSoldOut'");
    target.btnSoldOut = finder.castView(view, R.id.btnSoldOut, "field 'btnSoldOut'");
    // The id and the field name differ here: the layout uses recommendation_title, while the field
    // and the error label use recommendationTitle. A rename on either side has to keep this pair
    // in step.
    view = finder.findRequiredView(source, R.id.recommendation_title, "field 'recommendationTitle'");
    target.recommendationTitle = finder.castView(view, R.id.recommendation_title, "field 'recommendationTitle'");
    view = finder.findRequiredView(source, R.id.recyclerViewRecommendation, "field 'recyclerViewRecommendation'");
    target.recyclerViewRecommendation = finder.castView(view, R.id.recyclerViewRecommendation, "field 'recyclerViewRecommendation'");
    view = finder.findRequiredView(source, R.id.llSpecialSuggest, "field 'llSpecialSuggest'");
    target.llSpecialSuggest = finder.castView(view, R.id.llSpecialSuggest, "field 'llSpecialSuggest'");
    view = finder.findRequiredView(source, R.id.recommendation_layout, "field 'recommendation_layout'");
    target.recommendation_layout = finder.castView(view, R.id.recommendation_layout, "field 'recommendation_layout'");
    view = finder.findRequiredView(source, R.id.pbSpecialSuggestProgress, "field 'pbSpecialSuggestProgress'");
    target.pbSpecialSuggestProgress = finder.castView(view, R.id.pbSpecialSuggestProgress, "field 'pbSpecialSuggestProgress'");
    view = finder.findRequiredView(source, R.id.rlColorContainer, "field 'rlColorContainer'");
    target.rlColorContainer = finder.castView(view, R.id.rlColorContainer, "field 'rlColorContainer'");
    view = finder.findRequiredView(source, R.id.rlSizeContainer, "field 'rlSizeContainer'");
    target.rlSizeContainer = finder.castView(view, R.id.rlSizeContainer, "field 'rlSizeContainer'");
    view = finder.findRequiredView(source, R.id.flColorList, "field 'flColorList'");
    target.flColorList = finder.castView(view, R.id.flColorList, "field 'flColorList'");
    view = finder.findRequiredView(source, R.id.flSizeList, "field 'flSizeList'");
    target.flSizeList = finder.castView(view, R.id.flSizeList, "field 'flSizeList'");
    view = finder.findRequiredView(source, R.id.chkFavs, "field 'chkFavs'");
    target.chkFavs = finder.castView(view, R.id.chkFavs, "field 'chkFavs'");
    view = finder.findRequiredView(source, R.id.ibShare, "field 'ibShare'");
    target.ibShare = finder.castView(view, R.id.ibShare, "field 'ibShare'");
    view = finder.findRequiredView(source, R.id.llProduct, "field 'llProduct'");
    target.llProduct = finder.castView(view, R.id.llProduct, "field 'llProduct'");
    view = finder.findRequiredView(source, R.id.tvSize, "field 'tvSize'");
    target.tvSize = finder.castView(view, R.id.tvSize, "field 'tvSize'");
    view = finder.findRequiredView(source, R.id.lastQuantityTextView, "field 'lastQuantityTextView'");
    target.lastQuantityTextView = finder.castView(view, R.id.lastQuantityTextView, "field 'lastQuantityTextView'");
    view = finder.findRequiredView(source, R.id.tvColor, "field 'tvColor'");
    target.tvColor = finder.castView(view, R.id.tvColor, "field 'tvColor'");
    // The final binding fills promotionContainer. The activity later searches inside this view for
    // its nested item container, so that nested id has to live inside the promotionContainer
    // layout.
    view = finder.findRequiredView(source, R.id.promotionContainer, "field 'promotionContainer'");
    target.promotionContainer = finder.castView(view, R.id.promotionContainer, "field 'promotionContainer'");
  }

  /**
   * Releases the activity's view references by setting every field bound in inject back to null.
   * After this call the activity code must not touch these fields, because each would throw a
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.swProduct = null;
    target.tvProductShortDesc = null;
    target.tvProductDelivery = null;
    target.tvProductDetail = null;
    target.llSameDayDelivery = null;
    target.llSameDayDeliveryContainer = null;
    target.rlSameDayDelivery = null;
    target.tvShippingAndReturnsDetail = null;
    target.tvFirstPrice = null;
    target.tvDiscountRate = null;
    target.tvSecondPrice = null;
    target.llSizeTable = null;
    target.vpProductImages = null;
    target.btnAddToBasket = null;
    target.sdd_top_logo = null;
    target.llPriceAndDescriptionContainer = null;
    target.llFirstPriceAndDiscountContainer = null;
    target.tvSameDayDeliveryHeader = null;
    target.ivSameDayDeliveryToggleIcon = null;
    target.llProductAddBasket = null;
    target.btnSoldOut = null;
    target.recommendationTitle = null;
    target.recyclerViewRecommendation = null;
    target.llSpecialSuggest = null;
    target.recommendation_layout = null;
    target.pbSpecialSuggestProgress = null;
    target.rlColorContainer = null;
    target.rlSizeContainer = null;
    target.flColorList = null;
    target.flSizeList = null;
    target.chkFavs = null;
    target.ibShare = null;
    target.llProduct = null;
    target.tvSize = null;
    target.lastQuantityTextView = null;
    target.tvColor = null;
    target.promotionContainer = null;
  }
}
