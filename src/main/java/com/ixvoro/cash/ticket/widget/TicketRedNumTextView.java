/*
 * Compound view that inflates one numbered cell layout and exposes its TextView through small
 * setters for text, size, color and cell size. setHighlighted switches between a red outlined look
 * with normal weight and a filled red background with white, fake-bold text.
 */
package com.ixvoro.cash.ticket.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.slots.R;

public class TicketRedNumTextView extends LinearLayout {
    private RelativeLayout container;
    private TextView numberText;

    public TicketRedNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TicketRedNumTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflated with a null root, so the layout gets its params only from the MATCH_PARENT
        // params given to addView below.
        container = (RelativeLayout) ((LayoutInflater) getContext().getSystemService("layout_inflater"))
                .inflate(R.layout.ticket_red_num_item_layout, null);

        numberText = (TextView) container.findViewById(R.id.tv_lottery);

        addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setText(String number) {
        numberText.setText(number);
    }

    /**
     * Resizes the inner TextView, not this view, by reusing its existing params object; w and h
     * are pixels. This two-int overload is separate from the framework's setLayoutParams.
     */
    public void setLayoutParams(int w, int h) {
        ViewGroup.LayoutParams layoutParams = numberText.getLayoutParams();
        layoutParams.height = h;
        layoutParams.width = w;
        numberText.setLayoutParams(layoutParams);
    }

    /**
     * Both branches set color, boldness and background together, so toggling never leaves a mixed
     * look.
     */
    public void setHighlighted(boolean isHighlighted) {
        if (!isHighlighted) {
            numberText.setTextColor(getContext().getResources().getColor(R.color.ticket_num_red));
            numberText.getPaint().setFakeBoldText(false);
            numberText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_red_empty_corner));
        } else {
            numberText.setTextColor(getContext().getResources().getColor(R.color.ticket_num_white));
            numberText.getPaint().setFakeBoldText(true);
            numberText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ticket_num_red_bg));
        }
    }

    public void setTextColor(int color) {
        numberText.setTextColor(color);
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels.
     */
    public void setTextSize(int size) {
        numberText.setTextSize(size);
    }
}
