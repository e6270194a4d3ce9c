/*
 * Feeds a ViewPager with a fixed set of prebuilt card views, binding each one to a TaskBaseBean.
 * With two or more views the pager can keep paging almost without end. Pager positions fold onto
 * view indices by modulo, and view indices fold onto bean indices by a second modulo when there
 * are more views than beans. Views are kept rather than destroyed, and instantiateItem detaches a
 * view from any parent before adding it again. Clicks pass the bean index to the listener set
 * through setListener.
 */
package com.ixvoro.cash.task;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.game.slots.R;

import java.util.List;

/**
 * 卡片界面ViewPager的Adapter
 */
public class TaskPagerAdapter extends PagerAdapter {

    /**
     * Reported as the count once there are two or more views; instantiateItem reduces every
     * position by modulo.
     */
    private static final int VIEW_COUNT_LIMIT = Integer.MAX_VALUE;

    private Context            context;
    private List<TaskBaseBean> beans;
    private List<View>         views;
    private ItemClickListener listener;

    public TaskPagerAdapter(Context context, List<TaskBaseBean> beans, List<View> views) {
        this.context = context;
        this.beans   = beans;
        this.views   = views;
    }

    @Override
    public int getCount() {
        // With zero or one view the real size is used, so a single card does not loop.
        if (views.size() < 2) {
            return views.size();
        }
        return VIEW_COUNT_LIMIT;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the view itself as the key object.
        return (view == object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are reused; instantiateItem detaches them before adding again
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;

        // An empty placeholder stands in when there are no card views.
        if (views.size() == 0) {
            view = new LinearLayout(context);
        } else {
            int index = position % views.size();

            // Keeps the index non-negative: position -1 with 3 views gives -1 % 3 = -1, which
            // becomes 2.
            if (index < 0) {
                index += views.size();
            }

            view             = views.get(index);
            int realPosition = index;

            // Example: with 5 views and 3 beans, view index 4 maps to bean 1.
            if (realPosition >= beans.size()) {
                realPosition = realPosition % beans.size();
            }

            ImageView background = (ImageView) view.findViewById(R.id.background);
            ImageView icon       = (ImageView) view.findViewById(R.id.icon);
            TextView  title      = (TextView) view.findViewById(R.id.title);
            TextView  desc       = (TextView) view.findViewById(R.id.desc);
            TextView  amount     = (TextView) view.findViewById(R.id.amount);
            ImageView download   = (ImageView) view.findViewById(R.id.download);

            TaskBaseBean bean = beans.get(realPosition);
            // Only WallTaskBean carries creatives. Its first creative fills the card background,
            // and the default card drawable shows while loading or on error.
            if(bean instanceof WallTaskBean){
                ImageLoader.loadImageWithPlaceholderAndError(context,background, ((WallTaskBean) bean).getCreatives().get(0), R.drawable.reward_card_default_bg, R.drawable.reward_card_default_bg);
            }
            ImageLoader.loadImageSized(icon, bean.getTask_icon(), 40, 40);
            ImageLoader.loadResImage(download, R.drawable.recommend_download);
            title.setText(bean.getTask_name());
            desc.setText(bean.getTask_desc());

            String value                  = context.getString(R.string.recommend_amout, bean.getTask_amount());
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            // Size 14 in dip units, since the second argument is true.
            AbsoluteSizeSpan span    = new AbsoluteSizeSpan(14, true);

            // Enlarges only as many leading characters as the amount has digits; for example, an
            // amount of 250 covers the first 3 characters. The format string must therefore begin
            // with the amount.
            builder.setSpan(span, 0, String.valueOf(bean.getTask_amount()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            amount.setText(builder);

            // Clicks report the bean index, not the pager position.
            final int clickPosition = realPosition;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setListener must be called before any card is clicked, because the listener
                    // is used unchecked.
                    listener.onItemClick(clickPosition);
                }
            });

            // Because destroyItem leaves views attached, the same view may still have a parent.
            // addView refuses a child that already has one, so the view is removed first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
