/*
 * A base holder for a header row that expands or collapses its children. Each click switches
 * between expand and collapse through the collapsible flag and reports the adapter position to the
 * ToggleListener.
 */
package com.ixvoro.cash.process.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixvoro.cash.tree.TreeParent;

/**
 * 展开和合并的父view.
 */
public class ExpandableViewHolder<P extends TreeParent<C>, C> extends RecyclerView.ViewHolder implements View.OnClickListener {

    P item;
    MultiTypeAdapter adapter;
    private ToggleListener toggleListener;
    private boolean expanded;
    private boolean collapsible = false;

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }

    public ExpandableViewHolder(View view) {
        super(view);
    }

    /**
     * Clicks do nothing until this registers the holder as the row's click listener.
     */
    public void attachClickListener() {
        itemView.setOnClickListener(this);
    }

    public void setCollapsible(boolean value) {
        collapsible = value;
    }

    /**
     * Does nothing here; expand passes false and collapse passes true.
     */
    public void setPlaceholder(boolean visibility) {
        //Dummy
    }

    /**
     * Toggle listener will be informed when item is expanded or collapsed.
     *
     * @param listener Listener interface
     */
    void setToggleListener(ToggleListener listener) {
        toggleListener = listener;
    }
    @Override
    public void onClick(View view) {
        // With expanded left false, clicks alternate. The first click expands and sets
        // collapsible; the next collapses and clears it. Once setExpanded(true) is called, every
        // click expands.
        if (!expanded && collapsible) {
            collapse();
        } else {
            expand();
        }
    }

    public boolean canExpand() {
        return true; //Dummy
    }


    protected void expand() {
        setCollapsible(true);
        setPlaceholder(false);
        if (toggleListener != null) {
            toggleListener.onItemExpanded(getAdapterPosition());
        }

    }

    protected void collapse() {
        setCollapsible(false);
        setPlaceholder(true);
        if (toggleListener != null) {
            toggleListener.onItemCollapsed(getAdapterPosition());
        }
    }


    /**
     * Receives the adapter position of the header that was expanded or collapsed; visible only
     * inside this package.
     */
    interface ToggleListener {
        void onItemExpanded(int position);

        void onItemCollapsed(int position);
    }

}
