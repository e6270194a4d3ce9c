/*
 * Builds and shows a star-rating dialog, then hands off to RateAppDialog when the finger lifts
 * from the bar. build() must run first, because show() and dismiss() skip a null dialog. build()
 * inflates the layout, sets a minimum width of four fifths of the screen and writes a title with
 * the app label. While the finger drags, the touch listener updates a short description. It
 * returns false, so the RatingBar still handles the touch itself.
 */
package com.ixvoro.cash.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.DensityUtil;
import com.game.slots.R;

public class RatingDialog  implements View.OnTouchListener{

    private Context context;
    private Dialog dialog;
    private RatingBar ratingBar;
    private TextView titleText,descText;

    public RatingDialog(Context context) {
        this.context = context;
    }

    public RatingDialog build() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.rating_dialog, null, false);
        // The division is done first. For example, a 1080 px screen gives 1080 / 5 * 4 = 864.
        contentView.setMinimumWidth(DensityUtil.getScreenWidth(context) / 5 * 4);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        descText= (TextView) contentView.findViewById(R.id.tv_desc);
        ratingBar = (RatingBar) contentView.findViewById(R.id.ratingBar1);
        ratingBar.setOnTouchListener(this);
        dialog = new Dialog(context, R.style.CongratulationDialogStyle);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        titleText.setText(context.getString(R.string.feedback_title,AppUtils.getInstance(context).getAppLabel(context)));

        return this;
    }


    public void show() {
        if(dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing() ){
            dialog.dismiss();
        }
    }


    /**
     * The x position where the description was last refreshed. It throttles updates while the
     * finger drags.
     */
    float touchStartX;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录手指按下时的横坐标。
                touchStartX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // 手指松开时
                int level = (int) ratingBar.getRating();
                // Only a rating of exactly 5 passes true to RateAppDialog. This dialog is
                // dismissed before the next one shows.
                RateAppDialog rateAppDialog = new RateAppDialog(context,level==5);
                dismiss();
                rateAppDialog.show();
                break;
            case MotionEvent.ACTION_MOVE:
                // 手指滑动时
                // 当前滑动的x坐标
                float xMove = event.getX();
                // 计算手指位移
                float offset = Math.abs(xMove - touchStartX);

                // The text refreshes only after 25 px of travel from the last refresh point. The
                // point then resets, so each further 25 px refreshes again.
                if(offset >= 25) {
                    touchStartX = event.getX();

                    String content = "";

                    // The float rating is truncated, so 3.5 reads as 3. Ratings 0 and 1 share the
                    // same text.
                    int rating = (int) ratingBar.getRating();
                    if (rating == 0) {
                        content = "Strongly dislike!";
                    } else if (rating == 1) {
                        content = "Strongly dislike!";
                    } else if (rating == 2) {
                        content = "Dislike";
                    } else if (rating == 3) {
                        content = "Neither like or dislike";
                    } else if (rating == 4) {
                        content = "Like";
                    } else if (rating == 5) {
                        content = "Love it!";
                    }
                    descText.setText(content);
                }
                break;
        }
        return false;
    }
}
