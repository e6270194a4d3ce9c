/*
 * Supplies MessageBean rows to a ListView using the item_message layout. Each row shows the title,
 * the time formatted by TimeFormatter, the content and an icon loaded through ImageLoader. Rows
 * are recycled through a holder kept in each view's tag.
 */
package com.ixvoro.cash.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvoro.cash.bean.MessageBean;
import com.ixvoro.cash.util.ImageLoader;
import com.ixvoro.cash.util.TimeFormatter;
import com.game.slots.R;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<MessageBean> messages;
    private LayoutInflater inflater;

    public MessageAdapter(Context context) {
        this.context = context;
        this.messages = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself, not a copy, so changes to that list show after the next
     * notifyDataSetChanged. MessageActivity passes its own field here.
     */
    public void setMessages(List<MessageBean> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the row id, so a row's id changes when messages are inserted in
        // front of it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (messages.size() == 0) return null;

        MessageViewHolder holder;
        // A row is inflated only when no recycled view is given. Its child views are looked up
        // once and cached in the tag, so later binds skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.item_message, viewGroup, false);
            holder = new MessageViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.iconView = (ImageView) view.findViewById(R.id.icon);
            holder.timeView = (TextView) view.findViewById(R.id.time);
            holder.contentView = (TextView) view.findViewById(R.id.content);
            view.setTag(holder);
        } else {
            holder = (MessageViewHolder) view.getTag();
        }

        holder.titleView.setText(messages.get(i).getTitle());
        holder.timeView.setText(TimeFormatter.format(messages.get(i).getTime()));
        holder.contentView.setText(messages.get(i).getContent());
        // R.mipmap.ic_launcher is passed as the error image for the icon.
        ImageLoader.loadImageWithError(context, holder.iconView, messages.get(i).getIcon(),
                R.mipmap.ic_launcher);
        return view;
    }

    class MessageViewHolder {
        private TextView titleView;
        private TextView timeView;
        private TextView contentView;
        private ImageView iconView;
    }
}
