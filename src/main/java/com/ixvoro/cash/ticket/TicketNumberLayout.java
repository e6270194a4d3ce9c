/*
 * Compound view that shows one ticket as a row of ball views inflated from ticket_number_layout:
 * white ball views plus a red one. Callers size it once with setLayoutMeasure, then write numbers
 * with setWhiteData and setRedData, which pad each number to two digits. The other methods
 * restyle, hide, resize or move single balls. Position arguments index straight into the inflated
 * container's child order.
 */
package com.ixvoro.cash.ticket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixvoro.cash.ticket.widget.TicketRedNumTextView;
import com.ixvoro.cash.ticket.widget.TicketWhiteNumTextView;
import com.game.slots.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TicketNumberLayout extends LinearLayout {

    private Context context;
    private LinearLayout ballContainer;
    private TicketRedNumTextView redBallView;

    public TicketNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public TicketNumberLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * Inflated without a parent and then added with match-parent params; the whites start in their
     * normal style and the red one highlighted.
     */
    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        ballContainer = (LinearLayout) inflater.inflate(R.layout.ticket_number_layout,null);
        redBallView = (TicketRedNumTextView) ballContainer.findViewById(R.id.tv_red);
        for (int i=0;i<ballContainer.getChildCount();i++) {
            if (ballContainer.getChildAt(i) instanceof TicketWhiteNumTextView) {
                ((TicketWhiteNumTextView) ballContainer.getChildAt(i)).setNormal();
            } else if (ballContainer.getChildAt(i) instanceof TicketRedNumTextView) {
                ((TicketRedNumTextView) ballContainer.getChildAt(i)).setHighlighted(true);
            }
        }
        addView(ballContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setWhiteData(List<Integer> data) {
        // Every child but the last is cast to a white view and cleared, so old numbers disappear
        // when fewer numbers are passed.
        for (int j = 0; j < ballContainer.getChildCount()-1; j++) {
            ((TicketWhiteNumTextView) ballContainer.getChildAt(j)).clear();
        }
        // Sorts the caller's list in place in ascending order, so the activity's selectedWhite is
        // reordered by this call.
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object arg0, Object arg1) {
                return compareBalls((Integer) arg0, (Integer) arg1);
            }

            public int compareBalls(Integer no1, Integer no2) {
                return (no1 > no2) ? 1 : -1;
            }

        });
        // Entry k of the sorted list goes to child k, padded to two digits: 7 becomes "07" and 23
        // stays "23". Past the last child, getChildAt returns null and fails the instanceof check,
        // so extra numbers are dropped.
        int cursor = 0;
        while (cursor < data.size()) {
            int ball = data.get(cursor);
            String text = null;
            if (ball < 10) {
                text = "0" + ball;
            } else {
                text = "" + ball;
            }
            if (ballContainer.getChildAt(cursor) instanceof TicketWhiteNumTextView) {
                ((TicketWhiteNumTextView) ballContainer.getChildAt(cursor)).setText(text);
            }
            cursor++;
        }
    }

    /**
     * Gives every ball the same size and resets its style, white to normal and red to highlighted,
     * as on inflation.
     */
    public void setLayoutMeasure(int width, int height) {
        for (int j = 0; j < ballContainer.getChildCount(); j++) {
            if (ballContainer.getChildAt(j) instanceof TicketWhiteNumTextView) {
                ((TicketWhiteNumTextView) ballContainer.getChildAt(j)).setNormal();
                ((TicketWhiteNumTextView) ballContainer.getChildAt(j)).setLayoutParams(width, height);
            } else if (ballContainer.getChildAt(j) instanceof TicketRedNumTextView) {
                ((TicketRedNumTextView) ballContainer.getChildAt(j)).setHighlighted(true);
                ((TicketRedNumTextView) ballContainer.getChildAt(j)).setLayoutParams(width, height);
            }

        }
    }

    public void setRedData(List<Integer> data) {
        // Only the first entry is shown; a null or empty list clears the red ball's text.
        if (data == null || data.size() == 0) {
            clearRedBall();
        } else {
            int red = data.get(0);
            String text = null;
            if (red < 10) {
                text = "0" + red;
            } else {
                text = "" + red;
            }
            redBallView.setText(text);
        }
    }

    /**
     * Same two-digit padding as the list version, so 5 shows as "05".
     */
    public void setRedData(int red) {
        String text = null;
        if (red < 10) {
            text = "0" + red;
        } else {
            text = "" + red;
        }
        redBallView.setText(text);
    }

    public void clearRedBall() {
        redBallView.setText("");
    }

    public void hideRedBall() {
        // GONE rather than invisible, so the row closes up around the missing ball.
        redBallView.setVisibility(GONE);
    }

    public void hideWhiteBalls() {
        for (int j = 0; j < ballContainer.getChildCount(); j++) {
            if (ballContainer.getChildAt(j) instanceof TicketWhiteNumTextView) {
                ((TicketWhiteNumTextView) ballContainer.getChildAt(j)).setVisibility(GONE);
            }
        }
    }

    /**
     * position indexes the container's children directly and the child is cast to a white view.
     */
    public void setWhiteBallLight(int position, int sourceId, int color) {
        ((TicketWhiteNumTextView) ballContainer.getChildAt(position)).setBackgroundResource(sourceId);
        ((TicketWhiteNumTextView) ballContainer.getChildAt(position)).setTextColor(color);
    }

    public void setRedBallLight(int sourceId, int color) {
        redBallView.setBackgroundResource(sourceId);
        redBallView.setTextColor(color);
    }

    public void setRedBallLeftMargin(int leftMargin) {
        // New wrap-content params replace whatever params the red view had before, keeping only
        // this margin.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = leftMargin;
        redBallView.setLayoutParams(params);
        requestLayout();
    }

    public void setWhiteBallLeftMargin(int position, int leftMargin) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = leftMargin;
        ((TicketWhiteNumTextView) ballContainer.getChildAt(position)).setLayoutParams(params);
        requestLayout();
    }
    public void setWhiteBallTextSize(int position, int textSize) {
        ((TicketWhiteNumTextView) ballContainer.getChildAt(position)).setTextSize(textSize);
    }

    public void setRedBallTextSize(int textSize) {
        redBallView.setTextSize(textSize);
    }

    /**
     * postion indexes the container's children as in setWhiteBallLight.
     */
    public void setWhiteBallSelected(int postion, boolean isSelect) {
        ((TicketWhiteNumTextView) ballContainer.getChildAt(postion)).setHighlighted(isSelect);
    }

    public void setRedBallSelected(boolean isSelect) {
        redBallView.setHighlighted(isSelect);
    }
}
