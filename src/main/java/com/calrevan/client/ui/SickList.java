/*
 * Lets the user pick, for an order, which patient the prediagnosis is for. onCreate reads the
 * order id from the intent, builds the manager and the adapter, starts loading the list and sends
 * a request through CustomerServiceRequester. On each resume, if pendingAction is "add" or "edit",
 * the entity left in OrderBusiness is merged into the list: an added one goes on top, an edited
 * one replaces the entry with the same id, and the other entries are unchecked. The shared
 * selection is then cleared. onSickChosen sends a patient with a birthday either to a further info
 * screen or to completeSick, and otherwise shows a prompt to edit.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.customer.SickInfoEntity;
import com.calrevan.client.coreflow.customer.SickInfoManager;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.net.CustomerServiceRequester;
import com.calrevan.client.net.ResponseListener;
import com.calrevan.client.utils.LogUtils;

public class SickList extends EkuActivity 
{
	
	/**
	 * Package-visible because the adapter reads its list directly for counts, items and views.
	 */
	SickInfoManager sickInfoManager;
	
	private CustomerServiceRequester requestManager;
	
	private ListView sickListView;
	
	private TextView titleText;
	
	private TextView backText;
	
	private TextView confirmText;
	
	private RelativeLayout backLayout;
	
	private RelativeLayout confirmLayout;
	
	private OrderBusiness orderBusiness;
	
	SickList$SickListAdapter sickAdapter;
	
	private long orderId;
	
	/**
	 * Holds "add", "edit" or the empty string. onResume acts on it once and then resets it to
	 * empty, so a later resume does not apply the same change again.
	 */
	String pendingAction = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sicklist);
		setActionBarLayout(R.layout.action_bar_center);
		
		// If the intent carries no "orderID", orderId defaults to 0.
		orderId = getIntent().getLongExtra("orderID", 0);
		
		sickInfoManager = new SickInfoManager();
		sickInfoManager.init();
		orderBusiness = OrderBusiness.getInstance();
		requestManager = new CustomerServiceRequester();
		
		sickListView = (ListView)findViewById(R.id.activity_sick_list_listview);
		
		titleText = (TextView)findViewById(R.id.action_bar_center_title_text);
		backText = (TextView)findViewById(R.id.action_bar_center_recycle_text);
		backLayout = (RelativeLayout)findViewById(R.id.action_bar_center_recycle_layout);
		confirmLayout = (RelativeLayout)findViewById(R.id.action_bar_center_ok_layout);
		confirmText = (TextView)findViewById(R.id.action_bar_center_ok_text);
		confirmText.setText("确定");
		confirmLayout.setOnClickListener(new ConfirmClickListener(this));
		backLayout.setOnClickListener(new SickListBackClickListener(this));
		
		titleText.setText("您为谁预诊");
		backText.setText("返回");
		sickAdapter = new SickList$SickListAdapter(this);
		sickListView.setAdapter(sickAdapter);
		// setOverScrollMode is only available from API level 9, hence the version check.
		if(Build.VERSION.SDK_INT >= 9)
			sickListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
		loadSickList();
		
		// requestCallback is a field initialiser, so it is already set when this line runs during
		// onCreate.
		requestManager.request(this, requestCallback);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(pendingAction.equals("add"))
		{
			if(orderBusiness.getSickEntity() != null)
			{
				// The new patient goes to index 0, so indexOf finds it there and the loop unchecks
				// every other entry. For example, [A, B] plus C becomes [C, A, B] with A and B
				// unchecked.
				sickInfoManager.getList().add(0, orderBusiness.getSickEntity());
				for(int i = 0; i < sickInfoManager.getList().size(); i++)
					if(i != sickInfoManager.getList().indexOf(orderBusiness.getSickEntity()))
						sickInfoManager.getList().get(i).setChecked(false);
				
				sickListView.smoothScrollToPosition(0);
				
				// The shared selection is cleared so that a later resume does not insert the same
				// entity again.
				orderBusiness.selectSickEntity(null);
			}
			
			pendingAction = "";
		}
		
		if(pendingAction.equals("edit"))
		{
			if(orderBusiness.getSickEntity() != null)
			{
				for(int i = 0; i < sickInfoManager.getList().size(); i++)
				{
					// The entry whose id matches is replaced with the edited object, and the loop
					// unchecks every other entry.
					if(sickInfoManager.getList().get(i).getId() == orderBusiness.getSickEntity().getId())
					{
						
						LogUtils.log("sick:", "id:" + sickInfoManager.getList().get(i).getId() + " -- name" + sickInfoManager.getList().get(i).getName()+ "compare and " + orderBusiness.getSickEntity().getId() + " -- " + orderBusiness.getSickEntity().getName());
						sickInfoManager.getList().set(i, orderBusiness.getSickEntity());
					}
					else
						sickInfoManager.getList().get(i).setChecked(false);
				}
				orderBusiness.selectSickEntity(null);
			}
			pendingAction = "";
		}
		
		// Runs on every resume, so the adapter always redraws, whether or not anything was merged.
		sickAdapter.notifyDataSetChanged();
	}
	
	final void loadSickList() 
	{
		sickInfoManager.reqSick(new SickListLoadCallback(this));
	}
	
	public final void onSickChosen(SickInfoEntity sickInfoEntity)
	{
		// A patient with a birthday of 0 counts as incomplete and gets the edit prompt instead of
		// being selected.
		if(!TextUtils.isEmpty(String.valueOf(sickInfoEntity.getBirthday())) && sickInfoEntity.getBirthday() != 0)
		{
			OrderBusiness.getInstance().selectSickEntity(sickInfoEntity);
			
			// Both paths first store the patient in OrderBusiness. Babies go to
			// PerfectPrediagnosisInfo with the order id, and others are completed for the order,
			// with the result handled by CompleteSickCallback.
			if(sickInfoEntity.getBaby())
				startActivity(new Intent(SickList.this, PerfectPrediagnosisInfo.class).putExtra("orderID", orderId));
			else
			{	
				sickInfoManager.completeSick(orderId, sickInfoEntity, new CompleteSickCallback(this, sickInfoEntity));
			}
		}
		else
		{
			new CommonDialogBuilder().showDialog(SickList.this, "提示", "您的预诊对象信息不完整,请点击编辑,补充完整。", "确认", new EditSickDialogCallback(this, sickInfoEntity));
		}
	}
	
	private ResponseListener requestCallback = new SickRequestListener(SickList.this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) 
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	}
}
