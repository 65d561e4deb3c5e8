/*
 * Lists saved prediagnosis persons from PreUserManager so one can be picked for the order named by
 * the "orderID" extra. The adapter reads api.getPreUsers() directly and adds one trailing "add
 * new" row after the people. Row buttons hand the row's entity to separate listener classes, and
 * shared tags carry the row position to the check listener. onResume merges an entity left in the
 * OrderBusiness singleton after an add or edit, depending on the package-visible operation field,
 * then clears both. onSickSelected requires a birthday, stores the pick in OrderBusiness, and
 * either opens PerfectPrediagnosisInfo for a baby or supplements the order directly.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.api.PreUserManager;
import com.calrevan.prediagnosis.model.OrderBusiness;

public class SickList extends EkuActivity {

	private ListView sickListView;
	private TextView titleText;
	private RelativeLayout leftLayout;

	private TextView leftText;
	private TextView rightText;
	private RelativeLayout rightLayout;

	private OrderBusiness orderBusiness;
	SickListAdapter adapter;
	PreUserManager api;

	private long orderId;
	String operation = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sicklist_layout);
		// The order id defaults to 0 when the extra is absent.
		orderId = this.getIntent().getLongExtra("orderID", 0);
	    api = new PreUserManager();
		api.initPreferences();
		orderBusiness = OrderBusiness.getInstance();

		sickListView = (ListView) this.findViewById(R.id.sick_list);
		titleText = (TextView) this.findViewById(R.id.common_title_name);
		leftText = (TextView) this.findViewById(R.id.left_text);
		leftLayout = (RelativeLayout) this.findViewById(R.id.left_layout);
		rightLayout = (RelativeLayout) this.findViewById(R.id.right_layout);
		rightText = (TextView) this.findViewById(R.id.right_text);
		rightText.setText("确定");
		rightLayout.setOnClickListener(new SickListConfirmClickListener(this));

		leftLayout.setOnClickListener(new SickListCloseClickListener(this));
		titleText.setText("您为谁预诊");
		leftText.setText("返回");
		adapter = new SickListAdapter();
		sickListView.setAdapter(adapter);
		// Overscroll mode exists only from API 9, hence the version check.
		if(Build.VERSION.SDK_INT>=9){
			sickListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		}
		loadSickList();
		loadSickList();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This branch runs only when operation holds "add". This class itself never sets that
		// value, only clears it.
		if (operation.equals("add")) {
			if (orderBusiness.getSickEntity() != null) {
				// The new entity is inserted at the top, every other row is unchecked, and the
				// list scrolls to position 0, so the added person is the only one checked.
				api.getPreUsers().add(0, orderBusiness.getSickEntity());
				for(int i = 0; i < api.getPreUsers().size(); i++){
					if(i!=api.getPreUsers().indexOf(orderBusiness.getSickEntity())){	
						((SickInfoEntity)api.getPreUsers().get(i)).setChecked(false);
					}
				}
				sickListView.smoothScrollToPosition(0);
				// Clearing the entity and resetting operation keeps the next onResume from merging
				// the same entity again.
				orderBusiness.selectSickEntity(null);
			}
			operation = "";
		}

		if (operation.equals("edit")) {
			if (orderBusiness.getSickEntity() != null) {
				for (int i = 0; i < api.getPreUsers().size(); i++) {
					// In edit mode, the row whose id matches is replaced by the edited entity, and
					// every other row is unchecked.
					if (((SickInfoEntity) api.getPreUsers().get(i)).getId() == orderBusiness
							.getSickEntity().getId()) {
			 com.orhanobut.logger.Logger.d("id:" + ((SickInfoEntity) api.getPreUsers().get(i)).getId() + " -- name" + ((SickInfoEntity) api.getPreUsers().get(i)).getName() + "compare and " + orderBusiness.getSickEntity().getId() + " -- " + orderBusiness.getSickEntity().getName());
						api.getPreUsers().set(i, orderBusiness.getSickEntity());
					}else{
						((SickInfoEntity)api.getPreUsers().get(i)).setChecked(false);
					}
				}
				orderBusiness.selectSickEntity(null);
			}
			operation = "";
		}

		// Runs on every resume, whether or not a merge happened.
		adapter.notifyDataSetChanged();

	}

	private void loadSickList() {
		// The callback receives this activity so it can refresh the list once the fetch returns.
		api.fetchPreUsers(new SickListRefreshCallback(this));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public class SickListAdapter extends BaseAdapter {
		/**
		 * Exposes the outer activity to the listener classes that receive this adapter.
		 */
		final SickList sickList = SickList.this;
		private LayoutInflater inflater;
		private View.OnClickListener itemClickListener;

		public SickListAdapter() {
			itemClickListener = new SickCheckClickListener(this);
			inflater = LayoutInflater.from(PrediagnosisContext.getContext());
		}

		@Override
		public int getCount() {
			int ret = 0;
			// A list of n people yields n + 1 rows, the last being the add-new row. An empty list
			// yields no rows, not even the add row.
			if (api.getPreUsers().size() > 0) {
				ret = api.getPreUsers().size() + 1;
			}
			return ret;
		}

		@Override
		public Object getItem(int position) {
			Object result = null;
			// Positions past the last person return a new placeholder Object instead of an entity.
			if (position <= api.getPreUsers().size() - 1) {
				result = api.getPreUsers().get(position);
			} else {
				result = new Object();
			}
			return result;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			int ret = 0;
			// With three people, positions 0 and 1 give type 0, position 2 gives type 1 (last
			// person), and position 3 gives type 2 (add row). Type 3 applies only beyond getCount,
			// so the three declared types cover every visible row.
			if (position < api.getPreUsers().size() - 1) {
				ret = 0;
			} else if (position == api.getPreUsers().size() - 1) {
				ret = 1;
			} else if (position == api.getPreUsers().size()) {
				ret = 2;
			} else {
				ret = 3;
			}
			return ret;
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			SickInfoEntity item = null;
			View ret = null;
			// item is non-null exactly for type 0 and type 1 rows, and both of those set holder,
			// so the block below always has a holder when it needs one.
			if (position <= api.getPreUsers().size() - 1) {
				item = (SickInfoEntity) api.getPreUsers().get(position);
			} else {
				item = null;
			}

			if (getItemViewType(position) == 0) {
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.sick_list_item,
							parent, false);
					holder.checkBox = (CheckBox) convertView
							.findViewById(R.id.selected);
					holder.nameText = (TextView) convertView
							.findViewById(R.id.sick_name);
					holder.editButton = (Button) convertView
							.findViewById(R.id.edit);
					holder.deleteButton = (Button) convertView
							.findViewById(R.id.delete);
					holder.selectedItem = (RelativeLayout) convertView
							.findViewById(R.id.sick_selected_item);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();

				}
				ret = convertView;
			} else if (getItemViewType(position) == 1) {
				// The last-person row is inflated fresh every time and never gets a holder tag, so
				// it is not reused through convertView.
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.sick_list_last_item,
						parent, false);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.selected);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.sick_name);
				holder.editButton = (Button) convertView.findViewById(R.id.edit);
				holder.deleteButton = (Button) convertView
						.findViewById(R.id.delete);
				holder.selectedItem = (RelativeLayout) convertView
						.findViewById(R.id.sick_selected_item);
				ret = convertView;
			} else if (getItemViewType(position) == 2) {
				ret = inflater
						.inflate(R.layout.add_new_sick_layout, parent, false);
				LinearLayout addNewSick = (LinearLayout) ret
						.findViewById(R.id.add_new_sick);
				// The add-new row gets its own click listener and no holder, since it carries no
				// entity.
				addNewSick.setOnClickListener(new SickAddClickListener(this));
			} else {
				ret = inflater.inflate(R.layout.null_view, parent, false);
			}

			if (item != null) {
				if (item != null) {
					holder.nameText.setText(item.getName());
					holder.deleteButton.setOnClickListener(new SickDeleteClickListener(this,item));
					if (item.getCheckStatus()) {
						holder.checkBox.setChecked(true);
					} else {
						holder.checkBox.setChecked(false);
					}

					holder.editButton.setOnClickListener(new SickEditClickListener(this,item));

					// The row position is stored on both the row and the checkbox, so the single
					// shared itemClickListener can tell which person was tapped.
					holder.selectedItem.setTag(position);
					holder.selectedItem.setOnClickListener(itemClickListener);
					holder.checkBox.setTag(position);
					holder.checkBox.setOnClickListener(itemClickListener);

				}
			}

			return ret;
		}

		public final class ViewHolder {
			public CheckBox checkBox;
			public TextView nameText;
			public Button editButton;
			public Button deleteButton;
			public RelativeLayout selectedItem;
		}
	}

	public final void onSickSelected(SickInfoEntity item) {
		// A birthday of 0 counts as incomplete. A confirm dialog then hands the item to
		// SickEditDialogListener, and nothing is selected.
		if (TextUtils.isEmpty(String.valueOf(item.getBirthday()))||item.getBirthday()==0) {// 出生日期不存在或者为空
			new DialogHelper().showConfirmCloseDialog(this,"提示","您的预诊对象信息不完整,请点击编辑,补充完整。","确认",new SickEditDialogListener(this,item));
			return;
		}
		// The pick is stored in the OrderBusiness singleton before either branch runs.
		OrderBusiness.getInstance().selectSickEntity(item);
		if (item.getBaby()) {// 婴幼儿，先去完善信息
			startActivity(new Intent(SickList.this,PerfectPrediagnosisInfo.class).putExtra("orderID", orderId));
		} else {
			// For a non-baby, the chosen person is attached to orderId right away, with the
			// callback given this activity and the item.
			api.supplementPreUserInfo(orderId, item, new SickInfoCommitCallback(this,item));
		}

	}

}
