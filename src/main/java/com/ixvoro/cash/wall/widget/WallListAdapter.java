/*
 * Feeds a list of wall tasks to a ListView, one WallItemLayout per row. The list is kept by
 * reference, not copied, and without a list the count is 0.
 */
package com.ixvoro.cash.wall.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvoro.cash.wall.bean.WallTaskBean;

import java.util.List;

/**
 * The listAdapter of ListView
 */
public class WallListAdapter extends BaseAdapter {
    private Context context;
    private List<WallTaskBean> tasks;
    private class ViewHolder{

    }

    public WallListAdapter(Context context){
        this.context = context;
    }
    public WallListAdapter(Context context, List<WallTaskBean> tasks){
        this.context = context;
        this.tasks = tasks;
    }


    @Override
    public int getCount() {
        return tasks == null ? 0:tasks.size();
    }

    /**
     * Returns null for a missing list or for a position outside 0 to size minus 1.
     */
    public WallTaskBean getTask(int position){
        if(tasks == null || position < 0 || ((tasks != null) && (position >= tasks.size()))){
            return null;
        }else{
            return tasks.get(position);
        }
    }

    @Override
    public Object getItem(int position) {
        return getTask(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than tasks when the data
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tempView;
        // A new row is built only when ListView has none to recycle; the tagged ViewHolder holds
        // no fields, so setData rebinds all content each time.
        if(convertView == null){
            ViewHolder viewHolder = new ViewHolder();
            WallItemLayout wallItemLayout = new WallItemLayout(context);
            tempView = wallItemLayout;
            tempView.setTag(viewHolder);
        }else{
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            tempView = convertView;
        }
        WallItemLayout wallItemLayout = (WallItemLayout)tempView;
        // Reads the list directly rather than through getTask, relying on ListView to pass only
        // positions below getCount.
        wallItemLayout.setData(tasks.get(position));
        return tempView;
    }
}
