package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.utils.WechatShareHelper;

/**
 * Stateless, so one shared instance serves all callers. It maps a share result string through
 * isWechatShareError.
 */
final class ShareContentMapper implements rx.b.f {

    private static final ShareContentMapper INSTANCE = new ShareContentMapper();

    private ShareContentMapper() {
    }

    @Override
    public Object a(Object object) {
        return WechatShareHelper.isWechatShareError((String)object);
    }

    public static rx.b.f getInstance() {
        return INSTANCE;
    }
}
