/*
 * An adapter for a two-level list of ProcessGroup headers and their ReconnectBean children, built
 * on MultiTypeAdapter. A group whose title equals the quickmobile_offer string gets group type 0
 * and child type 2; every other group gets 1 and 3. Group type 1 inflates the remind header and
 * other group types the normal one. Child type 3 inflates the remind child and other child types
 * the normal one. The base class callbacks delegate to the build and bind methods, casting holders
 * and items to their concrete types.
 */
package com.ixvoro.cash.process.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvoro.cash.process.ProcessGroup;
import com.ixvoro.cash.process.holder.ExpandableViewHolder;
import com.ixvoro.cash.process.holder.GenericViewHolder;
import com.ixvoro.cash.process.holder.MultiTypeAdapter;
import com.ixvoro.cash.tree.TreeParent;
import com.ixvoro.cash.wall.viewholder.ExpandableHeaderViewHolder;
import com.ixvoro.cash.wall.viewholder.ReconnectViewHolder;
import com.ixvoro.cash.wall.bean.ReconnectBean;
import com.game.slots.R;

import java.util.List;

public class ProcessAdapter extends MultiTypeAdapter{
    private Context context;
    private LayoutInflater inflater;
    /**
     * The same list is passed to super, and it is kept here so the binding and view-type methods
     * can index groups by position.
     */
    private List<ProcessGroup> groups;

    @Override
    public GenericViewHolder onCreateChildViewHolder(
            ViewGroup parent, int viewType) {
        return buildChildHolder(parent, viewType);
    }

    @Override
    public ExpandableViewHolder onCreateGroupViewHolder(
            ViewGroup parent, int viewType) {
        return buildGroupHolder(parent, viewType);
    }

    @Override
    public void onBindGroupViewHolder(
            ExpandableViewHolder holder, int position, TreeParent group) {
        // The casts hold only while group holders come from buildGroupHolder and every group is a
        // ProcessGroup.
        bindGroupItem((ExpandableHeaderViewHolder) holder, position, (ProcessGroup) group);
    }

    @Override
    public void onBindChildViewHolder(
            GenericViewHolder holder, int groupPosition, int childPosition, final Object child) {
        bindChildItem((ReconnectViewHolder) holder, groupPosition, childPosition, (ReconnectBean)child);
    }

    public ProcessAdapter(Context context, List<ProcessGroup> groups) {
        super(groups);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    public ExpandableHeaderViewHolder buildGroupHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.item_process_parent_remind, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.item_process_parent_normal, parent, false);
                break;
        }
        // Every header becomes an ExpandableHeaderViewHolder, whichever layout was inflated.
        return new ExpandableHeaderViewHolder(context, view);
    }

    public ReconnectViewHolder buildChildHolder(ViewGroup parent, int childViewType) {
        View view = null;
        switch (childViewType) {
            case 3:
                view = inflater.inflate(R.layout.item_process_child_remind, parent, false);
                break;
            default:
                view = inflater.inflate(R.layout.item_process_child_normal, parent, false);
                break;
        }
        return new ReconnectViewHolder(view);
    }

    public void bindGroupItem(ExpandableHeaderViewHolder holder, int position, ProcessGroup parent) {
        holder.setToggleListener(parent);
    }

    public void bindChildItem(ReconnectViewHolder holder, int parentPosition, int childPosition, ReconnectBean data) {
        // Only the last child of a group gets the container background. For example, with 4
        // children only childPosition 3 matches; with an empty list count - 1 is -1 and nothing
        // matches.
        int count = groups.get(parentPosition).getChildren().size();
        holder.bind(data);
        if (childPosition == count -1) {
            holder.setContainerBackground();
        }

    }

    @Override
    public int getGroupItemViewType(int position) {
        // The title is compared with the localized string, so this check depends on the current
        // locale's text.
        return groups.get(position).getTitle().equals(context.getString(R.string.quickmobile_offer)) ? 0 :
                1;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getTitle().equals(context.getString(R.string.quickmobile_offer)) ? 2 : 3;
    }

    @Override
    public boolean isGroupViewType(int viewType) {
        // Group types are 0 and 1 and child types are 2 and 3. The two sets must stay disjoint for
        // the base class to tell rows apart.
        return viewType == 0 || viewType == 1;
    }


}
