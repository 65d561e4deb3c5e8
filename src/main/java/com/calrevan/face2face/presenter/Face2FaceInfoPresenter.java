/*
 * Turns the booking API's replies for a face-to-face order into screen updates. Each request
 * method passes this object as the callback; each result method binds the JSON body to a model for
 * Face2FaceInfoView, or shows the server's "_msg" text. The message reply is mapped by msgType to
 * a BaseMessage subclass, then marked with read status 1, stored through OrderMessageStore and
 * shown. The loading and empty callbacks only switch view states.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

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
import com.calrevan.common.bean.ScheduleTimeQuantumModel;
import com.calrevan.common.bean.SuggestPackageMessage;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.common.bean.TimeoutReplyMessage;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.face2face.api.FaceToFaceBookingApi;
import com.calrevan.face2face.callback.Face2FaceInfoCallback;
import com.calrevan.face2face.entity.Face2FaceHelper;
import com.calrevan.face2face.entity.Face2FaceInfo;
import com.calrevan.face2face.model.Face2FaceUserLaunchModel;
import com.calrevan.face2face.view.Face2FaceInfoView;

import eku.framework.log.LogUtils;

import java.util.ArrayList;

/**
 * Drives the face-to-face info screen. Replies arrive through Face2FaceInfoCallback and are ignored after
 * detach.
 */
public final class Face2FaceInfoPresenter implements Face2FaceInfoCallback, Face2FaceInfoRequester {

    /**
     * Set to null by detach; every callback checks it before touching the screen.
     */
    private Face2FaceInfoView view;

    public Face2FaceInfoPresenter(Face2FaceInfoView view) {
        this.view = view;
    }

    @Override
    public final void requestDetail(Context context, long orderId) {
        FaceToFaceBookingApi.getOrderInfo(context, orderId, this);
    }

    /**
     * Status 0 turns the whole body back into JSON text and binds it to Face2FaceInfo; every other
     * status, 9012 and 9018 included, shows the "_msg" text.
     */
    @Override
    public final void onInfoResult(int statusCode, JSONObject jsonObject) {
        if (view == null) {
            return;
        }
        switch (statusCode) {
            case 0:
                Face2FaceInfo info = JSONObject.parseObject(jsonObject.toJSONString(), Face2FaceInfo.class);
                view.showFaceInfo(info);
                break;
            case 9012:
            case 9018:
            default:
                view.showInfoMessage(jsonObject.getString("_msg"));
                break;
        }
    }

    @Override
    public final void requestSchedule(Context context, int doctorId, int year, int month) {
        FaceToFaceBookingApi.getDoctorSchedules(context, doctorId,  year, month, this);
    }

    /**
     * scheduleTables is read as JSON text; the type token keeps the element type so fastjson
     * builds ScheduleTimeQuantumModel items rather than plain JSON objects.
     */
    @Override
    public final void onScheduleResult(JSONObject jsonObject) {
        if (view != null) {
            String schedule = jsonObject.getString("scheduleTables");
            ArrayList<ScheduleTimeQuantumModel> scheduleTimeQuantumModels = JSONObject.parseObject(schedule, new ScheduleTimeTypeReference(this).getType());
            view.showSchedules(scheduleTimeQuantumModels);
        }
    }

    /**
     * initiateFaceToFace takes the account id before the order id, so the first two values are
     * swapped when passed on.
     */
    @Override
    public final void requestSlots(Context context, int orderId, long accountId, int sourceType, int bizType) {
        FaceToFaceBookingApi.initiateFaceToFace(context, accountId, orderId, sourceType, bizType, this);
    }

    /**
     * Status 0 binds the body to Face2FaceUserLaunchModel; 9012 and 9017 show "_msg" as an error,
     * and every other status shows it as a plain message.
     */
    @Override
    public final void onLaunchResult(int statusCode, JSONObject jsonObject) {
        if (view != null) {
            switch (statusCode) {
                case 0:
                    Face2FaceUserLaunchModel launchModel = JSONObject.parseObject(jsonObject.toJSONString(), Face2FaceUserLaunchModel.class);
                    view.showLaunchModel(launchModel);
                    break;
                case 9012:
                    view.showInfoError(jsonObject.getString("_msg"));
                    break;
                case 9017:
                    view.showInfoError(jsonObject.getString("_msg"));
                    break;
                default:
                    view.showInfoMessage(jsonObject.getString("_msg"));
                    break;
            }
        }
    }

    /**
     * Sends the refuse request for the order, with this presenter as the callback.
     */
    @Override
    public final void requestInfo(Context context, long orderId) {
        FaceToFaceBookingApi.refuseFaceToFace(context, orderId, this);
    }

    /**
     * Only status 0 builds a message; 9012 and 9018 show "_msg", and any other status is dropped
     * without feedback.
     */
    @Override
    public final void onMessageResult(int statusCode, JSONObject jsonObject) {
        if (view == null) {
            return;
        }
        switch (statusCode) {
            case 0:
                new Face2FaceHelper();
                // 解析返回信息
                BaseMessage message = null;
                // 首先解析获取item信息进行类型判定,详情查看具体message操作
                JSONObject msgObject = jsonObject.getJSONObject("msg");
                if (msgObject != null) {
                    LogUtils.logObject("message:->", (Object) msgObject.toJSONString());
                    // msgType picks the class the msg object is bound to; each listed type from 3
                    // to 24 maps to exactly one class.
                    switch (msgObject.getIntValue("msgType")) {
                        case 3:
                            message = JSONObject.parseObject(msgObject.toJSONString(), AudioMessage.class);
                            break;
                        case 4:
                            message = JSONObject.parseObject(msgObject.toJSONString(), ImageAudioMessage.class);
                            break;
                        case 5:
                            message = JSONObject.parseObject(msgObject.toJSONString(), ImageMessage.class);
                            break;
                        case 6:
                            message = JSONObject.parseObject(msgObject.toJSONString(), TextMessage.class);
                            break;
                        case 7:
                            message = JSONObject.parseObject(msgObject.toJSONString(), OrderNoticeMessage.class);
                            break;
                        case 8:
                            message = JSONObject.parseObject(msgObject.toJSONString(), OrderDoctorPreMessage.class);
                            break;
                        case 9:
                            message = JSONObject.parseObject(msgObject.toJSONString(), MedicineMessage.class);
                            break;
                        case 10:
                            message = JSONObject.parseObject(msgObject.toJSONString(), OrderDoctorConfirmMessage.class);
                            break;
                        case 17:
                            message = JSONObject.parseObject(msgObject.toJSONString(), OrderSupplementPreUserInfoMsg.class);
                            break;
                        case 18:
                            message = JSONObject.parseObject(msgObject.toJSONString(), LaunchFaceToFaceMessage.class);
                            break;
                        case 20:
                            message = JSONObject.parseObject(msgObject.toJSONString(), FaceToFaceOrderNoticeMsgModel.class);
                            break;
                        case 23:
                            message = JSON.parseObject(msgObject.toJSONString(), SuggestPackageMessage.class);
                            break;
                        case 24:
                            message = JSON.parseObject(msgObject.toJSONString(), TimeoutReplyMessage.class);
                            break;
                        case 25:
                            // Referral cards keep their payload in a nested object, so the card is
                            // parsed from it, and the outer object's id, times, user type, order
                            // id, msgType and showType are copied onto it, with the whole outer
                            // object kept as msgContent.
                            JSONObject fastDiagnosisObject = msgObject.getJSONObject("orderFastDiagnosisMsg");
                            if (fastDiagnosisObject != null) {
                                ReferralQuick quick = JSON.parseObject(fastDiagnosisObject.toJSONString(), ReferralQuick.class);
                                message = quick;

                                quick.setId(msgObject.getIntValue("id"));
                                quick.setServerTime(msgObject.getLongValue("serverTime"));
                                quick.setSendTime(msgObject.getLongValue("sendTime"));
                                quick.setUserType(msgObject.getIntValue("userType"));
                                quick.setOrderId(msgObject.getLongValue("orderId"));
                                quick.setMsgType(msgObject.getIntValue("msgType"));
                                quick.setShowType(msgObject.getIntValue("showType"));
                                quick.setMsgContent(msgObject.toJSONString());
                                break;
                            }
                            // 缺少对应内容时继续按下一种卡片解析
                        case 26:
                            // Reached for type 26 or by falling through from 25. For example,
                            // msgType 25 with only orderDoctorCardMsgOther yields a
                            // ReferralNewDoctor whose msgType stays 25.
                            JSONObject referralNewObject = msgObject.getJSONObject("orderDoctorCardMsgOther");
                            if (referralNewObject != null) {
                                ReferralNewDoctor newDoctor = JSON.parseObject(referralNewObject.toJSONString(), ReferralNewDoctor.class);
                                message = newDoctor;

                                newDoctor.setId(msgObject.getIntValue("id"));
                                newDoctor.setServerTime(msgObject.getLongValue("serverTime"));
                                newDoctor.setSendTime(msgObject.getLongValue("sendTime"));
                                newDoctor.setUserType(msgObject.getIntValue("userType"));
                                newDoctor.setOrderId(msgObject.getLongValue("orderId"));
                                newDoctor.setMsgType(msgObject.getIntValue("msgType"));
                                newDoctor.setShowType(msgObject.getIntValue("showType"));
                                newDoctor.setMsgContent(msgObject.toJSONString());
                                break;
                            }
                        // Reached for type 27, or from 26 when orderDoctorCardMsgOther is missing;
                        // with no orderDoctorCardMsgOriginal either, control goes on to default.
                        case 27:
                            JSONObject referralPreObject = msgObject.getJSONObject("orderDoctorCardMsgOriginal");
                            if (referralPreObject != null) {
                                ReferralPreDoctor preDoctor = JSON.parseObject(referralPreObject.toJSONString(), ReferralPreDoctor.class);
                                message = preDoctor;

                                preDoctor.setId(msgObject.getIntValue("id"));
                                preDoctor.setServerTime(msgObject.getLongValue("serverTime"));
                                preDoctor.setSendTime(msgObject.getLongValue("sendTime"));
                                preDoctor.setUserType(msgObject.getIntValue("userType"));
                                preDoctor.setOrderId(msgObject.getLongValue("orderId"));
                                preDoctor.setMsgType(msgObject.getIntValue("msgType"));
                                preDoctor.setShowType(msgObject.getIntValue("showType"));
                                preDoctor.setMsgContent(msgObject.toJSONString());
                                break;
                            }
                        // Unknown types, and card types whose nested objects are all missing,
                        // become a bare OrderNoticeMessage with only id and showType set.
                        default:
                            OrderNoticeMessage noticeMessage = new OrderNoticeMessage();
                            message = noticeMessage;

                            noticeMessage.setId(msgObject.getIntValue("id"));
                            noticeMessage.setShowType(msgObject.getIntValue("showType"));
                            break;
                    }
                }

                // If the reply has no msg object, message stays null and nothing is saved or
                // shown. Read status is set before saving, so the stored copy already carries
                // status 1.
                TextMessage textMessage = (TextMessage) message;
                if (textMessage != null) {
                    textMessage.setReadStatus(1);
                    // 存储信息到本地数据库
                    OrderMessageStore.saveMessage(textMessage);
                    view.showTextMessage(textMessage);
                }
                break;
            case 9012:
            case 9018:
                view.showInfoMessage(jsonObject.getString("_msg"));
                break;
            default:
                break;
        }
    }

    @Override
    public final void showLoading() {
        if (view != null) {
            view.showInfoLoading();
        }
    }

    @Override
    public final void hideLoading() {
        if (view != null) {
            view.hideInfoLoading();
        }
    }

    /**
     * The empty callback is shown as the network-error state.
     */
    @Override
    public final void showEmpty() {
        if (view != null) {
            view.showInfoNetError();
        }
    }

    @Override
    public final void detach() {
        this.view = null;
    }
}
