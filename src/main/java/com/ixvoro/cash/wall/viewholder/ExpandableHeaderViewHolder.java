/*
 * Header row for a collapsible list group: it shows the group title, rotates an arrow with the
 * collapsible and placeholder state, and switches between rounded background styles. Changing the
 * placeholder state also sets the shared ReconnectManager ready flag, false for a placeholder and
 * true otherwise. One group, matched by its title text, is forced expanded and its arrow is
 * hidden.
 */
package com.ixvoro.cash.wall.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.process.ProcessGroup;
import com.ixvoro.cash.process.holder.ExpandableViewHolder;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.wall.manager.ReconnectManager;
import com.game.slots.R;

public class ExpandableHeaderViewHolder extends ExpandableViewHolder {
    private Context context;
    private TextView titleText;
    private final ImageView arrowImage;
    private final RelativeLayout container;

    public ExpandableHeaderViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleText = (TextView) itemView.findViewById(R.id.text_title);
        container = (RelativeLayout) itemView.findViewById(R.id.container);
        arrowImage = (ImageView) itemView.findViewById(R.id.img_arrow);
        arrowImage.setVisibility(View.VISIBLE);
    }

    public void setToggleListener(ProcessGroup group){
        titleText.setText(group.getTitle());
        // Matching uses the displayed string, so the title must equal the localized resource text
        // exactly.
        if (group.getTitle().equals(context.getString(R.string.quickmobile_offer))) {
            // 屏蔽此栏，设置为固定打开状态
            arrowImage.setVisibility(View.GONE);
            setExpanded(true);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void setCollapsible(boolean isCollapsible) {
        super.setCollapsible(isCollapsible);

        // View rotation needs API 11 (Honeycomb); on older devices the arrow is not rotated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if(isCollapsible){
                arrowImage.setRotation(180);
            }else {
                arrowImage.setRotation(0);
            }
        }
        // Reported on every call, whatever the value.
        GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "2007");
    }

    @Override
    public void setPlaceholder(boolean isPlaceholder) {
        super.setPlaceholder(isPlaceholder);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            RotateAnimation anim;
            if (isPlaceholder) {
                setContainerBackgroundDefault();
                ReconnectManager.getInstance(context).setReady(false);
                // Both branches animate half a turn back to 0 around the arrow's centre, from
                // opposite directions, over 200 ms; fillAfter holds the end frame after it
                // finishes.
                anim = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            } else {
                setContainerBackgroundTop();
                ReconnectManager.getInstance(context).setReady(true);
                anim = new RotateAnimation(-180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            }
            anim.setDuration(200);
            anim.setFillAfter(true);
            arrowImage.startAnimation(anim);
        }
    }

    /**
     * Used when isPlaceholder is false; the all-round corner background is used when it is true.
     */
    public void setContainerBackgroundTop() {
        container.setBackgroundResource(R.drawable.bg_white_top_corner);
    }

    public void setContainerBackgroundDefault() {
        container.setBackgroundResource(R.drawable.bg_white_corner);
    }
}
