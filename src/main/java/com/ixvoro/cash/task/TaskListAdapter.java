/*
 * Feeds a ListView of task rows built from TaskBaseBean items, using two row layouts: a recommend
 * row (task type 31) whose ViewPager of child tasks advances on a timer, and a general row that
 * shows an ad view, a single task, or a directory header with up to five child slots. setData
 * swaps in the list and refreshes; getView picks the layout, reuses the holder cached on the row's
 * tag and binds it, calling bindTask for each task slot. The recommend row shares recommendHolder,
 * itemCount and position with the Handler and with the pager's page listener. Children are
 * filtered against installed packages before binding, and all task clicks go to the
 * TaskClickListener.
 */
package com.ixvoro.cash.task;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvoro.cash.bean.TaskBaseBean;
import com.ixvoro.cash.task.widget.TaskAdView;
import com.ixvoro.cash.task.widget.TaskFragment;
import com.ixvoro.cash.util.AppUtils;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.TextHelper;
import com.ixvoro.cash.util.TimeFormatter;
import com.ixvoro.cash.wall.bean.WallTaskBean;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Declared as a View.OnClickListener, but its onClick has no cases; the row clicks that reach the
 * caller come from anonymous listeners attached during getView.
 */
public class TaskListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Used for inflating, string formatting, image loading and package checks; the constructor
     * takes an Activity, so this is always an Activity context.
     */
    private Context context;
    private LayoutInflater inflater;

    /**
     * Stored by setCallback; the TaskCallback interface declares no methods.
     */
    private TaskCallback callback;
    /**
     * Receives every task click from header rows, child slots and recommend pages; it must be set
     * before the user taps, since the click handlers call it without a null check.
     */
    private TaskClickListener clickListener;
    /**
     * Backing list for the adapter; setData stores the caller's list itself, so later changes to
     * that list show up here too.
     */
    private List<TaskBaseBean> tasks;

    /**
     * Holder of the recommend row bound most recently; the Handler moves this holder's pager, so
     * only one recommend row is auto-scrolled at a time.
     */
    private RecommendHolder recommendHolder;
    /**
     * Child count of the recommend row after filtering; the Handler and page listener use it to
     * turn the unbounded pager position into a page number.
     */
    private int itemCount;

    /**
     * Drives the recommend pager: each message 0 advances one page, refreshes the page indicator
     * and schedules the next tick 3 seconds later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Moves forward from the shared position, which the page listener also sets
                    // after a manual swipe, so the timer resumes from the page the user left.
                    position++;
                    if (recommendHolder != null && recommendHolder.viewPager != null && itemCount > 0) {
                        recommendHolder.viewPager.setCurrentItem(position);
                        // Shows the page number as (position % itemCount) + 1 out of itemCount;
                        // for example, itemCount 3 and position 31 pass the arguments 2 and 3 to
                        // R.string.page.
                        recommendHolder.pageIndicator.setText(context.getString(R.string.page, (position % itemCount) + 1, itemCount));
                    }
                    // Clears every queued tick before sending a new one, so extra messages queued
                    // by repeated getView calls collapse into one pending tick and the pace stays
                    // at one page per 3 seconds.
                    stopAutoScroll();
                    sendEmptyMessageDelayed(0, 3000);
                    break;
            }
        }
    };
    /**
     * Current pager item index, starting at 10 * itemCount for each recommend bind; it is not the
     * list row position, which getView's parameter of the same name shadows.
     */
    private int position;

    public TaskListAdapter(Activity context) {
        this.context = context;
        tasks = new ArrayList<TaskBaseBean>();
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Removes every pending message and callback from the handler; the caller should use it when
     * the list goes off screen, or the timer keeps rescheduling itself.
     */
    public void stopAutoScroll(){
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the list reference without copying it and redraws the rows; passing null makes
     * getCount return 0.
     */
    public void setData(List<TaskBaseBean> datas) {
        tasks = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list and drops the reference, which also clears the caller's list given
     * to setData. It does not call notifyDataSetChanged.
     */
    public void clearData() {
        if (tasks != null) {
            tasks.clear();
            tasks = null;
        }
    }

    public interface TaskCallback {

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows after clearData.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts are recycled: item_task_recommend for type 31 and item_task_list for
        // everything else. This count must match the range of getItemViewType.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 only for task type 31, matching the recommend branch in getView, so the
        // ListView never hands a general row to the recommend branch as convertView.
        TaskBaseBean task = tasks.get(position);
        return task.getTask_type_id() == 31 ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With an empty list, the convertView passed in is returned as it is.
        if (tasks.size() == 0) {
            return convertView;
        }

        if (tasks.get(position).getTask_type_id() == 31) {
            final RecommendHolder holder;
            // Reuses the holder only if the recycled view carries the recommend tag; otherwise it
            // inflates a fresh recommend layout and caches a new holder under that tag.
            if (convertView != null && convertView.getTag(R.id.recommend) != null) {
                holder = (RecommendHolder)convertView.getTag(R.id.recommend);
            } else {
                convertView = inflater.inflate(R.layout.item_task_recommend, parent,false);
                holder = new RecommendHolder();

                holder.taskContainer = (RelativeLayout)convertView.findViewById(R.id.task_container);
                holder.titleIcon = (ImageView)convertView.findViewById(R.id.title_icon);
                holder.titleText = (TextView)convertView.findViewById(R.id.title_title);
                holder.descText = (TextView)convertView.findViewById(R.id.title_desc);
                // The page indicator is looked up with an id from the com.facebook R class, not
                // the app's own R.
                holder.pageIndicator = (TextView)convertView.findViewById(com.facebook.R.id.page);
                holder.viewPager = (ViewPager)convertView.findViewById(R.id.view_pager);
                holder.firstDivider = convertView.findViewById(R.id.first_divider);
                holder.divider = convertView.findViewById(R.id.divider);

                convertView.setTag(R.id.recommend, holder);
            }
            // Points the Handler at this row's pager, replacing any recommend row bound earlier.
            recommendHolder = holder;
            // Reset before the check because the view may be recycled from another position; only
            // the row at position 0 shows the top divider.
            holder.firstDivider.setVisibility(View.GONE);
            if (position == 0) {
                holder.firstDivider.setVisibility(View.VISIBLE);
            }

            final TaskBaseBean recommendTask = tasks.get(position);
            final List<TaskBaseBean> children = recommendTask.getTask_childrens();
            // Filters the bean's own child list in place, so removed children are gone from the
            // data for later binds too, and itemCount below counts only what is left.
            removeBannedApps(children);
            itemCount = children.size();

            // Hidden by default; a recommend row whose children were all filtered out stays
            // collapsed and hides its divider in the else branch.
            holder.taskContainer.setVisibility(View.GONE);
            if (itemCount != 0) {
                holder.taskContainer.setVisibility(View.VISIBLE);
                // Starts the pager in the middle of a long run: with 3 children the start item is
                // 30, and 30 % 3 = 0 shows as page 1. This leaves 30 items of room for swiping
                // backwards.
                TaskListAdapter.this.position = 10 * itemCount;
                holder.titleText.setText(recommendTask.getTask_name());
                holder.descText.setText(recommendTask.getTask_title_tips());
                holder.pageIndicator.setText(context.getString(R.string.page, (TaskListAdapter.this.position % itemCount) + 1, itemCount));

                ImageLoader.loadImageSized(holder.titleIcon, recommendTask.getTask_icon(), 30, 30);

                // Inflates one page view per child; they have no parent yet, so the pager adapter
                // can attach them.
                List<View> pagerView = new ArrayList<View>();
                for (int j = 0; j < itemCount; j++) {
                    View view = inflater.inflate(R.layout.item_recommend, null);
                    pagerView.add(view);
                }
                // With exactly two children, a second set of views is inflated, so
                // TaskPagerAdapter gets four page views for the two children.
                if (itemCount == 2) {
                    for (int j = 0; j < itemCount; j++) {
                        View view = inflater.inflate(R.layout.item_recommend, null);
                        pagerView.add(view);
                    }
                }

                TaskPagerAdapter mPagerAdapter = new TaskPagerAdapter(context, children, pagerView);
                mPagerAdapter.setListener(new TaskPagerAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The pager adapter reports a child index, which is used to look up the
                        // filtered children list captured here.
                        clickListener.onTaskClick(children.get(position));
                    }
                });
                // addOnPageChangeListener adds to the pager's listeners instead of replacing them,
                // so every bind of a reused recommend row registers one more listener.
                holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Syncs the shared position with the page the user or the timer selected,
                        // so the next timer tick goes on from here.
                        TaskListAdapter.this.position = i;
                        if (holder != null && holder.pageIndicator != null && itemCount > 0) {
                            holder.pageIndicator.setText(context.getString(R.string.page, (TaskListAdapter.this.position % itemCount) + 1, itemCount));
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                // The adapter is set before setCurrentItem; moving to item 10 * itemCount needs an
                // adapter to be in place.
                holder.viewPager.setAdapter(mPagerAdapter);
                holder.viewPager.setCurrentItem(TaskListAdapter.this.position);

                // A single page shows neither the indicator nor any auto-scroll; with two or more
                // pages the first tick is scheduled 3 seconds out.
                holder.pageIndicator.setVisibility(View.GONE);
                if (itemCount > 1) {
                    holder.pageIndicator.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    // Clears any tick left from a multi-page recommend row, so the timer stops
                    // when the row now has one page.
                    handler.removeCallbacksAndMessages(null);
                }
            } else {
                holder.divider.setVisibility(View.GONE);
            }
        } else {
            final TaskItemHolder holder;
            // Reuses only holders cached under the general-row tag; any other recycled view is
            // replaced by a fresh item_task_list inflate.
            if (convertView != null && convertView.getTag(R.id.other) != null) {
                holder = (TaskItemHolder)convertView.getTag(R.id.other);
            } else {
                convertView = inflater.inflate(R.layout.item_task_list, parent,false);
                holder = new TaskItemHolder();

                holder.icon = (ImageView)convertView.findViewById(R.id.title_icon);
                holder.moreIcon = (ImageView)convertView.findViewById(R.id.title_more);
                holder.titleText = (TextView)convertView.findViewById(R.id.title_title);
                holder.descText = (TextView)convertView.findViewById(R.id.title_desc);

                holder.icon1 = (ImageView)convertView.findViewById(R.id.icon1);
                holder.icon2 = (ImageView)convertView.findViewById(R.id.icon2);
                holder.icon3 = (ImageView)convertView.findViewById(R.id.icon3);
                holder.icon4 = (ImageView)convertView.findViewById(R.id.icon4);
                holder.icon5 = (ImageView)convertView.findViewById(R.id.icon5);

                holder.title1 = (TextView)convertView.findViewById(R.id.title1);
                holder.title2 = (TextView)convertView.findViewById(R.id.title2);
                holder.title3 = (TextView)convertView.findViewById(R.id.title3);
                holder.title4 = (TextView)convertView.findViewById(R.id.title4);
                holder.title5 = (TextView)convertView.findViewById(R.id.title5);

                holder.desc1 = (TextView)convertView.findViewById(R.id.desc1);
                holder.desc2 = (TextView)convertView.findViewById(R.id.desc2);
                holder.desc3 = (TextView)convertView.findViewById(R.id.desc3);
                holder.desc4 = (TextView)convertView.findViewById(R.id.desc4);
                holder.desc5 = (TextView)convertView.findViewById(R.id.desc5);

                holder.amount1 = (TextView)convertView.findViewById(R.id.amount1);
                holder.amount2 = (TextView)convertView.findViewById(R.id.amount2);
                holder.amount3 = (TextView)convertView.findViewById(R.id.amount3);
                holder.amount4 = (TextView)convertView.findViewById(R.id.amount4);
                holder.amount5 = (TextView)convertView.findViewById(R.id.amount5);

                holder.more1 = (ImageView)convertView.findViewById(R.id.more1);
                holder.more2 = (ImageView)convertView.findViewById(R.id.more2);
                holder.more3 = (ImageView)convertView.findViewById(R.id.more3);
                holder.more4 = (ImageView)convertView.findViewById(R.id.more4);
                holder.more5 = (ImageView)convertView.findViewById(R.id.more5);

                holder.countdown1 = (TextView)convertView.findViewById(R.id.tv_countdown1);
                holder.countdown2 = (TextView)convertView.findViewById(R.id.tv_countdown2);
                holder.countdown3 = (TextView)convertView.findViewById(R.id.tv_countdown3);
                holder.countdown4 = (TextView)convertView.findViewById(R.id.tv_countdown4);
                holder.countdown5 = (TextView)convertView.findViewById(R.id.tv_countdown5);

                holder.divider1 = convertView.findViewById(R.id.divider1);
                holder.divider2 = convertView.findViewById(R.id.divider2);
                holder.divider3 = convertView.findViewById(R.id.divider3);
                holder.divider4 = convertView.findViewById(R.id.divider4);
                holder.divider5 = convertView.findViewById(R.id.divider5);

                holder.divider = convertView.findViewById(R.id.divider);
                holder.firstDivider = convertView.findViewById(R.id.first_divider);

                holder.taskContainer = (LinearLayout) convertView.findViewById(R.id.task_container);
                holder.adContainer = (LinearLayout) convertView.findViewById(R.id.ad_container);

                holder.taskItem1 = (RelativeLayout) convertView.findViewById(R.id.task_item1);
                holder.taskItem2 = (RelativeLayout) convertView.findViewById(R.id.task_item2);
                holder.taskItem3 = (RelativeLayout) convertView.findViewById(R.id.task_item3);
                holder.taskItem4 = (RelativeLayout) convertView.findViewById(R.id.task_item4);
                holder.taskItem5 = (RelativeLayout) convertView.findViewById(R.id.task_item5);
                holder.taskTitle = (RelativeLayout) convertView.findViewById(R.id.task_title);

                convertView.setTag(R.id.other, holder);
            }
            // deal task
            holder.firstDivider.setVisibility(View.GONE);
            if (position == 0) {
                holder.firstDivider.setVisibility(View.VISIBLE);
            }

            // Each slot and container below is hidden first, then turned on, because a recycled
            // row may still show an earlier task's state.
            final TaskBaseBean task = tasks.get(position);

            holder.taskContainer.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.adContainer.setVisibility(View.GONE);

            // Type 10001 rows show an ad container instead of task slots. A new TaskAdView is
            // built on every bind, after the old one is removed, so a recycled row never keeps two
            // ads.
            if (task.getTask_type_id() == 10001) { // ad


                holder.taskContainer.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.adContainer.setVisibility(View.VISIBLE);

                holder.adContainer.removeAllViews();
                TaskAdView view = new TaskAdView(context);
                view.setBean(task);
                holder.adContainer.addView(view);
            } else {
                holder.taskContainer.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.adContainer.setVisibility(View.GONE);
                holder.taskTitle.setVisibility(View.GONE);
                holder.taskItem1.setVisibility(View.GONE);
                holder.taskItem2.setVisibility(View.GONE);
                holder.taskItem3.setVisibility(View.GONE);
                holder.taskItem4.setVisibility(View.GONE);
                holder.taskItem5.setVisibility(View.GONE);
                holder.divider1.setVisibility(View.GONE);
                holder.divider2.setVisibility(View.GONE);
                holder.divider3.setVisibility(View.GONE);
                holder.divider4.setVisibility(View.GONE);
                holder.divider5.setVisibility(View.GONE);

                // Directory rows show a header for the group and up to five child slots; other
                // tasks go straight into slot 1 with no header.
                if (task.getTask_is_dir() == 1) {
                    holder.taskTitle.setVisibility(View.VISIBLE);
                    // load title
                    ImageLoader.loadImageSized(holder.icon, task.getTask_icon(), 30, 30);
                    holder.titleText.setText(task.getTask_name());
                    holder.descText.setText(task.getTask_title_tips());
                    holder.moreIcon.setVisibility(View.GONE);
                    // The more arrow on the header shows only when the task's show-more flag is
                    // exactly 1.
                    if (task.getTask_show_more() == 1) {
                        holder.moreIcon.setVisibility(View.VISIBLE);
                    }
                    // Tapping the header reports the directory task itself, not one of its
                    // children.
                    holder.taskTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onTaskClick(task);
                        }
                    });

                    // check children
                    final List<TaskBaseBean> children = task.getTask_childrens();
                    // Installed-app filtering runs only when the first child is a WallTaskBean; it
                    // changes the child list in place before it is counted.
                    if (children != null && !children.isEmpty()) {
                        if (children.get(0) instanceof WallTaskBean) {
                            removeInstalledApps(children);
                        }
                    }
                    // Slots are filled in order from the filtered child count; with 3 children,
                    // slots 1 to 3 and their dividers show and slots 4 and 5 stay hidden. Children
                    // past the fifth are not shown.
                    int y = children.size();
                    if (y > 0) {
                        holder.divider1.setVisibility(View.VISIBLE);
                        holder.taskItem1.setVisibility(View.VISIBLE);
                        // load children
                        bindTask(children.get(0), holder.title1, holder.desc1, holder.amount1, holder.more1, holder.countdown1, holder.icon1);
                        holder.taskItem1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickListener.onTaskClick(children.get(0));
                            }
                        });
                    }
                    if (y > 1) {
                        holder.divider2.setVisibility(View.VISIBLE);
                        holder.taskItem2.setVisibility(View.VISIBLE);
                        // load children
                        bindTask(children.get(1), holder.title2, holder.desc2, holder.amount2, holder.more2, holder.countdown2, holder.icon2);
                        holder.taskItem2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickListener.onTaskClick(children.get(1));
                            }
                        });
                    }
                    if (y > 2) {
                        holder.divider3.setVisibility(View.VISIBLE);
                        holder.taskItem3.setVisibility(View.VISIBLE);
                        bindTask(children.get(2), holder.title3, holder.desc3, holder.amount3, holder.more3, holder.countdown3, holder.icon3);
                        holder.taskItem3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickListener.onTaskClick(children.get(2));
                            }
                        });
                    }
                    if (y > 3) {
                        holder.divider4.setVisibility(View.VISIBLE);
                        holder.taskItem4.setVisibility(View.VISIBLE);
                        bindTask(children.get(3), holder.title4, holder.desc4, holder.amount4, holder.more4, holder.countdown4, holder.icon4);
                        holder.taskItem4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickListener.onTaskClick(children.get(3));
                            }
                        });
                    }
                    if (y > 4) {
                        holder.divider5.setVisibility(View.VISIBLE);
                        holder.taskItem5.setVisibility(View.VISIBLE);
                        bindTask(children.get(4), holder.title5, holder.desc5, holder.amount5, holder.more5, holder.countdown5, holder.icon5);
                        holder.taskItem5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clickListener.onTaskClick(children.get(4));
                            }
                        });
                    }

                } else {
                    // A task that is not a directory uses only slot 1 and its click reports the
                    // task itself; divider1 stays hidden in this case.
                    holder.taskItem1.setVisibility(View.VISIBLE);
                    bindTask(task, holder.title1, holder.desc1, holder.amount1, holder.more1, holder.countdown1, holder.icon1);
                    holder.taskItem1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clickListener.onTaskClick(task);
                        }
                    });
                }
            }

        }
        return convertView;
    }

    /**
     * Fills one task slot. The amount, more arrow and countdown are all hidden first, and then
     * exactly one of them is shown, picked by task type and amount.
     */
    public void bindTask(final TaskBaseBean task, TextView title, TextView desc, TextView amount, ImageView more, TextView countdown, ImageView icon) {
        title.setText(task.getTask_name());

        desc.setVisibility(View.GONE);
        // The description line is shown only for non-empty text, so a task without one takes less
        // height.
        if (task.getTask_desc() != null && !TextUtils.isEmpty(task.getTask_desc())) {
            desc.setText(task.getTask_desc());
            desc.setVisibility(View.VISIBLE);
        }
        // The amount text is always set, even when the amount view is hidden afterwards.
        amount.setText(String.valueOf(task.getTask_amount()));

        // Falls back to R.drawable.ic_default when the icon URL cannot be loaded.
        ImageLoader.loadImageWithError(context, icon, task.getTask_icon(), R.drawable.ic_default);

        more.setVisibility(View.INVISIBLE);
        amount.setVisibility(View.INVISIBLE);
        countdown.setVisibility(View.INVISIBLE);

        // For type 23 tasks, TaskFragment.countdownMillis is a static value read at bind time;
        // while it is positive the countdown shows instead of the amount. It is not refreshed
        // here, so the text only changes when the row is bound again.
        if (task.getTask_type_id() == 23) {
            if (TaskFragment.countdownMillis > 0) {
                //show countdownMillis
                countdown.setVisibility(View.VISIBLE);
                setCountdownText(countdown, TaskFragment.countdownMillis);
            } else {
                amount.setVisibility(View.VISIBLE);
            }
        } else {
            // Other tasks show the amount when it is positive; for zero or a negative amount, the
            // more arrow appears instead.
            if (task.getTask_amount() > 0) {
                amount.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Formats a millisecond span for the countdown slot.
     */
    private void setCountdownText(TextView textView, long time) {
        String text;
        // Above 5 minutes (300000 ms) TimeFormatter formats the time. At or below that, whole
        // seconds are shown, rounded down: 125400 ms gives "125s", and exactly 300000 ms gives
        // "300s".
        if (time > 5 * 60 * 1000) {
            String timeStr = TimeFormatter.format(time);
            text = timeStr;
        } else {
            long sec = time / 1000;
            text = sec + "s";
        }
        textView.setText(text);
    }

    /**
     * 删除被屏蔽的任务
     * @param children child tasks to filter
     */
    private void removeBannedApps(List<TaskBaseBean> children) {
        // filter banned apps
        for (Iterator<TaskBaseBean> it = children.iterator(); it.hasNext();) {
            // Null entries and entries that are not WallTaskBean are left in the list; only wall
            // tasks can carry a ban list.
            TaskBaseBean f = it.next();
            if (f == null || !(f instanceof WallTaskBean)) {
                continue;
            }
            String ban_pkgs = ((WallTaskBean) f).getBan_pkgs();
            if (ban_pkgs == null || TextHelper.isBlank(ban_pkgs)) {
                continue;
            }
            // The ban list is a '#'-separated list of package names; the child is removed if any
            // one of them is installed on the device.
            String[] pkgs = ban_pkgs.split("#");
            for (String pkg : pkgs) {
                boolean installed = AppUtils.isPackageInstalled(context, pkg);
                if (installed) {
                    it.remove();
                    // Stops after the first match, because Iterator.remove may be called only once
                    // per next(); a second call would throw IllegalStateException.
                    break;
                }
            }
        }

        // filter own app
        for (Iterator<TaskBaseBean> it = children.iterator(); it.hasNext();) {
            TaskBaseBean f = it.next();
            if (f == null || !(f instanceof WallTaskBean)) {
                continue;
            }
            if (((WallTaskBean) f).getApp() != null && ((WallTaskBean) f).getApp().getMobile_app_id().equals(context.getPackageName())) {
                it.remove();
            }
        }
    }


    /**
     * Removes in place every wall-task child whose app package is already installed; children that
     * are not wall tasks, or that have no app, stay.
     */
    private void removeInstalledApps(List<TaskBaseBean> children) {
        if (children != null){
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) instanceof WallTaskBean) {
                    if (((WallTaskBean) children.get(i)).getApp() != null) {
                        if (AppUtils.isPackageInstalled(context, ((WallTaskBean) children.get(i)).getApp().getMobile_app_id())) {
                            children.remove(i);
                            // Steps the index back after a removal so the element shifted into
                            // slot i is checked next; for [A, B] with A installed, A is removed, i
                            // goes to -1 and then back to 0, which checks B.
                            i--;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The switch has only a default branch, so any click passed to this method does nothing.
        switch (view.getId()) {
            default:
                break;
        }
    }


    /**
     * Must be set before any task click, because the click handlers call this listener without a
     * null check.
     */
    public void setClickListener(TaskClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Single callback for every task click from the list, whether from a header, a child slot or a
     * recommend page.
     */
    public interface TaskClickListener {
        void onTaskClick(TaskBaseBean bean);
    }

    /**
     * Views of the recommend row, cached under tag R.id.recommend so a recycled row skips the
     * findViewById lookups.
     */
    class RecommendHolder {
        private RelativeLayout taskContainer;
        private ImageView titleIcon;
        private TextView titleText;
        private TextView descText;

        private ViewPager viewPager;
        private TextView pageIndicator;

        private View firstDivider;
        private View divider;
    }

    /**
     * Views of the general row, cached under tag R.id.other: the directory header, five numbered
     * task slots (each with icon, title, description, amount, more arrow, countdown and divider)
     * and the ad container.
     */
    class TaskItemHolder {

        private ImageView icon;
        private ImageView moreIcon;
        private TextView titleText;
        private TextView descText;

        private ImageView icon1;
        private ImageView icon2;
        private ImageView icon3;
        private ImageView icon4;
        private ImageView icon5;

        private TextView title1;
        private TextView title2;
        private TextView title3;
        private TextView title4;
        private TextView title5;

        private TextView desc1;
        private TextView desc2;
        private TextView desc3;
        private TextView desc4;
        private TextView desc5;

        private TextView amount1;
        private TextView amount2;
        private TextView amount3;
        private TextView amount4;
        private TextView amount5;

        private ImageView more1;
        private ImageView more2;
        private ImageView more3;
        private ImageView more4;
        private ImageView more5;

        private TextView countdown1;
        private TextView countdown2;
        private TextView countdown3;
        private TextView countdown4;
        private TextView countdown5;

        private View divider1;
        private View divider2;
        private View divider3;
        private View divider4;
        private View divider5;

        private View divider;
        private View firstDivider;

        private LinearLayout taskContainer;
        private LinearLayout adContainer;

        /**
         * Slot containers 1 to 5 are shown in order for a directory's children; taskTitle is the
         * header shown only for directory tasks.
         */
        private RelativeLayout taskItem1;
        private RelativeLayout taskItem2;
        private RelativeLayout taskItem3;
        private RelativeLayout taskItem4;
        private RelativeLayout taskItem5;
        private RelativeLayout taskTitle;
    }
}
