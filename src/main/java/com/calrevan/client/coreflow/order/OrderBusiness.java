/*
 * Process-wide holder for the order flow's in-progress state: a PrepareData tab selection, the
 * component class to show, extra info, order type, diagnosis, a tag string and one cached message.
 * Every cache is a static HashMap keyed by a fixed string, so each setter replaces the single
 * value its getter reads, and everything calling getInstance sees the same data. The message cache
 * also falls back to the "msg" entry of the "order" preferences, which clearMessage empties.
 */
package com.calrevan.client.coreflow.order;

import com.calrevan.common.bean.OrderType;

import com.calrevan.client.coreflow.PrepareData;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.prediagnosis.model.MessageParser;
import com.alibaba.fastjson.JSON;
import android.text.TextUtils;
import com.calrevan.common.bean.DiagnoseInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 *
 * orderBusiness的规范，不要在OrderBusiness中长期存一些对象（存放容易OOM）
 */
public class OrderBusiness implements Serializable{


    /**
     * Static fields are not serialized, so a serialized copy of this object carries none of the
     * cached values below.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Created lazily by getInstance and replaceable through recover.
     */
    private static OrderBusiness orderBusiness = null;

    /**
     * Only the key "Tab" is used here; it holds the PrepareData that tab and sick-entity selection
     * update.
     */
    private static final HashMap<Object, PrepareData> mPrepareData = new HashMap<Object, PrepareData>();

    private static final HashMap<Object, Class<?>> mComponent = new HashMap<Object, Class<?>>();

    private static final HashMap<Object, String> extInfo = new HashMap<Object, String>();

    private static final HashMap<Object, OrderType> orderTypeRecord = new HashMap<Object, OrderType>();

    private static final HashMap<Object, DiagnoseInfo> diagnoseCache = new HashMap<Object, DiagnoseInfo>();

    private static final HashMap<Object, String> tagString = new HashMap<Object, String>();

    private static final HashMap<Object, BaseMessage> messageCache = new HashMap<Object, BaseMessage>();

    private static final HashMap<Object, DiagnoseInfo> updateOrderCache = new HashMap<Object, DiagnoseInfo>();


    /**
     * The first call creates the instance under the class lock. Later calls return the same object
     * until recover swaps it.
     */
    public static OrderBusiness getInstance() {
        if (orderBusiness == null) {
            synchronized (OrderBusiness.class) {
                if (orderBusiness == null) {
                    orderBusiness = new OrderBusiness();
                }
            }
        }

        return orderBusiness;
    }

    private OrderBusiness() {
    }


    /**
     * 全局处理订单的设置单例
     */
    public void prepareData(PrepareData data) {
        if (mPrepareData.containsKey("Tab")) {
            mPrepareData.remove("Tab");
        }
        mPrepareData.put("Tab", data);
    }

    public void selectTab(OrderTab tab) {
        if (mPrepareData.get("Tab") != null) {
            mPrepareData.get("Tab").tabSelect(tab);
        }
    }

    /**
     * tab部分处理
     */

    public void selectSickEntity(SickInfoEntity entity) {
        // Selecting a sick entity drops any earlier PrepareData, so a tab chosen before is lost
        // and the selection starts from a new PrepareData.
        if (mPrepareData.get("Tab") != null) {
            mPrepareData.clear();
        }
        PrepareData data = new PrepareData();
        mPrepareData.put("Tab", data);
        mPrepareData.get("Tab").sickSelect(entity);
    }

    public OrderTab getTabData() {

        // Returns null when no tab data has been prepared yet, rather than creating it the way
        // getSickEntity does.
        return mPrepareData.containsKey("Tab") ? mPrepareData.get("Tab").getOrderTab() : null;
    }

    /**
     * 消息处理模块单例的 信息缓存
     */
    public void cacheMessage(BaseMessage baseMessage) {
        // Writes into the same "message" slot that getMessageInfo reads; the "msg" preference is
        // not touched here.
        if (messageCache.containsValue("message")) {
            messageCache.clear();
        } else {
            messageCache.put("message", baseMessage);
        }

    }

    public BaseMessage getMessageInfo() {
        // The photo preview and the medicine search leave their message as JSON under "msg" in
        // the "order" preferences.
        if (!messageCache.containsKey("message")) {
            String json = new PreferenceStore(EkuApplication.appContext, "order").getString("msg");
            // An empty or missing preference leaves the cache empty, so the method returns null.
            // Once parsed, the message stays cached and the preference is not read again until
            // clearMessage.
            if (!TextUtils.isEmpty(json)) {
                messageCache.put("message", MessageParser.parseMessage(JSON.parseObject(json)));
            }
        }
        return messageCache.get("message");

    }

    public void clearMessage() {
        messageCache.clear();
        // Emptying the preference as well keeps the next getMessageInfo from reloading the old
        // message.
        new PreferenceStore(EkuApplication.appContext, "order").putString("msg", "");
    }

    /**
     * 处理病例相关的信息模块单例缓存
     * 包含了病例Selector的操作
     */

    public SickInfoEntity getSickEntity() {
        // Creates an empty PrepareData on demand, so this never calls through null. Afterwards,
        // getTabData and getPrepareData see that same object.
        if (mPrepareData.get("Tab") == null) {
            mPrepareData.put("Tab", new PrepareData());
        }
        return mPrepareData.get("Tab").getSickInfoEntity();
    }

    /**
     * 设置组件显示
     */
    public void setComponentName(Class<?> componentName) {
        if (mComponent.containsValue("componentName")) {
            mComponent.clear();
        }
        mComponent.put("componentName", componentName);
    }

    /**
     * 恢复单例
     */
    public void recover(OrderBusiness orderBusiness) {
        // Only the instance pointer changes; because every cache is static, the cached data is the
        // same before and after.
        OrderBusiness.orderBusiness = orderBusiness;

    }

    /**
     * 获取组件显示模块单例缓存
     */
    public Class<?> getComponentName() {
        // Null until setComponentName has been called.
        return mComponent.get("componentName");
    }

    public PrepareData getPrepareData(){
        return mPrepareData.get("Tab");
    }

    public void addExtInfo(String extinfo){
        if(extInfo.containsValue("exInfo")){
            extInfo.clear();
        }
        // getExtInfo reads this "extInfo" key and clearExtInfo removes it.
        extInfo.put("extInfo",extinfo);
    }

    public String getExtInfo(){
        return extInfo.get("extInfo");
    }

    public void cacheDiagnose(DiagnoseInfo info){
        if(diagnoseCache.containsValue("diagnoseinfo")){
            diagnoseCache.clear();
        }
        diagnoseCache.put("diagnoseinfo",info);
    }

    public void setTagString(String tag){
        if(tagString.containsValue("tag")){
            tagString.clear();
        }
        tagString.put("tag",tag);
    }

    public String getTagString(){
        return tagString.get("tag");
    }

    public DiagnoseInfo getDiagnose(){
        return diagnoseCache.get("diagnoseinfo");
    }

    public void recordOrderType(OrderType orderType){
        if(orderTypeRecord.containsValue("ordertype")){
            orderTypeRecord.clear();
        }
        // readOrderType returns this value until clearOrderType or the next recordOrderType.
        orderTypeRecord.put("ordertype",orderType);
    }

    public void clearOrderType(){
        orderTypeRecord.clear();
    }

    public OrderType readOrderType(){
        return orderTypeRecord.get("ordertype");
    }

    public void clearExtInfo(){
        extInfo.clear();
    }

    /** Forgets the consultations kept while being updated. */
    public void clearUpdateOrder() {
        updateOrderCache.clear();
    }

    public void clear() {
        // Resets only the tab data; the message, component, ext info, order type, diagnosis and
        // tag caches keep their values.
        mPrepareData.clear();
    }


}
