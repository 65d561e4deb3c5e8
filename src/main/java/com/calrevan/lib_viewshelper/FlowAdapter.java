/*
 * Holds the item list for a flow layout and creates one view per item through createView. getCount
 * treats a null list as empty, while getItem needs a non-null list and a valid position.
 * setObserver keeps a single observer.
 */
package com.calrevan.lib_viewshelper;

import android.view.View;

import java.util.List;

public abstract class FlowAdapter<T>
{
    private DataObserver observer;

    private List<T> items;
    
    protected FlowAdapter(final List<T> items) {
        this.items = items;
    }
    
    public final T getItem(final int position) {
        return this.items.get(position);
    }
    
    public abstract View createView();
    
    public final int getCount() {
        return (this.items == null) ? 0 : this.items.size();
    }
    
    public final void setObserver(final DataObserver observer) {
        this.observer = observer;
    }
    
    public interface DataObserver
    {
    }
}
