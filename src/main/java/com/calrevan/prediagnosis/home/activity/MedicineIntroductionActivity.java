/*
 * Shows a medicine's detailed leaflet. onStart takes the OrderMedicine from the
 * eku_client_medicine extra, shows progress and posts the medicine's id to
 * /order/medicine_explain.json with a MedicineExplainCallback. The MedicineIntroduction enum pairs
 * each section's on-screen label with a JSON key name.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.bean.OrderMedicine;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.adapter.MedicineIntroductionAdapter;

import eku.framework.http.HttpClient2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MedicineIntroductionActivity extends EkuActivity {

	private TextView backLabel;
	private TextView titleText;
	private RelativeLayout backButton;
	ListView listView;
	ArrayList<String> names;
	ArrayList<String> values;

	/**
	 * Each constant holds a bracketed label and a JSON field name; values() returns them in this
	 * declared order, from trade name to pharmacological action.
	 */
	enum MedicineIntroduction {
		name("【商品名称】", "name"), genericName("【通用名称】", "genericName"), 
		company("【生产企业】", "company"), majorFunction("【主要功能】", "attendingFunction"), 
		majorcomponents("【主要成分】", "mainIngredient"),
		spec("【包装规格】", "packingSpecification"), 
		usage("【用法用量】", "usage"), 
		untowardeffect("【不良】", "adverseReaction"), 
		attention("【注意事项】", "mattersNeedingAttention"),
		taboo("【禁忌事项】", "taboo"), 
		pregnantWomenUse("【孕妇用药】", "pregnantWomenUse"), 
		childrenUse("【儿童用药】", "childrenUse"),
		olderUse("【老年用药】", "olderUse"), 
		interaction("【药物相互作用】", "interaction"), 
		pharmacologicalAction("【药理作用】", "pharmacologicalAction");

		private String jsonKey;
		private String key;

		/**
		 * The first argument is the label, stored as key, and the second is the JSON name, stored
		 * as jsonKey; so majorFunction shows 【主要功能】 and reads attendingFunction.
		 */
		private MedicineIntroduction(String key, String json) {
			this.jsonKey = json;
			this.key = key;
		}

		public final String getKey() {
			return key;
		}

		public final String getJsonKey() {
			return jsonKey;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.medicine_introduction_layout);
		backButton = (RelativeLayout) findViewById(R.id.left_layout);
		titleText = (TextView) findViewById(R.id.common_title_name);
		backLabel = (TextView) findViewById(R.id.left_text);
		titleText.setText("药品详细说明书");
		backLabel.setText("返回");
		// Back handling is delegated to a listener built for this activity.
		backButton.setOnClickListener(MedicineIntroBackClickListener.create(this));

		listView = (ListView) findViewById(R.id.medicine_introduction_listView);
	}

	@Override
	public void onStart() {
		super.onStart();

		Intent intent = getIntent();
		OrderMedicine medicine = (OrderMedicine) intent
				.getSerializableExtra("eku_client_medicine");
        // The id goes out as a decimal string, so an id of 42 is sent as medicineId=42.
        int medicineId =medicine.getId();
		showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("medicineId", String.valueOf(medicineId));
        // The callback closes the progress when the request ends. This runs on every onStart, so
        // returning to the screen fetches the data again.
        HttpClient2.getInstance().post(this, "/order/medicine_explain.json", params, new MedicineExplainCallback(this));
	}

	MedicineIntroductionAdapter adapter;

}
