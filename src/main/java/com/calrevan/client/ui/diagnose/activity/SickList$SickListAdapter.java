/*
 * Adapts the parent SickList's sickInfoManager list to a ListView. Each entry gets a row with a
 * name, a checkbox, and edit and delete buttons, and one extra row after the entries holds the add
 * button. getItemViewType picks the layout for a position, and getView inflates or recycles that
 * layout and binds the entity to it. The checkbox and content area of every row share one click
 * listener, which tells rows apart by the position stored in their view tags.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.customer.SickInfoEntity;

public class SickList$SickListAdapter extends BaseAdapter {
    /**
     * The adapter reads the activity's sickInfoManager list on every call, so the count and the
     * rows follow whatever the list holds at that moment.
     */
    final SickList activity;
    /**
     * A single instance serves all rows and tells them apart only by the Integer position tag set
     * in getView.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);
    private LayoutInflater inflater = LayoutInflater.from(EkuApplication.context);

    public SickList$SickListAdapter(SickList list) {
        activity = list;
    }

    public int getCount() {
        // One slot is added for the add row after the entries, so 3 entries give 4 rows. An empty
        // list gives 0, which hides the add row as well.
        if(activity.sickInfoManager.getList().size()>0) {
            return activity.sickInfoManager.getList().size() + 1;
        }else {
            return 0;
        }
    }

    public Object getItem(int i) {
        // Positions past the last entry, meaning the add row, get a fresh placeholder Object
        // instead of an entity.
        if (i <= activity.sickInfoManager.getList().size() - 1) {
            return activity.sickInfoManager.getList().get(i);
        } else {
            return new Object();
        }
    }

    public long getItemId(int i) {
        return i;
    }

    public int getItemViewType(int position) {
        // With n entries, positions 0 to n-2 are type 0, n-1 is type 1 (the last entry, with its
        // own layout) and n is type 2 (the add row). For n=3 the types are 0, 0, 1, 2.
        if (position < activity.sickInfoManager.getList().size() - 1) {
            return 0;
        } else if (position == activity.sickInfoManager.getList().size() - 1) {
            return 1;
        } else if (position == activity.sickInfoManager.getList().size()) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        // This is null for the add row and beyond, so the binding block below is skipped, where
        // holder would also be null.
        final SickInfoEntity sickInfoEntity = i <= activity.sickInfoManager.getList().size() - 1 ? activity.sickInfoManager.getList().get(i) : null;
        ViewHolder holder = null;
        View view = null;
        if (this.getItemViewType(i) == 0){
            // Only type 0 rows reuse convertView. The holder travels in the view tag, so
            // findViewById runs once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder(this);
                view = inflater.inflate(R.layout.sick_list_item, viewGroup, false);

                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                holder.nameText = (TextView) view.findViewById(R.id.sickname);
                holder.editButton = (Button) view.findViewById(R.id.editbtn);
                holder.deleteButton = (Button) view.findViewById(R.id.deletebtn);
                holder.contentLayout = (RelativeLayout) view.findViewById(R.id.item_content);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
        } else if (this.getItemViewType(i) == 1){
            // The last-entry row is inflated fresh on every call, and its holder is never stored
            // in a tag.
            holder = new ViewHolder(this);
            view = inflater.inflate(R.layout.sick_list_last_item, viewGroup, false);

            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.nameText = (TextView) view.findViewById(R.id.sickname);
            holder.editButton = (Button) view.findViewById(R.id.editbtn);
            holder.deleteButton = (Button) view.findViewById(R.id.deletebtn);
            holder.contentLayout = (RelativeLayout) view.findViewById(R.id.item_content);
        } else if(this.getItemViewType(i) == 2)
        {
            view = inflater.inflate(R.layout.customer_add_preinfo_item, viewGroup, false);
            LinearLayout addSickBtn = (LinearLayout) view.findViewById(R.id.diagnose_desc_add);
            addSickBtn.setOnClickListener(new AddSickClickListener(this));

        }else
        {
            view = inflater.inflate(R.layout.layout_container, viewGroup, false);
            return view;
        }

        if (sickInfoEntity != null) {
            if (sickInfoEntity != null) {
                holder.nameText.setText(sickInfoEntity.getName());
                holder.deleteButton.setOnClickListener(new DeleteSickClickListener(this, sickInfoEntity));
                // The checkbox is set both ways because a recycled row may still show the previous
                // entity's state.
                if(sickInfoEntity.getCheckStatus()) {
                    holder.checkBox.setChecked(true);
                }else {
                    holder.checkBox.setChecked(false);
                }

                holder.editButton.setOnClickListener(new EditSickClickListener(this, sickInfoEntity));
                // Positions are stored as tags so the shared itemClickListener can map a click
                // back to its list entry.
                holder.contentLayout.setTag(i);
                holder.contentLayout.setOnClickListener(itemClickListener);
                holder.checkBox.setTag(i);
                holder.checkBox.setOnClickListener(itemClickListener);
            }
        }

        return view;
    }
}
