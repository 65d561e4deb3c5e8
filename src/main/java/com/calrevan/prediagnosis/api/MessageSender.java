/*
 * Uploads one chat message for an order. The message is sent as JSON with its content blanked, and
 * the audio or image files it names are looked up in the order's resource folder and attached.
 * SendMessageHttpCallback relays the reply, so the inherited callback must be a SendCallback set
 * before sending.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;
import com.calrevan.common.StoragePaths;
import eku.framework.http.HttpClient2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class MessageSender extends CallbackHolder {
    public static interface SendCallback extends GuideCallback {
        void onFailure();
    }
    
    /**
     * 消息发送，语音和图片消息附带本地文件
     */
    public final void sendMessage(final BaseMessage message, final long orderId) {
        // The cast throws ClassCastException if the inherited callback is not a SendCallback; a
        // null callback passes the cast.
        SendCallback callback = (SendCallback) this.callback;
        
        // This changes the caller's message object, and it happens before serialization, so "msg"
        // carries an empty content field.
        message.setMsgContent("");
        Map<String, String> params = new HashMap<>();
        params.put("msg", JSONObject.toJSONString(message));
        params.put("orderId", String.valueOf(orderId));
        
        // Files and names travel as parallel arrays, where slot k of tmpS is the local name of the
        // file in slot k of tmp. For other message types both arrays stay null and only params are
        // uploaded.
        File tmp[] = null;
        String tmpS[] = null;
        // message types: 3 audio, 4 image with audio, 5 image
        if (message.getMsgType() == 3) {
            tmp = new File[1];
            tmpS = new String[1];
            // The path is RES_DIR + orderId + separator + name; for example, order 42 and audio
            // name a.amr give RES_DIR42/a.amr. A missing file leaves its slot null, and the array
            // keeps its length.
            File temp = new File(StoragePaths.RES_DIR + String.valueOf(orderId) + File.separator, ((AudioMessage) message).getAudioPath());
            if (temp.exists()) {
                tmp[0] = temp;
                tmpS[0] = ((AudioMessage) message).getAudioPath();
            }
        }

        if (message.getMsgType() == 4) {
            // Slot 0 holds the audio and slot 1 the image, and each stays null on its own if its
            // file is missing.
            tmp = new File[2];
            tmpS = new String[2];
            File temp = new File(StoragePaths.RES_DIR + String.valueOf(orderId) + File.separator, ((ImageAudioMessage) message).getAudioPath());
            if (temp.exists()) {
                tmp[0] = temp;
                tmpS[0] = ((ImageAudioMessage) message).getAudioPath();
            }

            temp = new File(StoragePaths.RES_DIR + String.valueOf(orderId) + File.separator, ((ImageAudioMessage) message).getImgPath());
            if (temp.exists()) {
                tmp[1] = temp;
                tmpS[1] = ((ImageAudioMessage) message).getImgPath();
            }
        }

        if (message.getMsgType() == 5) {
            tmp = new File[1];
            tmpS = new String[1];
            File temp = new File(StoragePaths.RES_DIR + String.valueOf(orderId) + File.separator, ((ImageMessage) message).getImgPath());
            if (temp.exists()) {
                tmp[0] = temp;
                tmpS[0] = ((ImageMessage) message).getImgPath();
            }
        }
        HttpClient2.getInstance().upload(null, "/order/say.json", tmp, tmpS, params, new SendMessageHttpCallback(this, callback));
    }
}
