/*
 * Row for a single child task. It inflates a layout, binds the bean's name, description, amount
 * and icon, and picks between an amount, an arrow or a countdown. Tasks with type id 23 show the
 * time from the shared TaskFragment.countdownMillis in place of the amount while that value is
 * positive. Callers can add an inset divider and set a background on the inner container.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.common.widget.CircleImageView;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.TimeFormatter;
import com.game.slots.R;

public class TaskItemView extends RelativeLayout{

    private Context      context;
    private CircleImageView    icon;
    private TextView     title;
    private TextView     desc;
    private TextView     amount;
    private ImageView    more;
    private TextView     countdown;
    private RelativeLayout container;

    public TaskItemView(Context context) {
        this(context, null);
    }

    public TaskItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    };

    public TaskItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    };
    public void setBean(TaskBaseBean bean){
        bindBean(bean);
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_task_children, this);
        icon = (CircleImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        amount = (TextView) findViewById(R.id.amount);
        more = (ImageView) findViewById(R.id.more);
        countdown = (TextView) findViewById(R.id.tv_countdown);
        container = (RelativeLayout) findViewById(R.id.container);
        // The countdown takes the same size as the amount it replaces
        ViewGroup.LayoutParams params = countdown.getLayoutParams();
        // This runs once, before any bean is bound, so later amount text does not resize the
        // countdown.
        params.width = DensityUtil.measureWidth(amount);
        params.height = DensityUtil.measureHeight(amount);
        countdown.setLayoutParams(params);
    }

    private void bindBean(TaskBaseBean bean){
        // A null bean leaves whatever was bound before unchanged.
        if(bean!=null){
            title.setText(bean.getTask_name());
            // A description that is only whitespace hides the field. Any other description is
            // shown as given.
            if(bean.getTask_desc()!=null&&TextUtils.isEmpty(bean.getTask_desc().trim())){
                desc.setVisibility(GONE);
            }else{
                desc.setText(bean.getTask_desc());
                desc.setVisibility(VISIBLE);
            }
            // Concatenating with an empty string turns the number into text, so 50 is shown as
            // "50".
            amount.setText(bean.getTask_amount()+"");
            ImageLoader.loadImageWithError(context,icon,bean.getTask_icon(),R.drawable.ic_default);
            // The countdown is read once at bind time. The view never updates it itself, so the
            // text changes only when the row is bound again.
            if(bean.getTask_type_id()==23){
                more.setVisibility(INVISIBLE);
                if(TaskFragment.countdownMillis>0){
                    amount.setVisibility(INVISIBLE);
                    countdown.setVisibility(VISIBLE);
                    setCountDown(TaskFragment.countdownMillis);
                }else{
                    countdown.setVisibility(INVISIBLE);
                    amount.setVisibility(VISIBLE);
                }
            }else {
                // For other types, a positive amount shows the amount. Zero or below shows the
                // arrow.
                if(bean.getTask_amount()>0){
                    amount.setVisibility(VISIBLE);
                    more.setVisibility(INVISIBLE);
                }else{
                    amount.setVisibility(INVISIBLE);
                    more.setVisibility(VISIBLE);
                }
            }
        }

    }
    /**
     * The margins are given in dp and converted to pixels. The divider is 2dp high and goes into
     * the inner container.
     */
    public void addDivider(int paddingLeft, int paddingRight) {
        View divider = new View(context);
        divider.setBackgroundResource(R.drawable.task_divider);
        divider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context,2));
        params.leftMargin = DensityUtil.dpToPx(context,paddingLeft);
        params.rightMargin = DensityUtil.dpToPx(context,paddingRight);
        container.addView(divider,params);
        requestLayout();
    }
    private void setCountDown(long millisUntilFinished) {
        String time;
        // Above 300,000 ms (five minutes) TimeFormatter formats the value. Below that the text is
        // whole seconds from integer division, so 125,500 ms becomes "125s".
        if(millisUntilFinished>300*1000){
            time = TimeFormatter.format(millisUntilFinished);
        }else {
            time = (millisUntilFinished / 1000)+"s";
        }
        countdown.setText(time);
    }

    /**
     * Takes a drawable resource id and applies it to the inner container, not to this view. It
     * overloads View.setBackground(Drawable) rather than overriding it.
     */
    public void setBackground(int task_item_divider) {
        container.setBackgroundResource(task_item_divider);
    }
}
