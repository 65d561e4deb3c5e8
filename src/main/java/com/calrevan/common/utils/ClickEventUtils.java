/*
 * Sends custom analytics click events to the Umeng MobclickAgent, using integer ids that a static
 * table maps to event names. The table is filled once, when the class loads, and the registration
 * step rejects a reused id. Both public methods throw IllegalArgumentException for an id that is
 * not in the table. They report the event only when the static application context is set;
 * otherwise the call does nothing.
 */
package com.calrevan.common.utils;

import android.content.Context;
import android.util.SparseArray;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public final class ClickEventUtils
{

    /**
     * Event id to Umeng event name; it is filled only in the static block and read by the checks
     * below.
     */
    private final static SparseArray<String> eventNames = new SparseArray<String>();

    /**
     * Ids 1 to 57 are each registered once; a repeated id would throw here, so the class would
     * fail to initialize and every later use of it would fail too.
     */
    static
    {
        registerEvent(1, "kits_banner");
        registerEvent(2, "kits_part");
        registerEvent(3, "meet_appointments");
        registerEvent(4, "meet_contact");
        registerEvent(5, "meet_orders");
        registerEvent(6, "meet_submitorders");
        registerEvent(7, "my_about");
        registerEvent(8, "doctor_detail");
        registerEvent(9, "daodao_index");
        registerEvent(10, "daodao_lanmu");
        registerEvent(11, "doctor_mydoctor");
        registerEvent(12, "my_mydoctor");
        registerEvent(13, "my_mymessage");
        registerEvent(14, "my_daodao");
        registerEvent(15, "daodao_detail");
        registerEvent(16, "index_diagnosis_luyin");
        registerEvent(17, "index_diagnosis_sent");
        registerEvent(18, "diagnosis_waitingroom");
        registerEvent(19, "index_diagnosis_photo");
        registerEvent(20, "doctor_detail_diagnosis_alert");
        registerEvent(21, "index_diagnosis_sent_alert");
        registerEvent(22, "index_diagnosis_delete");

        registerEvent(23, "appoint_diagnosis_view");
        registerEvent(24, "appoint_diagnosis_luyin");
        registerEvent(25, "appoint_diagnosis_photo");
        registerEvent(26, "appoint_diagnosis_delete");
        registerEvent(27, "appoint_diagnosis_close");
        // 订单填写
        registerEvent(28, "appoint_diagnosis_order_ok");
        registerEvent(29, "doctor_detail_latest_meet");
        registerEvent(30, "doctor_detail_bottom_meet");
        registerEvent(31, "doctor_detail_bottom_diagnosis");
        registerEvent(32, "doctor_detail_message");
        registerEvent(33, "doctor_detail_evaluate");
        registerEvent(34, "doctor_detail_introduce");
        registerEvent(35, "doctor_detail_follow");
        registerEvent(36, "doctor_detail_unfollow");
        registerEvent(37, "doctor_detail_address");
        registerEvent(38, "doctor_detail_video");
        registerEvent(39, "meet_contact_add");
        registerEvent(40, "app_index");
        registerEvent(41, "app_doctor");
        registerEvent(42, "app_neardoctor");
        registerEvent(43, "app_kits");
        registerEvent(44, "app_my");
        registerEvent(45, "waitingroom_nexttime");
        registerEvent(46, "waitingroom_conwait");
        registerEvent(47, "doctor_un_ask");
        registerEvent(48, "app_evaluate");
        registerEvent(49, "app_push");
        registerEvent(50, "index_location_un_gps");
        registerEvent(51, "index_record_un_guide");
        registerEvent(52, "rapidity_diagnosis_selection_view");
        registerEvent(53, "rapidity_diagnosis_selection_back");
        registerEvent(54, "rapidity_diagnosis_selection_select");
        registerEvent(55, "rapidity_diagnosis_confirmorder_view");
        registerEvent(56, "rapidity_diagnosis_confirmorder_back");
        registerEvent(57, "rapidity_diagnosis_confirmorder_confirm");
    }

    /**
     * 注册一个事件
     * 
     * @param eventId 事件
     * @param eventName 事件名称
     */
    private static void registerEvent(int eventId, String eventName)
    {
        // Duplicate check: a second registration for an id throws instead of replacing the first
        // name.
        if (isEventRegistered(eventId))
        {
            throw new RuntimeException("eventId  = " + eventId + " is repetition, please change it!");
        }
        eventNames.put(eventId, eventName);
    }

    /**
     * 判断事件Id是否已经被注册
     * 
     * @param eventId 事件
     */
    private static boolean isEventRegistered(int eventId)
    {
        // SparseArray.indexOfKey returns a negative number when the key is absent.
        return (eventNames.indexOfKey(eventId) >= 0);
    }

    private static String getEventName(int eventId)
    {
        return eventNames.get(eventId);
    }

    /**
     * When this is null, both onEvent methods still validate the id but send nothing.
     */
    private static Context appContext;

    /**
     * umeng自定义事件点击统计
     * 
     * @param eventId 事件Id，未注册时抛出 IllegalArgumentException
     * @param params 事件参数
     */
    public static void onEvent(int eventId, HashMap<String, String> params)
    {
        // Validation comes before the context check, so an unknown id throws even when nothing
        // would be sent.
        if (!isEventRegistered(eventId))
        {
            throw new IllegalArgumentException("eventId can't be null, please add eventId in EkuClickEventUtils map");
        }
        if (appContext != null)
        {
            MobclickAgent.onEvent(appContext, getEventName(eventId), params);
        }
    }

    /**
     * umeng自定义点击事件统计
     * 
     * @param eventId 事件Id，未注册时抛出 IllegalArgumentException
     */
    public static void onEventById(int eventId)
    {
        // Same rule as onEvent, but the event is sent without parameters.
        if (!isEventRegistered(eventId))
        {
            throw new IllegalArgumentException("eventId can't be null, please add eventId in EkuClickEventUtils map");
        }
        if (appContext != null)
        {
            MobclickAgent.onEvent(appContext, getEventName(eventId));
        }
    }

}
