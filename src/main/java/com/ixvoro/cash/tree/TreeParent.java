/*
 * Supplies a tree parent's child items and whether it can expand.
 */
package com.ixvoro.cash.tree;

import java.util.List;

public interface TreeParent<C> {

    List<C> getChildren();

    boolean isExpandable();
}
