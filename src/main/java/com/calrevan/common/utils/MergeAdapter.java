/*
 * Merges several ListAdapters into one by treating positions as a running sum. Each position-based
 * call walks the pieces in order and subtracts each piece's count until the position falls inside
 * one. View types are shifted the same way, so pieces never share recycled views. One
 * DataSetObserver is registered on every piece and passes its changes on to this adapter's own
 * observers; pieces can be added but not removed.
 */
package com.calrevan.common.utils;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One list made of several adapters and single views, in the order they were added. A change in
 * any of the adapters shows in the merged list.
 */
public class MergeAdapter extends BaseAdapter {

    private final List<ListAdapter> pieces = new ArrayList<ListAdapter>();
    /**
     * One instance is shared by every piece and relays onChanged and onInvalidated to whoever
     * observes this adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
    }

    public void addView(View view) {
        // A single view is wrapped in SackOfViewsAdapter so it goes through the same piece logic
        // as a full adapter.
        addAdapter(new SackOfViewsAdapter(Collections.singletonList(view)));
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            // For example, with pieces of 3 and 5 items and position 4: 4 is not below 3, so the
            // position becomes 1 and the second piece's item 1 is returned.
            if (position < size) {
                return piece.getItem(position);
            }
            position -= size;
        }
        // A position past the last item gives null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The merged position serves as the id, so an item's id changes whenever earlier pieces
        // grow or shrink.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int total = 0;
        for (ListAdapter piece : pieces) {
            total += piece.getViewTypeCount();
        }
        // Kept at 1 or more because ListView rejects a view type count below 1, which would happen
        // with no pieces.
        return Math.max(total, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                int type = piece.getItemViewType(position);
                // Negative types such as IGNORE_ITEM_VIEW_TYPE pass through unshifted; others
                // shift by the type counts of earlier pieces, so if the first piece has 2 types,
                // the second piece's type 0 becomes 2.
                return type < 0 ? type : typeOffset + type;
            }
            position -= size;
            typeOffset += piece.getViewTypeCount();
        }
        return -1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, so each piece decides
        // for its own rows.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                return piece.isEnabled(position);
            }
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter piece : pieces) {
            int size = piece.getCount();
            if (position < size) {
                // The recycler hands back a convertView of the same merged type, and thanks to the
                // offsets that view came from this same piece.
                return piece.getView(position, convertView, parent);
            }
            position -= size;
        }
        return null;
    }
}
