/*
 * Shows the screen after a reward purchase is submitted: a toolbar, a note to wait for
 * verification, and possibly a card recommending one randomly picked wall task from TaskDataCache.
 * onCreate inflates the layout, fills the recommendation card, then sets up the toolbar and tip.
 * Tapping the card checks usage access, stores the result in AppConstants.usageAccessMissing, and
 * opens the task detail only when access is granted. A congratulation dialog from GuideManager is
 * shown unless the "rate_record" preference is true.
 */
package com.ixvoro.cash.reward;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.BaseActivity;
import com.ixvoro.cash.application.ApplicationProxy;
import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.guide.rate.GuideManager;
import com.ixvoro.cash.task.ads.TaskDataCache;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.PreferencesHelper;
import com.ixvoro.cash.util.UsageStatsHelper;
import com.ixvoro.cash.wall.manager.IntegralWallManager;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.game.slots.R;

import java.util.Random;

public class RewardPurchaseSuccessActivity extends BaseActivity {

    private RelativeLayout toolbarLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private TextView tvTips;

    private RelativeLayout recommendLayout;
    private ImageView backgroundImage;
    private ImageView iconImage;
    private TextView titleView;
    private TextView amountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reward_purchase_success);

        initRecommendCard();
        initToolbar();

    }

    private void initRecommendCard() {
        recommendLayout = (RelativeLayout) findViewById(R.id.rl_recommand);
        backgroundImage = (ImageView) findViewById(R.id.background);
        iconImage = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        amountView = (TextView) findViewById(R.id.amount);

        // The card is shown only when the cache holds at least one task; a null or empty list
        // hides it.
        if (TaskDataCache.getInstance(ApplicationProxy.getInstance()).getWallTasks()!=null
                &&TaskDataCache.getInstance(ApplicationProxy.getInstance()).getWallTasks().size()>0){

            recommendLayout.setVisibility(View.VISIBLE);
            // nextInt(size) gives 0 to size-1, so with 3 tasks the index is 0, 1 or 2; the size
            // check above matters because nextInt throws on 0.
            int index = new Random().nextInt(TaskDataCache.getInstance(ApplicationProxy.getInstance()).getWallTasks().size());
            // The task is final so the click listener below can capture it.
            final WallTaskBean task = TaskDataCache.getInstance(ApplicationProxy.getInstance()).getWallTasks()
                    .get(index);
            titleView.setText(task.getTask_name());
            // String concatenation converts the amount to text before it is passed to setText.
            amountView.setText(task.getOffer_amount() + "");

            ImageLoader.loadImageWithError(RewardPurchaseSuccessActivity.this, iconImage, task.getTask_icon(), R.drawable.ic_default);
            // The first creative becomes the background, and the same default drawable is used as
            // both placeholder and error image.
            ImageLoader.loadImageWithPlaceholderAndError(this, backgroundImage, task.getCreatives().get(0), R.drawable.reward_card_default_bg, R.drawable.reward_card_default_bg);

            recommendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns true when usage access is granted; the task is opened only in that
                    // case.
                    boolean granded = UsageStatsHelper.getInstance(RewardPurchaseSuccessActivity.this).checkAndPromptUsageAccess(RewardPurchaseSuccessActivity.this);
                    // Stores a global flag, 1 when access is missing and 0 when granted, and
                    // overwrites it on every tap.
                    AppConstants.usageAccessMissing = !granded ? 1 : 0;
                    if (granded){
                        IntegralWallManager.getInstance(RewardPurchaseSuccessActivity.this).openWallDetail(task);
                    }
                }
            });

        }else {
            // GONE rather than INVISIBLE, so the empty card takes no space in the layout.
            recommendLayout.setVisibility(View.GONE);
        }
    }

    private void initToolbar() {
        toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) toolbarLayout.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbarLayout.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);

        }
        toolbarTitle.setText("Success");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardPurchaseSuccessActivity.this.finish();
            }
        });

        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvTips.setText("Please wait for the verifying result.\n"
                +"We will handle it within 72 hours.");

        // The dialog appears when "rate_record" is false or was never stored, since the default is
        // false.
        if (!PreferencesHelper.getBoolean(this,"rate_record",false)){
            new GuideManager(this).showCongratsDialog();
        }

    }
}
