/*
 * Header row for a task group. It shows an icon, the task name, the title tips and an optional
 * arrow, and reports taps to an OnItemClickListener along with the bound bean. A tap on the arrow
 * always reaches the listener. A tap on the rest of the row reaches it only after
 * setMoreEnabled(true). Both setData and setOnItemClickListener must come before any tap, because
 * onClick passes the bean to the listener.
 */
package com.ixvoro.cash.task.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.util.ImageLoader;
import com.game.slots.R;

public class TaskTitleView extends RelativeLayout implements View.OnClickListener{

    private Context    context;
    private TaskBaseBean bean;
    private ImageView  icon;
    private TextView    title;
    private TextView    desc;
    private ImageView more;
    /**
     * False by default, so taps on the container are ignored until this is enabled.
     */
    private boolean moreEnabled;
    private OnItemClickListener listener;
    private RelativeLayout container;

    public TaskTitleView(Context context) {
        this(context, null);
    }

    public TaskTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    };

    public TaskTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    };

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_task_title, this);
        icon = (ImageView) view.findViewById(R.id.icon);
        title = (TextView) view.findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        more = (ImageView) view.findViewById(R.id.more);
        container = (RelativeLayout) findViewById(R.id.container);
        container.setOnClickListener(this);
        more.setOnClickListener(this);
    }
    public void setData(TaskBaseBean bean){
        this.bean = bean;
        bindData();
    }

    private void bindData(){
        // The icon is requested at a size of 30 by 30.
        ImageLoader.loadImageSized(icon, bean.getTask_icon(),30,30);
        title.setText(bean.getTask_name());
        desc.setText(bean.getTask_title_tips());
        more.setVisibility(GONE);
        // Both setData and setMoreEnabled set the arrow's visibility, so whichever runs last
        // decides it. setData does not change moreEnabled.
        if(bean.getTask_is_dir() == 1&&bean.getTask_show_more() == 1){
            more.setVisibility(VISIBLE);
        }
    }

    public void setMoreEnabled(boolean enabled){
        if(enabled){
            moreEnabled = true;
            more.setVisibility(VISIBLE);
        }else{
            moreEnabled = false;
            more.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Both the container and the arrow use this view as their click listener, and the branches
        // tell them apart by view id.
        switch (v.getId()){
            case R.id.container:
                if(moreEnabled){
                    listener.onItemClick(bean);
                }
                break;
            case R.id.more:
                listener.onItemClick(bean);
                break;
        }

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Applies a drawable resource id to the inner container rather than to this view.
     */
    public void setBackground(int task_title__btn_bg) {
        container.setBackgroundResource(task_title__btn_bg);
    }

    public interface OnItemClickListener {
        void onItemClick(TaskBaseBean title);
    }
}
