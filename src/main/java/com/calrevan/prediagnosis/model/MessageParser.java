/*
 * Turns one server chat message, given as JSON, into a typed BaseMessage chosen by its integer
 * msgType field. Most types serialize the whole object back to a string and let fastjson bind it
 * to the matching bean class. Types 25, 26 and 27 instead bind a nested object and then copy the
 * shared header fields from the outer message onto the result. Types without a case end in a
 * placeholder OrderNoticeMessage.
 */
package com.calrevan.prediagnosis.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.FaceToFaceOrderNoticeMsgModel;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.LaunchFaceToFaceMessage;
import com.calrevan.common.bean.MedicineMessage;
import com.calrevan.common.bean.OrderDoctorConfirmMessage;
import com.calrevan.common.bean.OrderDoctorPreMessage;
import com.calrevan.common.bean.OrderNoticeMessage;
import com.calrevan.common.bean.OrderSupplementPreUserInfoMsg;
import com.calrevan.common.bean.ReferralNewDoctor;
import com.calrevan.common.bean.ReferralPreDoctor;
import com.calrevan.common.bean.ReferralQuick;
import com.calrevan.common.bean.SuggestPackageMessage;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.common.bean.TimeoutReplyMessage;
import eku.framework.log.LogUtils;

/**
 * Provide static methods to parse messages from server.
 */
public final class MessageParser
{
	/**
	 * A null input returns null instead of throwing, so callers must check the result.
	 */
	public static BaseMessage parseMessage(JSONObject message)
	{
		if (message == null)
		{
			return null;
		}

		LogUtils.logObject("message:->", message.toJSONString());

		BaseMessage msg = null;

		// fastjson's getIntValue yields 0 when the field is missing, so a message without msgType
		// matches no case and becomes the placeholder.
		int msgType = message.getIntValue("msgType");

		switch (msgType)
		{
			case 6:
				// The toJSONString round trip lets fastjson map fields by name onto the bean, so a
				// message with msgType 6 comes back as a TextMessage carrying every field it
				// shares with the JSON.
				msg = JSONObject.parseObject(message.toJSONString(), TextMessage.class);
				return msg;
			case 3:
				msg = JSONObject.parseObject(message.toJSONString(), AudioMessage.class);
				return msg;
			case 5:
				msg = JSONObject.parseObject(message.toJSONString(), ImageMessage.class);
				return msg;

			case 4:
				msg = JSONObject.parseObject(message.toJSONString(), ImageAudioMessage.class);
				return msg;

			case 7:
				msg = JSONObject.parseObject(message.toJSONString(), OrderNoticeMessage.class);
				return msg;

			case 8:
				msg = JSONObject.parseObject(message.toJSONString(),
						OrderDoctorPreMessage.class);
				return msg;

			case 9:
				msg = JSONObject.parseObject(message.toJSONString(), MedicineMessage.class);
				return msg;

			case 10:
				msg = JSONObject.parseObject(message.toJSONString(),
						OrderDoctorConfirmMessage.class);
				return msg;

			case 17:
				msg = JSONObject.parseObject(message.toJSONString(),
						OrderSupplementPreUserInfoMsg.class);
				return msg;

			case 18:
				msg = JSONObject.parseObject(message.toJSONString(),
						LaunchFaceToFaceMessage.class);
				return msg;
			
			case 20:
				msg = JSONObject.parseObject(message.toJSONString(),
						FaceToFaceOrderNoticeMsgModel.class);
				return msg;
				
			// JSON.parseObject is the same static method that JSONObject.parseObject reaches
			// through inheritance, so this case binds the same way as the ones above.
			case 23:
			    msg = JSON.parseObject(message.toJSONString(), SuggestPackageMessage.class);
                return msg;
            case 24:
                msg = JSON.parseObject(message.toJSONString(), TimeoutReplyMessage.class);
                return msg;
		case 25:
									// The ReferralQuick bean is built only from the nested
									// orderFastDiagnosisMsg object, so the outer message's id,
									// times, user type, order id, msgType and showType would be
									// lost without the setter calls below.
									JSONObject orderFastDiagnosisMsg = message.getJSONObject("orderFastDiagnosisMsg");
									if (orderFastDiagnosisMsg != null) {
										ReferralQuick entity = JSON.parseObject(orderFastDiagnosisMsg.toJSONString(), ReferralQuick.class);
										entity.setId(message.getIntValue("id"));
										entity.setServerTime(message.getLongValue("serverTime"));
										entity.setSendTime(message.getLongValue("sendTime"));
										entity.setUserType(message.getIntValue("userType"));
										entity.setOrderId(message.getLongValue("orderId"));
										entity.setMsgType(message.getIntValue("msgType"));
										entity.setShowType(message.getIntValue("showType"));
										// msgContent keeps the complete outer message as a JSON
										// string, including the nested object.
										entity.setMsgContent(message.toJSONString());

										return entity;
									}
		case 26:
			// Same pattern as type 25, with the nested orderDoctorCardMsgOther object bound to
			// ReferralNewDoctor and the outer header fields copied onto it.
			JSONObject orderDoctorCardMsgOther = message.getJSONObject("orderDoctorCardMsgOther");
			if (orderDoctorCardMsgOther != null) {
				ReferralNewDoctor entity = JSON.parseObject(orderDoctorCardMsgOther.toJSONString(), ReferralNewDoctor.class);
				entity.setId(message.getIntValue("id"));
				entity.setServerTime(message.getLongValue("serverTime"));
				entity.setSendTime(message.getLongValue("sendTime"));
				entity.setUserType(message.getIntValue("userType"));
				entity.setOrderId(message.getLongValue("orderId"));
				entity.setMsgType(message.getIntValue("msgType"));
				entity.setShowType(message.getIntValue("showType"));
				entity.setMsgContent(message.toJSONString());

				return entity;
			}
		case 27:
			// Same pattern again, with orderDoctorCardMsgOriginal bound to ReferralPreDoctor.
			JSONObject orderDoctorCardMsgOriginal = message.getJSONObject("orderDoctorCardMsgOriginal");
			if (orderDoctorCardMsgOriginal != null) {
				ReferralPreDoctor entity = JSON.parseObject(orderDoctorCardMsgOriginal.toJSONString(), ReferralPreDoctor.class);
				entity.setId(message.getIntValue("id"));
				entity.setServerTime(message.getLongValue("serverTime"));
				entity.setSendTime(message.getLongValue("sendTime"));
				entity.setUserType(message.getIntValue("userType"));
				entity.setOrderId(message.getLongValue("orderId"));
				entity.setMsgType(message.getIntValue("msgType"));
				entity.setShowType(message.getIntValue("showType"));
				entity.setMsgContent(message.toJSONString());

				return entity;
			}
			break;
		default:
			break;
		}
		
		// The placeholder carries only the id and showType of the input; no other field is set
		// here.
		msg = (OrderNoticeMessage) new OrderNoticeMessage();
		msg.setId(message.getIntValue("id"));
		msg.setShowType(message.getIntValue("showType"));
		return msg;
	}
}
