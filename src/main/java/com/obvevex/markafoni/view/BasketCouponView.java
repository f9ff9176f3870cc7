/*
 * Renders the basket's discount section: a header that expands or collapses an inner panel, a
 * free-text code field with an add button, a row per applied code or gift code, and a spinner of
 * available coupons. fillDiscounts is the entry point. It rebuilds the applied rows from the
 * basket's price adjustments, refills the spinner from a JSON string parsed with the shared Gson,
 * then recounts the rows for the header title. The view only reads the basket and reports add or
 * remove actions to the registered BasketCouponListener.
 */
package com.obvevex.markafoni.view;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.adapter.DiscountCouponAdapter;
import com.obvevex.markafoni.listener.RightDrawableOnTouchListener;
import com.obvevex.markafoni.model.Basket;
import com.obvevex.markafoni.model.GiftCode;
import com.obvevex.markafoni.model.GiftCodeObject;
import com.obvevex.markafoni.model.PriceAdjustment;
import com.obvevex.markafoni.util.Utils;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class BasketCouponView extends RelativeLayout {

    /**
     * Built by fillCouponList with a prompt entry at index 0 followed by the active gift codes, so
     * spinner positions match adapter positions.
     */
    DiscountCouponAdapter couponAdapter;
    /**
     * The add-button and spinner handlers call this without a null check, so it must be set before
     * the user can interact.
     */
    BasketCouponListener basketCouponListener;
    AppCompatSpinner discountSpinner;
    ImageView imageView;
    LinearLayout discountCodeContainer;
    Button addDiscountButton;
    RelativeLayout discountInnerContainer;
    EditText discountEditText;
    TextView discountTitleTextView;

    public BasketCouponView(Context context) {
        super(context);
        initView();
    }

    public BasketCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BasketCouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors. It inflates the layout with attachToRoot true, so this
     * RelativeLayout is the parent, then looks up the children and wires their handlers. It
     * collapses the inner panel last, so the section starts closed.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.basket_coupon_container, this, true);

        discountInnerContainer = ButterKnife.findById(this, R.id.discountInnerContainer);
        discountEditText = ButterKnife.findById(this, R.id.discountEditText);
        addDiscountButton = ButterKnife.findById(this, R.id.addDiscountButton);
        discountCodeContainer = ButterKnife.findById(this, R.id.discountCodeContainer);
        discountSpinner = ButterKnife.findById(this, R.id.discountSpinner);
        imageView = ButterKnife.findById(this, R.id.imageView);
        discountTitleTextView = ButterKnife.findById(this, R.id.discountTitleTextView);

        prepareAddCouponLayout();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The branch depends on the panel's visibility at tap time, so header taps
                // alternate between collapse and expand. The analytics event is sent only when
                // opening.
                boolean collapse = discountInnerContainer.getVisibility() == VISIBLE;

                if (collapse) {
                    rotateArrow(360);

                    Utils.collapse(discountInnerContainer);
                } else {
                    rotateArrow(180);

                    Utils.expand(discountInnerContainer);

                    sendOpenDiscountGAEvent();

                }
            }
        });

        Utils.collapse(discountInnerContainer);
    }

    private void sendOpenDiscountGAEvent() {
        MarkafoniApplication.getAnalyticsManager().sendGAEvent(
                "Sepetim",
                "İndirim Kodu Gir",
                "İndirim Kodu Gir",
                "Checkout - Sepetim"
        );
    }

    /**
     * A fresh Matrix is built on every call, so the rotation is absolute rather than added to the
     * last one: 180 flips the arrow for the open state and 360 returns it to its original
     * orientation. The pivot is the centre of the drawable's bounds. The scale type must be MATRIX
     * for setImageMatrix to apply.
     */
    private void rotateArrow(int degree) {
        Matrix matrix = new Matrix();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        matrix.postRotate(degree, imageView.getDrawable().getBounds().width() / 2, imageView.getDrawable().getBounds().height() / 2);
        imageView.setImageMatrix(matrix);
    }

    private void prepareAddCouponLayout() {
        // The add button starts disabled; after that it simply mirrors whether the code field has
        // focus.
        addDiscountButton.setEnabled(false);

        discountEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                addDiscountButton.setEnabled(hasFocus);
            }
        });

        addDiscountButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String discountCode = discountEditText.getText().toString();
                // Blank or whitespace-only input is ignored. Otherwise the code goes to the
                // listener and is also reported to analytics.
                if (!StringUtils.isBlank(discountCode)) {
                    basketCouponListener.onAddOrDeleteDiscount(discountCode);
                    sendUseDiscountCodeGAEvent(discountCode);
                }
            }
        });

        discountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if (position > 0) {
                    //position 0 is just for title...
                    GiftCode couponName = couponAdapter.getItem(position);
                    // The coupon's id is sent, not its message; with adapter list [prompt, A, C],
                    // picking position 2 sends C's id.
                    basketCouponListener.onAddOrDeleteCoupon(couponName.getId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void sendUseDiscountCodeGAEvent(String discountCode) {
        MarkafoniApplication.getAnalyticsManager().sendGAEvent(
                "Sepetim",
                "İndirim Kodu Uygula",
                discountCode,
                "Checkout - Sepetim"
        );
    }

    /**
     * Order matters: updateUsedCodeCountTitle counts the rows that fillDiscountCode has just
     * rebuilt. The basket must be non-null, because fillDiscountCode dereferences it before
     * fillCouponList's null check is reached.
     */
    public void fillDiscounts(Basket basket) {
        fillDiscountCode(basket);
        fillCouponList(basket);
        updateUsedCodeCountTitle();
    }

    /**
     * The count is the number of applied-code rows in the container. With two rows the title is
     * discount_coupon_title_count formatted with 2; with none, the plain title is used.
     */
    public void updateUsedCodeCountTitle() {
        String titleString = getResources().getString(R.string.discount_coupon_title);

        int discountCount = discountCodeContainer.getChildCount();

        if (discountCount > 0) {
            titleString = getResources().getString(R.string.discount_coupon_title_count, discountCount);
        }

        discountTitleTextView.setText(titleString);
    }

    private void fillDiscountCode(Basket basket) {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        List<PriceAdjustment> priceAdjustments = basket.getOrder_price_adjustments();

        // Rows are cleared first so refilling after each basket update doesn't duplicate them. A
        // null adjustment list leaves the container empty.
        discountCodeContainer.removeAllViews();

        if (priceAdjustments != null) {
            for (final PriceAdjustment priceAdjustment : priceAdjustments) {
                // A coupon code takes precedence: an adjustment carrying both a coupon code and a
                // gift code gets one row, which removes via onAddOrDeleteDiscount. An adjustment
                // with neither gets no row and isn't counted in the title.
                if (!StringUtils.isBlank(priceAdjustment.getCoupon_code())) {
                    // Inflated with attachToRoot false, so the row takes the container's layout
                    // params but is added explicitly once its text and handler are set.
                    TextView text = (TextView) inflater.inflate(
                            R.layout.discount_row_layout,
                            discountCodeContainer,
                            false);
                    text.setText(priceAdjustment.getItem_text());
                    // Only touches on the row's right-hand drawable trigger removal, and returning
                    // true consumes that touch. The listener field is read at touch time, so a
                    // listener set after the fill still receives it.
                    text.setOnTouchListener(new RightDrawableOnTouchListener(text) {
                        @Override
                        public boolean onDrawableTouch(final MotionEvent event) {
                            if (BasketCouponView.this.basketCouponListener != null) {
                                BasketCouponView.this.basketCouponListener.onAddOrDeleteDiscount(priceAdjustment.getCoupon_code());
                            }

                            return true;
                        }
                    });

                    discountCodeContainer.addView(text);

                } else if (!StringUtils.isBlank(priceAdjustment.getC_giftCode())) {
                    TextView text = (TextView) inflater.inflate(
                            R.layout.discount_row_layout,
                            discountCodeContainer,
                            false);
                    text.setText(priceAdjustment.getItem_text());
                    text.setOnTouchListener(new RightDrawableOnTouchListener(text) {
                        @Override
                        public boolean onDrawableTouch(final MotionEvent event) {
                            if (BasketCouponView.this.basketCouponListener != null) {
                                BasketCouponView.this.basketCouponListener.onAddOrDeleteCoupon(priceAdjustment.getC_giftCode());
                            }

                            return true;
                        }
                    });
                    discountCodeContainer.addView(text);
                }
            }

        }
    }

    /**
     * The available codes arrive as a JSON string inside the basket and are parsed into
     * GiftCodeObject on every fill. The spinner is hidden when the string is missing or blank, or
     * when it parses to no codes.
     */
    private void fillCouponList(Basket basket) {
        if (basket != null &&
                basket.getC_availableGiftCodes() != null &&
                !StringUtils.isBlank(basket.getC_availableGiftCodes())) {

            Gson jsonConverter = GsonBuilder.getGsonInstance();
            GiftCodeObject giftCodeObject = jsonConverter.fromJson(basket.getC_availableGiftCodes(), GiftCodeObject.class);
            List<GiftCode> giftCodeList = new ArrayList<>();

            if (giftCodeObject != null && giftCodeObject.getCodes() != null && !giftCodeObject.getCodes().isEmpty()) {

                for (int i = 0; i < giftCodeObject.getCodes().size(); i++) {
                    // Only active codes are offered; codes [A active, B inactive, C active] yield
                    // [A, C] before the prompt is inserted.
                    if (giftCodeObject.getCodes().get(i).isActive()) {
                        giftCodeList.add(giftCodeObject.getCodes().get(i));
                    }
                }

                //Adding choose coupon title for spinner
                GiftCode couponForTitle = new GiftCode();
                couponForTitle.setMessage("Kupon Seçiniz");
                // Inserted at index 0 so the spinner opens on this prompt and the selection
                // handler can skip it by position. If no code is active, the spinner is still
                // shown, holding only this prompt.
                giftCodeList.add(0, couponForTitle);

                couponAdapter = new DiscountCouponAdapter(getContext(), R.layout.basket_spinner_layout, giftCodeList);
                discountSpinner.setAdapter(couponAdapter);

                discountSpinner.setVisibility(VISIBLE);
            } else {
                discountSpinner.setVisibility(GONE);
            }
        } else {
            discountSpinner.setVisibility(GONE);
        }
    }

    public void setBasketCouponListener(BasketCouponListener basketCouponListener) {
        this.basketCouponListener = basketCouponListener;
    }

    /**
     * Each callback carries only a code string and no add/remove flag; the same call is used for
     * adding and for removing.
     */
    public interface BasketCouponListener {
        void onAddOrDeleteDiscount(String discountCode);

        void onAddOrDeleteCoupon(String couponCode);

    }
}
