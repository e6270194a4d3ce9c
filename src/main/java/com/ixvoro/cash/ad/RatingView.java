package com.ixvoro.cash.ad;

import android.content.Context;
import android.util.AttributeSet;

import com.business.lock.interstitial.RatingBar;

/**
 * The ad layouts' five-star rating: the lock screen's RatingBar, scored 0 to 5.
 */
public class RatingView extends RatingBar {
    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScore(float score) {
        setRating(score);
    }
}
