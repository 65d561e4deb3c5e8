/*
 * Renders a list of case-history entries. Every position except the last is cast to
 * SickCaseHistory and drawn into a recycled chat_treatment_item row showing the name line, the
 * symptoms and a medicine summary. The last position always gets a plain text_hint_item row.
 * getItemViewType and getViewTypeCount keep the two layouts apart, so a hint row is never handed
 * back for reuse as a case row. describeMedicines turns each entry's OrderMedicine list into the
 * multi-line medicine text.
 */
package com.calrevan.client.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.customer.SickCaseHistory;
import com.calrevan.common.bean.OrderMedicine;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 转诊反馈详情adapter
 *
 */
public class ReferralFeedBackDetailAdapter extends BaseAdapter {
	
	/**
	 * Held by reference from the constructor; the element at the last index is never read by
	 * getView, only counted.
	 */
	private List<? extends Object> items;
	
	public ReferralFeedBackDetailAdapter(List<? extends Object> chatList) {
		this.items = chatList;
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
		// The last position is type 1 and all others are type 0; with 3 items, positions 0 and 1
		// give 0 and position 2 gives 1.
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
			ReferralDetailHolder holder=null;
			// The holder caches the child views on the row's tag so reused rows skip the
			// findViewById lookups.
			if (convertView==null) {
				holder=new ReferralDetailHolder(this);
				convertView = LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.chat_treatment_item, null);
				holder.medicineText=(TextView) convertView.findViewById(R.id.chat_detail_medicine);
				holder.nameText=(TextView) convertView.findViewById(R.id.chat_detail_name);
				holder.container=(LinearLayout) convertView.findViewById(R.id.chat_detail_container);
				holder.symptomText=(TextView) convertView.findViewById(R.id.chat_detail_symptom);
				convertView.setTag(holder);
			}
			else {
				holder=(ReferralDetailHolder) convertView.getTag();
			}
			SickCaseHistory info=(SickCaseHistory) items.get(position);
			// A gender code of 1 prints 男; any other value prints 女.
			holder.nameText.setText(info.getName()+" "+(info.getGender()==1?"男":"女")+" "+info.getAgeStr());
			
			StringBuilder syStringBuilder=new StringBuilder();
			List<String> list=info.getSymptoms();
			int count=list.size();
			// Joins symptoms with commas and no trailing comma, so [a, b, c] becomes "a,b,c".
			for (int i = 0; i < count; i++) {
				if (i<count-1) {
					syStringBuilder.append(list.get(i)+",");
				}
				else {
					syStringBuilder.append(list.get(i));
				}
			}
			// An empty symptom list, or one of only empty strings, shows 无 instead.
			if (!TextUtils.isEmpty(syStringBuilder.toString())) {
				holder.symptomText.setText(syStringBuilder.toString());
			}
			else {
				holder.symptomText.setText("无");
			}
			holder.medicineText.setText(describeMedicines(info));
		}
		else {
			// The hint row is inflated anew on every call and convertView is not reused.
			convertView = LayoutInflater.from(EkuApplication.appContext).inflate(R.layout.text_hint_item, null);
		}

		
		return convertView;
	}
	
	/**
	 * Builds one block per medicine, separated by blank lines: the name with an optional
	 * description, a usage line chosen by the externalUse code, an optional dosage line, and an
	 * optional duration line; an empty list yields 无.
	 */
	private static String describeMedicines(SickCaseHistory info) {
		List<OrderMedicine> list = info.getMedicines();
		// The cast needs getMedicines to return an ArrayList; any other List type throws
		// ClassCastException here.
		ArrayList<OrderMedicine> arrayList = (ArrayList<OrderMedicine>) list;
		StringBuilder stringBuilder = new StringBuilder();
		if (arrayList.size() == 0) {
			return stringBuilder.append("无").toString();
		}
		for (int i = 0; i < arrayList.size(); i++) {
			String appendUnit = null;
			OrderMedicine orderMedicine = arrayList.get(i);
			StringBuilder dosageBuilder = new StringBuilder();
			if (null != orderMedicine.getAppendDesc()) {
				appendUnit = orderMedicine.getAppendDesc();
			}
			if (!TextUtils.isEmpty(orderMedicine.getUnit())) {
				// Dosage appears only when a unit is set; number 3, amount 2 and unit mg give "用量:
				// 3次/每天，2mg/每次".
				dosageBuilder.append("\n用量: ").append(orderMedicine.getNumber() + "次/每天，").append(orderMedicine.getAmount()).append(orderMedicine.getUnit() + "/每次");
			}
			if(!TextUtils.isEmpty(appendUnit)){
				stringBuilder.append(orderMedicine.getName()).append(" "+orderMedicine.getAppendDesc());
			}else {
				stringBuilder.append(orderMedicine.getName());
			}
			StringBuilder dateBuilder = new StringBuilder();
			// A beginTime of 0 means no start date, so dateBuilder stays empty and the duration
			// line is also dropped by its own beginTime check.
			if (0L != orderMedicine.getBeginTime()) {
				long beginTime = orderMedicine.getBeginTime();
				Date date = null;
				Calendar calendar = Calendar.getInstance();
				int nowYear = calendar.get(Calendar.YEAR);
				int nowMonth = calendar.get(Calendar.MONTH) + 1;
				int nowDay = calendar.get(Calendar.DAY_OF_MONTH);
				date = new Date(beginTime);
				// java.sql.Date counts years from 1900 and months from 0, matched here against
				// Calendar's year and month plus 1. A start on today's date prints 今天; any other
				// day prints year年month月day日 with no zero padding.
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
			// A blank line goes between medicines but not after the last one.
			if (i < arrayList.size() - 1) {
				stringBuilder.append("\n\n");
			}
		}
		return stringBuilder.toString();
	}
	

}
