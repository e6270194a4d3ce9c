/*
 * Wraps a tree item for an expandable list. A node built from a TreeParent holds one child node
 * for each entry in the parent's getChildren, while a node built from a child value has no child
 * list. The child list is built once in the constructor, so later changes to the parent's list do
 * not show up. Nodes are equal by parent and value only; expanded state is ignored.
 */
package com.ixvoro.cash.tree;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<P extends TreeParent<C>, C> {
    private P parent;
    private C value;

    private boolean expanded;
    private boolean parentWrapped;

    private List<TreeNode<P, C>> children;

    public TreeNode(P parent) {
        this.parent = parent;
        parentWrapped = true;
        expanded = false;
        children = wrapChildren(parent);
    }

    public TreeNode(C value) {
        this.value = value;
        parentWrapped = false;
        expanded = false;
    }

    public P getParent() {
        return parent;
    }

    public C getValue() {
        return value;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isParentWrapped() {
        return parentWrapped;
    }

    public List<TreeNode<P, C>> getChildren() {
        // Value nodes have no list, so asking them for children fails at once.
        if (!parentWrapped) {
            throw new IllegalStateException("Parent not wrapped");
        }
        return children;
    }

    private List<TreeNode<P, C>> wrapChildren(P parent) {
        List<TreeNode<P, C>> children = new ArrayList<>();
        for (C child : parent.getChildren()) {
            // Children are wrapped as value nodes, so their parent field is null.
            TreeNode<P, C> childNode = new TreeNode<>(child);
            children.add(childNode);
        }
        return children;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        @SuppressWarnings("unchecked")
        TreeNode<P, C> treeNode = (TreeNode<P, C>) o;

        // Two value nodes with equal values are equal, whichever parent they came from.
        if (parent != null ? !parent.equals(treeNode.parent) : treeNode.parent != null) return false;
        return value != null ? value.equals(treeNode.value) : treeNode.value == null;

    }

    @Override
    public int hashCode() {
        int result = parent != null ? parent.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

}
