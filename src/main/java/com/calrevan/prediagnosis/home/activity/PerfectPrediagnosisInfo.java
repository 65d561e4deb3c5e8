/*
 * Builds a screen for completing pre-diagnosis details for an order: two lists of selectable
 * options and a one-line patient summary. onCreate parses two JSON arrays stored in AppSettings
 * into OrderExpandInfo lists. ExpandAdapter and BottomExpandAdapter render those lists with
 * checkboxes, and each row hands its adapter, item and position to separate click listeners. The
 * summary line is built from the sick entity held by the OrderBusiness singleton, plus the newUser
 * extra from the launching Intent. The title bar's back and submit layouts get listeners that
 * receive this activity.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calrevan.common.AppSettings;
import com.calrevan.common.activity.swipeback.SwipeBackActivity;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.PreUserManager;
import com.calrevan.prediagnosis.home.bean.OrderExpandInfo;
import com.calrevan.prediagnosis.model.OrderBusiness;
import com.calrevan.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 完善预诊信息
 */
public class PerfectPrediagnosisInfo extends SwipeBackActivity implements RadioGroup.OnCheckedChangeListener {
    
	private TextView leftText;
	private TextView titleText;
	private RelativeLayout leftLayout;
	private TextView rightText;
	private RelativeLayout rightLayout;
	private ListView lactationListView;
	private ListView tempListView;

	/**
	 * Singleton whose sick entity supplies the name, gender and age for the summary line; the
	 * summary is skipped when it is null.
	 */
	private OrderBusiness orderBusiness;
	
    /**
     * Read from the "orderID" Intent extra, and 0 when the extra is absent.
     */
    long orderId;//订单主键
    
    /**
     * Backs lactationListView through ExpandAdapter, which reads this list directly, so later
     * changes only show after notifyDataSetChanged on that adapter.
     */
    ArrayList<OrderExpandInfo> expandInfos = new ArrayList<OrderExpandInfo>();
    /**
     * Backs tempListView through BottomExpandAdapter in the same way.
     */
    ArrayList<OrderExpandInfo> bottomExpandInfos = new ArrayList<OrderExpandInfo>();
    PreUserManager expandInfoHelper;
    LinkedList<String> selectedItems = new LinkedList<String>();
    
    /**
     * 年龄
     */
    private long newUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.perfect_prediagnosis_info_layout);
		
		// Both lists stay empty unless both arrays parse to non-null, so a missing value in either
		// setting leaves both ListViews without rows.
		JSONArray jsonArray=JSON.parseArray(AppSettings.getInstance().getLactationInfo());
		JSONArray jsonArray2=JSON.parseArray(AppSettings.getInstance().getTemperature());
		if(jsonArray!=null&&jsonArray2!=null){
		   for (int  i= 0; i < jsonArray.size(); i++) {
             // Each element is turned back into a JSON string and parsed again, so every entry
             // becomes a separate OrderExpandInfo in stored order.
             OrderExpandInfo expandInfo=JSON.parseObject(jsonArray.getString(i), OrderExpandInfo.class);
             expandInfos.add(expandInfo);
		   }
		   for (int  j= 0; j < jsonArray2.size(); j++) {
	          OrderExpandInfo expandInfo1=JSON.parseObject(jsonArray2.getString(j), OrderExpandInfo.class);
	          bottomExpandInfos.add(expandInfo1);
		   }
		}
		orderBusiness=OrderBusiness.getInstance();
		expandInfoHelper = new PreUserManager();
		orderId=this.getIntent().getLongExtra("orderID", 0L);
		newUser=getIntent().getLongExtra("newUser",0L);
		leftText=(TextView)findViewById(R.id.left_text);
		titleText=(TextView)findViewById(R.id.common_title_name);
		titleText.setText("完善预诊信息");
		leftLayout=(RelativeLayout)findViewById(R.id.left_layout);
		leftText.setText("返回");
		rightText=(TextView)findViewById(R.id.right_text);
		rightLayout=(RelativeLayout)findViewById(R.id.right_layout);
		rightText.setText("提交");
		// Both title-bar listeners get this activity, so they can act on its state.
		rightLayout.setOnClickListener(new SubmitClickListener(this));//提交按钮
		leftLayout.setOnClickListener(new PerfectInfoCloseClickListener(this));//返回按钮
		lactationListView =(ListView)findViewById(R.id.lactation_list);
		tempListView=(ListView)findViewById(R.id.temp_list);
		// The lists are already filled at this point, so the first layout pass shows all rows
		// without a data-change notification.
		ExpandAdapter expandAdapter = new ExpandAdapter();
        lactationListView.setAdapter(expandAdapter);
        BottomExpandAdapter bottomExpandAdapter = new BottomExpandAdapter();
        tempListView.setAdapter(bottomExpandAdapter);
		TextView sickInfo = (TextView) findViewById(R.id.sicker_info);
		// The gender code 1 shows 男, and any other value shows 女, in all three branches.
		if (sickInfo != null&&orderBusiness != null&&orderBusiness.getSickEntity() != null) {
			// A newUser of 0, which is also the default when the extra is absent, falls back to
			// the entity's own age string. Values from 1 to 29 are shown as they are. Values of 30
			// and above are shown divided by 30, rounded to the nearest month.
			if(newUser==0L){
			 sickInfo.setText(String.format(getString(R.string.sick_info),
	                    StringUtils.toDisplayText(orderBusiness.getSickEntity().getName()), (orderBusiness.getSickEntity().getGender()==1)?"男":"女",
	                    StringUtils.toDisplayText(orderBusiness.getSickEntity().getAgeStr())));
			}else{
				// Uses the sick_info_two format, with the raw number in place of the age string.
				if(newUser<30L){
					 sickInfo.setText(String.format(getString(R.string.sick_info_two),
			                    StringUtils.toDisplayText(orderBusiness.getSickEntity().getName()), (orderBusiness.getSickEntity().getGender()==1)?"男":"女",
			                    String.valueOf(newUser)));
				}else{
					// Float division, so Math.round gives the nearest month. For example, 44
					// gives 1 and 59 gives 2.
					int  newUser_two = Math.round(newUser/30f);
					 sickInfo.setText(String.format(getString(R.string.sick_info_three),
			                    StringUtils.toDisplayText(orderBusiness.getSickEntity().getName()), (orderBusiness.getSickEntity().getGender()==1)?"男":"女",
			                    String.valueOf(newUser_two)));
				}
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	
	/**
	 * Empty, so any checked-change delivered to this activity has no effect.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * Caches a row's checkbox, label and clickable layout so a recycled row skips the findViewById
	 * lookups. Only regular rows store it as the view tag.
	 */
	private final class ViewHolder {
		public CheckBox checkBox;
		public TextView nameView;
		public LinearLayout itemLayout;
	}

	/**
	 * Renders expandInfos. Every row except the last uses order_ext_info, and the last uses
	 * order_ext_info_bottom. For example, with 3 items, positions 0 and 1 are type 0 and position
	 * 2 is type 1. With 1 item, that single row is type 1.
	 */
	final class ExpandAdapter extends BaseAdapter {
		final PerfectPrediagnosisInfo outer = PerfectPrediagnosisInfo.this;

        public ExpandAdapter(){
        }
        
        @Override
        public int getViewTypeCount() {
            // Must cover both values returned by getItemViewType, or ListView would hand a row a
            // recycled view of the other layout.
            return 2;
        }
        
        @Override
        public int getItemViewType(int position) {
            // the last row uses the bottom layout
            if (expandInfos.size() - 1 == position) {
                return 1;
            }
            return 0;
        }
	    
		@Override
		public int getCount() {
			return expandInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return expandInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, so ids follow list order and are not tied to the
			// item.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
            OrderExpandInfo orderExpandInfo = expandInfos.get(position);
            // ListView only passes back a convertView of the same type, so a type-0 row can trust
            // the holder stored in its tag.
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(PrediagnosisContext.getContext()).inflate(R.layout.order_ext_info, parent, false);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.order_ext_selected);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.order_ext_item);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
            } else {
                // The last row is inflated fresh on every call and never tagged, so a recycled
                // type-1 view is not reused.
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PrediagnosisContext.getContext()).inflate(R.layout.order_ext_info_bottom, parent, false);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.order_ext_selected);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.order_ext_item);
            }
            // The checkbox is set on every bind because a recycled view still shows the check
            // state of the item it last displayed.
            if (orderExpandInfo.getCheckStatus()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // Listeners are replaced on every bind, so clicks act on the item and position now
            // shown rather than those of an earlier item.
            holder.checkBox.setOnClickListener(new ExpandItemClickListener(this, orderExpandInfo, position));
            holder.nameView.setText(orderExpandInfo.getDisplayName());
            // The whole row gets its own toggle listener, separate from the checkbox's, so a tap
            // outside the box is handled as well.
            holder.itemLayout.setOnClickListener(new ExpandItemToggleListener(this, orderExpandInfo, position));
            return convertView;
		}

	}
	
	/**
	 * Renders bottomExpandInfos for tempListView with the same two layouts and recycling rules as
	 * ExpandAdapter. Rows are wired to the Second* listeners instead.
	 */
	final class BottomExpandAdapter extends BaseAdapter {
		final PerfectPrediagnosisInfo outer = PerfectPrediagnosisInfo.this;

        @Override
        public int getViewTypeCount() {
            return 2;
        }
        
        @Override
        public int getItemViewType(int position) {
            // With an empty list this compares against -1, which matches no position, and getCount
            // is 0, so it is never called.
            if (bottomExpandInfos.size() - 1 == position) {
                return 1;
            }
            return 0;
        }
        
		@Override
		public int getCount() {
			return bottomExpandInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return bottomExpandInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			OrderExpandInfo orderExpandInfo = bottomExpandInfos.get(position);
            if (getItemViewType(position) == 0) {
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(PrediagnosisContext.getContext()).inflate(R.layout.order_ext_info, parent, false);
                    holder.checkBox = (CheckBox) convertView.findViewById(R.id.order_ext_selected);
                    holder.nameView = (TextView) convertView.findViewById(R.id.name);
                    holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.order_ext_item);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
            } else {
                // As in ExpandAdapter, the untagged last row is rebuilt on each call.
                holder = new ViewHolder();
                convertView = LayoutInflater.from(PrediagnosisContext.getContext()).inflate(R.layout.order_ext_info_bottom, parent, false);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.order_ext_selected);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.order_ext_item);
            }
            // Reset on every bind for the same reason as in ExpandAdapter, since recycled views
            // keep their old check state.
            if (orderExpandInfo.getCheckStatus()) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            // These listeners receive this adapter, so they act on bottomExpandInfos and not on
            // the upper list.
            holder.checkBox.setOnClickListener(new SecondExpandItemClickListener(this, orderExpandInfo, position));
            holder.nameView.setText(orderExpandInfo.getDisplayName());
            holder.itemLayout.setOnClickListener(new SecondExpandItemToggleListener(this, orderExpandInfo, position));
            return convertView;
		}

	}
	
}
