package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.message.OrderMedicine;
import com.calrevan.client.util.ApiClient;
import com.calrevan.client.views.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Shows one medicine's instructions, fetched from the server each time the screen starts.
 */
public class MedicineIntroductionActivity extends EkuActivity {

	private TextView backLabel;
	private TextView titleText;
	private RelativeLayout backButton;
	ListView introductionList;
	ArrayList<String> keyList;
	ArrayList<String> valueList;

	/**
	 * Each entry pairs a display label with the JSON field it reads. Several names differ from
	 * their field; for example, majorFunction reads "attendingFunction".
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
		 * The first argument is the label and the second is the JSON key.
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
		setContentView(R.layout.activity_medicine_introduction);
		setActionBarLayout(R.layout.actionbar_mal);
		backButton = (RelativeLayout) getView(R.id.btn_back);
		titleText = (TextView) getView(R.id.actionbar_title_label);
		backLabel = (TextView) getView(R.id.actionbar_left_label);
		titleText.setText("药品详细说明书");
		backLabel.setText("返回");
		backButton.setOnClickListener(new BackClickListener2(this));

		introductionList = (ListView) getView(R.id.medicine_introduction_list);
	}

	@Override
	public void onStart() {
		super.onStart();

		Intent intent = getIntent();
		// The "eku_client_medicine" extra must hold an OrderMedicine. Without it, medicine is null
		// and getId fails.
		OrderMedicine medicine = (OrderMedicine) intent
				.getSerializableExtra("eku_client_medicine");
        int medicineId =medicine.getId();
		final LoadingDialog dialog = new LoadingDialog(this);
		dialog.show();
        RequestParams params=new RequestParams();
        params.put("medicineId", String.valueOf(medicineId));
        // The dialog is handed to the callback. This runs on every onStart, so returning to the
        // screen fetches the data again.
        ApiClient.post("/order/medicine_explain.json", params,new IntroductionCallback(this, dialog));
	}

	MedicineIntroductionAdapter introductionAdapter;

}
