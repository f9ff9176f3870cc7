/*
 * Fetches promotions and, when a promotion id is missing from the stored set or more than three
 * hours have passed since the last showing, fills the given content view with the first promotion
 * and slides it in after one second. Stored ids and the last-shown time are loaded from client
 * preferences at construction and overwritten together at each showing. The isClosed flag links
 * the show, hide and tap paths: handleResponse clears it and a tap sets it, so animateShowDialog
 * does nothing once the user has dismissed the view.
 */
package com.obvevex.markafoni.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.connection.RestControllerFactory;
import com.obvevex.markafoni.connection.response.PromotionResponse;
import com.obvevex.markafoni.model.C_Data;
import com.obvevex.markafoni.model.PromotionModel;
import com.obvevex.markafoni.util.json.GsonBuilder;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PromotionManager {

    private boolean isClosed = true;
    private Set<String> promotionIds;
    private long lastShownDate;
    /**
     * Three hours, and elapsed time must exceed it strictly. Example: shown at 10:00, a response
     * at 13:00 does not pass on time alone, but one at 13:01 does.
     */
    private static final long TIME_DIFFERENCE = DateUtils.HOUR_IN_MILLIS * 3;
    private View contentView;

    public PromotionManager(View contentView) {
        initialize();
        this.contentView = contentView;
    }

    private void initialize() {
        promotionIds = MarkafoniApplication.getClientPreferences().getPromotionSet();
        lastShownDate = MarkafoniApplication.getClientPreferences().getPromotionLastShownDate();
    }

    public void checkPromotions(final Activity activity) {
        RestControllerFactory.getInstance().getCustomObjectFactory().getPromotions(new Callback<PromotionResponse>() {
            @Override
            public void success(PromotionResponse promotionResponse, Response response) {
                // A missing response or payload ends processing with no popup and no change to
                // stored state.
                if (promotionResponse == null || promotionResponse.getC_data() == null) {
                    return;
                }

                handleResponse(promotionResponse, activity);
            }

            // Failures are ignored, so nothing is shown and nothing is saved.
            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    private void handleResponse(PromotionResponse promotionResponse, Activity activity) {
        boolean popUpPromotionForMe = false;
        Calendar now = Calendar.getInstance();

        PromotionModel promotionModel = GsonBuilder.getGsonInstance().fromJson(promotionResponse.getC_data(), PromotionModel.class);
        // An empty data list never qualifies, so nothing is shown or saved. The time test ignores
        // the promotion, so after three hours any non-empty list triggers a showing.
        for (C_Data promotion : promotionModel.getData()) {
            boolean illNotBeenSeenBefore = !promotionIds.contains(promotion.getId());
            boolean endOfSuchAndSuchAHoursAfterLastTimeWhenPopUpWasShown = now.getTimeInMillis() - lastShownDate > TIME_DIFFERENCE;

            if (illNotBeenSeenBefore || endOfSuchAndSuchAHoursAfterLastTimeWhenPopUpWasShown) {
                popUpPromotionForMe = true;
                break;
            }
        }

        if (!popUpPromotionForMe) {
            return;
        }

        isClosed = false;

        showPromotions(promotionModel, activity);
        // The ids of every promotion in the response are saved, not only the first one shown,
        // together with the same time used for the check.
        savePromotionsAndTime(convertModel(promotionModel), now.getTimeInMillis());
    }

    private Set<String> convertModel(PromotionModel promotionModel) {
        Set<String> ids = new HashSet<>();
        for (C_Data cData : promotionModel.getData()) {
            ids.add(cData.getId());
        }

        return ids;
    }

    /**
     * Preferences are written and the fields updated, so later responses in this instance see the
     * new state without reloading.
     */
    private void savePromotionsAndTime(Set<String> promotionIds, long timeInMillis) {
        MarkafoniApplication.getClientPreferences().setPromotionLastShownDate(timeInMillis);
        MarkafoniApplication.getClientPreferences().setPromotionSet(promotionIds);
        this.promotionIds = promotionIds;
        this.lastShownDate = timeInMillis;
    }

    public void animateHideDialog() {

        if (contentView.getVisibility() == View.GONE) {
            return;
        }

        // The view is set GONE only after the 500 ms fade ends.
        contentView.animate().alpha(0f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                contentView.setVisibility(View.GONE);
            }
        });
    }

    public void animateShowDialog() {
        if (isClosed) {
            return;
        }

        if (contentView.getVisibility() == View.VISIBLE) {
            return;
        }

        // Starts transparent and 200 pixels below its rest position, then fades in while sliding
        // up over 500 ms.
        contentView.setVisibility(View.VISIBLE);
        contentView.setAlpha(0);
        contentView.setTranslationY(200);
        contentView.animate().alpha(1f).translationY(0).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                contentView.setVisibility(View.VISIBLE);
            }
        });
    }


    private void showPromotions(PromotionModel promotionModel, Activity activity) {

        if (activity.isFinishing()) {
            return;
        }

        // Only the first promotion is displayed.
        C_Data promotion = promotionModel.getData().get(0);
        TextView promotionName = (TextView) contentView.findViewById(R.id.promotionTitleTextView);
        TextView promotionDescription = (TextView) contentView.findViewById(R.id.promotionDescriptionTextView);

        promotionName.setText(promotion.getName());
        promotionDescription.setText(promotion.getDescription());

        // A tap marks the view closed before hiding, so a still-pending delayed show will not
        // bring it back.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClosed = true;
                animateHideDialog();
            }
        });

        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateShowDialog();
            }
        }, 1000);
    }

}
