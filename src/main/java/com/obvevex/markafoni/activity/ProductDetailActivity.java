/*
 * Shows one product's detail screen. onCreateFinished takes the product id from the last path
 * segment of a deep link, or from the "productId" extra, and passes it to getProduct. getProduct's
 * async success handler fills prices, promotions, images, delivery and size-chart sections, builds
 * the color and size pickers, and wires the add-to-basket button. Picking a color or size resolves
 * another variant id and calls getProduct again, so the whole screen is rebuilt from each fetched
 * product. Fields such as currentProductId, selectedSize, quantity and isVariantExist carry over
 * between these reloads. Adding goes through the login dialog when the user is logged out, then
 * BasketManager, then opens the basket screen.
 */
package com.obvevex.markafoni.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.flexbox.FlexboxLayout;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.HorizontalRecommendedProductAdapter;
import com.obvevex.markafoni.adapter.ProductDetailAdapter;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.listener.BasketUpdateListener;
import com.obvevex.markafoni.listener.ExtendedLoginListener;
import com.obvevex.markafoni.listener.ProductSelectListener;
import com.obvevex.markafoni.managers.BasketManager;
import com.obvevex.markafoni.managers.CrashlyticsManager;
import com.obvevex.markafoni.managers.ViewManager;
import com.obvevex.markafoni.model.BasketManagerResult;
import com.obvevex.markafoni.model.ColorModel;
import com.obvevex.markafoni.model.Customer;
import com.obvevex.markafoni.model.product.Product;
import com.obvevex.markafoni.model.product.ProductItem;
import com.obvevex.markafoni.model.product.ProductPromotion;
import com.obvevex.markafoni.model.recommendation.SeltanorRecommendationModel;
import com.obvevex.markafoni.model.variant.Variant;
import com.obvevex.markafoni.model.variant.VariantItem;
import com.obvevex.markafoni.util.AppcentLogger;
import com.obvevex.markafoni.util.ResizeHeightAnimation;
import com.obvevex.markafoni.util.TypedButton;
import com.obvevex.markafoni.util.TypedTextView;
import com.obvevex.markafoni.util.Utils;
import com.obvevex.markafoni.util.json.GsonBuilder;
import com.obvevex.markafoni.view.FlexBoxChildViewColor;
import com.obvevex.markafoni.view.FlexBoxChildViewSize;
import com.viewpagerindicator.CirclePageIndicator;
import com.seltanor.android.Seltanor;
import com.seltanor.android.SeltanorResponse;
import com.seltanor.android.api.SeltanorTargetCallback;
import com.seltanor.android.api.SeltanorTargetRequest;
import com.seltanor.android.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ProductDetailActivity extends BaseActivity {

    @InjectView(R.id.swProduct)
    ScrollView swProduct;
    @InjectView(R.id.tvProductShortDesc)
    TypedTextView tvProductShortDesc;
    @InjectView(R.id.tvProductDelivery)
    TypedTextView tvProductDelivery;
    @InjectView(R.id.tvProductDetail)
    TypedTextView tvProductDetail;
    @InjectView(R.id.llSameDayDelivery)
    LinearLayout llSameDayDelivery;
    @InjectView(R.id.llSameDayDeliveryContainer)
    LinearLayout llSameDayDeliveryContainer;
    @InjectView(R.id.rlSameDayDelivery)
    RelativeLayout rlSameDayDelivery;
    @InjectView(R.id.tvShippingAndReturnsDetail)
    TypedTextView tvShippingAndReturnsDetail;
    @InjectView(R.id.tvFirstPrice)
    TypedTextView tvFirstPrice;
    @InjectView(R.id.tvDiscountRate)
    TypedTextView tvDiscountRate;
    @InjectView(R.id.tvSecondPrice)
    TypedTextView tvSecondPrice;
    @InjectView(R.id.llSizeTable)
    LinearLayout llSizeTable;
    @InjectView(R.id.vpProductImages)
    ViewPager vpProductImages;
    @InjectView(R.id.btnAddToBasket)
    TypedButton btnAddToBasket;
    @InjectView(R.id.sdd_top_logo)
    ImageView sdd_top_logo;
    @InjectView(R.id.llPriceAndDescriptionContainer)
    LinearLayout llPriceAndDescriptionContainer;
    @InjectView(R.id.llFirstPriceAndDiscountContainer)
    LinearLayout llFirstPriceAndDiscountContainer;
    @InjectView(R.id.tvSameDayDeliveryHeader)
    TypedTextView tvSameDayDeliveryHeader;
    @InjectView(R.id.ivSameDayDeliveryToggleIcon)
    AppCompatImageView ivSameDayDeliveryToggleIcon;
    @InjectView(R.id.llProductAddBasket)
    LinearLayout llProductAddBasket;
    @InjectView(R.id.btnSoldOut)
    TypedButton btnSoldOut;
    @InjectView(R.id.recommendation_title)
    TypedTextView recommendationTitle;
    @InjectView(R.id.recyclerViewRecommendation)
    RecyclerView recyclerViewRecommendation;
    @InjectView(R.id.llSpecialSuggest)
    LinearLayout llSpecialSuggest;
    @InjectView(R.id.recommendation_layout)
    RelativeLayout recommendation_layout;
    @InjectView(R.id.pbSpecialSuggestProgress)
    ProgressBar pbSpecialSuggestProgress;
    @InjectView(R.id.rlColorContainer)
    RelativeLayout rlColorContainer;
    @InjectView(R.id.rlSizeContainer)
    RelativeLayout rlSizeContainer;
    @InjectView(R.id.flColorList)
    FlexboxLayout flColorList;
    @InjectView(R.id.flSizeList)
    FlexboxLayout flSizeList;
    @InjectView(R.id.chkFavs)
    CheckBox chkFavs;
    @InjectView(R.id.ibShare)
    AppCompatImageButton ibShare;
    @InjectView(R.id.llProduct)
    LinearLayout llProduct;
    @InjectView(R.id.tvSize)
    TextView tvSize;
    @InjectView(R.id.lastQuantityTextView)
    TextView lastQuantityTextView;
    @InjectView(R.id.tvColor)
    TextView tvColor;
    /**
     * Found with findViewById in onCreateFinished rather than injected, then bound to the image
     * pager on each successful load.
     */
    private CirclePageIndicator mIndicator;

    /**
     * Id of the variant that add-to-basket will send. It starts as "", is set to the fetched
     * product's id, and may then be replaced by a matching variant's id, a color or size click, or
     * the requested id when there are no variants.
     */
    private String currentProductId;
    /**
     * Starts from the "selectedSize" extra, which may be null, and is replaced by "" or a matched
     * size on every load. Blank means no size is chosen, which blocks add-to-basket.
     */
    private String selectedSize;
    private List<String> imgStringList;
    /**
     * Holds the product URL from the last load; shareLink sends it as the share text.
     */
    private String shareUrl;
    /**
     * Line item for the basket, always with quantity 1.0. Its product id and price are refreshed
     * on each add-to-basket click.
     */
    private ProductItem productItem;
    /**
     * Last product shown on screen, kept so the basket analytics after a successful add can refer
     * to it.
     */
    private Product mProduct;
    /**
     * Hex color of the current product, or "ffefdb" when the product has none. It is only set when
     * variants exist.
     */
    private String currentColor;
    /**
     * Swatch that createColorLayout marks as selected, matched by color name against the product's
     * variation color.
     */
    private ColorModel selectedColor;
    /**
     * Turns true on the first load whose product has a variant list and is never set back to
     * false.
     */
    boolean isVariantExist;
    /**
     * Target height in pixels for llProduct, computed once in onCreateFinished and applied after
     * each load.
     */
    private int height;
    /**
     * Tracks whether the same-day delivery details are expanded. Every load resets it to
     * collapsed.
     */
    boolean isSameDayDeliveryLayoutClicked;
    @InjectView(R.id.promotionContainer)
    LinearLayout promotionContainer;
    /**
     * Color code of the current product, used to pick which variants' sizes go into the size list.
     */
    private String currentColorCode;
    /**
     * Sellable count set by a size click and still null before any size is clicked. The next load
     * uses it for the low-stock notice.
     */
    private Integer quantity;
    /**
     * The divider currently attached to the recommendation list, kept so a later reload can remove
     * it before adding a new one.
     */
    private DividerItemDecoration recommendationDivider;

    public ProductDetailActivity() {
        currentProductId = "";
        isVariantExist = false;
        isSameDayDeliveryLayoutClicked = false;
    }

    @Override
    protected boolean isSlidingMenuEnabled() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_product_detail;
    }

    /**
     * Sets up the toolbar and basket badge, works out the product area height, reads the requested
     * id and starts the first fetch.
     */
    @Override
    protected void onCreateFinished(Bundle savedInstance) {
        // When the screen came from a deep link, going back first opens the home screen. finish()
        // then closes this screen in every case.
        ivNavigationBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkDeepLinkStartAndBackToHome();
                finish();
            }
        });

        showLoadingIndicator();
        recommendation_layout.setVisibility(View.GONE);

        // The full display size feeds the height calculation below.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        TypedValue tv = new TypedValue();
        // Default of 200 px, used when the theme has no actionBarSize or resolving it throws.
        int tempActionBarHeight = 200;
        try{
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                tempActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
            }
        }catch (Exception e){}
        int actionBarHeight = tempActionBarHeight;

        // Measured here so that getMeasuredHeight() returns a value in the subtraction below and
        // later in the scroll and padding code.
        llProductAddBasket.measure(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(getRealContext(), 48));

        // Screen height minus action bar, status bar, bottom basket bar and a 50 dp margin.
        // Example: 1920 − 168 − 72 − 144 − 150 = 1386 px.
        height = size.y - actionBarHeight - Utils.getStatusBarHeight(getRealContext()) - llProductAddBasket.getMeasuredHeight() - Utils.dpToPx(getRealContext(), 50);

        llActionBarComponents.setVisibility(View.VISIBLE);
        llMainComponents.setVisibility(View.VISIBLE);
        llAddressSelectionComponents.setVisibility(View.GONE);
        llPageName.setVisibility(View.VISIBLE);

        llMkfLogo.setVisibility(View.INVISIBLE);
        ivNavigation.setVisibility(View.GONE);
        // The badge shows only when the basket holds at least one product.
        int basketProductCount = BasketManager.getInstance().getBasketProductCount();

        if (basketProductCount > 0) {
            tvBasketItemCount.setVisibility(View.VISIBLE);
        } else {
            tvBasketItemCount.setVisibility(View.GONE);
        }

        tvBasketItemCount.setText(String.valueOf(basketProductCount));
        String tempId;
        // A deep-link path takes priority over the intent extra. If neither is present the id is
        // null and getProduct is called with null.
        String deepLinkProductId = deepLinkProductId();
        if (deepLinkProductId != null) {
            tempId = deepLinkProductId;
        } else {
            tempId = getIntent().getStringExtra("productId");
        }
        final String productId = tempId;
        selectedSize = getIntent().getStringExtra("selectedSize");

        mIndicator = (CirclePageIndicator) findViewById(R.id.cpiProductImages);
        // Adds the strike-through flag while keeping the existing paint flags, so the list price
        // is drawn crossed out.
        tvFirstPrice.setPaintFlags(tvFirstPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        getProduct(productId);
    }

    /**
     * A maxOrderQuantity of 0 means no cap. Examples: max 5 with stock 3 gives 3, max 2 with stock
     * 10 gives 2, max 0 with stock 7 gives 7.
     */
    private int getSellableOrderCount(int maxOrderQuantity, int stockLevel) {
        return maxOrderQuantity != 0 ? Math.min(stockLevel, maxOrderQuantity) : stockLevel;
    }

    /**
     * Fetches one product with prices in TRY, the tr-TR locale and the listed expansions, then
     * rebuilds the whole screen from the result. It is called again by itself for a master id and
     * by color and size clicks, so every step in success must leave the screen right when run
     * again on a new product.
     */
    private void getProduct(final String productId) {
        showLoadingIndicator();
        RestControllerFactory.getInstance().getProductFactory().getSingleProduct(productId, "TRY", "availability, bundled_products, links, promotions, options, images, prices, variations, set_products", "", "tr-TR", new Callback<Product>() {
            @Override
            public void success(final Product product, Response response) {
                // When the requested id is the master id, the first orderable variant is loaded
                // instead. The method returns before touching any view, and the loading indicator
                // stays up until that nested call ends. If no variant is orderable, the master
                // product itself is shown.
                if (productId.equals(product.getMaster().getMaster_id())) {
                    for (Variant variant : product.getC_variants()) {
                        if (variant.isOrderable()) {
                            getProduct(variant.getProduct_id());
                            return;
                        }
                    }
                }

                mProduct = product;
                swProduct.setVisibility(View.VISIBLE);
                currentProductId = product.getId();
                // Recommendations are requested for the fetched product's own id, before any
                // variant override below.
                checkAndShowRecommendations(currentProductId);
                fillPromotions(product);

                // quantity only holds a value after a size click, so the first load skips the
                // low-stock notice.
                if (quantity != null) {
                    showLastStockViewIfUnderSpecificQuantity(quantity);
                }

                // Stays "" unless a variant in stock matches, so an earlier choice of a size that
                // is now out of stock is cleared.
                String tempSelectedSize = "";
                if(product.getC_variants() != null) {

                    // Finds the variant in stock that matches the product. Variants with variation
                    // values must match both color and size. Variants without them must match the
                    // requested size and the product's color. The first match replaces the variant
                    // id and the shown stock level.
                    for (Variant variant : product.getC_variants()) {
                        if(variant != null) {
                            if (product.getVariation_values() != null) {
                                VariantItem productVariationValues = product.getVariation_values();
                                if (variant.getVariation_values() != null) {
                                    VariantItem variantVariationValues = variant.getVariation_values();
                                    if (StringUtils.equalsIgnoreCase(productVariationValues.getColor(), variantVariationValues.getColor()) &&
                                            StringUtils.equalsIgnoreCase(productVariationValues.getSize(), variantVariationValues.getSize()) &&
                                            variant.getStockLevel() > 0) {
                                        tempSelectedSize = variant.getSize();
                                        currentProductId = variant.getProduct_id();
                                        product.getInventory().setStock_level(variant.getStockLevel());
                                        break;
                                    }
                                } else if (StringUtils.isNotBlank(selectedSize)
                                        && StringUtils.isNotBlank(variant.getSize())
                                        && selectedSize.equalsIgnoreCase(variant.getSize())
                                        && StringUtils.equalsIgnoreCase(productVariationValues.getColor(), variant.getColor())
                                        && variant.getStockLevel() > 0) {
                                    tempSelectedSize = variant.getSize();
                                    currentProductId = variant.getProduct_id();
                                    product.getInventory().setStock_level(variant.getStockLevel());
                                    break;
                                }
                            }
                        }
                    }
                }

                selectedSize = tempSelectedSize;
                tvPageName.setText(product.getBrand());

                tvProductShortDesc.setText(product.getShort_description());
                // Shows the expected shipping date as a short formatted date.
                String date = Utils.formatShortDate(ProductDetailActivity.this, product.getC_expectedShippingDate());
                tvProductDelivery.setText(date);

                // li tags are rewritten into a bullet entity and a line break, so list items still
                // appear on separate bulleted lines after Html.fromHtml.
                if (product.getLong_description() != null) {
                    String longDesc = product.getLong_description().replace("<li>", "&#149; ");
                    longDesc = longDesc.replace("</li>", "<br/> ");
                    tvProductDetail.setText(Html.fromHtml(longDesc));
                }

                // Return conditions become tappable link text. The movement method makes the links
                // respond to taps, and the transparent highlight hides the tap highlight.
                tvShippingAndReturnsDetail.setText(Utils.clickableRedirectionLink(getApplicationContext(), product.getC_returnConditions().trim()));
                tvShippingAndReturnsDetail.setMovementMethod(LinkMovementMethod.getInstance());
                tvShippingAndReturnsDetail.setHighlightColor(Color.TRANSPARENT);

                if (product.getPrices() != null) {

                    llPriceAndDescriptionContainer.setVisibility(View.VISIBLE);
                    // The struck-through price and discount row start hidden and are shown only
                    // when the sale and list prices differ.
                    llFirstPriceAndDiscountContainer.setVisibility(View.GONE);
                    String listPrices = product.getPrices().getMarkafoni_list_prices();
                    String salePrices = product.getPrices().getMarkafoni_sale_prices();

                    List<ProductPromotion> productPromotions = product.getProduct_promotions();
                    // Without promotions: equal sale and list prices show only the sale price, and
                    // different ones also show the list price and discount. If either price is
                    // blank, neither branch runs and tvSecondPrice keeps whatever text it already
                    // had.
                    if (productPromotions == null || productPromotions.size() <= 0) {

                        if (StringUtils.isNotBlank(salePrices) && StringUtils.isNotBlank(listPrices) && salePrices.equals(listPrices)) {
                            llFirstPriceAndDiscountContainer.setVisibility(View.GONE);
                            tvSecondPrice.setText(Utils.formatPrice(product.getPrices().getMarkafoni_sale_prices()));
                        } else if (StringUtils.isNotBlank(salePrices) && StringUtils.isNotBlank(listPrices) && !salePrices.equals(listPrices)) {

                            llFirstPriceAndDiscountContainer.setVisibility(View.VISIBLE);
                            tvDiscountRate.setText("%" + calculateDiscountRate(listPrices, salePrices) + " indirim");
                            tvFirstPrice.setText(Utils.formatPrice(product.getPrices().getMarkafoni_list_prices()));
                            tvSecondPrice.setText(Utils.formatPrice(product.getPrices().getMarkafoni_sale_prices()));
                        }
                    } else {

                        // Picks the lowest promotional price. For promotions 80, 60 and 70 the
                        // loop sets 80, then 60, then skips 70, giving 60. A result of 0.0 falls
                        // back to the sale price.
                        Double price = 0.0;
                        Double tempPrice = productPromotions.get(0).getPromotional_price();
                        for (ProductPromotion productPromotion : productPromotions) {
                            if (productPromotion.getPromotional_price() <= tempPrice) {
                                price = productPromotion.getPromotional_price();
                                tempPrice = productPromotion.getPromotional_price();
                            }
                        }

                        if (price == 0.0) {
                            if (StringUtils.isNotBlank(salePrices)) {
                                tvSecondPrice.setText(Utils.formatPrice(salePrices));
                            }
                        } else {
                            tvSecondPrice.setText(Utils.formatDoublePrice(price));
                        }

                        // The discount rate still comes from the list and sale prices, not from
                        // the promotional price shown.
                        if (StringUtils.isNotBlank(salePrices) && StringUtils.isNotBlank(listPrices) && !salePrices.equals(listPrices)) {
                            llFirstPriceAndDiscountContainer.setVisibility(View.VISIBLE);
                            tvFirstPrice.setText(Utils.formatPrice(listPrices));
                            tvDiscountRate.setText("%" + calculateDiscountRate(listPrices, salePrices) + " indirim");
                        }
                    }
                } else {
                    // INVISIBLE rather than GONE, so the price block keeps its space in the
                    // layout.
                    llPriceAndDescriptionContainer.setVisibility(View.INVISIBLE);
                }

                // Starts as an empty list, so the pager gets a list even when the product has no
                // image links.
                imgStringList = new ArrayList<>();
                if (product.getC_dis_base_links() != null) {
                    imgStringList = product.getC_dis_base_links();
                }

                vpProductImages.setAdapter(new ProductDetailAdapter(ProductDetailActivity.this, imgStringList, product));
                mIndicator.setPageColor(getResources().getColor(R.color.indicator_point_gray));
                mIndicator.setFillColor(getResources().getColor(R.color.indicator_point_black));
                // Binding the indicator to the pager has to come before setting its page listener,
                // which then receives page changes through the indicator.
                mIndicator.setViewPager(vpProductImages);
                mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Photo numbers in the event start at 1, so position 0 is reported as
                        // photo 1.
                        MarkafoniApplication.getAnalyticsManager().sendGAEvent("Ürün Detay", "Photo Slide", "Photo Slide - photo " + (position + 1), String.format("Ürün Detay - %s > %s", product.getName(), productId) + " - photo " + (position + 1));
                    }
                });

                ibShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareLink();
                        MarkafoniApplication.getAnalyticsManager().sendGAEvent("Ürün Detay", "Paylaş", "Paylaş", String.format("Ürün Detay - %s > %s", product.getName(), productId));
                    }
                });

                // Each load starts the same-day delivery section collapsed, with a white border,
                // black header and down icon, whatever state it had before.
                if (product.isC_sameDayDelivery()) {
                    llSameDayDeliveryContainer.setVisibility(View.VISIBLE);

                    rlSameDayDelivery.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_view_border_white));
                    tvSameDayDeliveryHeader.setTextColor(getResources().getColor(R.color.black));
                    ivSameDayDeliveryToggleIcon.setBackgroundResource(R.drawable.ic_toggle_down);
                    llSameDayDelivery.setVisibility(View.GONE);
                    isSameDayDeliveryLayoutClicked = false;
                    // Toggles between the collapsed style and the expanded style with black
                    // border, white header and up icon. The event is sent only when the section
                    // expands.
                    View.OnClickListener rlSameDayDeliveryClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isSameDayDeliveryLayoutClicked) {
                                rlSameDayDelivery.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_view_border_white));
                                tvSameDayDeliveryHeader.setTextColor(getResources().getColor(R.color.black));
                                ivSameDayDeliveryToggleIcon.setBackgroundResource(R.drawable.ic_toggle_down);
                                llSameDayDelivery.setVisibility(View.GONE);
                                isSameDayDeliveryLayoutClicked = false;
                            } else {
                                rlSameDayDelivery.setBackgroundDrawable(getResources().getDrawable(R.drawable.custom_view_border_black));
                                tvSameDayDeliveryHeader.setTextColor(getResources().getColor(R.color.white));
                                ivSameDayDeliveryToggleIcon.setBackgroundResource(R.drawable.ic_toggle_up);
                                llSameDayDelivery.setVisibility(View.VISIBLE);
                                isSameDayDeliveryLayoutClicked = true;
                                MarkafoniApplication.getAnalyticsManager().sendGAEvent("Ürün Detay", "Bugün Teslim Detaylarını Göster", "Bugün Teslim", String.format("Ürün Detay - %s > %s", product.getName(), productId));
                            }
                        }
                    };
                    rlSameDayDelivery.setOnClickListener(rlSameDayDeliveryClickListener);
                    sdd_top_logo.setVisibility(View.VISIBLE);
                } else {
                    llSameDayDeliveryContainer.setVisibility(View.GONE);
                    sdd_top_logo.setVisibility(View.GONE);
                }

                // The size chart row opens a page with the size chart URL from client preferences.
                if (product.isC_showSizeChart()) {
                    llSizeTable.setVisibility(View.VISIBLE);
                    llSizeTable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MarkafoniApplication.getAnalyticsManager().sendGAEvent("Ürün Detay", "Beden Tablosu Detaylarını Göster", "Beden Tablosu", String.format("Ürün Detay - %s > %s", product.getName(), productId));
                            NavigationHelper.getInstance().startUserAgreementPrivacyIncActivity(ProductDetailActivity.this, MarkafoniApplication.getClientPreferences().getSizeChart(), "Beden Tablosu");
                        }
                    });
                } else {
                    llSizeTable.setVisibility(View.GONE);
                }

                shareUrl = product.getC_url();
                // A fresh item is built on every load, so an earlier load's item is never sent.
                productItem = new ProductItem();
                productItem.setProduct_id(currentProductId);
                productItem.setQuantity(1.0);

                // Add-to-basket handler. It is set again on each load so it closes over the
                // product last fetched.
                btnAddToBasket.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no size chosen, it scrolls to just below the size list and shows a
                        // toast. The scroll is posted so it runs after layout, when
                        // flSizeList.getBottom() is known.
                        if (StringUtils.isBlank(selectedSize)) {
                            MarkafoniApplication.getAnalyticsManager().sendGAEvent("Ürün Detay", "Sepete Ekle", "Beden Seçilmedi", String.format("Ürün Detay - %s > %s", product.getName(), productId));
                            swProduct.post(new Runnable() {
                                public void run() {
                                    ObjectAnimator.ofInt(swProduct, "scrollY", flSizeList.getBottom() + Utils.getStatusBarHeight(getRealContext()) + llProductAddBasket.getMeasuredHeight()).setDuration(500).start();
                                }
                            });
                            showToast("Lütfen beden seçiniz.");
                        } else {
                            // The button is disabled to stop repeated adds. It is enabled again on
                            // a basket error, a failed login, or in onResume.
                            btnAddToBasket.setEnabled(false);
                            productItem.setProduct_id(currentProductId);
                            productItem.setPrice(product.getPrice());
                            MarkafoniApplication.getAnalyticsManager().sendGAEvent("Ürün Detay", "Sepete Ekle", "Sepete Ekle", String.format("Ürün Detay - %s > %s", product.getName(), productId));
                            if (MarkafoniApplication.getClientPreferences().isLoggedIn()) {
                                // A logged-in user with variants but no color or size only sees a
                                // dialog when the first variant has a size. Otherwise the product
                                // is added right away.
                                if (isVariantExist && (currentColor == null || selectedSize == null)) {
                                    if (product.getC_variants() != null && product.getC_variants().get(0).getSize() != null) {
                                        ViewManager.showSimpleDialog(ProductDetailActivity.this, "", "Beden seçiniz");
                                    }
                                } else {
                                    addProductToBasket();
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                    overridePendingTransition(R.anim.slide_in_bottom, R.anim.animation_stay);
                            } else {
                                // Logged-out users get the login dialog, and a successful login
                                // then adds the product. Choosing registration starts it with
                                // request code 1, which onActivityResult uses to add the product
                                // once registration returns.
                                if (!isVariantExist || (currentColor != null && selectedSize != null && !MarkafoniApplication.getClientPreferences().isLoggedIn())) {
                                    getLoginDialog().createLoginDialog(new ExtendedLoginListener() {
                                        @Override
                                        public void onLoginComplete(boolean isSuccess, Customer customer, RetrofitError error) {
                                            hideLoadingIndicator();
                                            if (isSuccess) {
                                                addProductToBasket();
                                            } else {
                                                btnAddToBasket.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void onRegistrationRequest() {
                                            hideLoadingIndicator();
                                            NavigationHelper.getInstance().startRegistrationActivityForResult(ProductDetailActivity.this, 1);
                                        }

                                        @Override
                                        public void onLogoutComplete(boolean isSuccess, RetrofitError error) {

                                        }
                                    });
                                }
                            }
                        }
                    }
                });

                // Any variant list, even an empty one, counts as having variants, and the flag
                // then stays true for later loads.
                if (product.getC_variants() != null) {
                    isVariantExist = true;
                }
                if (isVariantExist) {
                    List<String> listofSize = new ArrayList<>();
                    List<ColorModel> listofColor = new ArrayList<>();

                    if (StringUtils.isNotEmpty(product.getC_colorHex())) {
                        currentColor = product.getC_colorHex();
                    } else {
                        currentColor = "ffefdb";
                    }

                    if(product.getVariation_values() != null) {
                        currentColorCode = product.getVariation_values().getColor();
                    }

                    // k only ever counts up from 0, so add(k, …) appends sizes in variant order.
                    int k = 0;
                    for (Variant variant : product.getC_variants()) {
                        // Builds the distinct colors, keeping the first entry for each color name.
                        // Variants colored red, red and blue give [red, blue]. An empty hex is
                        // replaced by "ffefdb".
                        if (variant.getColor() != null) {
                            ColorModel color = new ColorModel();
                            color.setColor(variant.getColor());
                            color.setHexColor(variant.getColorHex());
                            if (variant.getColorHex().equals("")) {
                                color.setHexColor("ffefdb");
                            }
                            if (listofColor.size() == 0) {
                                listofColor.add(color);
                            }
                            boolean isContains = false;
                            for (int j = 0; j < listofColor.size(); j++) {
                                if (listofColor.get(j).getColor().equals(color.getColor())) {
                                    isContains = true;
                                }
                            }
                            if (!isContains) {
                                listofColor.add(color);
                            }
                        }

                        // Only sizes whose variant matches the current color code are listed, or
                        // all sizes when the product has no color. A size with zero stock gets the
                        // suffix "Tukendi", which also changes the variant's own size text.
                        // createSizeLayout strips this suffix and shows such sizes as unavailable.
                        if(variant.getSize() != null && product.getVariation_values() != null) {

                            if (product.getVariation_values().getColor() == null || (currentColorCode != null && currentColorCode.equals(variant.getColor()))) {
                                if (variant.getStockLevel() == 0) {
                                    variant.setSize(variant.getSize() + "Tukendi");
                                }
                                listofSize.add(k, variant.getSize());
                                k++;
                            }
                        }
                    }

                    // Finds the swatch whose color name equals the product's variation color so
                    // createColorLayout can mark it selected.
                    if (product.getVariation_values() != null && product.getVariation_values().getColor() != null) {
                        if (listofColor.size() != 0) {
                            for (ColorModel colorModel : listofColor) {
                                if (product.getVariation_values().getColor().equals(colorModel.getColor())) {
                                    selectedColor = colorModel;
                                    break;
                                }
                            }
                        }
                    }

                    createColorLayout(listofColor, product);
                    createSizeLayout(listofSize, product);
                } else {
                    // Without variants, the requested id is what gets added, even when a redirect
                    // or the product's own id differed.
                    currentProductId = productId;
                }

                // Posted so it runs after layout. It sets llProduct to the precomputed height with
                // a zero-length animation and then slides in the bottom bar. It runs unless the
                // activity is finishing, or when llPriceAndDescriptionContainer is null.
                llProductAddBasket.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing() || llPriceAndDescriptionContainer == null) {
                            llProduct.measure(0, 0);
                            ResizeHeightAnimation anim = new ResizeHeightAnimation(llProduct, height);
                            anim.setDuration(0);
                            llProduct.startAnimation(anim);
                            animate();
                        }
                    }
                });

                if (product.getName() != null && product.getId() != null) {
                    // Page and product-view tracking run only when the product has both a name and
                    // an id.
                    MarkafoniApplication.getAnalyticsManager().trackPage(String.format("Ürün Detay - %s > %s", product.getName(), product.getId()), ProductDetailActivity.this);
                    MarkafoniApplication.getAnalyticsManager().productView(product.getId(), product.getMaster().getMaster_id(), 0, 0.0, product.getShort_description());
                    MarkafoniApplication.getAnalyticsManager().productViewGTM(product);
                    MarkafoniApplication.getAnalyticsManager().trackProductDetailImpression(product);
                }

                hideLoadingIndicator();
            }

            @Override
            public void failure(RetrofitError error) {
                // Only failures that carry an HTTP response show the localized error popup and
                // finish the screen when it is dismissed. Failures with no response only hide the
                // indicator.
                hideLoadingIndicator();

                if (error != null && error.getResponse() != null) {

                    localizedErrorPopup(error, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs only when the recommendation engine is enabled in client preferences. The layout is
     * shown first and then hidden again on an empty result, a failure or an exception. Both
     * callbacks do nothing once the activity is finishing.
     */
    private void checkAndShowRecommendations(final String productMasterId) {
        if(MarkafoniApplication.getClientPreferences().isRecommendationEngineEnabled()) {
            recommendation_layout.setVisibility(View.VISIBLE);
            try {
                SeltanorTargetRequest targetRequest = Seltanor.CallAPI().buildTargetRequest("11", productMasterId);
                targetRequest.executeAsync(new SeltanorTargetCallback() {
                    @Override
                    public void success(SeltanorResponse r) {
                        if(isFinishing() || recommendation_layout == null){
                        }else {
                            if (r.getArray() != null && r.getArray().length() != 0) {
                                List<SeltanorRecommendationModel> recommendedProdList = new ArrayList<>();

                                JSONArray jArray = r.getArray();
                                // Each element of the response array is turned into a model by
                                // serializing it to JSON text and parsing that with Gson.
                                for (int i = 0; i < jArray.length(); i++) {
                                    recommendedProdList.add(GsonBuilder.getGsonInstance().fromJson(jArray.get(i).toString(), SeltanorRecommendationModel.class));
                                }
                                showRecommendationLayout(recommendedProdList);
                            } else {
                                recommendation_layout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void fail(SeltanorResponse response) {
                        if(isFinishing() || recommendation_layout == null){
                        }else {
                            AppcentLogger.debugLog(response.toString());
                            recommendation_layout.setVisibility(View.GONE);
                        }
                    }
                });

            } catch (Exception | VerifyError e) {
                e.printStackTrace();
                recommendation_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the recommended products as a horizontal list with a custom divider drawable. Tapping
     * one opens another detail screen for that product id.
     */
    private void showRecommendationLayout(List<SeltanorRecommendationModel> recommendedProdList){
        pbSpecialSuggestProgress.setVisibility(View.GONE);

        recyclerViewRecommendation.setHasFixedSize(true);
        RecyclerView.LayoutManager horizontalLayoutManager
                = new LinearLayoutManager(ProductDetailActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewRecommendation.setLayoutManager(horizontalLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerViewRecommendation.getContext(),
                ((LinearLayoutManager) horizontalLayoutManager).getOrientation());
        Drawable prodDetailDrawable = getResources().getDrawable(R.drawable.recommendation_divider);
        dividerItemDecoration.setDrawable(prodDetailDrawable);
        // The old divider is removed first, so repeated loads do not stack dividers on the list.
        if (recommendationDivider != null) {
            recyclerViewRecommendation.removeItemDecoration(recommendationDivider);
        }
        recommendationDivider = dividerItemDecoration;
        recyclerViewRecommendation.addItemDecoration(dividerItemDecoration);

        HorizontalRecommendedProductAdapter adapter = new HorizontalRecommendedProductAdapter(recommendedProdList);
        recyclerViewRecommendation.setAdapter(adapter);
        adapter.setProductSelectListener(new ProductSelectListener() {
            @Override
            public void onProductSelect(String productId) {
                NavigationHelper.getInstance().startProductDetailActivity(ProductDetailActivity.this, productId, null, -1);
            }
        });
    }

    /**
     * Applies only when the intent carries data and the "is_from_deeplink" extra is true. In that
     * case it opens the home screen and finishes this one.
     */
    private void checkDeepLinkStartAndBackToHome() {
        if(getIntent() != null && getIntent().getData() != null) {
            boolean isFromDeepLink = getIntent().getBooleanExtra("is_from_deeplink", false);
            if(isFromDeepLink) {
                NavigationHelper.getInstance().startHomepageActivity(ProductDetailActivity.this, "");
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        checkDeepLinkStartAndBackToHome();
        super.onBackPressed();
    }

    /**
     * Shares shareUrl as plain text through a chooser. Any exception while starting it is ignored.
     */
    private void shareLink() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Markafoni");
            i.putExtra(Intent.EXTRA_TEXT, shareUrl);
            startActivity(Intent.createChooser(i, "Paylaşmak istediğiniz uygulamayı seçin"));
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes the basket badge after returning from other screens and enables the add button
     * again, which a previous add had disabled.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int basketProductCount = BasketManager.getInstance().getBasketProductCount();
        if (basketProductCount > 0) {
            tvBasketItemCount.setVisibility(View.VISIBLE);
            tvBasketItemCount.setText(Integer.toString(basketProductCount));
        } else {
            tvBasketItemCount.setVisibility(View.GONE);
        }
        btnAddToBasket.setEnabled(true);
    }

    /**
     * Builds one swatch per color. Tapping an unselected swatch loads the first variant of that
     * color that has a size. A color whose variants have no size does nothing.
     */
    private void createColorLayout(final List<ColorModel> colorList, final Product product) {

        View.OnClickListener colorButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    selectedColor = ((FlexBoxChildViewColor) v).getColorModel();
                    for (Variant variant : product.getC_variants()) {
                        if (variant.getColor().equals(selectedColor.getColor()) && variant.getSize() != null) {
                            currentProductId = variant.getProduct_id();

                            getProduct(currentProductId);
                            break;
                        }
                    }
                }
            }
        };

        if (colorList.size() > 0) {
            // Clears the earlier swatches and label so a reload does not add them a second time.
            if (flColorList.getChildCount() > 0) {
                flColorList.removeAllViews();
                tvColor.setText("");
            }

            for (ColorModel color : colorList) {
                FlexBoxChildViewColor colorView = new FlexBoxChildViewColor(this);
                colorView.setColorWithColorModel(color);

                colorView.setOnClickListener(colorButtonListener);

                // Color names are compared case-insensitively. The label shows the refinement
                // color, or "Renksiz" when it is blank.
                if (selectedColor != null && selectedColor.getColor().equalsIgnoreCase(color.getColor())) {
                    colorView.setSelected(true);
                    tvColor.setText(StringUtils.isNotBlank(product.getC_refinementColor()) ? product.getC_refinementColor() : "Renksiz");
                }

                flColorList.addView(colorView);
            }
        } else { //Sadece bir tane tek renkli ürün var ise list boş kalıyor ve siyah rengin default seçili gelmesi gerekiyor.
            FlexBoxChildViewColor colorView = new FlexBoxChildViewColor(this);
            ColorModel color = new ColorModel();
            color.setColor("000000");
            color.setHexColor("000000");
            colorView.setColorWithColorModel(color);
            colorView.setSelected(true);
            tvColor.setText(StringUtils.isNotBlank(product.getC_refinementColor()) ? product.getC_refinementColor() : "Renksiz");

            flColorList.addView(colorView);
        }

    }

    /**
     * Adds one inflated callout row per promotion into the nested item container, after clearing
     * the old rows. With no promotions the whole container is hidden.
     */
    private void fillPromotions(Product product) {
        List<ProductPromotion> productPromotions = product.getProduct_promotions();
        if (productPromotions == null || productPromotions.isEmpty()) {
            promotionContainer.setVisibility(View.GONE);
            return;
        }

        LinearLayout promotionItemContainer = ButterKnife.findById(promotionContainer, R.id.promotionItemContainer);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        promotionItemContainer.removeAllViews();

        for (ProductPromotion productPromotion : productPromotions) {
            View promotionItemView = inflater.inflate(R.layout.promotion_item_view, promotionItemContainer, false);
            TextView textView = ButterKnife.findById(promotionItemView, R.id.promotionTextView);
            textView.setText(productPromotion.getCallout_msg());

            promotionItemContainer.addView(promotionItemView);
        }
    }

    /**
     * Shows the low-stock text when a size is chosen and the count is 3 or less. Example: 2 shows
     * it, 4 hides it, and 0 also shows it.
     */
    private void showLastStockViewIfUnderSpecificQuantity(Integer quantity) {
        if (StringUtils.isNotBlank(selectedSize) && quantity <= 3) {
            lastQuantityTextView.setText(getString(R.string.stock_parameter, quantity));
            lastQuantityTextView.setVisibility(View.VISIBLE);
        } else {
            lastQuantityTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one size chip per entry. A click sets selectedSize, finds the variant by size and
     * color, size with no color, or color with no size, computes its sellable count, and reloads
     * currentProductId. The reload still happens when no variant matched.
     */
    private void createSizeLayout(final List<String> sizeList, final Product product) {
        View.OnClickListener sizeButtonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!v.isSelected()) {
                    selectedSize = ((FlexBoxChildViewSize) v).getText().toString();
                    for (Variant variant : product.getC_variants()) {
                        if(product.getVariation_values() == null) {
                            continue;
                        }
                        if (variant.getSize() != null && variant.getSize().equals(selectedSize) && variant.getColor() != null && variant.getColor().equals(product.getVariation_values().getColor())) {
                            currentProductId = variant.getProduct_id();
                            quantity = getSellableOrderCount((int) product.getC_maxOrderQuantity(), variant.getStockLevel());
                            quantityOperations(quantity);

                            break;
                        } else if (variant.getSize() != null && variant.getSize().equals(selectedSize) && variant.getColor() == null) {
                            currentProductId = variant.getProduct_id();
                            quantity = getSellableOrderCount((int) product.getC_maxOrderQuantity(), variant.getStockLevel());
                            quantityOperations(quantity);
                            break;
                        } else if (variant.getColor() != null && variant.getColor().equals(product.getVariation_values().getColor()) && variant.getSize() == null) {
                            currentProductId = variant.getProduct_id();
                            quantity = getSellableOrderCount((int) product.getC_maxOrderQuantity(), variant.getStockLevel());
                            quantityOperations(quantity);
                            break;
                        }
                    }
                    getProduct(currentProductId);
                }
            }
        };

        // Counts the sizes that are in stock. For S, MTukendi and L the count is 2, and 0 shows
        // the sold-out button.
        int stock = 0;
        String size;
        if (sizeList.size() > 0) {
            if (flSizeList.getChildCount() > 0) {
                flSizeList.removeAllViews();
                tvSize.setText("");
            }

            for (int i = 0; i < sizeList.size(); i++) {
                FlexBoxChildViewSize sizeView = new FlexBoxChildViewSize(this);

                size = sizeList.get(i);
                // The selection is compared with the raw entry before the suffix is removed, so a
                // sold-out size is never shown as selected.
                if (StringUtils.isNotBlank(selectedSize) && selectedSize.equalsIgnoreCase(size)) {
                    sizeView.setSelected(true);
                    tvSize.setText(size);
                }
                if (size.contains("Tukendi")) {
                    size = size.replace("Tukendi", "");
                    sizeView.isVariantExist(false);
                } else {
                    stock++;
                    sizeView.isVariantExist(true);
                }

                sizeView.setText(size);
                sizeView.setOnClickListener(sizeButtonListener);
                flSizeList.addView(sizeView);
            }
        } else { //Sadece bir tane tek bedenli ürün var ise list boş kalıyor.
            FlexBoxChildViewSize sizeView = new FlexBoxChildViewSize(this);
            // A single "-" chip is shown as unavailable. stock stays 0, so the call below switches
            // to the sold-out button.
            sizeView.setText("-");
            tvSize.setText("");
            sizeView.isVariantExist(false);
            flSizeList.addView(sizeView);
        }

        // Runs on every rebuild and replaces the button state a size click set through
        // quantityOperations(quantity) before its reload.
        quantityOperations(stock);
    }

    /**
     * Slides the basket bar up 300 px and the top logo in from 500 px to the right over 500 ms.
     * fillAfter keeps their final positions. When the bar's animation ends, the scroll view gets
     * bottom padding equal to the bar's height so the bar does not cover the last content.
     */
    private void animate() {
        int duration = 500;
        TranslateAnimation animate = new TranslateAnimation(0, 0, 300, 0);
        animate.setDuration(duration);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isFinishing() || swProduct == null) {
                } else {
                    llProductAddBasket.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isFinishing() || swProduct == null) {
                } else {
                    swProduct.setPadding(0, 0, 0, llProductAddBasket.getMeasuredHeight());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llProductAddBasket.startAnimation(animate);

        TranslateAnimation logoAnimation = new TranslateAnimation(500, 0, 0, 0);
        logoAnimation.setDuration(duration);
        logoAnimation.setFillAfter(true);
        logoAnimation.setDuration(duration);
        logoAnimation.setFillAfter(true);
        sdd_top_logo.startAnimation(logoAnimation);
    }

    @Override
    protected Context getRealContext() {
        return this;
    }

    /**
     * Returns the last path segment of the intent data, for example "abc" for a path /p/abc. It
     * returns null when there is no URI, no segment, or an empty last segment.
     */
    private String deepLinkProductId() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            List<String> segments = uri.getPathSegments();
            if (segments.size() > 0) {
                String lastSegment = segments.get(segments.size() - 1);
                if (!TextUtils.isEmpty(lastSegment)) {
                    return lastSegment;
                }
            }
        }
        return null;
    }

    /**
     * A quantity of 0 swaps the add button for the sold-out button, and any other value swaps them
     * back.
     */
    private void quantityOperations(int quantity) {
        if (quantity == 0) {
            btnAddToBasket.setVisibility(View.GONE);
            btnSoldOut.setVisibility(View.VISIBLE);
        } else {
            btnAddToBasket.setVisibility(View.VISIBLE);
            btnSoldOut.setVisibility(View.GONE);
        }
    }

    /**
     * Computes 100 minus sale divided by list times 100, rounded. Example: list "200" and sale
     * "150" give 0.75, so 25. A price that is not numeric makes parseFloat throw.
     */
    private String calculateDiscountRate(String firstPrice, String secondPrice) {
        float diff = 100 - ((Float.parseFloat(secondPrice) / Float.parseFloat(firstPrice)) * 100);
        int discountRate = Math.round(diff);

        return String.valueOf(discountRate);
    }

    /**
     * Sends productItem to the basket. On error it enables the button again and shows the error.
     * On success it refreshes the badge, opens the basket and logs the add with mProduct.
     */
    private void addProductToBasket() {
        showLoadingIndicator();
        BasketManager.getInstance().addProductToBasket(productItem, new BasketUpdateListener() {
            @Override
            public void onBasketUpdated(BasketManagerResult basketManagerResult) {
                if (basketManagerResult.getError() != null) {
                    btnAddToBasket.setEnabled(true);
                    localizedErrorPopup(basketManagerResult.getError());
                    hideLoadingIndicator();
                } else {
                    refreshBasketCountViews();
                    NavigationHelper.getInstance().startBasketActivity(getRealContext());
                    hideLoadingIndicator();

                    CrashlyticsManager.logAddToBasket(mProduct);
                    MarkafoniApplication.getAnalyticsManager().trackAddBasketImpression(mProduct);
                    MarkafoniApplication.getAnalyticsManager().trackAddToBasket(mProduct, productItem.getQuantity().intValue());

                }
            }
        });
    }

    /**
     * Acts only on RESULT_OK. Request code 1, used when registration is started from the login
     * dialog, closes the dialog and adds the product. Request code -1 only closes the dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case -1:
                    getLoginDialog().closeDialog();
                    break;
                case 1:
                    getLoginDialog().closeDialog();
                    addProductToBasket();
                    break;
                default:
                    break;
            }
        }
    }
}
