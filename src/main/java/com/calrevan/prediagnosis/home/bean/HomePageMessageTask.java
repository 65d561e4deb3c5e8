/*
 * Keeps one home-page message per user in a preference store, and opens the screen that message
 * points to. The singleton from getInstatnce binds the static cache to a store whose name ends
 * with the current user id. addMessage, updateMessage and the removeMessage overloads all read
 * through getMessage, which parses the JSON kept under one key. Writes go through saveMessage,
 * which clears the store before it writes. processMessage picks an activity by the message's
 * jumpType and starts it, either directly or through UrlRouter, with the order id in the intent
 * extras. Until getInstatnce has run, cache is null, so reads return null and writes are skipped.
 */
package com.calrevan.prediagnosis.home.bean;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Face2FacePayOrderModel;
import com.calrevan.common.bean.FindDetailBean;
import com.calrevan.common.AppSettings;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEvaluateActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;
import com.orhanobut.logger.Logger;

import eku.framework.http.HttpClient2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 处理首页消息
 */
public class HomePageMessageTask implements Serializable
{
    /**
     * Instance field, used only as the logger tag in processMessage.
     */
    private String TAG = HomePageMessageTask.class.getSimpleName();

    /**
     * Single shared instance. getInstatnce creates it lazily under lock, and clearInstance drops
     * it.
     */
    private static HomePageMessageTask instance;
    private static Object lock = new Object();
    /**
     * Static store shared by every caller. It is bound when the instance is created, to a store
     * named after the current user id, and clearInstance leaves it as it is.
     */
    private static PrefsStore cache;
    private static String fileName = "home_page_messge_file_name";
    /**
     * The only key this class reads or writes in the store.
     */
    private static String messageKey = "home_page_messge_file_message_key";

    /**
     * Creates the instance and binds cache only when no instance exists. After clearInstance, the
     * next call binds cache again using whatever user id AppSettings returns at that time.
     */
    public static HomePageMessageTask getInstatnce()
    {
        synchronized (lock)
        {
            if (instance == null)
            {
                instance = new HomePageMessageTask();
                cache = PrefsStore.getInstance().useStore(fileName + AppSettings.getInstance().getUserId());
            }
        }
        return instance;
    }

    /**
     * Drops the singleton without touching cache and without holding lock, so stored data stays
     * until something clears it.
     */
    public void clearInstance()
    {
        instance = null;
    }

    public void addMessage(HomePageMessageObject mo)
    {
        // Rejects null, a non-positive orderId, and a missing or empty content.homePage, so
        // nothing without a page to show is stored.
        if (mo == null || !(mo.orderId > 0 && mo.content != null && mo.content.homePage != null
                && !mo.content.homePage.equals("")))
        {
            return;
        }

        // createTime is overwritten with the local clock, whatever value the caller set.
        long createTime = System.currentTimeMillis();
        mo.createTime = createTime;
        HomePageMessageObject oldMessageObject = getMessage();
        if (oldMessageObject == null)
        {
            // With nothing stored, the message is saved without the freshness checks.
            saveMessage(mo);
        }
        else
        {
            // 只保存比已存消息更新且不相同的消息
            if (mo.createTime - oldMessageObject.createTime >= 1000 && mo.sendTime - oldMessageObject.sendTime > 0
                    && mo.businessVersion >= oldMessageObject.businessVersion && !mo.compareTo(oldMessageObject))
            {
                // All four tests must pass. For example, with the stored createTime at 10000, a
                // message arriving at 10500 is refused even with a larger sendTime. One arriving
                // at 11000 is saved if its sendTime is larger, its businessVersion is not smaller,
                // and compareTo returns false.
                saveMessage(mo);
            }
        }
    }

    private static void clearCache()
    {
        if (cache != null)
        {
            cache.clear();
        }
    }

    private static void saveMessage(HomePageMessageObject mo)
    {
        // init clears the whole store first, so only this message remains. If toJSONString throws,
        // the error is swallowed and the store is left empty.
        init();
        try
        {
            String objMessageStr = JSON.toJSONString(mo);
            if (cache != null)
            {
                cache.putString(messageKey, objMessageStr);
            }
        }
        catch (Throwable throwable)
        {

        }
    }

    /**
     * Clears the whole store unconditionally, unlike the overloads below, which clear it only on a
     * match.
     */
    public void removeMessage()
    {
        init();
    }

    public void removeMessage(HomePageMessageObject mo)
    {
        HomePageMessageObject oldMessageObject = getMessage();
        // Clears only when the stored message matches mo according to compareTo; otherwise nothing
        // changes.
        if (oldMessageObject != null && oldMessageObject.compareTo(mo))
        {
            clearCache();
        }
    }

    /**
     * Clears the store and returns true only when the stored message has this jumpType and its
     * orderId equals id. Returns false when nothing is stored or either value differs.
     */
    public boolean removeMessage(int jumpType, long id)
    {
        HomePageMessageObject oldMessageObject = getMessage();
        if (oldMessageObject != null && oldMessageObject.jumpType == jumpType && oldMessageObject.orderId == id)
        {
            clearCache();
            return true;
        }

        return false;
    }

    /**
     * Replaces the stored message only when compareTo says it matches mo, so it never adds a
     * message when none is stored. Unlike addMessage, it keeps mo.createTime as given.
     */
    public void updateMessage(HomePageMessageObject mo)
    {
        if (mo == null)
        {
            return;
        }
        HomePageMessageObject oldMessageObject = getMessage();
        if (oldMessageObject != null && oldMessageObject.compareTo(mo))
        {
            saveMessage(mo);
        }
    }

    /**
     * Returns null when cache is unset, nothing is stored, or the JSON fails to parse; parse
     * errors are swallowed. Each call parses a new object, so changing the result does not change
     * the stored copy.
     */
    public HomePageMessageObject getMessage()
    {
        if (cache != null)
        {
            String objMessageStr = cache.getString(messageKey);
            if (!TextUtils.isEmpty(objMessageStr))
            {
                try
                {
                    return JSON.parseObject(objMessageStr, HomePageMessageObject.class);
                }
                catch (Throwable throwable)
                {

                }
            }
        }
        return null;
    }

    /**
     * Public and static, so any caller can wipe the stored message. Does nothing before
     * getInstatnce has set cache.
     */
    public static void init()
    {
        if (cache != null)
        {
            cache.clear();
        }
    }

    /**
     * Does nothing for a null or finishing activity, a null message, or a jumpType not handled
     * below.
     */
    public void processMessage(Activity mContext, HomePageMessageObject mo)
    {
        if (mContext == null || mContext.isFinishing())
        {
            return;
        }

        if (mo == null)
        {
            return;
        }

        Logger.t(TAG).d("jumpType is " + mo.jumpType);

        if (mo.jumpType == 6 || mo.jumpType == 42)
        {
            /** 聊天页面 **/
            Intent intent = new Intent(mContext, TalkActivity.class);
            // The order id goes in as a string here, while most other branches pass the long.
            intent.putExtra("NOTIFICATION_DATA", "" + mo.orderId);
            intent.putExtra("action", "com.calrevan.client.ui.TALK");

            mContext.startActivity(intent);
        }
        else if (mo.jumpType == 17)
        {
            /***face2Face订单详情页**/
            Intent intent = new Intent();
            intent.putExtra("face2FaceOrderId", mo.orderId);
            UrlRouter.create(mContext).allowExternal().openWithIntent("eku_activity://android_user/face2facedetailactivity", intent);
        }
        else if (mo.jumpType == 40 || mo.jumpType == 41)
        {
            /** 候诊页面 **/
            HashMap<String, String> value = new HashMap<String, String>();
            // A click event with id 18 is logged before the waiting room opens.
            value.put("refer", "其他");
            ClickEventUtils.onEvent(18, value);

            Intent intent = new Intent(mContext, WaitingRoomActivity.class);
            intent.putExtra("intent_pub_order_id", mo.orderId);
            mContext.startActivity(intent);
        }
        else if (mo.jumpType == 22)
        {
            /** 导导订单支付页面 **/
            Intent intent = new Intent(mContext, PreDiagnosisPayActivity.class);
            intent.putExtra("id", mo.orderId);
            intent.putExtra("status", 3);
            mContext.startActivity(intent);
        }
        else if (mo.jumpType == 29)
        {
            /** 导导评价页面 **/
            Intent intent = new Intent(mContext, PrediagnosisEvaluateActivity.class);
            DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
            diagnoseInfo.setId(mo.orderId);
            diagnoseInfo.setDid(mo.doctorId);
            intent.putExtra("diagnoseInfo", diagnoseInfo);
            intent.putExtra("createType", 1);
            mContext.startActivity(intent);
        }
        else if (mo.jumpType == 20)
        {
            /** 诊所现场支付页面 **/
            Intent intent = new Intent();
            intent.putExtra("faceToFaceOrderId", mo.orderId);
            intent.putExtra("action",1);
            int status = 2;
            intent.putExtra("CLINIC_STATUS", status);
            // Types 20 and 21 open the same clinic-state page and are told apart by the action
            // extra: 1 here, 2 for type 21. Both branches add FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UrlRouter.create(mContext).allowExternal().openWithIntent("eku_activity://android_user/face2faceclinicstateactivity", intent);
        }
        else if (mo.jumpType == 21)
        {
            Face2FacePayOrderModel face2FacePayOrderModel = new Face2FacePayOrderModel();
            face2FacePayOrderModel.setId(mo.orderId);
            Intent intent = new Intent();
            intent.putExtra("face2faceModel", face2FacePayOrderModel);
            intent.putExtra("action", 2);
            intent.putExtra("intentType", 2);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            UrlRouter.create(mContext).allowExternal().openWithIntent("eku_activity://android_user/face2faceclinicstateactivity", intent);
        }
        else if (mo.jumpType == 46)
        {
            // 退款详情页面
            Intent intent = new Intent();
            FindDetailBean bean = new FindDetailBean();
            bean.fromType = 1;
            // A positive businessType is passed through, and zero or negative falls back to 1. For
            // example, 0 gives type 1 and 3 gives type 3.
            if (mo.businessType > 0)
            {
                bean.type = mo.businessType;
            }
            else
            {
                bean.type = 1;
            }
            bean.orderId = mo.orderId;
            intent.putExtra("intent_data", bean);
            UrlRouter.create(mContext).allowExternal().openWithIntent(RouteUrls.refundDetailUrl, intent);
        }
        else if (mo.jumpType == 48)
        {
            // 跳转到健康检查订单详情页
            String url = HttpClient2.getInstance().normalizeUrl("/" + AppSettings.getInstance().getHealthCheckOrderDetailUrl());
            Intent intent = new Intent();
            StringBuffer stringBuffer = new StringBuffer();
            // The link is the normalized path plus ?id= and the order id, so orderId 57 gives
            // ...?id=57. Type 45 builds the same shape with ?reportId=.
            stringBuffer.append(url).append("?id=").append(mo.orderId);
            intent.putExtra("url", stringBuffer.toString());
            intent.putExtra("title", mContext.getString(R.string.go_healthy_title));
            UrlRouter.create(mContext).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
        }

        else if (mo.jumpType == 45)
        {
            // 跳转到健康检查报告详情
            String url = HttpClient2.getInstance().normalizeUrl("/" + AppSettings.getInstance().getHealthCheckReportDetailUrl());
            Intent intent = new Intent();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(url).append("?reportId=").append(mo.orderId);
            intent.putExtra("url", stringBuffer.toString());
            intent.putExtra("title", mContext.getString(R.string.go_healthy_title));
            UrlRouter.create(mContext).allowExternal().openWithIntent(RouteUrls.webkitUrl, intent);
        }

    }
}
