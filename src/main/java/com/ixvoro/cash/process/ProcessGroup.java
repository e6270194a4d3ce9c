/*
 * A tree parent holding a titled list of ReconnectBean children. Its title decides which layouts
 * the adapter uses, and isExpandable returns the flag set through setExpanded, which is false
 * until set.
 */
package com.ixvoro.cash.process;

import com.ixvoro.cash.tree.TreeParent;
import com.ixvoro.cash.wall.bean.ReconnectBean;

import java.util.List;

public class ProcessGroup implements TreeParent<ReconnectBean> {
    private String title;
    private List<ReconnectBean> items;
    private boolean expanded;

    public ProcessGroup(String title, List<ReconnectBean> items) {
        this.title = title;
        // The list is stored as given; later changes to it show through getChildren.
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<ReconnectBean> getChildren() {
        return items;
    }

    @Override
    public boolean isExpandable() {
        return expanded;
    }
}
