package com.calrevan.client.ui.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSON;
import com.calrevan.client.BuildConfig;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.commons.ConfigKeys;
import com.calrevan.client.coreflow.message.AppointmentExtMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.OrderDoctorPreMessage;
import com.calrevan.client.coreflow.message.OrderNoticeMessage;
import com.calrevan.client.coreflow.message.OrderReservationReviewBackExtMessage;
import com.calrevan.client.coreflow.message.OrderSupplementPreUserInfoMsg;
import com.calrevan.client.coreflow.message.TextMessage;
import com.calrevan.client.image.ImageUrlUtils;
import com.calrevan.client.entity.DataDict;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.face2face.model.Face2FaceHisotryOrderModel;
import com.calrevan.client.ui.face2face.model.FaceToFaceOrderNoticeMsgModel;
import com.calrevan.client.ui.face2face.model.MyFace2FaceModel;
import com.calrevan.client.ui.face2face.model.OrderFaceToFaceMsgExtModel;
import com.calrevan.client.ui.main.bean.EkuOrder;
import com.calrevan.client.ui.main.bean.PublicOrder;
import com.calrevan.client.ui.main.bean.ServiceListTextEntity;
import com.calrevan.client.ui.main.model.HistoricalServiceHolder;
import com.calrevan.client.ui.me.model.PhysicalOrder;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class UnderwayServiceAdapter extends BaseAdapter {

	private Context context;

	private List<EkuOrder> orders;
	
	private LayoutInflater inflater;
	
	private DisplayImageOptions imageOptions;
	
	private AppConfig2 appConfig;
	
	private Map<Integer, String> departmentNames;
	
	private long serverTimeOffset;
	
	private Map<Integer, ServiceListTextEntity> eventTextMap;
	
	public UnderwayServiceAdapter(List<EkuOrder> orders, Context context) {
		this.orders = orders;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		imageOptions = ImageOptionsFactory.createDisplayOptions();
		appConfig = AppConfig2.getInstance();
		departmentNames = new HashMap<Integer, String>();
		eventTextMap = new HashMap<Integer, ServiceListTextEntity>();
		loadEventTextMap();
		loadDepartmentNames();
	}

	@SuppressWarnings("unchecked")
	private void loadDepartmentNames() {
		List<DataDict> departments = (List<DataDict>)appConfig.getDataDictMap().get("common_department");
		if (departments != null && departments.size() > 0) {
			for (int i = 0; i < departments.size(); i++) {
				DataDict dict = departments.get(i);
				departmentNames.put(Integer.valueOf(dict.getValue()), dict.getDisplayName());
			}
		}
	}

	public final void setServerTimeOffset(long serverTimeOffset) {
		this.serverTimeOffset = serverTimeOffset;
	}

	/**
	 * 历史服务列表各事件对应的文本
	 */
	private void loadEventTextMap() {
		String textMapJsonStr = AppConfig2.getInstance().getConfigValue("HOME_MY_SERVICE_ORDER_EVENT_TEXT_MAP");
		if (textMapJsonStr != null) {
			java.util.Map jsonMap = com.alibaba.fastjson.JSON.parseObject(textMapJsonStr);
			if (jsonMap != null) {
				Iterator it = jsonMap.entrySet().iterator();
		        while (it.hasNext()) {
		            Entry<String, Object> entry = (Entry<String, Object>) it.next();
		            Integer key = Integer.valueOf(entry.getKey());
		            ServiceListTextEntity valueEntity = JSON.parseObject(entry.getValue().toString(), ServiceListTextEntity.class);
		            eventTextMap.put(key, valueEntity);
		        }
			}
		}
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		HistoricalServiceHolder holder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_historical_service, parent, false);
			holder = new HistoricalServiceHolder(view);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (HistoricalServiceHolder)view.getTag();
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_main_icon);
			holder.tv_unread_number.setVisibility(View.GONE);
			holder.tv_unread_point.setVisibility(View.GONE);
			holder.iv_main_icon.setVisibility(View.VISIBLE);
			holder.cdp_count_down_progress.setVisibility(View.GONE);
			holder.tv_diagnose_object.setText("");
			holder.tv_order_state.setText("");
			holder.tv_hint_text.setText("");
		}
		
		holder.tv_header_divider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

		EkuOrder order = orders.get(position);
		if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PREDIAGNOSIS) {
			DiagnoseInfo diagnoseInfo = (DiagnoseInfo)order;
			
			if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug") || BuildConfig.BUILD_TYPE.equalsIgnoreCase("releaseTest")) {
				holder.tv_order_id.setVisibility(View.VISIBLE);
				holder.tv_order_id.setText(String.valueOf(diagnoseInfo.getId()));
			}
			if (diagnoseInfo.isDraftOrder()) {
				holder.iv_order_type_icon.setImageResource(R.drawable.ic_public_order);
				holder.tv_order_type_txt.setText(R.string.public_order_txt_public_ordered);
				holder.tv_order_state.setText("");
				// 数据未完全提交
				holder.iv_main_icon.setImageResource(R.drawable.ic_of_order_to_be_completed);
				holder.ll_doctor_info.setVisibility(View.GONE);
				 
				holder.tv_main_text.setText(eventTextMap.get(1)== null ? "" : eventTextMap.get(1).getTitle());
				holder.tv_hint_text.setText(eventTextMap.get(1)== null ? "" : eventTextMap.get(1).getContent());
				Drawable drawable = EkuApplication.instance.getResources().getDrawable(R.drawable.ic_red_ellipse);
    			if (drawable != null) {
    				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    				holder.tv_hint_text.setCompoundDrawables(drawable, null, null, null);
    			}

				holder.tv_last_msg_time.setText(DateUtils.formatMessageTime(diagnoseInfo.getLastMsgTime()));
				holder.tv_diagnose_object.setText("");
			} else {
				if (diagnoseInfo.getTriageDepartment() == 0) {   // 分诊单
					holder.iv_order_type_icon.setImageResource(R.drawable.ic_triage_order);
					holder.tv_order_type_txt.setText(R.string.triage_order_txt_triage_ordered);
					if (diagnoseInfo.getPrediagnosisStatus() <= 1) {   // 处理中
						holder.tv_order_state.setText(R.string.txt_order_wais_confirm);
						holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.textColorStatusPatient));
						holder.tv_main_text.setText(eventTextMap.get(12)== null ? "" : eventTextMap.get(12).getTitle());
					} else {
						holder.tv_order_state.setText(R.string.txt_order_dispatched);
						holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.textColorStatusPatient));
						if (diagnoseInfo.getDoctor() != null) {
							holder.tv_main_text.setText(StringUtils.nullToEmpty(diagnoseInfo.getDoctor().getName()));
						}
					}
					holder.iv_main_icon.setImageResource(R.drawable.default_icon_medicine_supply);
					showMainIconOnly(holder);
					holder.ll_doctor_info.setVisibility(View.GONE);
					bindLastMessageHint(diagnoseInfo, holder);
					holder.tv_last_msg_time.setText(DateUtils.formatMessageTime(diagnoseInfo.getLastMsgTime()));
					holder.tv_diagnose_object.setText("");
				} else {  // 分诊订单 、 点名医生订单
					if (diagnoseInfo.getAppointType() == 2 || diagnoseInfo.getAppointType() == 1) {   // 分诊订单、点名医生订单
						holder.iv_order_type_icon.setImageResource(R.drawable.ic_triant_order);
						holder.tv_order_type_txt.setText(R.string.dispatch_order_txt_designated_txt);
						if (diagnoseInfo.getPayStatus() == DiagnoseInfo.PAY_STATUS_NO.intValue() 
								&& diagnoseInfo.getPrediagnosisStatus() == 0) {  // 待支付且处于已创建服务状态
							if (diagnoseInfo.isWhetherPaying()) {    
								holder.tv_order_state.setText(R.string.txt_order_paying);
								holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.textColorStatusPatient));	
							} else {   // 服务已创建，等待用户支付
								holder.tv_order_state.setText(R.string.txt_order_unpaid);
								holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.textColorStatusPatient));				
							}
						}
						else if (diagnoseInfo.getPayStatus() == DiagnoseInfo.PAY_STATUS_YES.intValue()) {
							if (diagnoseInfo.getPrediagnosisStatus() == 1) {
								holder.tv_order_state.setText(R.string.txt_order_wais_confirm);
								holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.textColorStatusPatient));
							} else if (diagnoseInfo.getPrediagnosisStatus() == 2) {
								holder.tv_order_state.setText(R.string.txt_order_service_process);
								holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.textColorStatusPatient));				
							}
							bindUnreadCount(diagnoseInfo, holder);
						} else {
							holder.tv_order_state.setText("");
						}
						bindDoctor(diagnoseInfo.getDoctor(), holder);
						bindLastMessageHint(diagnoseInfo, holder);
						holder.tv_last_msg_time.setText(DateUtils.formatMessageTime(diagnoseInfo.getLastMsgTime()));
						bindPrediagnosisUser(diagnoseInfo, holder);
						return view;
					}
					else if (diagnoseInfo.getAppointType() == 0) { // 号源预约单
						holder.iv_order_type_icon.setImageResource(R.drawable.ic_preappoint_order);
						holder.tv_order_type_txt.setText(R.string.dispatch_order_txt_make_appointment);
						holder.tv_last_msg_time.setText(DateUtils.formatMessageTime(diagnoseInfo.getLastMsgTime()));
						if (diagnoseInfo.getPrediagnosisStatus() == 1) { // 待确认	
							holder.tv_order_state.setText(R.string.txt_order_wais_confirm);
							holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.textColorStatusPatient));
							holder.iv_main_icon.setImageResource(R.drawable.ic_of_order_time_nearby_icon);
							showMainIconOnly(holder);
							holder.ll_doctor_info.setVisibility(View.GONE);
							holder.tv_main_text.setText(
									eventTextMap.get(11)== null ? "" : eventTextMap.get(11).getTitle());
							bindLastMessageHint(diagnoseInfo, holder);
							bindPrediagnosisUser(diagnoseInfo, holder);
						} 
						else if (diagnoseInfo.getPrediagnosisStatus() == 2) {   // 处理中
							holder.tv_order_state.setText(R.string.txt_order_service_process);
							holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.textColorStatusPatient));
							bindDoctor(diagnoseInfo.getDoctor(), holder);
							bindLastMessageHint(diagnoseInfo, holder);
							bindPrediagnosisUser(diagnoseInfo, holder);
						}
						else if (diagnoseInfo.getPrediagnosisStatus() == 6) {  // 已完成，等待患者评价
							holder.tv_order_state.setText("");
							holder.ll_doctor_info.setVisibility(View.GONE);
							holder.tv_diagnose_object.setText("");
							if (diagnoseInfo.getRemindCommitTime() > 0) {
								holder.iv_main_icon.setImageResource(R.drawable.ic_timeout_warn_compact);
								showMainIconOnly(holder);
								holder.tv_main_text.setText(
										eventTextMap.get(10)== null ? "" : eventTextMap.get(10).getTitle());
								holder.tv_hint_text.setText(
										eventTextMap.get(10)== null ? "" : eventTextMap.get(10).getContent());
								holder.tv_hint_text.setCompoundDrawables(null, null, null, null);
							} else {
								holder.iv_main_icon.setImageResource(R.drawable.ic_of_order_recent_to_be_telled);
								showMainIconOnly(holder);
								holder.tv_main_text.setText(
										eventTextMap.get(9)== null ? "" : eventTextMap.get(9).getTitle());
								holder.tv_hint_text.setText(
										eventTextMap.get(9)== null ? "" : eventTextMap.get(9).getContent());
				    			Drawable drawable = EkuApplication.instance.getResources().getDrawable(R.drawable.ic_red_ellipse);
				    			if (drawable != null) {
				    				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				    				holder.tv_hint_text.setCompoundDrawables(drawable, null, null, null);
				    			}
							}
						}		
						else {
							holder.tv_order_state.setText("");
							holder.iv_main_icon.setImageDrawable(null);
							showMainIconOnly(holder);
							holder.tv_main_text.setText("");
							holder.ll_doctor_info.setVisibility(View.GONE);
							holder.tv_hint_text.setText("");
							holder.tv_hint_text.setCompoundDrawables(null, null, null, null);
							holder.tv_diagnose_object.setText("");
							holder.tv_last_msg_time.setText("");
						}
					}
					else {
						return view;
					}
				}
				bindUnreadCount(diagnoseInfo, holder);
			}			
		} else if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PUBLISH) {
			PublicOrder publicOrder = (PublicOrder)order;
			if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug") || BuildConfig.BUILD_TYPE.equalsIgnoreCase("releaseTest")) {
				holder.tv_order_id.setVisibility(View.VISIBLE);
				holder.tv_order_id.setText(String.valueOf(publicOrder.getId()));
			}
			holder.iv_order_type_icon.setImageResource(R.drawable.ic_public_order);
			holder.tv_order_type_txt.setText(R.string.public_order_txt_public_ordered);
			holder.tv_order_state.setText("");
			holder.ll_doctor_info.setVisibility(View.GONE);
			holder.tv_last_msg_time.setText(DateUtils.formatMessageTime(publicOrder.getLastMsgTime()));
			holder.tv_diagnose_object.setText("");
			
			if (publicOrder.getPubStatus() == 1
					|| publicOrder.getPubStatus() == 2) {  // 已发布
				holder.iv_main_icon.setImageResource(R.drawable.ic_of_order_recent_confirm_special_or_face_2_face);
				showMainIconOnly(holder);
				holder.tv_main_text.setText(
						eventTextMap.get(3)== null ? "" : eventTextMap.get(3).getTitle());
				holder.tv_hint_text.setText(
						eventTextMap.get(3)== null ? "" : eventTextMap.get(3).getContent());
				holder.tv_hint_text.setCompoundDrawables(null, null, null, null);
			} 
			else if (publicOrder.getPubStatus() == 3) {   // 待选择业务类型
				String limitCfg = AppConfig2.getInstance().getConfigValue("PUBLISH_ORDER_CHOOSE_BUSINESS_TYPE_TIME_OUT_MINUTE_LIMIT");
				int minuteLimit = Integer.parseInt(limitCfg == null ? "15" : limitCfg);
				startCountDown(holder, 
						publicOrder.getChooseBusinessTypeExpireRemainTime(), publicOrder.getChooseBusinessTypeExpireTime(),minuteLimit);
				if (publicOrder.getRecommendType() == 1) {  // 推荐VIP
					holder.tv_main_text.setText(
							eventTextMap.get(4)== null ? "" : eventTextMap.get(4).getTitle());
					holder.tv_hint_text.setText(
							eventTextMap.get(4)== null ? "" : eventTextMap.get(4).getContent());
				} else if (publicOrder.getRecommendType() == 2) {  // 推荐特需
					holder.tv_main_text.setText(
							eventTextMap.get(5)== null ? "" : eventTextMap.get(5).getTitle());
					holder.tv_hint_text.setText(
							eventTextMap.get(5)== null ? "" : eventTextMap.get(5).getContent());
				}
				holder.tv_hint_text.setCompoundDrawables(null, null, null, null);
			}  
			else if (publicOrder.getPubStatus() == 4) {   // 待选医生
				String limitCfg = AppConfig2.getInstance().getConfigValue("PUBLISH_ORDER_CHOOSE_FACE_TO_FACE_DOCTOR_TIME_OUT_MINUTE_LIMIT");
				int minuteLimit = Integer.parseInt(TextUtils.isEmpty(limitCfg) ? "15" : limitCfg);
				startCountDown(holder, 
						publicOrder.getChooseFaceToFaceDoctorExpireRemainTime(), publicOrder.getChooseFaceToFaceDoctorExpireTime(),minuteLimit);
				holder.tv_main_text.setText(
						eventTextMap.get(6)== null ? "" : eventTextMap.get(6).getTitle());
				holder.tv_hint_text.setText(
						eventTextMap.get(6)== null ? "" : eventTextMap.get(6).getContent());
				holder.tv_hint_text.setCompoundDrawables(null, null, null, null);
			} 
			else if (publicOrder.getPubStatus() == 6) {  // 已完成，等待患者评价
				if (publicOrder.getRemindCommitTime() > 0) {
					holder.iv_main_icon.setImageResource(R.drawable.ic_timeout_warn_compact);
					showMainIconOnly(holder);
					holder.tv_main_text.setText(
							eventTextMap.get(8)== null ? "" : eventTextMap.get(8).getTitle());
					holder.tv_hint_text.setText(
							eventTextMap.get(8)== null ? "" : eventTextMap.get(8).getContent());
					holder.tv_hint_text.setCompoundDrawables(null, null, null, null);
				} else {
					holder.iv_main_icon.setImageResource(R.drawable.ic_of_order_recent_to_be_telled);
					showMainIconOnly(holder);
					holder.tv_main_text.setText(
							eventTextMap.get(7)== null ? "" : eventTextMap.get(7).getTitle());
					holder.tv_hint_text.setText(
							eventTextMap.get(7)== null ? "" : eventTextMap.get(7).getContent());
	    			Drawable drawable = EkuApplication.instance.getResources().getDrawable(R.drawable.ic_red_ellipse);
	    			if (drawable != null) {
	    				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    				holder.tv_hint_text.setCompoundDrawables(drawable, null, null, null);
	    			}
				}
			}
			if (publicOrder.isUnread()) {
				holder.tv_unread_point.setVisibility(View.VISIBLE);
			} else {
				holder.tv_unread_point.setVisibility(View.GONE);
			}
		}
		else if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_FACE_TO_FACE) {
			Face2FaceHisotryOrderModel face2FaceOrder = (Face2FaceHisotryOrderModel)order;
			if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug") || BuildConfig.BUILD_TYPE.equalsIgnoreCase("releaseTest")) {
				holder.tv_order_id.setVisibility(View.VISIBLE);
				holder.tv_order_id.setText(String.valueOf(face2FaceOrder.getId()));
			}
			holder.iv_order_type_icon.setImageResource(R.drawable.ic_meet_order);
			if (face2FaceOrder.getCreateUserType() == 5) {
				holder.tv_order_type_txt.setText(R.string.special_title_hospital_face_2_face);
			} else {
				holder.tv_order_type_txt.setText(R.string.face_2_face_order_txt_formal_meet);
			}
			holder.tv_order_state.setText(face2FaceOrder.getFaceToFaceStatusStr());
			bindDoctor(face2FaceOrder.getDoctor(), holder);
			holder.tv_hint_text.setText(StringUtils.nullToEmpty(face2FaceOrder.getMeetTimeStr()));
			holder.tv_hint_text.setCompoundDrawables(null, null, null, null);
			holder.tv_last_msg_time.setText("");
			holder.tv_diagnose_object.setText("");
			
			if (face2FaceOrder.getPayStatus() != MyFace2FaceModel.FACE_TO_FACE_PAY_STATUS_NONPAYMENT.intValue()) {
				if (face2FaceOrder.isHasNewMsg()) {
					holder.tv_unread_point.setVisibility(View.VISIBLE);
				} else {
					holder.tv_unread_point.setVisibility(View.GONE);
				}
			} else {
				holder.tv_unread_point.setVisibility(View.GONE);
			}
		}
		else if (order.getServiceOrderType() == EkuOrder.ORDER_TYPE_PHYSICAL) {
			PhysicalOrder physicalOrder = (PhysicalOrder)order;
			if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug") || BuildConfig.BUILD_TYPE.equalsIgnoreCase("releaseTest")) {
				holder.tv_order_id.setVisibility(View.VISIBLE);
				holder.tv_order_id.setText(String.valueOf(physicalOrder.getId()));
			}
			holder.iv_order_type_icon.setImageResource(R.drawable.ic_physical_order);
			holder.iv_main_icon.setImageResource(R.drawable.ic_meal_order);
			holder.tv_order_type_txt.setText(R.string.physical_order_txt_taocan_ordered);
			holder.tv_main_text.setText(StringUtils.nullToEmpty(physicalOrder.getProductName()));
			holder.tv_hint_text.setText(StringUtils.nullToEmpty(physicalOrder.getMeetTimeStr()));
			holder.tv_hint_text.setCompoundDrawables(null, null, null, null);
			holder.ll_doctor_info.setVisibility(View.GONE);
			holder.tv_last_msg_time.setText("");
			holder.tv_diagnose_object.setText("");
			
			if (physicalOrder.getStatus() == 1
					|| physicalOrder.getStatus() == 2) {
				if (physicalOrder.getPayStatus() == 0) {
					holder.tv_order_state.setText(R.string.txt_order_unpaid);
				} else if (physicalOrder.getPayStatus() == 1) {
					holder.tv_order_state.setText(R.string.txt_order_paying);
				}
			} else if (physicalOrder.getStatus() == 3) {
				holder.tv_order_state.setText(R.string.txt_order_expired);
			}
			
			if (physicalOrder.isUnread()) {
				holder.tv_unread_point.setVisibility(View.VISIBLE);
			} else {
				holder.tv_unread_point.setVisibility(View.GONE);
			}
		}
		
		return view;
	}

	private void bindDoctor(Doctor doctor, HistoricalServiceHolder holder) {
		if (doctor != null) {
			if (!StringUtils.isEmpty(doctor.getAvatar())) {
				ImageLoader.getInstance().displayImage(
						ImageUrlUtils.buildSizedUrl(doctor.getAvatar(), 80), 
						holder.iv_main_icon, imageOptions);
			} else {
				holder.iv_main_icon.setImageResource(R.drawable.default_icon_doctor_head);
			}
			showMainIconOnly(holder);
			holder.tv_main_text.setText(StringUtils.nullToEmpty(doctor.getName()));
			holder.tv_doctor_title.setText(StringUtils.nullToEmpty(doctor.getTitle()));
			holder.tv_doctor_department.setText(departmentNames.get(Integer.valueOf(doctor.getDepartment())));
			holder.ll_doctor_info.setVisibility(View.VISIBLE);
		}
	}
	
	private static void bindPrediagnosisUser(DiagnoseInfo diagnoseInfo,
			HistoricalServiceHolder holder) {
		if (diagnoseInfo.getPrediagnosisUser() != null) {    // 预诊就诊人信息
			holder.tv_diagnose_object.setText(StringUtils.nullToEmpty(diagnoseInfo.getPrediagnosisUser().getName())
					+ " " + (diagnoseInfo.getPrediagnosisUser().getGender() == 1 ? "男" : "女") + " " + StringUtils.nullToEmpty(diagnoseInfo.getPrediagnosisUser().getAgeStr()));
		}
	}
	private static void bindUnreadCount(DiagnoseInfo diagnoseInfo,
			HistoricalServiceHolder holder) {
		if (diagnoseInfo.getUnReadMsgCount() > 0 && diagnoseInfo.getUnReadMsgCount() <= 99) {
			holder.tv_unread_number.setText("" + diagnoseInfo.getUnReadMsgCount());
			holder.tv_unread_number.setVisibility(View.VISIBLE);
		} else if (diagnoseInfo.getUnReadMsgCount() > 99) {
			holder.tv_unread_number.setText("99+");
			holder.tv_unread_number.setVisibility(View.VISIBLE);
		} else {
			holder.tv_unread_number.setVisibility(View.GONE);
		}
	}
	
	private void startCountDown(HistoricalServiceHolder holder, final long remainSeconds, 
			final long expireTime, final int timeDurationMinutesLimit) {
		holder.iv_main_icon.setImageDrawable(null);
		holder.iv_main_icon.setVisibility(View.GONE);
		holder.cdp_count_down_progress.setTotalTime(timeDurationMinutesLimit * 60);
		holder.cdp_count_down_progress.setVisibility(View.VISIBLE);
		holder.cdp_count_down_progress.start(remainSeconds-this.serverTimeOffset, expireTime, holder.iv_main_icon);
	}

	private static void showMainIconOnly(HistoricalServiceHolder holder) {
		holder.iv_main_icon.setVisibility(View.VISIBLE);
		holder.cdp_count_down_progress.setVisibility(View.GONE);
	}
	
	private static void bindLastMessageHint(DiagnoseInfo diagnoseInfo, HistoricalServiceHolder holder) {
		BaseMessage message = diagnoseInfo.getLastMessage();
		holder.tv_hint_text.setCompoundDrawables(null, null, null, null);		
		if (message != null) {
			switch (message.getMsgType()) {
			case 3:
				if (isVisibleMessage(message)) {
					holder.tv_hint_text.setText(AppConfig2.getInstance().getConfigValue(ConfigKeys.WEB_MESSAGE_HINT));
				} else {
					holder.tv_hint_text.setText("[语音]");
				}
				break;
			case 4:
				holder.tv_hint_text.setText("[图片+语音]");
				break;
			case 5:
				if (isVisibleMessage(message)) {
					holder.tv_hint_text.setText(AppConfig2.getInstance().getConfigValue(ConfigKeys.WEB_MESSAGE_HINT));
				} else {
					holder.tv_hint_text.setText("[图片]");
				}
				break;
			case 6:
				if (isVisibleMessage(message)) {
					holder.tv_hint_text.setText(AppConfig2.getInstance().getConfigValue(ConfigKeys.WEB_MESSAGE_HINT));
				} else {
					holder.tv_hint_text.setText(((TextMessage)message).getText());
				}
				break;
			case 7:
				OrderNoticeMessage orderNoticeMsg = (OrderNoticeMessage)diagnoseInfo.getLastMessage();
				if (diagnoseInfo.getProcessStatus() == 0 &&
						diagnoseInfo.getPrediagnosisStatus() == 6) {  // 服务已结束，发出了服务评价提示消息，标记为未读
					Drawable drawable = EkuApplication.instance.getResources().getDrawable(R.drawable.ic_red_ellipse);
	    			if (drawable != null) {
	    				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
	    				holder.tv_hint_text.setCompoundDrawables(drawable, null, null, null);
	    			}
				} else {
					holder.tv_hint_text.setCompoundDrawables(null, null, null, null);
				}
				holder.tv_hint_text.setText(orderNoticeMsg.getContent());
				break;
				case 8:
					OrderDoctorPreMessage pre = (OrderDoctorPreMessage)message;
			        holder.tv_hint_text.setText("来自" + pre.getHospitalName()+ "的" + pre.getTitle() + "医生:" +  pre.getName()+ "为你接诊");
					break;
		        case 9:  //药物
			        holder.tv_hint_text.setText("[药物]");
			        break;
		        case 10:  //药物
			        holder.tv_hint_text.setText("[药物]");
			        break;
		        case 12:
			        holder.tv_hint_text.setText("[医生邀请]");
			        break;
		        case 13:
			        holder.tv_hint_text.setText("[医生邀请]");
			        break;
		        case 14:
			        AppointmentExtMessage appointmentMsg = (AppointmentExtMessage)message;
			        AppointmentExtMessage.ExtMessage  orderExtMsg = appointmentMsg.getOrderExtMsg();
			        if (orderExtMsg.getType() == 0) {
			        	holder.tv_hint_text.setText(orderExtMsg.getUserApplyTextInfo());
			        	
			        } else if(orderExtMsg.getType() == 1){
			        	 holder.tv_hint_text.setText(orderExtMsg.getUserAgreeTextInfo());
			        	
			        }else{
			        	 holder.tv_hint_text.setText(orderExtMsg.getUserRefuseTextInfo());
			        }
			        break;
		        case 16:
		        	 OrderReservationReviewBackExtMessage orderReviewBackExtMsg = (OrderReservationReviewBackExtMessage)message;
		        	 holder.tv_hint_text.setText(orderReviewBackExtMsg.getOrderReservationReviewBackExtMsg().getUserAgreeTextInfo());
			         break;
		        case 17:
		        	OrderSupplementPreUserInfoMsg orderInfoMsg = (OrderSupplementPreUserInfoMsg)message;
		        	holder.tv_hint_text.setText(orderInfoMsg.getOrderSupplementPreUserInfoMsg().getInfo());
			         break;
		        case 18:
		        	OrderFaceToFaceMsgExtModel msgExtModel = (OrderFaceToFaceMsgExtModel)message;
		        	if(msgExtModel.getUserText()!=null){
		        		holder.tv_hint_text.setText(Html.fromHtml(msgExtModel.getUserText()));
		        	}
		        	break;
		        case 20:
		        	FaceToFaceOrderNoticeMsgModel orderNoticeModel = (FaceToFaceOrderNoticeMsgModel)message;
		        	if(((FaceToFaceOrderNoticeMsgModel)message).getOrderCommonNoticeMsg()!=null){
		        		holder.tv_hint_text.setText(orderNoticeModel.getOrderCommonNoticeMsg().getUserText());
		        	}
		        	break;
			}
		} else {
			holder.tv_hint_text.setText("");
		}
	}
	
	private static boolean isVisibleMessage(BaseMessage msg) {
		return msg != null && (msg.getShowType() & 2) == 2;
	}

	
}
