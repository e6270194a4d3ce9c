/*
 * Supplies list rows for AmazonTaskBean items, inflating item_amazon_task only when no row view is
 * handed back for reuse and keeping its child views in a ViewHolder tag. The first time a position
 * beyond the furthest one reached so far is shown, the row slides up from 100 dp below and fades
 * in. The speed from an optional ScrollSpeedListener shortens that animation. animatedCount
 * staggers rows entering together and is lowered again by a runnable posted to a static Handler.
 * Each row then gets its icon, texts, and a label and background chosen by business type.
 */
package com.ixvoro.cash.task;

import android.content.Context;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cash.bean.AmazonTaskBean;
import com.ixvoro.cash.util.DensityUtil;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.ScrollSpeedListener;
import com.game.slots.R;

import java.util.List;

public class AmazonTaskAdapter extends BaseAdapter {

    private List<AmazonTaskBean>  beans;
    private Context               context;
    private LayoutInflater        inflater;
    /**
     * Highest position that has passed the animation check; starting at -1 lets position 0
     * qualify, and positions at or below it never animate, so scrolling back up shows no
     * animation.
     */
    protected int                 lastPosition;
    protected SparseBooleanArray  animated;
    private   ScrollSpeedListener speedSource;
    /**
     * Last speed read from speedSource; it stays 0 when no source is set, which gives the full 500
     * ms duration.
     */
    private   double              speedRatio;
    private long animDuration;
    /**
     * Number of animations started whose decrement has not yet run; it scales the start offset so
     * rows entering in one layout pass appear one after another.
     */
    private int  animatedCount  = 0;
    private static final Handler handler = new Handler();
    private DecelerateInterpolator interpolator = new DecelerateInterpolator();

    /**
     * Posted once for each started animation and run later from the Handler's queue, so the count
     * drops back only after the current pass of getView calls.
     */
    private Runnable decrementCounter = new Runnable() {
        @Override
        public void run() {
            animatedCount--;
        }
    };

    /**
     * The adapter holds this list reference rather than a copy, so the list must be non-null and
     * its size is read here to size the animated map.
     */
    public AmazonTaskAdapter(List<AmazonTaskBean> list, Context context) {
        this.beans      = list;
        this.context    = context;
        inflater        = LayoutInflater.from(context);
        lastPosition    = -1;
        animated        = new SparseBooleanArray(this.beans.size());
    }

    /**
     * Optional; without it speedRatio keeps its previous value.
     */
    public void setSpeedSource(ScrollSpeedListener speedSource){
        this.speedSource = speedSource;
    }
    public int getCount() {
        return this.beans.size();
    }

    public Object getItem(int position) {
        return this.beans.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView    = inflater.inflate(R.layout.item_amazon_task, null);
            holder        = new ViewHolder();

            holder.icon   = (ImageView) convertView.findViewById(R.id.icon);
            holder.desc   = (TextView) convertView.findViewById(R.id.desc);
            holder.price  = (TextView) convertView.findViewById(R.id.price);
            holder.amount = (TextView) convertView.findViewById(R.id.amount);
            holder.type   = (TextView) convertView.findViewById(R.id.type);
            holder.name   = (TextView) convertView.findViewById(R.id.name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Animates only the first showing of a position that lies past the furthest one seen.
        if (convertView != null &&!animated.get(position) && position > lastPosition) {
            if(speedSource!=null){
                speedRatio = speedSource.getScrollSpeed();
            }
            // Speeds under 3 give 500 ms and speeds over 15 give 0. In between, the duration is
            // 1500 / speed: speed 6 gives 250 ms and speed 10 gives 150 ms.
            animDuration = speedRatio < 3.0 ? 500
                    : (speedRatio > 15.0 ? 0 : (long) ((3.0 / speedRatio) * 500));
            animDuration = animDuration > 500 ? 500 : animDuration;

            // Updated even when no animation runs, so rows passed during a fast fling are also
            // counted as seen.
            lastPosition = position;

            // Only the 0 ms case from speeds above 15 fails here, since speeds from 3 to 15 give
            // 100 to 500 ms.
            if (animDuration > 50) {
                final AnimationSet set = new AnimationSet(false);

                set.setDuration(animDuration);
                // Holds the starting transform during the start offset, so a delayed row stays
                // hidden and shifted until its turn.
                set.setFillBefore(true);
                // Example: with two animations already pending at 300 ms each, the third waits 2 *
                // 300 / 3 = 200 ms.
                set.setStartOffset(animatedCount * animDuration / 3);

                // Only the y coordinate moves, from an absolute 100 dp below the row's place to
                // zero offset.
                Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                        0, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE,
                        DensityUtil.dpToPx(context, 100.0f), Animation.RELATIVE_TO_SELF, 0.0f);

                animation.setInterpolator(interpolator);
                set.addAnimation(animation);
                set.addAnimation(new AlphaAnimation(0.0f, 1.0f));

                convertView.startAnimation(set);

                animatedCount += 1;
                handler.post(decrementCounter);
            }

            // Marked even when the animation was skipped, so this position never qualifies again.
            animated.put(position, true);
        }
        AmazonTaskBean bean = beans.get(position);

        // Skips loading for a null or empty icon URL, or for the literal text "null".
        if(bean.getTask_icon() != null && !bean.getTask_icon().equals("") && !bean.getTask_icon().equals("null")){
            ImageLoader.loadImageSized(holder.icon, bean.getTask_icon(), 45, 45);
        }
        holder.name.setText(bean.getTask_name());
        holder.desc.setText(bean.getTask_desc());
        holder.price.setText(bean.getProduct_old_price());
        holder.amount.setText(context.getString(R.string.task_amount, bean.getTask_amount()));

        // Types other than 0, 1 and 2 leave the label text and background untouched.
        switch (bean.getBusiness_type()){
            case 0:
                holder.type.setText(context.getString(R.string.task_browse));
                holder.type.setBackgroundResource(R.drawable.giftcard_bt_orange_selector);
                break;
            case 1:
                holder.type.setText(context.getString(R.string.task_buy));
                holder.type.setBackgroundResource(R.drawable.giftcard_bt_free_selector);
                break;
            case 2:
                holder.type.setText(context.getString(R.string.task_review));
                holder.type.setBackgroundResource(R.drawable.giftcard_bt_red_selector);
                break;
        }

        return convertView;
    }

    /**
     * Child views looked up once at inflation and stored as the row view's tag.
     */
    class ViewHolder {
        private ImageView icon;
        private TextView  name;
        private TextView  desc;
        private TextView  type;
        private TextView  amount;
        private TextView  price;
    }
}
