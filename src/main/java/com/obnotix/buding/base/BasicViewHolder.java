/*
 * RecyclerView row base: the row is inflated from the given layout in the parent's context without
 * being attached, and bind passes each item on to the subclass's setContent.
 */
package com.obnotix.buding.base;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row inflated from its layout, filled by setContent.
 */
public abstract class BasicViewHolder<T> extends RecyclerView.ViewHolder {

    public BasicViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public final void bind(T vo) {
        setContent(vo);
    }

    public abstract void setContent(T vo);
}
