/*
 * Shows campaign categories in a RecyclerView, each with an image loaded through the application's
 * Picasso instance and a live countdown to the campaign's end. Every bind cancels the holder's
 * previous timer, builds a new one that ticks each second until the parsed end time, and records
 * it in a shared set. cancelAllCountDownTimer stops and forgets every recorded timer.
 */
package com.obvevex.markafoni.adapter;

import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obvevex.markafoni.MarkafoniApplication;
import com.obvevex.markafoni.R;
import com.obvevex.markafoni.managers.ErrorManager;
import com.obvevex.markafoni.model.Category;
import com.obvevex.markafoni.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class CampaignAdapter extends RecycleViewAdapter<Category, CampaignAdapter.ViewHolder> {
    private static final String formatDateString = "dd-MM-yyyy HH:mm:ss";
    /**
     * Parses end times in the pattern above with the English locale; one instance is shared by
     * every bind.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Holds every timer started by onBindViewHolder, including ones already cancelled on a reused
     * holder, until cancelAllCountDownTimer empties it.
     */
    private HashSet<CountDownTimer> countDownTimers;

    public CampaignAdapter(List<Category> campaignList) {
        super(campaignList);
        countDownTimers = new HashSet<>();
        dateFormat = new SimpleDateFormat(formatDateString, Locale.ENGLISH);
    }

    @Override
    public CampaignAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View campaignAdapter = LayoutInflater.from(parent.getContext()).inflate(R.layout.campaign_item_layout, parent, false);
        return new ViewHolder(campaignAdapter, this.onItemClickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Category category = getItem(position);
        final String imageUrl = category.getC_homepage_campaign_image_dis_base_link();
        MarkafoniApplication.getInstance().getPicasso()
                .load(imageUrl)
                .error(R.drawable.drawable_placeholder_rectangle_horizontal)
                .into(holder.campaignImageView);

        final long millis = getExpireDateAsLong(category);

        // A reused holder still has the timer of the row it showed before. Cancelling that timer
        // first stops it from writing the old campaign's time into this row.
        if (holder.timerCount != null) {
            holder.timerCount.cancel();
            holder.timerCount = null;
        }

        // When the end time has already passed, millis is zero or negative and the timer goes
        // straight to onFinish, which shows the expired text. Otherwise, for example, 90,500 ms
        // left gives 90 seconds to Utils.formatTimeForCampaign, because integer division drops the
        // remainder.
        holder.timerCount = new CountDownTimer(millis, 1000) {
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                SpannableStringBuilder expireTime = Utils.formatTimeForCampaign(holder.campaignDurationTextView.getContext(), seconds);
                holder.campaignDurationTextView.setText(expireTime);
            }

            public void onFinish() {
                holder.campaignDurationTextView.setText(R.string.campaign_expired);
            }
        };

        holder.timerCount.start();
        countDownTimers.add(holder.timerCount);

    }

    /**
     * Returns the milliseconds from now until the campaign's onlineTo time, which is negative once
     * that time has passed. A missing or unparsable value is logged and treated as now, which
     * yields about 0 and therefore the expired label.
     */
    private long getExpireDateAsLong(Category category) {
        Date date;
        try {
            date = dateFormat.parse(category.getC_onlineTo());
        } catch (Exception e) {
            ErrorManager.logException("ClientHandleException", e);
            date = new Date();
        }
        Date todayDate = new Date();
        return date.getTime() - todayDate.getTime();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView campaignImageView;
        private TextView campaignDurationTextView;
        CountDownTimer timerCount;

        public ViewHolder(View itemView, final OnItemClickListener onItemClickListener) {
            super(itemView);
            campaignImageView = ButterKnife.findById(itemView, R.id.campaignImageView);
            campaignDurationTextView = ButterKnife.findById(itemView, R.id.campaignDurationTextView);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Ignores clicks while the holder has no adapter position, for example during
                    // removal, so the listener never receives NO_POSITION.
                    if (onItemClickListener != null && ViewHolder.this.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClicked(ViewHolder.this.getAdapterPosition());
                    }
                }
            });

        }
    }

    /**
     * Cancels each recorded timer, including ones already cancelled, then empties the set. Holders
     * keep their timerCount references, which onBindViewHolder cancels again before replacing
     * them.
     */
    public void cancelAllCountDownTimer() {
        for (CountDownTimer countDownTimer : countDownTimers) {
            countDownTimer.cancel();
        }
        countDownTimers.clear();
    }
}
