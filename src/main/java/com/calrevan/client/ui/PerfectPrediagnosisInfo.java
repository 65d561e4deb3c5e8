/*
 * Screen for completing an order's pre-diagnosis details. It builds two lists of OrderExpandInfo
 * from the expand-info and tag-info JSON arrays held by AppConfig2 and shows them in two ListViews
 * through ExpandInfoAdapter and TagAdapter, each built with this activity. The header line shows
 * the patient's name, gender and age, taken from the sick entity in OrderBusiness. The order id
 * and the new-user day count come from the intent. Submit and back are handled by
 * SubmitClickListener and BackClickListener3; both receive this activity and can reach its
 * package-private fields, such as orderId, the two lists and sickInfoManager.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.customer.SickInfoManager;
import com.calrevan.client.coreflow.order.OrderBusiness;
import com.calrevan.client.coreflow.order.OrderExpandInfo;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.LinkedList;

public class PerfectPrediagnosisInfo extends SwipeBackActivity implements RadioGroup.OnCheckedChangeListener {
	private RelativeLayout backLayout;
	private TextView backText;
	private TextView titleText;
	private TextView submitText;

	private RelativeLayout submitLayout;
	private OrderBusiness orderBusiness;
	long orderId;
	SickInfoManager sickInfoManager;

	/**
	 * Filled once in onCreate: expandInfos1 from the expand-info JSON and expandInfos2 from the
	 * tag-info JSON.
	 */
	ArrayList<OrderExpandInfo> expandInfos1 = new ArrayList<OrderExpandInfo>();
	ArrayList<OrderExpandInfo> expandInfos2 = new ArrayList<OrderExpandInfo>();
	LinkedList<String> tags = new LinkedList<String>();
	private ListView listView1;
	private ListView listView2;
	private long newUserDays;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perfect_information);
		setActionBarLayout(R.layout.module_actionbar_white);

		String json1 = AppConfig2.getInstance().getExpandInfoJson();
		String json2 = AppConfig2.getInstance().getTagInfoJson();
		JSONArray expandArr1 = JSON.parseArray(json1);
		JSONArray expandArr2 = JSON.parseArray(json2);
		// Both lists fill only if both arrays parse to non-null; if either is null, both stay
		// empty.
		if (expandArr1 != null && expandArr2 != null) {
			for (int i = 0; i < expandArr1.size(); i++) {
				// Each element is read back as JSON text and parsed again, this time into an
				// OrderExpandInfo.
				String str = expandArr1.getString(i);
				OrderExpandInfo expandInfo = JSON.parseObject(str, OrderExpandInfo.class);
				expandInfos1.add(expandInfo);
			}

			for (int i = 0; i < expandArr2.size(); i++) {
				String str = expandArr2.getString(i);
				OrderExpandInfo expandInfo = JSON.parseObject(str, OrderExpandInfo.class);
				expandInfos2.add(expandInfo);
			}
		}

		orderBusiness = OrderBusiness.getInstance();
		sickInfoManager = new SickInfoManager();
		Intent intent = getIntent();
		// Both extras default to 0 when absent, and a newUserDays of 0 selects the stored age text
		// below.
		orderId = intent.getLongExtra("orderID", 0);
		newUserDays = intent.getLongExtra("newUser", 0);
		backText = (TextView) findViewById(R.id.back_text);
		titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("完善预诊信息");
		backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		backText.setText("返回");
		submitText = (TextView) findViewById(R.id.right_text);
		submitLayout = (RelativeLayout) findViewById(R.id.right_layout);
		submitText.setText("提交");
		submitLayout.setOnClickListener(new SubmitClickListener(this));
		backLayout.setOnClickListener(new BackClickListener3(this));

		listView1 = (ListView) findViewById(R.id.listview2);
		listView2 = (ListView) findViewById(R.id.listview3);
		// The lists are already filled above when the adapters are created.
		ExpandInfoAdapter adapter = new ExpandInfoAdapter(this);
		listView1.setAdapter(adapter);

		TagAdapter tagAdapter = new TagAdapter(this);
		listView2.setAdapter(tagAdapter);

		TextView patientinfo = (TextView)getView(R.id.tv_basicInfo);
		
		// Age: the stored age text, else days below 30, else the nearest whole month
		String name = orderBusiness.getSickEntity().getName();
		if(newUserDays==0){
			// A gender of 1 selects the first label and any other value selects the second.
			patientinfo.setText(name+"  "+(orderBusiness.getSickEntity().getGender()==1 ?"男":"女")+"  "+orderBusiness.getSickEntity().getAgeStr());
		}else if(newUserDays<30){
			// For example, 12 days shows as 12 followed by the day unit.
			patientinfo.setText(name+"  "+(orderBusiness.getSickEntity().getGender()==1 ?"男":"女")+"  "+newUserDays +"天");
		}else{
			// newUserDays / 30f is float division, so Math.round gives the nearest month. For
			// example, 44 days gives 1 month and 59 days gives 2.
			int i=Math.round(newUserDays/30f);
			patientinfo.setText(name+"  "+(orderBusiness.getSickEntity().getGender()==1 ?"男":"女")+"  "+i+"个月");
		}
	

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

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
	protected void onDestroy() {
		super.onDestroy();
	}
}
