/*
 * Reads the text of a received message from its _msg field, and wraps StringUtils.decrypt so that
 * a failure yields an empty string.
 */
package com.calrevan.common.utils;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.utils.StringUtils;

/**
 * 消息内容相关
 */
public final class MessageUtils {

    /**
     * 获取收到消息中的文本消息内容
     */
    public static String getMsg(JSONObject _jsonObj) {
        if (_jsonObj.containsKey("_msg")) {
            return _jsonObj.getString("_msg");
        }
        return "";
    }

    /**
     * 解密方法
     */
    public static String decryptString(String src) {
        String decryptMsg  = "";
        try {
            decryptMsg = StringUtils.decrypt(src);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptMsg;
    }
}
