package com.ixvoro.cash.process.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A base holder for child rows, with a package-visible data slot and adapter reference.
 */
public class GenericViewHolder<C> extends RecyclerView.ViewHolder {
    C data;
    MultiTypeAdapter adapter;

    public  GenericViewHolder(View view) {
        super(view);
    }

}
