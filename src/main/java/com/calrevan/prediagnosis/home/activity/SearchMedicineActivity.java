/*
 * Lets the user pick a medicine either from previously used ones or by keyword search. doSearch
 * reads the text box: an empty box loads page pageNo of used medicines through
 * MedicineRecordLoader with dataListener, and any text goes to MedicineSearchModel, whose results
 * arrive in SearchMedicineResponseCallback. Both modes share the medicines list that
 * MedicineAdapter renders, and the static show helpers switch between the list and an empty-state
 * text for each mode. confirmSelectMedicine asks the user to confirm a medicine by name, and
 * ConfirmMedicineListener handles the answer.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.Medicine;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.common.view.LoadingProgressDialog;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.model.MedicineRecordLoader;
import com.calrevan.prediagnosis.model.MedicineSearchModel;

import java.util.ArrayList;
import java.util.List;

public class SearchMedicineActivity extends EkuActivity {
	EditText searchEdit;
	private TextView cancelSearchText;
	PullToRefreshListView medicineList;
	TextView collectionTitle;
	LoadingProgressDialog loadingDialog;
	MedicineSearchModel searchModel;
	/**
	 * Backing list shared by the adapter and the static show helpers, which choose between the
	 * list and the empty text from its size.
	 */
	List<Medicine> medicines;
	MedicineAdapter adapter;
	TextView noResultText;
	TextView clearSearchButton;
	String keyword;
	JSONArray medicineJson;
	private MedicineRecordLoader collectionModel;
	PrefsStore msgCache;
	CountDownTimer countDownTimer;
	/**
	 * Page passed to loadPage when the text box is empty; starts at 1.
	 */
	int pageNo = 1;
	boolean loadingMore = false;

	private GuideCallback dataListener = new MedicineSearchPageCallback(this);
	private PullToRefreshListView.RefreshListener refreshListener = new MedicineRefreshListener(this);

	/**
	 * Static and package-visible so the listener classes can call it with the activity; the
	 * medicine's name fills the format string.
	 */
	static void confirmSelectMedicine(SearchMedicineActivity activity,
			Medicine medicine) {
		new DialogHelper().showConfirmCancelDialog(activity,
				String.format(activity.getString(R.string.confirm_select_medicine),
						medicine.getName()),
				"确定", "取消", new ConfirmMedicineListener(activity, medicine));
	}

	// 显示搜索结果，无结果时显示提示
	static void showSearchResult(SearchMedicineActivity activity) {
		// In keyword mode the collection title is always hidden; only the list and the not-found
		// text swap.
		if (activity.medicines.size() == 0) {
			activity.collectionTitle.setVisibility(View.GONE);
			activity.noResultText.setVisibility(View.VISIBLE);
			activity.noResultText.setText("抱歉没有找到此药品");
			activity.medicineList.setVisibility(View.GONE);
		} else {
			activity.collectionTitle.setVisibility(View.GONE);
			activity.noResultText.setVisibility(View.GONE);
			activity.medicineList.setVisibility(View.VISIBLE);
		}
	}

	// 显示用过的药品，无记录时显示提示
	static void showCollectionResult(SearchMedicineActivity activity) {
		// The title stays visible even when there are no used medicines yet, above the empty-state
		// hint.
		activity.collectionTitle.setVisibility(View.VISIBLE);
		if (activity.medicines.size() == 0) {
			activity.noResultText.setVisibility(View.VISIBLE);
			activity.noResultText.setText("您使用过的药品将在此显示");
			activity.medicineList.setVisibility(View.GONE);
		} else {
			activity.noResultText.setVisibility(View.GONE);
			activity.medicineList.setVisibility(View.VISIBLE);
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_medicine_layout);
		collectionModel = new MedicineRecordLoader();
		searchModel = new MedicineSearchModel();
		medicines = new ArrayList<Medicine>();
		adapter = new MedicineAdapter();
		loadingDialog = new LoadingProgressDialog(this,
				R.style.custom_progress_dlg);
		// Taps outside the dialog do not dismiss it while a load is running.
		loadingDialog.setCanceledOnTouchOutside(false);
		this.msgCache = PrefsStore.getInstance().useStore("order");
		searchModel.setCallback(new SearchMedicineResponseCallback(this));
		searchEdit = (EditText) findViewById(R.id.seaching_medicine_edit);
		cancelSearchText = (TextView) findViewById(R.id.cancel_searching);
		medicineList = (PullToRefreshListView) findViewById(R.id.seached_medicine_list);
		clearSearchButton = (TextView) findViewById(R.id.search_content_delete);
		noResultText = (TextView) findViewById(R.id.no_searched_medicine);
		collectionTitle = (TextView) findViewById(R.id.medicine_collection_title);
		this.medicineList.setAdapter(adapter);
		this.medicineList.setOnRefreshListener(refreshListener);
		// Runs after the views are bound because it reads searchEdit; the box is empty at this
		// point, so the screen opens on the used-medicine list.
		this.doSearch();
		searchEdit.addTextChangedListener(new MedicineSearchTextWatcher(this));
		// 点击删除按钮清空
		clearSearchButton.setOnClickListener(new ClearSearchClickListener(this));
		// 设置键盘软键盘“搜索”事件
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		cancelSearchText.setOnClickListener(new SearchBackClickListener(this));
		medicineList.setOnItemClickListener(new MedicineItemClickListener(this));
	}

	/**
	 * Caches the row's text view in the row tag, so recycled rows skip findViewById.
	 */
	public final class ViewHolder {
		public TextView nameText;
	}

	final class MedicineAdapter extends BaseAdapter {
		public final int getCount() {
			return medicines.size();
		}

		public final Object getItem(int position) {
			return medicines.get(position);
		}

		/**
		 * The row id is simply the position, not a medicine id.
		 */
		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Inflates only when no recycled row is offered; otherwise it reuses the holder stored
			// in that row's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext())
						.inflate(R.layout.search_medicine_item, parent, false);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.search_medicine_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.nameText.setText(medicines.get(position).getName());
			return convertView;
		}

	}

	/**
	 * The loading dialog is shown before either request, and the keyboard is hidden afterwards.
	 */
	final void doSearch() {
		keyword = searchEdit.getText().toString();
		loadingDialog.show();
		if (TextUtils.isEmpty(keyword)) {
			this.collectionModel.loadPage(pageNo, dataListener);
		} else {
			this.searchModel.search(keyword);
		}
		hideKeyboard(this.searchEdit);
	}

	/**
	 * Needs the edit text's window token, so it only has an effect while that view is attached.
	 */
	public final void hideKeyboard(EditText etx) {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(etx.getWindowToken(), 0);
	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
}
