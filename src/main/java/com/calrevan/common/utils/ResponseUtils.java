package com.calrevan.common.utils;

import com.alibaba.fastjson.JSONObject;

/**
 * Reads the parts of a server answer.
 */
public final class ResponseUtils {

    /**
     * The answer's message text ("_msg"), or "" when it has none.
     */
    public static String getMessage(JSONObject response) {
        return MessageUtils.getMsg(response);
    }
}
