/*
 * Keeps the items in the adapter's own ArrayList, copying the references out of any list it is
 * given. A caller's later changes to its own list don't reach the adapter until setList or addList
 * is called. getCount, getItem and getItemId all read that copy, and a row's position doubles as
 * its id.
 */
package com.belmedor.library.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A BaseAdapter over a list of items: subclasses write getView only. setList replaces the items,
 * addList appends (next page), clearList empties; each refreshes the view.
 */
public abstract class AdapterBase<T> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater layoutInflater;
    /**
     * Final and never replaced, so getList hands out this live list; changing it directly needs a
     * notifyDataSetChanged call before the view shows it.
     */
    private final List<T> list = new ArrayList<>();

    public AdapterBase(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Fills the copy without notifying; a null list leaves the adapter empty.
     */
    public AdapterBase(Context context, List<T> list) {
        this(context);
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> items) {
        // Clearing first means setList(null) empties the adapter, just as clearList does.
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addList(List<T> items) {
        if (items != null) {
            list.addAll(items);
        }
        // Notifies even when items is null, causing a redraw with unchanged data.
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so an item's id changes whenever setList or addList moves
        // it.
        return position;
    }
}
