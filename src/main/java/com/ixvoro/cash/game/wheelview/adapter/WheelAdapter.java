package com.ixvoro.cash.game.wheelview.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a WheelView its items; convertView is a view this adapter made before, to reuse.
 */
public abstract class WheelAdapter {
    public abstract int getItemCount();

    public abstract View getItemView(int index, View convertView, ViewGroup parent);
}
