package com.ixvoro.cash.process.holder;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixvoro.cash.tree.TreeNode;
import com.ixvoro.cash.tree.TreeParent;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over groups and their children, shown as one flat list: a group's children
 * follow it while it is expanded. Groups whose isExpandable() is true start expanded.
 */
public abstract class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ExpandableViewHolder.ToggleListener {
    private final List<TreeNode> items = new ArrayList<>();

    public MultiTypeAdapter(List<? extends TreeParent> groups) {
        for (TreeParent group : groups) {
            TreeNode node = new TreeNode(group);
            items.add(node);
            if (group.isExpandable()) {
                node.setExpanded(true);
                items.addAll(node.getChildren());
            }
        }
    }

    public abstract GenericViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract ExpandableViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(ExpandableViewHolder holder, int position, TreeParent group);

    public abstract void onBindChildViewHolder(GenericViewHolder holder, int groupPosition, int childPosition, Object child);

    public abstract int getGroupItemViewType(int position);

    public abstract int getChildItemViewType(int groupPosition, int childPosition);

    public abstract boolean isGroupViewType(int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isGroupViewType(viewType)) {
            ExpandableViewHolder holder = onCreateGroupViewHolder(parent, viewType);
            holder.adapter = this;
            holder.setToggleListener(this);
            holder.attachClickListener();
            return holder;
        }
        GenericViewHolder holder = onCreateChildViewHolder(parent, viewType);
        holder.adapter = this;
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TreeNode node = items.get(position);
        int[] pos = positionOf(position);
        if (node.isParentWrapped()) {
            ExpandableViewHolder groupHolder = (ExpandableViewHolder) holder;
            groupHolder.item = node.getParent();
            // A group shown expanded collapses on the next click.
            groupHolder.setCollapsible(node.isExpanded());
            onBindGroupViewHolder(groupHolder, pos[0], node.getParent());
        } else {
            GenericViewHolder childHolder = (GenericViewHolder) holder;
            childHolder.data = node.getValue();
            onBindChildViewHolder(childHolder, pos[0], pos[1], node.getValue());
        }
    }

    @Override
    public int getItemViewType(int position) {
        int[] pos = positionOf(position);
        return pos[1] < 0 ? getGroupItemViewType(pos[0]) : getChildItemViewType(pos[0], pos[1]);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** The group index and the child index (-1 for the group row) of a flat position. */
    private int[] positionOf(int position) {
        int group = -1;
        int child = -1;
        for (int i = 0; i <= position; i++) {
            if (items.get(i).isParentWrapped()) {
                group++;
                child = -1;
            } else {
                child++;
            }
        }
        return new int[] {group, child};
    }

    @Override
    public void onItemExpanded(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        TreeNode node = items.get(position);
        if (node.isParentWrapped() && !node.isExpanded()) {
            node.setExpanded(true);
            List children = node.getChildren();
            items.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
    }

    @Override
    public void onItemCollapsed(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        TreeNode node = items.get(position);
        if (node.isParentWrapped() && node.isExpanded()) {
            node.setExpanded(false);
            int count = node.getChildren().size();
            items.subList(position + 1, position + 1 + count).clear();
            notifyItemRangeRemoved(position + 1, count);
        }
    }
}
