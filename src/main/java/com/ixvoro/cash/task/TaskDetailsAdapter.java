/*
 * Shows WallTaskBean tasks in a RecyclerView using two row kinds. Items with task type id 10001
 * become ad rows wrapping a freshly built TaskAdView, and all other items become normal rows with
 * icon, title, description and amount. A normal row picks a rounded, top, middle or bottom
 * background from whether its neighbours are ads, so each run of normal rows between ads reads as
 * one card. Clicking a normal row checks usage access, stores the result in AppConstants, opens
 * the task detail only when access is granted, and sends a report. addTasks appends or replaces
 * the data and rebinds the whole list.
 */
package com.ixvoro.cash.task;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.common.AppConstants;
import com.ixvoro.cash.statistics.GiftBoxReporter;
import com.ixvoro.cash.task.widget.TaskAdView;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.UsageStatsHelper;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.ixvoro.cash.wall.manager.IntegralWallManager;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Created empty and changed only by addTasks.
     */
    private List<WallTaskBean> tasks;
    private Context           context;

    public TaskDetailsAdapter(Context context){
        this.context = context;
        tasks        = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for normal items. Every other type, which is 2 for
        // items with id 10001, gets an ad row.
        if (viewType == 1) {
            NormalViewHolder normalViewHolder = new NormalViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wall_item_task_normal, null, false));
            return normalViewHolder;
        } else {
            AdViewHolder adViewHolder = new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wall_item_task_ad, null, false));
            return adViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding does nothing while the list is empty.
        if (tasks.size() != 0) {
            if (holder instanceof NormalViewHolder) {
                NormalViewHolder viewHolder = (NormalViewHolder) holder;
                final WallTaskBean bean = tasks.get(position);

                viewHolder.title.setText(bean.getApp().getName());
                viewHolder.desc.setText(bean.getApp().getDescription());
                ImageLoader.loadImageSizedWithFallbacks(context, viewHolder.icon, bean.getApp().getIcon(), 50, 50, R.drawable.ic_default, R.drawable.ic_default);
                viewHolder.amount.setText((bean.getOffer_amount() + bean.getQuantity()) + "");

                ((NormalViewHolder) holder).container.setBackgroundResource(R.drawable.task_item_mid_bg);
                // Rows standing alone between ads or list ends get full rounded corners. Rows that
                // start a run get the top shape, rows that end one get the bottom shape, and rows
                // inside a run keep the middle shape. Example for [normal, normal, ad, normal]:
                // position 0 has a normal row next, so it gets top. Position 1 has an ad next, so
                // it gets bottom. Position 3 is last and follows an ad, so it gets corners.
                if(tasks.size() == 1 || (position > 0 && (tasks.get(position - 1).getTask_type_id() == 10001) && position< tasks.size()-1 && tasks.get(position + 1).getTask_type_id() == 10001)
                        ||(position == 0 && position< tasks.size()-1 && tasks.get(position + 1).getTask_type_id() == 10001)
                        ||(position== tasks.size()-1 && position>0 && tasks.get(position - 1).getTask_type_id() == 10001)){
                    ((NormalViewHolder) holder).container.setBackgroundResource(R.drawable.bg_white_click_corner);
                }else if ((position == 0 && position< tasks.size()-1 && tasks.get(position + 1).getTask_type_id() != 10001)
                        ||(position>0 && tasks.get(position - 1).getTask_type_id() == 10001 && position< tasks.size()-1 && tasks.get(position + 1).getTask_type_id() != 10001)){
                    ((NormalViewHolder) holder).container.setBackgroundResource(R.drawable.task_item_top_bg);
                }else if((position > 0 && tasks.get(position - 1).getTask_type_id() != 10001 && position<tasks.size()-1 && tasks.get(position + 1).getTask_type_id() != 10001)){
                    ((NormalViewHolder) holder).container.setBackgroundResource(R.drawable.task_item_mid_bg);
                }else if((position>0 && tasks.get(position -1).getTask_type_id() != 10001 && position<tasks.size()-1 && tasks.get(position +1).getTask_type_id() == 10001)
                        ||(position == tasks.size()-1 && position > 0 && tasks.get(position - 1).getTask_type_id() != 10001)){
                    ((NormalViewHolder) holder).container.setBackgroundResource(R.drawable.task_item_bottom_bg);
                }

                ((NormalViewHolder) holder).divider.setVisibility(View.VISIBLE);
                // The divider separates a normal row from the normal row above, so it is hidden on
                // the first row and on rows right after an ad.
                if(position == 0 || (position > 0 && tasks.get(position - 1).getTask_type_id() == 10001)){
                    ((NormalViewHolder) holder).divider.setVisibility(View.GONE);
                }
            } else {
               // A new TaskAdView is built on every bind, and the container's old children are
               // removed first, so a reused ad row shows only the current ad.
               AdViewHolder viewHolder                = (AdViewHolder) holder;
                TaskAdView item                       = new TaskAdView(context);

                item.setBean(tasks.get(position));

                viewHolder.adContainer.removeAllViews();
                // Adds an 8 dp spacer above the ad only when a normal row precedes it, not at
                // position 0 or after another ad.
                if (position > 0 && tasks.get(position-1).getTask_type_id() != 10001) {
                    View view          = new View(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 8.0f));
                    viewHolder.adContainer.addView(view,params);
                }
                viewHolder.adContainer.addView(item);
            }
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Row holder for non-ad tasks; its click handler reads the tasks list at click time.
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        private ImageView      icon;
        private TextView       title;
        private TextView       desc;
        private TextView       amount;
        private RelativeLayout container;
        private View           divider;

        public NormalViewHolder(View itemView) {
            super(itemView);

            icon      = (ImageView) itemView.findViewById(R.id.icon);
            title     = (TextView) itemView.findViewById(R.id.title);
            desc      = (TextView) itemView.findViewById(R.id.desc);
            amount    = (TextView) itemView.findViewById(R.id.amount);
            container = (RelativeLayout)itemView.findViewById(R.id.container);
            divider   = itemView.findViewById(R.id.divider);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isPermission = UsageStatsHelper.getInstance(context).checkAndPromptUsageAccess(context);
                    // usageAccessMissing records the result of the usage-access check: 0 when granted, 1
                    // otherwise. The detail screen is opened only in the first case.
                    AppConstants.usageAccessMissing = isPermission ? 0 : 1;
                    // getAdapterPosition gives the row's position when clicked rather than when it
                    // was bound, so the opened task matches the current data.
                    if(isPermission)
                        IntegralWallManager.getInstance(context).openWallDetail(tasks.get(getAdapterPosition()));
                    // Sent whether or not access was granted.
                    GiftBoxReporter.reportGiftBoxEventCustomAlt(context, "1913");
                }
            });
        }
    }

    class AdViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);

            adContainer = (LinearLayout) itemView.findViewById(R.id.ad);
        }
    }

    /**
     * With isRefresh true the current items are dropped first; otherwise the new items are
     * appended. A full refresh is needed because each row's background and divider depend on its
     * neighbours, which change when items are added.
     */
    public void addTasks(List<WallTaskBean> task, boolean isRefresh) {
        if(isRefresh){
            tasks.clear();
        }
        tasks.addAll(task);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 10001 marks an ad item; onCreateViewHolder turns type 2 into an AdViewHolder and type 1
        // into a NormalViewHolder.
        if (tasks.get(position).getTask_type_id() == 10001) {
            return 2;
        }
        return 1;
    }
}
