/*
 * Feeds SickList's ListView from the patient list that the activity's sickInfoManager holds, so
 * every call reads that shared list live and nothing is copied. A non-empty list of n patients
 * shows n + 1 rows: n patient rows followed by an add row, and an empty list shows no rows.
 * getItemViewType picks the layout by position, and getView inflates it and binds the name, the
 * checkbox state and the click listeners. The select and edit listeners carry the row's entity,
 * while one shared listener receives the row and checkbox clicks with the position stored as a
 * tag.
 */
package com.calrevan.client.ui;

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

public class SickList$SickListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	
	final SickList activity;
	
	/**
	 * One listener instance serves every row; it tells rows apart by the position tag that getView
	 * sets on the row layout and the checkbox.
	 */
	private View.OnClickListener itemClickListener = new RowClickListener(this);
	
	public SickList$SickListAdapter(SickList sickList)
	{
		this.activity = sickList;
		inflater = LayoutInflater.from(EkuApplication.context);
	}
	
	@Override
	public int getCount() 
	{
		// The extra row is the add row. For example, 3 patients give a count of 4, and 0 patients
		// give 0, so an empty list shows no add row.
		return activity.sickInfoManager.getList().size() > 0 ? activity.sickInfoManager.getList().size() + 1 : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		// Positions past the last patient, which is only the add row here, return a placeholder
		// Object instead of an entity.
		return (position <= activity.sickInfoManager.getList().size() - 1) ?  activity.sickInfoManager.getList().get(position) : new Object();
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public int getViewTypeCount() 
	{
		return 3;
	}
	
	@Override
	public int getItemViewType(int position) 
	{
		// Worked for 3 patients: positions 0 and 1 are type 0 (normal), position 2 is type 1 (last
		// patient), and position 3 is type 2 (add row).
		return position < activity.sickInfoManager.getList().size() - 1 ? 0 : position == activity.sickInfoManager.getList().size() - 1 ? 1 : position == activity.sickInfoManager.getList().size() ? 2 : 3;
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) 
	{
		SickViewHolder sickViewHolder = null;
		// This is null for the add row, and that null is what skips the binding block below.
		final SickInfoEntity sickInfoEntity = position <= activity.sickInfoManager.getList().size() - 1 ?  activity.sickInfoManager.getList().get(position) : null;
		View view; 
		
		if(getItemViewType(position) == 0)
		{
			// Only type 0 rows are recycled through a ViewHolder stored in the view's tag. The
			// last-patient row and the add row are inflated fresh each time.
			if(convertView == null)
			{
				sickViewHolder = new SickViewHolder(this);
				convertView = view = inflater.inflate(R.layout.row_sick_normal, parent, false);
				
				sickViewHolder.checkBox = (CheckBox)view.findViewById(R.id.row_sick_checkbox);
				sickViewHolder.nameText = (TextView)view.findViewById(R.id.row_sick_name_text);
				sickViewHolder.selectButton = (Button)view.findViewById(R.id.row_sick_select_button);
				sickViewHolder.editButton = (Button)view.findViewById(R.id.row_sick_edit_button);
				sickViewHolder.rowLayout = (RelativeLayout)view.findViewById(R.id.row_sick_normal_layout);
				
				convertView.setTag(sickViewHolder);
			}
			else
			{
				sickViewHolder = (SickViewHolder)convertView.getTag();
				view = convertView;
			}
		}
		else if(getItemViewType(position) == 1)
		{
			// The last-patient row uses its own layout but the same view IDs, so the shared
			// binding code below fills it.
			sickViewHolder = new SickViewHolder(this);
			convertView = view = inflater.inflate(R.layout.row_sick_last, parent, false);
			
			sickViewHolder.checkBox = (CheckBox)view.findViewById(R.id.row_sick_checkbox);
			sickViewHolder.nameText = (TextView)view.findViewById(R.id.row_sick_name_text);
			sickViewHolder.selectButton = (Button)view.findViewById(R.id.row_sick_select_button);
			sickViewHolder.editButton = (Button)view.findViewById(R.id.row_sick_edit_button);
			sickViewHolder.rowLayout = (RelativeLayout)view.findViewById(R.id.row_sick_normal_layout);
		}
		else if(getItemViewType(position) == 2)
		{
			convertView = view = inflater.inflate(R.layout.row_add_sick, parent, false);
			LinearLayout addSickLayout = (LinearLayout)view.findViewById(R.id.row_add_sick_layout);
			// The add row has no holder, so sickViewHolder stays null on this path. The code is
			// safe only because sickInfoEntity is also null here.
			addSickLayout.setOnClickListener(new AddSickClickListener(this));
		}
		else
		{
			convertView = view = inflater.inflate(R.layout.row_sick_empty, parent, false);
			return convertView;
		}
		
		if(sickInfoEntity != null && sickInfoEntity != null)
		{
			sickViewHolder.nameText.setText(sickInfoEntity.getName());
			
			sickViewHolder.editButton.setOnClickListener(new EditSickClickListener(this, sickInfoEntity));
			
			// The checkbox is set in both branches because a recycled row keeps whatever checked
			// state it last showed.
			if(sickInfoEntity.getCheckStatus())
				sickViewHolder.checkBox.setChecked(true);
			else
				sickViewHolder.checkBox.setChecked(false);
			
			sickViewHolder.selectButton.setOnClickListener(new SelectSickClickListener(this, sickInfoEntity));
			
			// The position is stored in the tag so the shared itemClickListener can map a row or
			// checkbox click back to its list index.
			sickViewHolder.rowLayout.setTag(position);
			sickViewHolder.rowLayout.setOnClickListener(itemClickListener);
			sickViewHolder.checkBox.setTag(position);
			sickViewHolder.checkBox.setOnClickListener(itemClickListener);
		}
		
		return convertView;
	}
}
