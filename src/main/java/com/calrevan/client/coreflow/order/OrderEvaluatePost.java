/*
 * Submits a user's order evaluation to the server as form parameters, optionally with a recorded
 * audio file. Each public post overload forwards to a private method that builds RequestParams
 * from an OrderEvaluateContent, attaches the audio of an audio or image-audio message when the
 * file exists, and posts through ApiClient. The overload that takes an orderId sends it as "id" to
 * AppConfig.userConfirmPath; the other sends content's id as "orderId" to
 * "/order/user_confirm_2.json". Responses reach mDataListener, and request failures are shown as a
 * toast.
 */
package com.calrevan.client.coreflow.order;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.client.exception.CrashReporter;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.http.JsonResponseHandler;
import com.calrevan.client.ui.manager.BaseDataManager;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * 评价订单信息
 *
 */
public class OrderEvaluatePost extends BaseDataManager {


    /**
     * Posts to the user_confirm_2 endpoint, using the id stored inside content.
     */
    public void post(OrderEvaluateContent content, BaseMessage message) {
        postEvaluatedContent(content, message);
    }

    /**
     * Posts to AppConfig.userConfirmPath, sending the given orderId rather than content's id as
     * the "id" parameter.
     */
    public void post(long orderId, OrderEvaluateContent content, BaseMessage message) {
        postEvaluatedContent(orderId, content, message);
    }


    /**
     * 用户提交评价
     */
    private void postEvaluatedContent(long orderId, OrderEvaluateContent content, BaseMessage message) {
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        params.put("userConfirmGoodManner", content.getUserConfirmGoodManner());
        params.put("userConfirmGetHelp", content.getUserConfirmGetHelp());
        // Null or empty text is left out of the request instead of being sent as an empty field.
        if (!TextUtils.isEmpty(content.getMsg())) {
            params.put("msg", content.getMsg());
        }
        if (!TextUtils.isEmpty(content.getUserEvaluation())) {
            params.put("userEvaluation", content.getUserEvaluation());
        }

        if (message != null) {
            if (message.getMsgType() == BaseMessage.MSG_IMAGE_AUDIO) {
                // The audio is looked up in a per-order folder: with orderFilePath P, order id 42
                // and audio path rec, the file is P + "42" + separator + "rec".
                File file = new File(AppConfig.orderFilePath + String.valueOf(content.getOrderId()) + File.separator, ((ImageAudioMessage) message).getAudioPath());
                try {
                    // A missing file is skipped silently, so the evaluation is still posted
                    // without audio.
                    if (file.exists()) {

                        // The audio path also serves as the form field name for the uploaded file.
                        params.put(((ImageAudioMessage) message).getAudioPath(), file);

                    }
                } catch (Exception e) {
                    // Any exception while attaching is reported, and the request still goes out
                    // without the file.
                    CrashReporter.report(e);
                }
            }
            // Checked separately from the image-audio case; a message of any other type adds no
            // file.
            if (message.getMsgType() == BaseMessage.MSG_AUDIO) {
                File file = new File(AppConfig.orderFilePath + String.valueOf(content.getOrderId()) + File.separator, ((AudioMessage) message).getAudioPath());
                try {
                    if (file.exists()) {

                        params.put(((AudioMessage) message).getAudioPath(), file);

                    }
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            }
        }

        ApiClient.post(AppConfig.userConfirmPath, params, new JsonResponseHandler() {
            @Override
            public void requestStart() {

            }

            @Override
            public void requestFinish() {
            }

            @Override
            public void requestSuccess(int statusCode, JSONObject jSON) {

                // Every successful response, whatever its statusCode, goes to the listener when
                // one is set.
                if (mDataListener != null) {
                    mDataListener.onDataLoaded(jSON);
                }
            }

            @Override
            public void requestFailure(int statusCode, String strMsg) {
                // A failure only shows the message as a toast; the listener is not told.
                Toast.makeText(EkuApplication.appContext, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 用户提交评价
     */
    private void postEvaluatedContent(OrderEvaluateContent content, BaseMessage message) {
        RequestParams params = new RequestParams();
        // Unlike the other overload, the id is sent under "orderId", and it comes from content.
        params.put("orderId", content.getOrderId());
        params.put("userConfirmGoodManner", content.getUserConfirmGoodManner());
        params.put("userConfirmGetHelp", content.getUserConfirmGetHelp());
        if (!TextUtils.isEmpty(content.getMsg())) {
            params.put("msg", content.getMsg());
        }
        if (!TextUtils.isEmpty(content.getUserEvaluation())) {
            params.put("userEvaluation", content.getUserEvaluation());
        }

        if (message != null) {
            if (message.getMsgType() == BaseMessage.MSG_IMAGE_AUDIO) {
                File file = new File(AppConfig.orderFilePath + String.valueOf(content.getOrderId()) + File.separator, ((ImageAudioMessage) message).getAudioPath());
                try {
                    if (file.exists()) {

                        params.put(((ImageAudioMessage) message).getAudioPath(), file);

                    }
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            }
            if (message.getMsgType() == BaseMessage.MSG_AUDIO) {
                File file = new File(AppConfig.orderFilePath + String.valueOf(content.getOrderId()) + File.separator, ((AudioMessage) message).getAudioPath());
                try {
                    if (file.exists()) {

                        params.put(((AudioMessage) message).getAudioPath(), file);

                    }
                } catch (Exception e) {
                    CrashReporter.report(e);
                }
            }
        }

        ApiClient.post("/order/user_confirm_2.json", params, new JsonResponseHandler() {
            @Override
            public void requestStart() {

            }

            @Override
            public void requestFinish() {
            }

            @Override
            public void requestSuccess(int statusCode, JSONObject jSON) {

                // Only statusCode 0 is passed on. Any other code shows the response's "_msg" text
                // as a toast, and the listener is not called.
                if (statusCode != 0) {
                    String strMsg = jSON.getString("_msg");
                    Toast.makeText(EkuApplication.appContext, strMsg, Toast.LENGTH_SHORT).show();
                    return;
                }

                mDataListener.onDataLoaded(jSON);
            }

            @Override
            public void requestFailure(int statusCode, String strMsg) {
                Toast.makeText(EkuApplication.appContext, strMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }



}
