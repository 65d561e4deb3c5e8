package com.calrevan.webkit.third.presenter.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.home.bean.PubOrderDraft;
import com.calrevan.webkit.base.bean.SourceEnty;
import com.calrevan.webkit.base.callback.ShareCallback;
import com.calrevan.webkit.third.presenter.ImageMessagePresenter;

/**
 * Leaves the picture as the draft of the user's next question, in the store the home page restores
 * its draft from, then opens the home page and lets the web screen close.
 */
public final class ImageMessagePresenterImpl implements ImageMessagePresenter {

    private final Context context;
    private final ShareCallback view;

    public ImageMessagePresenterImpl(Context context, ShareCallback view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public final void shareImage(ImageMessage message, SourceEnty source) {
        PubOrderDraft draft = new PubOrderDraft();
        draft.msg = JSON.toJSONString(message);
        draft.sourceType = source.sourceType;
        draft.sourceOrderId = source.sourceOrderId;
        draft.orderSourceType = source.orderSourceType;
        draft.orderSourceBusinessType = source.orderSourceBusinessType;
        PrefsStore.getInstance().useStore("pub_order_pre" + AppSettings.getUserId())
                .putString("pub_order_pre_draft", JSON.toJSONString(draft));

        Intent intent = new Intent();
        intent.putExtra("order_normal", "home");
        UrlRouter.create(context).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
        view.onShareRequested();
    }
}
