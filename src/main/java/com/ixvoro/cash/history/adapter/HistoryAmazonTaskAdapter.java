/*
 * Shows task history entries in a RecyclerView, with each row holding the task icon, name,
 * creation time, obtained amount and an optional tag image. setTasks installs a list and redraws
 * every row. Row taps are passed as adapter positions to the OnTaskClickListener held in the
 * listener field, when one is present. The RecyclerView overrides delegate to the public
 * createHolder and bindHolder.
 */
package com.ixvoro.cash.history.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cash.bean.AmazonTaskHistoryBean;
import com.ixvoro.cash.util.ImageLoader;
import com.game.slots.R;

import java.util.List;

public class HistoryAmazonTaskAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<AmazonTaskHistoryBean> tasks;
    private OnTaskClickListener listener;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TaskViewHolder instances from
        // createHolder.
        bindHolder((TaskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public HistoryAmazonTaskAdapter(Context context){
        this.context = context;
    }
    public void setTasks(List<AmazonTaskHistoryBean> list){
        // The field keeps a reference to the caller's list, so later changes to that list show up
        // on the next bind, and notifyDataSetChanged rebinds all visible rows.
        tasks = list;
        notifyDataSetChanged();
    }
    public TaskViewHolder createHolder(ViewGroup parent, int viewType){
        // With a null parent, the item root's layout attributes are not resolved against the
        // RecyclerView.
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history_task_product,null));
    }
    public void bindHolder(TaskViewHolder holder, int position){
        AmazonTaskHistoryBean bean =tasks.get(position);
        // A null entry returns without touching the row, so a recycled row keeps whatever it
        // showed before.
        if (bean != null){
            holder.nameView.setText(bean.getBusiness_task().getTask_name());
            holder.timeView.setText(bean.getCreate_time());
            // The task_detail_obtained string is formatted with the task amount as its argument.
            holder.amountView.setText(context.getString(R.string.task_detail_obtained,bean.getBusiness_task().getTask_amount()));
            ImageLoader.loadImageSized(holder.iconView, bean.getBusiness_task().getTask_icon(),45,45);
            // A tag shows only when its value is non-null, non-empty and not the literal text
            // "null". Any other value makes the view INVISIBLE, which hides a tag left visible by
            // an earlier binding of a recycled row.
            if (bean.getTag_img()!=null&& !bean.getTag_img().equals("")&&!bean.getTag_img().equals("null")){
                holder.tagView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageSized(holder.tagView, bean.getTag_img(), 58, 58);
            }else {
                holder.tagView.setVisibility(View.INVISIBLE);
            }
        }

    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setTasks is
        // called.
        return tasks == null ? 0 : tasks.size();

    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private ImageView tagView;
        private TextView nameView;
        private TextView amountView;
        private TextView timeView;
        public TaskViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.icon);
            tagView = (ImageView) itemView.findViewById(R.id.tag);
            nameView = (TextView) itemView.findViewById(R.id.name);
            timeView = (TextView) itemView.findViewById(R.id.time);
            amountView = (TextView)itemView.findViewById(R.id.task_amount_obtain);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition gives the row's position at click time rather than at
                        // bind time, and it can be RecyclerView.NO_POSITION while the layout is
                        // changing.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
    public interface OnTaskClickListener{
        void onItemClick(int postion);

    }
}
