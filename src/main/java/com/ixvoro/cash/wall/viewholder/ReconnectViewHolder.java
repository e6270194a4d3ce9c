/*
 * Binds one reconnect entry to a list row: icon, name, description, and an amount that is either
 * the reward of the first step with status 3 or the remaining amount. The click handler opens the
 * entry's detail through ReconnectManager and reports one of two events, depending on whether such
 * a step was found.
 */
package com.ixvoro.cash.wall.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.common.widget.CircleImageView;
import com.ixvoro.cash.process.holder.GenericViewHolder;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.LogUtils;
import com.ixvoro.cash.wall.manager.ReconnectManager;
import com.ixvoro.cash.wall.bean.ReconnectBean;
import com.game.slots.R;

public class ReconnectViewHolder extends GenericViewHolder {

    private Context context;
    private CircleImageView icon;
    private TextView titleText;
    private TextView descText;
    private TextView amountText;
    private final RelativeLayout container;
    /**
     * Only bind sets this, and the click handler reads it at click time, so it reflects the most
     * recent bind.
     */
    private boolean rewardReady;

    public ReconnectViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        icon = (CircleImageView) itemView.findViewById(R.id.img_process);
        titleText = (TextView) itemView.findViewById(R.id.text_title);
        descText = (TextView) itemView.findViewById(R.id.text_desc);
        amountText = (TextView) itemView.findViewById(R.id.text_amount);
        container = (RelativeLayout) itemView.findViewById(R.id.container);
    }

    public void bind(final ReconnectBean bean) {
        LogUtils.logInfo("xha", "bean" + bean.toString());
        ImageLoader.loadImageWithPlaceholderAndError(context, icon, bean.getIcon(), R.drawable.ic_default,
                R.drawable.ic_default);
        titleText.setText(bean.getName());
        descText.setText(bean.getTask_desc());

        // Reset on each bind because a holder is reused for other entries.
        rewardReady = false;
        // 检测到已完成的显示^+奖励
        for (int i = 0; i < bean.getDetail().size(); i++) {
            // Steps before the first status-3 step write the remaining amount, which that step
            // then overwrites. With an empty detail list nothing is written, so the row keeps its
            // previous amount text. Example: statuses 1 and 3 with amounts 10 and 20 show 20; if
            // that last step is worth 30 and is_has_extra is 1 with extra_reward 50, it shows 80.
            if (bean.getDetail().get(i).getStatus() == 3) {
                int finishReward = bean.getDetail().get(i).getAmount();
                // 检测最后一项额外奖励
                if ((i == bean.getDetail().size() - 1 && bean.getIs_has_extra() == 1)) {
                    finishReward = finishReward + bean.getExtra_reward();
                }
                amountText.setText(String.valueOf(finishReward));
                rewardReady = true;
                break;
            } else {
                amountText.setText(String.valueOf(bean.getRemain_amount()));
            }
        }
        // 添加点击事件，传递bean
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReconnectManager.getInstance(context).openReconnectDetail(bean);

                if (rewardReady) {
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "2004");
                } else {
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "2008");
                }
            }
        });
    }

    public void setContainerBackground() {
        container.setBackgroundResource(R.drawable.bg_white_bottom_corner);
    }
}
