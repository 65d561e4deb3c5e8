/*
 * Builds canned chat messages for a MessageGoalType. The boolean overload makes either an
 * evaluation prompt (text, type 6) or one of two system notices (type 7, user type 4). The long
 * overload reads a past consultation's stored messages through ChatDataStore and copies the
 * doctor's type 10 confirmation into a type 15 send-back card. Any goal that a switch does not
 * handle yields null.
 */
package com.calrevan.client.coreflow.message;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.db.ChatDataStore;
import com.calrevan.client.commons.AppConfig2;

import java.util.ArrayList;

public class MessageFactory {

	/**
	 * 创建消息
	 * @param messageGoalType 目标消息类型
	 * @param isServerBusy 客服是否正在处理
	 * @return
	 */
	public static BaseMessage getMessage(MessageGoalType messageGoalType,boolean isServerBusy){
		BaseMessage baseMessage = null;
		switch (messageGoalType) {
		case MessageSayEvaluate:
			TextMessage evaluteMessage = new TextMessage();
			baseMessage=evaluteMessage;
			baseMessage.setUserType(2);
			evaluteMessage.setText("请对我本次预诊做个评价吧");
			// The prompt is created already marked as read, with status 1.
			evaluteMessage.setReadStatus(1);
			baseMessage.setMsgType(6);
			baseMessage.setCreateTime(System.currentTimeMillis());
			break;
        case MessageSayHelpCallDoctor:
            OrderNoticeMessage adviceMessage = new OrderNoticeMessage();
            baseMessage=adviceMessage;
            baseMessage.setUserType(4);
            baseMessage.setMsgType(7);
            baseMessage.setCreateTime(System.currentTimeMillis());
            // While customer service is busy, a fixed waiting notice is used; otherwise
            // AppConfig2.prepare() runs on every call before the configured service notice is
            // read.
            if(isServerBusy){
                adviceMessage.setContent("安和客服正在处理，您暂时无法发送消息，请耐心等待...");
            }else{
                AppConfig2.prepare();
                adviceMessage.setContent(AppConfig2.getServiceNotice());
            }
            break;
		case AppointmentSayToDoctor:
	        OrderNoticeMessage adviceMessage2 = new OrderNoticeMessage();
	        baseMessage=adviceMessage2;
	        baseMessage.setUserType(4);
	        baseMessage.setMsgType(7);
	        baseMessage.setCreateTime(System.currentTimeMillis());
	        adviceMessage2.setContent("您的请求我已发给医生，如果等不及了，就告诉医生吧");
			break;
		// PrediagnoseSampleMessage goes through the long overload, so here it falls to this branch
		// and returns null.
		default:
			break;
		}
		return baseMessage;
	}
	
	/**
	 * 创建零诊消息
	 * @param messageGoalType 目标消息类型
	 * @param consultId 原订单id
	 * @return
	 */
	public static BaseMessage getMessage(MessageGoalType messageGoalType,long consultId){
		BaseMessage baseMessage = null;
		switch (messageGoalType) {
		// Only PrediagnoseSampleMessage is handled; any other goal returns null.
		case PrediagnoseSampleMessage:
			baseMessage = createPreDiagnoseSampleMessage(consultId);
			break;
		}
		return baseMessage;
	}

	/**
	 * 创建“上次预诊病例”卡片
	 * @param consultId 原订单id
	 * @return
	 */
	private static OrderUserSendBackMessage createPreDiagnoseSampleMessage(long consultId) {
		ArrayList<BaseMessage> msgs = getDataBaseHasData(EkuApplication.appContext, consultId);
		OrderUserSendBackMessage userSendBackMessage = new OrderUserSendBackMessage();
		// Each type 10 message overwrites the copied fields, so the last one in stored order wins;
		// with none, a bare message with no type or content is returned.
		for (BaseMessage baseMessage : msgs) {
			if (baseMessage.getMsgType() == 10) {
				userSendBackMessage.setMedicines(((OrderDoctorConfirmMessage)baseMessage).getMedicines());
				userSendBackMessage.setSymptoms(((OrderDoctorConfirmMessage)baseMessage).getSymptoms());
				userSendBackMessage.setMsgType(15);
				userSendBackMessage.setMemo("上次预诊病例");
				userSendBackMessage.setOldOrderId(consultId);

				userSendBackMessage.setCreateTime(System.currentTimeMillis());
				// The content string is JSON holding msgType 15 and the message itself under
				// orderUserSendBackMsg.
				JSONObject msgContent = new JSONObject();
				msgContent.put("msgType", Integer.valueOf(15));
				msgContent.put("orderUserSendBackMsg", userSendBackMessage);
				userSendBackMessage.setMsgContent(msgContent.toJSONString());
			}
		}
		return userSendBackMessage;
	}

	private static ArrayList<BaseMessage> getDataBaseHasData(Context appContext,Long consultId){
		// Unboxing means a null consultId throws NullPointerException. A null list from
		// ChatDataStore is replaced by an empty one, so the caller's loop simply runs zero times.
		long consultId2 = consultId;
		ArrayList<BaseMessage> msgs = (ArrayList<BaseMessage>) ChatDataStore.getMessageList(consultId2);
        if(null==msgs){
        	return new ArrayList<BaseMessage>();
        }
        return msgs;
	}

	/**
	 *目标消息类型 
	 */
	public enum MessageGoalType {

		/** 
		 * 邀请评价消息
		 */
		MessageSayEvaluate,

		/** 
		 * 呼叫医生的提示消息
		 */
		MessageSayHelpCallDoctor,

		/** 
		 * 请求已发给医生的提示消息
		 */
		AppointmentSayToDoctor,

		/**
		 * 再次提交预诊病例卡片
		 */
		PrediagnoseSampleMessage,

	}
}
