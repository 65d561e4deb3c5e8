/*
 * Renders case-history entries the same way as the detail adapter, with one difference: the last
 * position is a feedback-status row rather than a hint. Case rows are recycled through
 * TreatmentHolder and filled from SickCaseHistory, with describeMedicines building the medicine
 * text. The status row inflates three radio buttons and sets which one is checked and which are
 * enabled from the ReferralFeedBackInfo status. It then attaches a StatusChangeListener built from
 * this adapter and the row's holder. The list, handler and feedback info all come from the
 * constructor.
 */
package com.calrevan.client.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.customer.SickCaseHistory;
import com.calrevan.common.bean.OrderMedicine;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackInfo;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 转诊反馈详情adapter
 *
 */
public class TreatmentAdapter extends BaseAdapter {

	private List<? extends Object> items;
	/**
	 * May be null; getView then treats the status as -1.
	 */
	private ReferralFeedBackInfo feedBackInfo;
	/**
	 * Package-private, unlike the other fields, so classes in this package can reach it.
	 */
	Handler handler;

	public TreatmentAdapter(List<? extends Object> chatList,Handler handler, ReferralFeedBackInfo feedBackInfo) {
		this.items = chatList;
		this.handler=handler;
		this.feedBackInfo=feedBackInfo;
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
	public int getItemViewType(int position) {
		// Only the final position is type 1, the status row; for 4 items, position 3 gives 1 and
		// positions 0 to 2 give 0.
		return position==items.size()-1?1:0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		int type=getItemViewType(position);
		
		if(type==0){
			TreatmentHolder holder=null;
			// A new row caches its child views in a TreatmentHolder on its tag; a reused type-0
			// row reads the holder back instead.
			if (convertView==null) {
				holder=new TreatmentHolder(this);
				convertView = LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.chat_treatment_item, null);
				holder.medicineText=(TextView) convertView.findViewById(R.id.chat_detail_medicine);
				holder.nameText=(TextView) convertView.findViewById(R.id.chat_detail_name);
				holder.container=(LinearLayout) convertView.findViewById(R.id.chat_detail_container);
				holder.symptomText=(TextView) convertView.findViewById(R.id.chat_detail_symptom);
				convertView.setTag(holder);
			}
			else {
				holder=(TreatmentHolder) convertView.getTag();
			}
			SickCaseHistory info=(SickCaseHistory) items.get(position);
			
			// A gender code of 1 prints 男; every other value prints 女.
			holder.nameText.setText(info.getName()+" "+(info.getGender()==1?"男":"女")+" "+info.getAgeStr());
			StringBuilder syStringBuilder=new StringBuilder();
			List<String> list=info.getSymptoms();
			int count=list.size();
			// Symptoms are concatenated with no separator, so [a, b] becomes "ab".
			for (int i = 0; i < count; i++) {
				syStringBuilder.append(list.get(i));
			}
			// If nothing was appended, the symptom field shows 无.
			if (!TextUtils.isEmpty(syStringBuilder.toString())) {
				holder.symptomText.setText(syStringBuilder.toString());
			}
			else {
				holder.symptomText.setText("无");
			}
			
			holder.medicineText.setText(describeMedicines(info));
		}
		else {
			// The status row ignores convertView and builds a new holder, layout and listener on
			// every call.
			RadioStatusHolder statusHolder=new RadioStatusHolder(this);
			convertView = LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.status_feedback_item, null);
			statusHolder.group=(RadioGroup) convertView.findViewById(R.id.status_feedback_rgp);
			statusHolder.first=(RadioButton) convertView.findViewById(R.id.status_feedback_first);
			statusHolder.second=(RadioButton) convertView.findViewById(R.id.status_feedback_second);
			statusHolder.third=(RadioButton) convertView.findViewById(R.id.status_feedback_third);
			
			// -1 when there is no feedback yet
			int feedBackStatus=feedBackInfo==null?-1:feedBackInfo.getStatus();
			// Status 1, 2 or 3 checks the first, second or third button and disables the other
			// two, leaving only the chosen one active. Any other value, including the -1 used for
			// missing feedback, disables the first two and leaves the third unchecked but enabled.
			if (feedBackStatus==1) {
				statusHolder.first.setChecked(true);
				statusHolder.second.setEnabled(false);
				statusHolder.third.setEnabled(false);
			}
			else if (feedBackStatus==2) {
				statusHolder.second.setChecked(true);
				statusHolder.first.setEnabled(false);
				statusHolder.third.setEnabled(false);
			}
			else if (feedBackStatus==3) {
				statusHolder.first.setEnabled(false);
				statusHolder.second.setEnabled(false);
				statusHolder.third.setChecked(true);
			}
			else {
				statusHolder.first.setEnabled(false);
				statusHolder.second.setEnabled(false);
				statusHolder.third.setChecked(false);
			}
			
			// The listener is attached after the setChecked calls above, so the initial checks set
			// in code do not reach it.
			statusHolder.group.setOnCheckedChangeListener(new StatusChangeListener(this, statusHolder));
		}

		
		return convertView;
	}

	/**
	 * Formats medicines into blocks joined by blank lines: name and optional description, then a
	 * usage line by externalUse code (0 口服, 1 外用, 2 注射, other codes none), dosage and start-date
	 * duration; an empty list gives 无.
	 */
	private static String describeMedicines(SickCaseHistory info) {
		List<OrderMedicine> list = info.getMedicines();
		// The cast requires getMedicines to return an ArrayList, or a ClassCastException is
		// thrown.
		ArrayList<OrderMedicine> arrayList = (ArrayList<OrderMedicine>) list;
		StringBuilder stringBuilder = new StringBuilder();
		if (arrayList.size() == 0) {
			return stringBuilder.append("无").toString();
		}
		for (int i = 0; i < arrayList.size(); i++) {
			String appendUnit = null;
			OrderMedicine orderMedicine = arrayList.get(i);
			StringBuilder dosageBuilder = new StringBuilder();
			// appendUnit only serves to test whether the description is non-empty before it is
			// appended after a space.
			if (null != orderMedicine.getAppendDesc()) {
				appendUnit = orderMedicine.getAppendDesc();
			}
			if (!TextUtils.isEmpty(orderMedicine.getUnit())) {
				// Dosage is shown only with a non-empty unit; number 2, amount 1 and unit ml give
				// "用量: 2次/每天，1ml/每次".
				dosageBuilder.append("\n用量: ").append(orderMedicine.getNumber() + "次/每天，").append(orderMedicine.getAmount()).append(orderMedicine.getUnit() + "/每次");
			}
			if(!TextUtils.isEmpty(appendUnit)){
				stringBuilder.append(orderMedicine.getName()).append(" "+orderMedicine.getAppendDesc());
			}else {
				stringBuilder.append(orderMedicine.getName());
			}
			StringBuilder dateBuilder = new StringBuilder();
			// With beginTime 0, dateBuilder stays empty and the duration line is omitted by its
			// own beginTime check.
			if (0L != orderMedicine.getBeginTime()) {
				long beginTime = orderMedicine.getBeginTime();
				Date date = null;
				Calendar calendar = Calendar.getInstance();
				int nowYear = calendar.get(Calendar.YEAR);
				int nowMonth = calendar.get(Calendar.MONTH) + 1;
				int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
				date = new Date(beginTime);
				// Year is offset by 1900 and month is zero-based in java.sql.Date, while
				// Calendar's month gets plus 1. Matching today's date in the default time zone
				// prints 今天; any other day prints year年month月day日.
				if (nowYear == date.getYear() + 1900 && nowMonth == date.getMonth() + 1 && nowDay == date.getDate()) {
					date = null;
				}
				if (date == null) {
					dateBuilder.append("今天");
				} else {
					dateBuilder.append(date.getYear() + 1900).append(
							"年" + (date.getMonth() + 1) + "月").append(date.getDate())
							.append("日");
				}
				
			}
			if (orderMedicine.getExternalUse() == 0) {
				stringBuilder
						.append("\n用法: 口服")
						.append(dosageBuilder.toString())
						.append(orderMedicine.getContinueDays() > 0&&orderMedicine.getBeginTime() != 0L ? ("\n用药持续时间：" + "从" + dateBuilder + "开始，持续" + orderMedicine.getContinueDays() + "天")
								: "");
			} else if (orderMedicine.getExternalUse() == 1) {
				stringBuilder
						.append("\n用法: 外用")
						.append(dosageBuilder.toString())
						.append(orderMedicine.getContinueDays() > 0 &&orderMedicine.getBeginTime() != 0L? ("\n用药持续时间：" + "从" + dateBuilder + "开始，持续" + orderMedicine.getContinueDays() + "天")
								: "");
			} else if (orderMedicine.getExternalUse() == 2) {
				stringBuilder
						.append("\n用法: 注射")
						.append(dosageBuilder.toString())
						.append(orderMedicine.getContinueDays() > 0&&orderMedicine.getBeginTime() != 0L ? ("\n用药持续时间：" + "从" + dateBuilder + "开始，持续" + orderMedicine.getContinueDays() + "天")
								: "");
			} else {
				stringBuilder
						.append(dosageBuilder.toString())
						.append(orderMedicine.getContinueDays() > 0&&orderMedicine.getBeginTime() != 0L ? ("\n用药持续时间：" + "从" + dateBuilder + "开始，持续" + orderMedicine.getContinueDays() + "天")
								: "");
			}
			// Blocks are separated by a blank line, with none after the final medicine.
			if (i < arrayList.size() - 1) {
				stringBuilder.append("\n\n");
			}
		}
		return stringBuilder.toString();
	}

}
