/*
 * A GridLayoutManager that sizes its RecyclerView from its items when the size is not EXACTLY
 * given. onMeasure measures every item through measureItem, reusing one scratch array. It sums one
 * item size per row (or column) along the scroll axis and takes the cross-axis size from the first
 * item. The result is passed to setMeasuredDimension and also stored in lastWidth and lastHeight.
 */
package com.ixvoro.cash.common.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 类描述: 按item尺寸测量自身宽高的GridLayoutManager
 */
public class FullyGridLayoutManager extends GridLayoutManager {
    private int lastWidth = 0;
    private int lastHeight = 0;
    /**
     * Scratch array filled by measureItem: [0] is width plus left and right margins, [1] is height
     * plus top and bottom margins. It is overwritten for each item.
     */
    private int[] itemSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public void setLastWidth(int lastWidth) {
        this.lastWidth = lastWidth;
    }

    public void setLastHeight(int lastHeight) {
        this.lastHeight = lastHeight;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int viewWidthMode = View.MeasureSpec.getMode(widthSpec);
        int viewHeightMode = View.MeasureSpec.getMode(heightSpec);
        int viewWidth = View.MeasureSpec.getSize(widthSpec);
        int viewHeight = View.MeasureSpec.getSize(heightSpec);
        int itemCount = this.getItemCount();
        int itemWidthMax = 0;
        int itemHeightMax = 0;
        int childCount = this.getSpanCount();
        int index = 0;

        for (index = 0; index < itemCount; ++index) {
            // Mode 0 is UNSPECIFIED, so each item is measured without a limit from this view.
            this.measureItem(recycler, index, View.MeasureSpec.makeMeasureSpec(index, 0), View.MeasureSpec.makeMeasureSpec(index, 0), this.itemSize);
            //如果要水平滚动
            if (this.getOrientation() == 0) {
                // In a horizontal grid the spans fill each column, so only indices 0, spanCount,
                // 2*spanCount and so on add a width. For example, spanCount 3 and 7 items 100 wide
                // add at indices 0, 3 and 6, giving 300. The height is the first item's height.
                itemWidthMax = index % childCount == 0 ? itemWidthMax + this.itemSize[0] : itemWidthMax;
                itemHeightMax = index == 0 ? this.itemSize[1] : itemHeightMax;
            } else {
                // In a vertical grid, rows start where index % spanCount == 0. For example,
                // spanCount 2 and 5 items 80 high add at indices 0, 2 and 4, giving 240. The width
                // is the first item's width.
                itemHeightMax = index % childCount == 0 ? itemHeightMax + this.itemSize[1] : itemHeightMax;
                itemWidthMax = index == 0 ? this.itemSize[0] : itemWidthMax;
            }
        }

        // Every mode except EXACTLY replaces the spec size with the summed item size and falls
        // through to the break. An AT_MOST limit is not applied, so the result can exceed it.
        switch (viewWidthMode) {
            default:
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                viewWidth = itemWidthMax;
            case View.MeasureSpec.EXACTLY:
                break;
        }

        switch (viewHeightMode) {
            default:
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                viewHeight = itemHeightMax;
            case View.MeasureSpec.EXACTLY:
                break;
        }

        this.setLastHeight(viewHeight);
        this.setLastWidth(viewWidth);
        this.setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * Gets the view for position from the recycler, measures it with this view's padding
     * subtracted, writes its margin-inclusive size into outSize, and returns it to the recycler.
     * If the position is out of range or an exception occurs, outSize keeps the previous item's
     * values, or zeros before the first success.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] outSize) {
        if (position < this.getItemCount()) {
            try {
                View child = recycler.getViewForPosition(position);
                if (child != null) {
                    // The cast assumes RecyclerView.LayoutParams; a ClassCastException would land
                    // in the catch below.
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, this.getPaddingLeft() + this.getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, this.getPaddingTop() + this.getPaddingBottom(), p.height);
                    child.measure(childWidthSpec, childHeightSpec);
                    outSize[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    outSize[1] = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // The view goes back to the recycler so the real layout pass can reuse it.
                    recycler.recycleView(child);
                }
            } catch (Exception ex) {
                // Failures are only logged; measuring continues with the stale outSize.
                ex.printStackTrace();
            }
        }

    }

}
