/*
 * RecyclerView adapter for one view type whose items live in a single list. Every mutation method
 * changes that list and calls notifyDataSetChanged. Binding hands each in-range, non-null item to
 * the holder's bind method.
 */
package com.obnotix.buding.base;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseSingleTypeAdapter<T,VH extends BasicViewHolder<T>> extends RecyclerView.Adapter {
    private final List<T> dataList;


    /**
     * A non-null list is kept as is, not copied, so later addAll, remove and set calls change the
     * caller's list too; null starts an empty ArrayList.
     */
    public BaseSingleTypeAdapter(List<? extends T> list) {
        if(list ==null){
            this.dataList = new ArrayList<T>();
        }else{
            this.dataList = (List<T>) list;
        }
    }

    public final void addAll( List<? extends T> list) {
        if(list ==null ){
            return;
        }

        this.dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first element equal to data; if none matches, the list is unchanged but the
     * adapter is still refreshed.
     */
    public final void remove( T data) {
        dataList.remove(data);
        this.notifyDataSetChanged();
    }

    public void set(List<? extends T> list) {
        this.dataList.clear();
        this.addAll(list);
     }

    /**
     * Returns the live list; changes made through it reach the RecyclerView only after a notify
     * call.
     */
    public final List<T> getDataList() {
        return this.dataList;
    }

    @Override
    public final int getItemCount() {
        return this.dataList.size();
    }

    /**
     * Skips binding when the list is empty, the position is past the end or the item is null; with
     * three items, a call at position 3 binds nothing.
     */
    public final void bindHolder(VH holder, int position) {
        Collection list = (Collection)this.dataList;
        boolean hideEmpty = true;
        if (list != null && !list.isEmpty()) {
            hideEmpty = false;
        }

        if (!hideEmpty && this.dataList.size() > position && this.dataList.get(position) != null) {
            this.onBindNotNullViewHolder(holder, position);
        }

    }

    public void onBindNotNullViewHolder(VH holder, int position) {
        holder.bind(this.dataList.get(position));
    }
    //为了自动调用
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindHolder((VH)holder,position);
    }

}
