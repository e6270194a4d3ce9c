package com.ixvoro.cash.common;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvoro.cash.reward.view.RoundAngleImageView;

/**
 * The ad layouts' image with rounded corners (RoundAngleImageView).
 */
public class RoundedImageView extends RoundAngleImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
