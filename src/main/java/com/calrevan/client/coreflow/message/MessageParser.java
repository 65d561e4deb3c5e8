/*
 * Turns one message JSON object into a typed message chosen by its integer msgType. Most types
 * bind the whole payload with this instance's Gson and then overwrite the server id and showType,
 * usually also setting msgContent to the raw JSON text. Other types read a nested object named
 * after the type and copy the outer envelope fields by hand. Types 13, 16, 15, 18, 19 and 22 fall
 * through to the next case when their nested object is absent, and unknown types become a bare
 * notice message. Null input, or a binding that yields null, makes most branches return null.
 */
package com.calrevan.client.coreflow.message;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.entity.OrderReservationReviewBackExtMsg;
import com.calrevan.client.entity.OrderReservationReviewBackMsg;
import com.calrevan.client.entity.OrderUserSendBackMsg;
import com.calrevan.client.ui.face2face.model.FaceToFaceOrderNoticeMsgModel;
import com.calrevan.client.ui.face2face.model.OrderFaceToFaceMsgExtModel;
import com.calrevan.client.utils.GsonHolder;
import com.calrevan.client.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 解析messages
 */

public class MessageParser {

	/**
	 * Created once per parser and reused for every parse; only type 13 uses the shared GsonHolder
	 * instance instead.
	 */
	private Gson gson;

	public MessageParser() {
		this.gson = new Gson();
	}

	/**
	 * 消息解析
	 */
	public BaseMessage parseMsgJSONObject(JSONObject msgJSONObject) {
		AudioMessage audioMessage = null;
		ImageAudioMessage imageAudioMessage = null;
		ImageMessage imageMessage = null;
		TextMessage textMessage = null;
		OrderNoticeMessage orderNoticeMessage = null;
		OrderDoctorPreMessage orderDoctorPreMessage = null;
		MedicineMessage medicineMessage = null;
		OrderDoctorConfirmMessage orderDoctorConfirmMessage = null;
		OrderDoctorAddOrderMsg addOrderMsg = null;
		AppointmentMessage appointmentMessage = null;
		AppointmentExtMessage appointmentExtMessage = null;

		if (msgJSONObject == null) {
			return null;
		}

		// The whole payload is logged at debug level before any parsing.
		LogUtils.d("message:->", msgJSONObject.toJSONString());
		// fastjson getIntValue gives 0 when msgType is missing or null, and 0 matches no case, so
		// such a payload ends in the default branch.
		switch (msgJSONObject.getIntValue("msgType")) {
            case 3:
			// audioTime is read out and removed before Gson binding, then set through the setter
			// afterwards, so Gson never binds that field. The removal also changes the caller's
			// JSONObject.
			int audioTime = msgJSONObject.getIntValue("audioTime");
			msgJSONObject.remove("audioTime");
			String str = msgJSONObject.toJSONString();
			audioMessage = gson.fromJson(str, AudioMessage.class);
			if (audioMessage != null) {
				audioMessage.setAudioTime(audioTime);
				// The server id and showType come from the outer "id" and "showType" fields via
				// getIntValue, so absent values become 0; audio messages get no msgContent here.
				audioMessage.setMsgSerID(msgJSONObject.getIntValue("id"));
                    audioMessage.setShowType(msgJSONObject.getIntValue("showType"));

			}
			return audioMessage;
			case 6:
			textMessage = gson.fromJson(msgJSONObject.toJSONString(),
					TextMessage.class);
			if (textMessage != null) {
				textMessage.setMsgSerID(msgJSONObject.getIntValue("id"));
				// msgContent stores the full raw JSON string, not just the text body.
				textMessage.setMsgContent(msgJSONObject.toJSONString());
                    textMessage.setShowType(msgJSONObject.getIntValue("showType"));
			}
			return textMessage;
			case 5:
			imageMessage = gson.fromJson(msgJSONObject.toJSONString(),
					ImageMessage.class);
			if (imageMessage != null) {
				imageMessage.setMsgSerID(msgJSONObject.getIntValue("id"));
                    imageMessage.setShowType(msgJSONObject.getIntValue("showType"));
			}
			return imageMessage;
			// Image-audio messages are bound like plain image messages, with only id and showType
			// added after binding.
			case 4:
			imageAudioMessage = gson.fromJson(msgJSONObject.toJSONString(),
					ImageAudioMessage.class);
			if (imageAudioMessage != null) {
				imageAudioMessage.setMsgSerID(msgJSONObject.getIntValue("id"));
                    imageAudioMessage.setShowType(msgJSONObject.getIntValue("showType"));
			}
			return imageAudioMessage;

		case 7:
			orderNoticeMessage = gson.fromJson(msgJSONObject.toJSONString(),
					OrderNoticeMessage.class);
			if (orderNoticeMessage != null) {
				// After binding, content and img are copied again from the nested orderNoticeMsg
				// object.
				orderNoticeMessage.setContent(msgJSONObject.getJSONObject(
								"orderNoticeMsg").getString("content"));
				orderNoticeMessage.setImg(msgJSONObject.getJSONObject(
								"orderNoticeMsg").getString("img"));
				orderNoticeMessage.setMsgContent(msgJSONObject.toJSONString());
				orderNoticeMessage.setMsgSerID(msgJSONObject
						.getIntValue("id"));
                    orderNoticeMessage.setShowType(msgJSONObject.getIntValue("showType"));
			}
			return orderNoticeMessage;

		case 8:
			orderDoctorPreMessage = gson.fromJson(msgJSONObject.toJSONString(),
					OrderDoctorPreMessage.class);
			if (orderDoctorPreMessage != null) {
				// Each doctor field is read separately from the nested orderDoctorPreMsg;
				// department and did use getIntValue, so absent ones become 0.
				orderDoctorPreMessage.setAvatar(msgJSONObject.getJSONObject(
								"orderDoctorPreMsg").getString("avatar"));
				orderDoctorPreMessage
						.setDepartment(msgJSONObject.getJSONObject(
								"orderDoctorPreMsg").getIntValue("department"));
				orderDoctorPreMessage.setDepartmentName(msgJSONObject
						.getJSONObject("orderDoctorPreMsg").getString(
								"departmentName"));
				orderDoctorPreMessage.setDid(msgJSONObject.getJSONObject(
								"orderDoctorPreMsg").getIntValue("did"));
				orderDoctorPreMessage.setHospitalName(msgJSONObject.getJSONObject(
								"orderDoctorPreMsg").getString("hospitalName"));
				orderDoctorPreMessage.setName(msgJSONObject.getJSONObject(
								"orderDoctorPreMsg").getString("name"));
				orderDoctorPreMessage.setTitle(msgJSONObject.getJSONObject(
								"orderDoctorPreMsg").getString("title"));
				orderDoctorPreMessage.setVideo(msgJSONObject.getJSONObject(
								"orderDoctorPreMsg").getString("video"));
				orderDoctorPreMessage.setMsgContent(msgJSONObject.toJSONString());
				orderDoctorPreMessage.setMsgSerID(msgJSONObject
						.getIntValue("id"));
                    orderDoctorPreMessage.setShowType(msgJSONObject.getIntValue("showType"));
			}
			return orderDoctorPreMessage;

		case 9:
			MedicineMessage.OrderMedicineMsg orderMedicineMsg = null;
			// Medicines and symptoms are rebuilt from the nested orderMedicineMsg. A list is
			// filled only when its key is present, so a missing key leaves that list unset on
			// OrderMedicineMsg.
			com.alibaba.fastjson.JSONObject orderMedicine = msgJSONObject
					.getJSONObject("orderMedicineMsg");
			medicineMessage = gson.fromJson(msgJSONObject.toJSONString(),
					MedicineMessage.class);
			orderMedicineMsg = new MedicineMessage.OrderMedicineMsg();
			if (orderMedicine.containsKey("medicines")) {
				JSONArray medicineJsonArray = orderMedicine
						.getJSONArray("medicines");
				ArrayList<OrderMedicine> list = new ArrayList<OrderMedicine>();
				// Each element is turned back into a string and bound by Gson. Elements that bind
				// to null are dropped, so the list can be shorter than the array.
				for (int i = 0; i < medicineJsonArray.size(); i++) {
					OrderMedicine orderMedicineTmp = gson.fromJson(
							medicineJsonArray.getString(i), OrderMedicine.class);
					if (orderMedicineTmp != null) {
						list.add(orderMedicineTmp);
					}
				}
				orderMedicineMsg.setOrderMedicines(list);
			}
			if (orderMedicine.containsKey("symptoms")) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < orderMedicine.getJSONArray("symptoms")
						.size(); i++) {
					list.add(orderMedicine.getJSONArray("symptoms")
							.getString(i));
				}
				orderMedicineMsg.setSymptoms(list);
			}
			// OrderMedicineMsg is built even when the outer binding fails, but it is attached only
			// to a non-null message.
			if (medicineMessage != null) {
				medicineMessage.setOrderMedicineMsg(orderMedicineMsg);
				medicineMessage.setMsgContent(msgJSONObject.toJSONString());
				medicineMessage.setMsgSerID(msgJSONObject.getIntValue("id"));
                    medicineMessage.setShowType(msgJSONObject.getIntValue("showType"));

			}
			return medicineMessage;

			case 10:
			orderDoctorConfirmMessage = gson.fromJson(
					msgJSONObject.toJSONString(),
					OrderDoctorConfirmMessage.class);
			if (orderDoctorConfirmMessage != null) {
				com.alibaba.fastjson.JSONObject doctorConfirm = msgJSONObject
						.getJSONObject("orderDoctorConfirmMsg");
				// Either array may be absent; the lists then stay empty, so the setters below
				// receive empty lists rather than null.
				JSONArray orderJsonArray = doctorConfirm
						.getJSONArray("medicines");
				JSONArray orderJsonArrayTmp = doctorConfirm
						.getJSONArray("symptoms");
				ArrayList<OrderMedicine> medicinesList = new ArrayList<OrderMedicine>();
				ArrayList<String> symptomsList = new ArrayList<String>();
				if (orderJsonArray != null) {
					for (int i = 0; i < orderJsonArray.size(); i++) {
						OrderMedicine orderMedicineTmp = gson.fromJson(
								orderJsonArray.getString(i).toString(),
								OrderMedicine.class);
						if (orderMedicineTmp != null) {
							medicinesList.add(orderMedicineTmp);
						}
					}
				}
				if (orderJsonArrayTmp != null) {
					for (int i = 0; i < orderJsonArrayTmp.size(); i++) {
						symptomsList.add(orderJsonArrayTmp.getString(i));
					}
				}
				orderDoctorConfirmMessage.setReviewFeedBackText(doctorConfirm
						.getString("reviewFeedBackText"));
				orderDoctorConfirmMessage.setSymptoms(symptomsList);
				orderDoctorConfirmMessage.setMedicines(medicinesList);
				orderDoctorConfirmMessage.setMsgContent(msgJSONObject.toJSONString());
				orderDoctorConfirmMessage.setMsgSerID(msgJSONObject
						.getIntValue("id"));
				orderDoctorConfirmMessage.setDoctorAdvice(doctorConfirm.getString("doctorAdvice"));
				// Times and counts use getLongValue, so absent ones become 0.
				orderDoctorConfirmMessage.setTotalTimes(doctorConfirm.getLongValue("totalTimes"));
				orderDoctorConfirmMessage.setBeginTime(doctorConfirm.getLongValue("beginTime"));
				orderDoctorConfirmMessage.setEndTime(doctorConfirm.getLongValue("endTime"));
                    orderDoctorConfirmMessage.setShowType(msgJSONObject.getIntValue("showType"));

			}
			return orderDoctorConfirmMessage;

			case 11:
			addOrderMsg = gson.fromJson(msgJSONObject.toJSONString(),
					OrderDoctorAddOrderMsg.class);
			if (addOrderMsg != null) {
				addOrderMsg.setMedicines(addOrderMsg.getMedicines());
				// The nested orderId becomes the old order id; doctorConfirmOrderTime is read as a
				// long that is 0 when absent.
				addOrderMsg.setOldOrderID(msgJSONObject.getJSONObject(
								"orderDoctorAddOrderMsg").getLongValue("orderId"));
				addOrderMsg.setDoctorConfirmOrderTime(msgJSONObject
						.getJSONObject("orderDoctorAddOrderMsg").getLongValue(
								"doctorConfirmOrderTime"));
				ArrayList<String> symptomslist = new ArrayList<String>();
				JSONArray symptomsJArray = msgJSONObject.getJSONObject(
						"orderDoctorAddOrderMsg").getJSONArray("symptoms");
				// The null check sits in the loop condition, so a missing symptoms array gives an
				// empty list.
				for (int i = 0; symptomsJArray != null && i < symptomsJArray.size(); i++) {
					String symptom = symptomsJArray.getString(i);
					symptomslist.add(symptom);
				}
				addOrderMsg.setSymptoms(symptomslist);
				addOrderMsg.setMsgContent(msgJSONObject.toJSONString());
				addOrderMsg.setMsgSerID(msgJSONObject.getIntValue("id"));
                    addOrderMsg.setShowType(msgJSONObject.getIntValue("showType"));

			}
			return addOrderMsg;

		case 12:
			// Appointment types 12 and 14 only add id, the raw msgContent and showType to the
			// bound object.
			appointmentMessage = gson.fromJson(msgJSONObject.toJSONString(),
					AppointmentMessage.class);
			if (appointmentMessage != null) {
				appointmentMessage.setMsgSerID(msgJSONObject.getIntValue("id"));
				appointmentMessage.setMsgContent(msgJSONObject.toJSONString());
                    appointmentMessage.setShowType(msgJSONObject.getIntValue("showType"));
			}
			return appointmentMessage;

		case 14:
			appointmentExtMessage = gson.fromJson(
					msgJSONObject.toJSONString(), AppointmentExtMessage.class);
			if (appointmentExtMessage != null) {
				appointmentExtMessage.setMsgSerID(msgJSONObject
						.getIntValue("id"));
				appointmentExtMessage.setMsgContent(msgJSONObject.toJSONString());
                    appointmentExtMessage.setShowType(msgJSONObject.getIntValue("showType"));
			}
			return appointmentExtMessage;

		case 20:
			FaceToFaceOrderNoticeMsgModel faceToFaceOrderNoticeMsgModel = gson.fromJson(
					msgJSONObject.toJSONString(), FaceToFaceOrderNoticeMsgModel.class);
			if (faceToFaceOrderNoticeMsgModel != null) {
				faceToFaceOrderNoticeMsgModel.setMsgContent(msgJSONObject.toJSONString());
				faceToFaceOrderNoticeMsgModel.setMsgSerID(msgJSONObject.getIntValue("id"));
                    faceToFaceOrderNoticeMsgModel.setShowType(msgJSONObject.getIntValue("showType"));
			}
			return faceToFaceOrderNoticeMsgModel;

            // 以下类型缺少对应内容时，继续按后面的类型解析
            case 13:
			// Type 13 binds only the nested orderReservationReviewBackMsg, using the shared
			// GsonHolder Gson, and copies its fields into a new message.
			JSONObject orderReservationReviewBackMsgJSONObject = msgJSONObject
					.getJSONObject("orderReservationReviewBackMsg");
			if (orderReservationReviewBackMsgJSONObject != null) {
				OrderReservationReviewBackMsg orderReservationReviewBackMsg = GsonHolder.getGson()
						.fromJson(orderReservationReviewBackMsgJSONObject
								.toJSONString(), OrderReservationReviewBackMsg.class);
				if (orderReservationReviewBackMsg != null) {
					OrderReservationReviewBackMessage orderReservationReviewBackMessage = new OrderReservationReviewBackMessage();
					orderReservationReviewBackMessage.setMedicines(orderReservationReviewBackMsg.getMedicines());
					orderReservationReviewBackMessage.setSymptoms(orderReservationReviewBackMsg.getSymptoms());
					orderReservationReviewBackMessage.setDay(orderReservationReviewBackMsg.getDay());
					orderReservationReviewBackMessage.setReservationReviewBackInfo(orderReservationReviewBackMsg.getReservationReviewBackInfo());
					orderReservationReviewBackMessage.setReservationReviewBackId(orderReservationReviewBackMsg.getReservationReviewBackId());
					orderReservationReviewBackMessage.setStatus(orderReservationReviewBackMsg.getStatus());
					orderReservationReviewBackMessage.setReservationReviewBackInfo2(orderReservationReviewBackMsg.getReservationReviewBackInfo2());

					// The message is created with new rather than bound from the outer JSON. So
					// id, userType, msgType and orderId are copied from the envelope here, and
					// sendTime becomes createTime.
					orderReservationReviewBackMessage.setMsgSerID(msgJSONObject.getIntValue("id"));
					orderReservationReviewBackMessage.setUserType(msgJSONObject.getIntValue("userType"));
					orderReservationReviewBackMessage.setMsgType(msgJSONObject.getIntValue("msgType"));
					orderReservationReviewBackMessage.setOrderId(msgJSONObject.getLongValue("orderId"));

					orderReservationReviewBackMessage.setCreateTime(msgJSONObject.getLongValue("sendTime"));
					orderReservationReviewBackMessage.setServerTime(msgJSONObject.getLongValue("serverTime"));
					orderReservationReviewBackMessage.setMsgContent(msgJSONObject.toJSONString());
                    orderReservationReviewBackMessage.setShowType(msgJSONObject.getIntValue("showType"));
					return orderReservationReviewBackMessage;
				}
				// When the nested object exists but binds to null, null is returned at once and
				// the later cases are not tried.
				return null;
			}

            // Reached for type 16, or from type 13 without its nested object. fastjson getObject
            // binds orderReservationReviewBackExtMsg; without it, control falls on to the type 15
            // check.
            case 16:
		if(msgJSONObject.getJSONObject("orderReservationReviewBackExtMsg")!=null){
			OrderReservationReviewBackExtMsg orderReservationReviewBackExtMsg=msgJSONObject.getObject("orderReservationReviewBackExtMsg",OrderReservationReviewBackExtMsg.class);
			OrderReservationReviewBackExtMessage orderReservationReviewBackExtMessage=new OrderReservationReviewBackExtMessage();
			orderReservationReviewBackExtMessage.setOrderReservationReviewBackExtMsg(orderReservationReviewBackExtMsg);
			orderReservationReviewBackExtMessage.setMsgSerID(msgJSONObject.getIntValue("id"));
			orderReservationReviewBackExtMessage.setUserType(msgJSONObject.getIntValue("userType"));
			orderReservationReviewBackExtMessage.setMsgType(msgJSONObject.getIntValue("msgType"));
			orderReservationReviewBackExtMessage.setOrderId(msgJSONObject.getLongValue("orderId"));

			orderReservationReviewBackExtMessage.setCreateTime(msgJSONObject.getLongValue("sendTime"));
			orderReservationReviewBackExtMessage.setServerTime(msgJSONObject.getLongValue("serverTime"));
			orderReservationReviewBackExtMessage.setMsgContent(msgJSONObject.toJSONString());
            orderReservationReviewBackExtMessage.setShowType(msgJSONObject.getIntValue("showType"));
			return orderReservationReviewBackExtMessage;
		}

            case 15:
                // Values from the nested orderUserSendBackMsg are copied one by one into a new
                // message, and the envelope fields come from the outer object as for type 13.
                if(msgJSONObject.getJSONObject("orderUserSendBackMsg")!=null){
                    OrderUserSendBackMsg orderUserSendBackMsg=msgJSONObject.getObject("orderUserSendBackMsg",OrderUserSendBackMsg.class);
                    OrderUserSendBackMessage orderSendBackMessage=new OrderUserSendBackMessage();
                    orderSendBackMessage.setMemo(orderUserSendBackMsg.getMemo());
                    orderSendBackMessage.setOldOrderId(orderUserSendBackMsg.getOldOrderId());
                    orderSendBackMessage.setSymptoms(orderUserSendBackMsg.getSymptoms());
                    orderSendBackMessage.setMedicines(orderUserSendBackMsg.getMedicines());
                    orderSendBackMessage.setServerTime(msgJSONObject.getLongValue("serverTime"));

                    orderSendBackMessage.setMsgSerID(msgJSONObject.getIntValue("id"));
                    orderSendBackMessage.setUserType(msgJSONObject.getIntValue("userType"));
                    orderSendBackMessage.setMsgType(msgJSONObject.getIntValue("msgType"));
                    orderSendBackMessage.setOrderId(msgJSONObject.getLongValue("orderId"));
                    orderSendBackMessage.setCreateTime(msgJSONObject.getLongValue("sendTime"));
                    orderSendBackMessage.setMsgContent(msgJSONObject.toJSONString());
                    orderSendBackMessage.setShowType(msgJSONObject.getIntValue("showType"));
                      return orderSendBackMessage;
                }

		// Also reached by fall-through. Type 15 without orderUserSendBackMsg ends here, as does
		// type 13 lacking all three nested objects, and the whole payload is bound as this type.
		// No msgContent is set for it.
		case 17:
			OrderSupplementPreUserInfoMsg preUserInfoMsg = gson.fromJson(
					msgJSONObject.toJSONString(),
					OrderSupplementPreUserInfoMsg.class);
			if (preUserInfoMsg != null) {
				preUserInfoMsg.setMsgSerID(msgJSONObject.getIntValue("id"));
                    preUserInfoMsg.setShowType(msgJSONObject.getIntValue("showType"));

			}
			return preUserInfoMsg;

            case 18: if(msgJSONObject.getJSONObject("orderFaceToFaceMsg")!=null){
                // The nested orderFaceToFaceMsg is bound with fastjson and the envelope fields are
                // copied onto it.
                OrderFaceToFaceMsgExtModel orderFaceToFaceMsgExtModel = msgJSONObject.getObject("orderFaceToFaceMsg", OrderFaceToFaceMsgExtModel.class);
                orderFaceToFaceMsgExtModel.setMsgSerID(msgJSONObject.getIntValue("id"));
                orderFaceToFaceMsgExtModel.setServerTime(msgJSONObject.getLongValue("serverTime"));
                orderFaceToFaceMsgExtModel.setCreateTime(msgJSONObject.getLongValue("sendTime"));
                orderFaceToFaceMsgExtModel.setUserType(msgJSONObject.getIntValue("userType"));
                orderFaceToFaceMsgExtModel.setOrderId(msgJSONObject.getLongValue("orderId"));
                orderFaceToFaceMsgExtModel.setMsgType(msgJSONObject.getIntValue("msgType"));
                orderFaceToFaceMsgExtModel.setShowType(msgJSONObject.getIntValue("showType"));
                // Unlike the other types, msgContent is the model itself serialized after the
                // envelope fields are set, not the raw payload.
                orderFaceToFaceMsgExtModel.setMsgContent(JSONObject.toJSONString(orderFaceToFaceMsgExtModel));
                return orderFaceToFaceMsgExtModel;
            }

            case 19:
                // Reached for type 19, or from type 18 without orderFaceToFaceMsg; when
                // orderCutAdvertisementMsg is also absent, control moves on to the type 22 check.
                if(msgJSONObject.getJSONObject("orderCutAdvertisementMsg")!=null){
                    OrderCutAdvertisementMsg orderCutAdvertisementMsg=msgJSONObject.getObject("orderCutAdvertisementMsg",OrderCutAdvertisementMsg.class);
                    orderCutAdvertisementMsg.setMsgSerID(msgJSONObject.getIntValue("id"));
                    orderCutAdvertisementMsg.setServerTime(msgJSONObject.getLongValue("serverTime"));
                    orderCutAdvertisementMsg.setCreateTime(msgJSONObject.getLongValue("sendTime"));
                    orderCutAdvertisementMsg.setUserType(msgJSONObject.getIntValue("userType"));
                    orderCutAdvertisementMsg.setOrderId(msgJSONObject.getLongValue("orderId"));
                    orderCutAdvertisementMsg.setMsgType(msgJSONObject.getIntValue("msgType"));
                    orderCutAdvertisementMsg.setMsgContent(msgJSONObject.toJSONString());
                    orderCutAdvertisementMsg.setShowType(msgJSONObject.getIntValue("showType"));
                     return  orderCutAdvertisementMsg;
                }

            // Last nested-object case. When orderReferralMsg is missing, control falls into
            // default, so type 18 with none of the three nested objects becomes a bare notice.
            case 22:   if(msgJSONObject.getJSONObject("orderReferralMsg")!=null){
                CustomReferralMessage customReferralMessage = msgJSONObject.getObject("orderReferralMsg",CustomReferralMessage.class);
                customReferralMessage.setMsgSerID(msgJSONObject.getIntValue("id"));
                customReferralMessage.setServerTime(msgJSONObject.getLongValue("serverTime"));
                customReferralMessage.setCreateTime(msgJSONObject.getLongValue("sendTime"));
                customReferralMessage.setUserType(msgJSONObject.getIntValue("userType"));
                customReferralMessage.setOrderId(msgJSONObject.getLongValue("orderId"));
                customReferralMessage.setMsgType(msgJSONObject.getIntValue("msgType"));
                customReferralMessage.setShowType(msgJSONObject.getIntValue("showType"));
                customReferralMessage.setMsgContent(msgJSONObject.toJSONString());
                return customReferralMessage;
            }

            default:
				// Unknown msgType values (including 0 for a missing field) and the fall-through
				// above yield an empty OrderNoticeMessage. It carries only the server id and
				// showType, so this branch never returns null.
				orderNoticeMessage = new OrderNoticeMessage();
				orderNoticeMessage.setMsgSerID(msgJSONObject
						.getIntValue("id"));
                    orderNoticeMessage.setShowType(msgJSONObject.getIntValue("showType"));
				return orderNoticeMessage;

	}
	}

}
