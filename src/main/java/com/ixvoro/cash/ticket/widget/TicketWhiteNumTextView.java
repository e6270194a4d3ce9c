/*
 * Compound view for one white number cell, built like the red cell: the inflated layout fills this
 * LinearLayout and the setters act on its TextView. It has three looks, all with black text:
 * unhighlighted (grey outline, normal weight), highlighted (white filled background, bold) and
 * setNormal (another white background, bold). clear empties the text.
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

public class TicketWhiteNumTextView extends LinearLayout {
    private RelativeLayout container;
    private TextView numberText;

    public TicketWhiteNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TicketWhiteNumTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The null root means the inflated layout's size comes only from the MATCH_PARENT params
        // given to addView.
        container = (RelativeLayout) ((LayoutInflater) getContext().getSystemService("layout_inflater"))
                .inflate(R.layout.ticket_white_num_item_layout, null);
        numberText = (TextView) container.findViewById(R.id.tv_lottery);

        addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setText(String number) {
        numberText.setText(number);
    }

    public void clear() {
        numberText.setText("");
    }

    /**
     * Sets the inner TextView's width and height in pixels by reusing its current params object;
     * this view's own size is untouched.
     */
    public void setLayoutParams(int w, int h) {
        ViewGroup.LayoutParams layoutParams = numberText.getLayoutParams();
        layoutParams.height = h;
        layoutParams.width = w;
        numberText.setLayoutParams(layoutParams);
    }

    /**
     * Text stays black in both states; only boldness and background change.
     */
    public void setHighlighted(boolean isHighlighted) {
        if (!isHighlighted) {
            numberText.setTextColor(getContext().getResources().getColor(R.color.black));
            numberText.getPaint().setFakeBoldText(false);
            numberText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.btn_grey_empty_corner));
        } else {
            numberText.setTextColor(getContext().getResources().getColor(R.color.black));
            numberText.getPaint().setFakeBoldText(true);
            numberText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ticket_num_white_bg));
        }
    }

    /**
     * Differs from setHighlighted(true) only in its background drawable.
     */
    public void setNormal() {
        numberText.setTextColor(getContext().getResources().getColor(R.color.black));
        numberText.getPaint().setFakeBoldText(true);
        numberText.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ticket_num_white_bg1));
    }

    public void setTextColor(int color) {
        numberText.setTextColor(color);
    }

    /**
     * Size is in scaled pixels, as TextView.setTextSize(float) uses.
     */
    public void setTextSize(int size) {
        numberText.setTextSize(size);
    }
}
