/*
 * Footer row for a task group that shows the task's icon, its name and an optional arrow, and
 * holds child views in an inner LinearLayout. setData binds a TaskBaseBean. The single-argument
 * addView is overridden so that views callers add go into that inner container rather than beside
 * the inflated layout.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.util.ImageLoader;
import com.game.slots.R;

public class TaskBottomView extends RelativeLayout{

    private Context    context;
    private ImageView  icon;
    private TextView   title;
    private ImageView more;
    private LinearLayout container;

    public TaskBottomView(Context context) {
        this(context, null);
    }

    public TaskBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    };

    public TaskBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    };

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_task_bottom, this);
        icon = (ImageView) findViewById(R.id.icon);
        title = (TextView) findViewById(R.id.title);
        more = (ImageView) findViewById(R.id.more);
        container = (LinearLayout) findViewById(R.id.container);
    }
    public void setData(TaskBaseBean bean){
        bindData(bean);
    }

    private void bindData(TaskBaseBean bean) {
        ImageLoader.loadImage(context,icon,bean.getTask_icon());
        title.setText(bean.getTask_name());
        // The arrow is reset on every bind so a reused view does not keep it. It is shown only
        // when task_is_dir and task_show_more both equal 1.
        more.setVisibility(GONE);
        if(bean.getTask_is_dir() == 1&&bean.getTask_show_more() == 1){
            more.setVisibility(VISIBLE);
        }
    }
    /**
     * Only this one-argument overload is redirected. Overloads that take layout parameters still
     * add to this layout itself.
     */
    @Override
    public void addView(View view){
        container.addView(view);
    }
}
