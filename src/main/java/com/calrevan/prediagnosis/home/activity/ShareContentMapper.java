/*
 * Stateless RxJava mapping function, shared as one instance, that turns a String value into the
 * result of WechatShareHelper.isWechatShareError for it.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.utils.WechatShareHelper;

final class ShareContentMapper implements rx.functions.Func1 {

    private static final ShareContentMapper INSTANCE = new ShareContentMapper();

    private ShareContentMapper() {
    }

    @Override
    public Object call(Object object) {
        // An input that is not a String throws ClassCastException here.
        return WechatShareHelper.isWechatShareError((String)object);
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }
}
