/*
 * Generic list adapter in which subclasses supply the row layout id, a holder, holder setup and
 * item binding. getView inflates a row only when none is recycled, lets the subclass fill the new
 * holder, and stores that holder in the view tag. It then binds the item at that position into
 * either the new or the recycled holder. The current item, holder and inflated root are kept in
 * fields that each getView call overwrites.
 */
package com.calrevan.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevan.client.EkuApplication;

import java.util.List;

public abstract class EkuBaseAdapter<C, V> extends BaseAdapter {

     protected List<?> items;
     private LayoutInflater inflater;
    /**
     * Set only when a new row is inflated, so findView reaches the right row only during
     * initHolder.
     */
    private View rootView;
     private C item;
     private V holder;


     public EkuBaseAdapter(List<?> items) {
         super();
         this.items = items;
         this.inflater = LayoutInflater.from(EkuApplication.appContext);
     }


     @Override
     public int getCount() {
         return items.size();
     }


     @Override
     public Object getItem(int position) {
         return items.get(position);
     }

     @Override
     public long getItemId(int position) {
         return position;
     }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	// A holder is created on every call. It is used only when a new row is inflated and is
    	// dropped on reuse.
    	ViewHolderBase holderBase = createHolder();
        item = (C)items.get(position);
        if (convertView == null) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it.
            convertView = inflater.inflate(getItemLayoutId(), parent, false);
            rootView = convertView;
            holder = (V)holderBase;
            initHolder(convertView, holder);
            convertView.setTag(holderBase);
        } else {
        	holder = (V)convertView.getTag();
        }
        bindItem(position, holder, item);
        return convertView;
    }



     /**
      * Searches the most recently inflated root, so it is meant for use inside initHolder.
      */
     protected final <T extends View> T findView(int id) {
         return (T) rootView.findViewById(id);
     }


     /**
      * Create Holder
      */
     public abstract ViewHolderBase createHolder();

     /**
      * Bind data to holder view
      *
      * @param position
      *            (in adapter position)
      * @param item
      *            Object of item
      */
     public abstract void bindItem(int position, V holder, C item);


     public abstract void initHolder(View rootView, V holder);


     public abstract int getItemLayoutId();
}
