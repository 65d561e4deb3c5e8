/*
 * Builds the DiagnoseInfo for a new consultation order, choosing how from the order type saved
 * under "orderType" in the "order" preference store. A caller gets the single shared instance from
 * prepareWork, gives it the launching Intent, an OrderBusiness and optionally a
 * DraftOrderOperation through the chained setters, then calls createOrder; exportOrder later
 * returns the same built object. Most builders take the DiagnoseInfo from an Intent extra keyed by
 * the type name and fall back to OrderBusiness when it is absent, then add extension info, patient
 * fields or a tab name. Because the instance is shared, every value set on it stays for the next
 * caller until replaced.
 */
package com.calrevan.client.coreflow.order;

import com.calrevan.common.bean.OrderType;

import android.content.Intent;
import android.text.TextUtils;

import com.calrevan.client.EkuApplication;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.client.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PrediagnosisOrderFactory implements OrderFactory {
    /**
     * Holds the last DiagnoseInfo built by any create method; exportOrder returns it.
     */
    private DiagnoseInfo diagnoseInfo;
    private SickInfoEntity mSickInfoEntity;
    private Intent mIntent;
    private OrderTab orderTab;
    private Map<String, String> orderExtInfo;
    // 草稿订单操作类
    private DraftOrderOperation draftOrderOperation;
    private PreferenceStore preferenceStore = new PreferenceStore(EkuApplication.appContext, "order");
    private OrderBusiness orderBusiness;
    private DiagnoseInfo printDiagnoseInfo;

    private PrediagnosisOrderFactory() {
    }

    /**
     * Created lazily by prepareWork and held in a static field, so its state carries over from one
     * order to the next.
     */
    private static PrediagnosisOrderFactory producOrderFactory;

    @Override
    public DiagnoseInfo createOrder() {
        // With no stored type nothing is built and the previous createOrder result is returned,
        // which is null on first use; a non-empty but unknown type gives an empty order.
        String orderType = preferenceStore.getString("orderType");
        if (!TextUtils.isEmpty(orderType)) {
            if (OrderType.AppointOrder.getOrderType().equals(orderType)) {
                // 预约订单
                printDiagnoseInfo = createAppointOrder();
            } else if (OrderType.DraftOrder.getOrderType().equals(orderType)) {
                // 草稿订单
                printDiagnoseInfo = createDraftOrder();
            } else if (OrderType.NormalOrder.getOrderType().equals(orderType)) {
                // 正常流程
                printDiagnoseInfo = createNormalOrder();
            } else if (OrderType.RepeatOrder.getOrderType().equals(orderType)) {
                // 重复咨询
                printDiagnoseInfo = createRepeatNormalOrder(mIntent);
            } else if (OrderType.ReferralOrder.getOrderType().equals(orderType)) {
                // 转诊
                printDiagnoseInfo = createReferralOrder();
            } else if (OrderType.EmptyAppointOrder.getOrderType().equals(orderType)) {
                // 空预约订单
                printDiagnoseInfo = createEmptyAppointOrder();
            } else {
                // 空订单
                printDiagnoseInfo = createEmptyOrder();
            }
        }
        return printDiagnoseInfo;
    }

    public static PrediagnosisOrderFactory prepareWork() {
        if (producOrderFactory == null) {
            producOrderFactory = new PrediagnosisOrderFactory();
        }
        return producOrderFactory;
    }

    public DiagnoseInfo exportOrder() {
        return diagnoseInfo;
    }

    public PrediagnosisOrderFactory setTansDesc(Intent intent) {
        mIntent = intent;
        return this;
    }

    public PrediagnosisOrderFactory setOrderBuiness(OrderBusiness orderBusiness) {
        this.orderBusiness = orderBusiness;
        // Patient and tab data are copied only when prepared data exists; otherwise the values
        // from an earlier call stay in place.
        if (orderBusiness.getPrepareData()!=null){
            mSickInfoEntity = orderBusiness.getSickEntity();
            orderTab = orderBusiness.getTabData();
        }
        return this;
    }

    public PrediagnosisOrderFactory setDraftOrderOperation(DraftOrderOperation draftOrderOperation) {
        this.draftOrderOperation = draftOrderOperation;
        return this;
    }

    private DiagnoseInfo createDraftOrder() {
        // Returns null without touching any drafts when the Intent carries no draft extra.
        diagnoseInfo = (DiagnoseInfo) mIntent.getSerializableExtra(OrderType.DraftOrder.getOrderType());
        if (diagnoseInfo != null) {
            // 完善图文数据
            // This cast needs getMessages to return an ArrayList; any other List type throws
            // ClassCastException.
            ArrayList<BaseMessage> messages = (ArrayList<BaseMessage>) OrderMessageStore.getMessages(-1L);
            
            if (draftOrderOperation != null) {
                draftOrderOperation.operate(messages);
            }
            // Removing the extra consumes it, so a later createOrder on the same Intent does not
            // rebuild this draft.
            mIntent.removeExtra(OrderType.DraftOrder.getOrderType());
        }
        return diagnoseInfo;
    }

    private DiagnoseInfo createNormalOrder() {
        diagnoseInfo = (DiagnoseInfo) mIntent.getSerializableExtra(OrderType.NormalOrder.getOrderType());
        if (diagnoseInfo == null) {
            // Without an extra, the diagnose from OrderBusiness is used, so setOrderBuiness must
            // have been called first.
            diagnoseInfo = orderBusiness.getDiagnose();
        }
        // The tab name comes from the business tab data when present; otherwise the tabs are
        // parsed afresh and looked up by the current preType id, giving "" when none matches.
        if(orderTab!=null){
            diagnoseInfo.setPreName(orderTab.getName());
        }else{
        	OrderTabManager tabManager = new OrderTabManager();
            tabManager.parseTabJSON();
            diagnoseInfo.setPreName( tabManager.getTabName(diagnoseInfo.getPreType()));
        }
        

        perfectDiagnoseInfo();
        diagnoseInfo.setCreateTime(System.currentTimeMillis());
        // The preType is overwritten after the name was set, when tab data is present.
        if (orderBusiness.getTabData() != null) {
            diagnoseInfo.setPreType(orderBusiness.getTabData().getId());
        }
        diagnoseInfo.setOrderType(OrderType.NormalOrder.getOrderType());

        return diagnoseInfo;
    }

    private DiagnoseInfo createReferralOrder() {
        diagnoseInfo = (DiagnoseInfo) mIntent.getSerializableExtra(OrderType.ReferralOrder.getOrderType());
        if (diagnoseInfo != null) {
            perfectDiagnoseInfo();
            mIntent.removeExtra(OrderType.ReferralOrder.getOrderType());
        } else {
            // This fallback gets the extension info but not the patient fields that
            // perfectDiagnoseInfo would add.
            diagnoseInfo = orderBusiness.getDiagnose();
            if (!TextUtils.isEmpty(orderBusiness.getExtInfo())){
                // The limit -1 keeps empty fields, so "a;b" gives lactationInfo "a" and
                // temperature "b", and "a;" gives "a" and ""; the text must contain a ';' for the
                // second field to exist.
                String[] date = orderBusiness.getExtInfo().split(";", -1);
                orderExtInfo = new HashMap<>();
                orderExtInfo.put("lactationInfo", date[0]);
                orderExtInfo.put("temperature", date[1]);
                diagnoseInfo.setOrderExtInfo(orderExtInfo);
            }
        }
        diagnoseInfo.setOrderType(OrderType.ReferralOrder.getOrderType());
        
        OrderTabManager tabManager = new OrderTabManager();
        tabManager.parseTabJSON();
        
        diagnoseInfo.setPreName(tabManager.getTabName(diagnoseInfo.getPreType()));
        diagnoseInfo.setOrderType(OrderType.ReferralOrder.getOrderType());
        //转诊的id都置为0，oldOrderId赋为旧订单的id
        diagnoseInfo.setOldOrderId(diagnoseInfo.getId());
        diagnoseInfo.setId(0L);
        return diagnoseInfo;
    }

    private DiagnoseInfo createAppointOrder() {
        diagnoseInfo = (DiagnoseInfo) mIntent.getSerializableExtra(OrderType.AppointOrder.getOrderType());
        // Both branches fill in extension and patient info; only the Intent branch removes its
        // extra.
        if (diagnoseInfo != null) {
            perfectDiagnoseInfo();
            mIntent.removeExtra(OrderType.AppointOrder.getOrderType());
        } else {
            diagnoseInfo = orderBusiness.getDiagnose();
            perfectDiagnoseInfo();
        }
        diagnoseInfo.setOrderType(OrderType.AppointOrder.getOrderType());
        return diagnoseInfo;
    }

    /**
     * Adds extension info parsed from the ';'-separated text of OrderBusiness, split the same way
     * as in createReferralOrder, then the patient fields.
     */
    private void perfectDiagnoseInfo(){

        if (!TextUtils.isEmpty(orderBusiness.getExtInfo())){
            String[] date = orderBusiness.getExtInfo().split(";", -1);
            orderExtInfo = new HashMap<>();
            orderExtInfo.put("lactationInfo", date[0]);
            orderExtInfo.put("temperature", date[1]);
            diagnoseInfo.setOrderExtInfo(orderExtInfo);
        }
        // 添加一下信息
        addSickInfo();
    }

    private void addSickInfo() {
        // Copies name, gender, birthday, age text and the patient id as preUserId; nothing changes
        // when no patient entity was set.
        if (mSickInfoEntity != null) {
            diagnoseInfo.setAgeStr(mSickInfoEntity.getAgeStr());
            diagnoseInfo.setBirthday(mSickInfoEntity.getBirthday());
            diagnoseInfo.setGender(mSickInfoEntity.getGender());
            diagnoseInfo.setName(mSickInfoEntity.getName());
            diagnoseInfo.setPreUserId(mSickInfoEntity.getId());
        }
    }

    private DiagnoseInfo createEmptyOrder() {
        // Needs neither Intent nor OrderBusiness: it is a fresh object stamped with the current
        // time.
        diagnoseInfo = new DiagnoseInfo();
        diagnoseInfo.setCreateTime(System.currentTimeMillis());
        diagnoseInfo.setOrderType(OrderType.EmptyOrder.getOrderType());
        return diagnoseInfo;
    }

    private DiagnoseInfo createEmptyAppointOrder() {
        // Unlike the other Intent-based builders, this one adds no extension info, patient fields
        // or tab name.
        diagnoseInfo = (DiagnoseInfo) mIntent.getSerializableExtra(OrderType.EmptyAppointOrder.getOrderType());
        if (diagnoseInfo != null) {
            mIntent.removeExtra(OrderType.EmptyAppointOrder.getOrderType());
        } else {
            diagnoseInfo = orderBusiness.getDiagnose();
        }
        diagnoseInfo.setOrderType(OrderType.EmptyAppointOrder.getOrderType());
        return diagnoseInfo;
    }

    @Deprecated
    private DiagnoseInfo createRepeatNormalOrder(Intent intent) {
        diagnoseInfo = (DiagnoseInfo) intent.getSerializableExtra(OrderType.RepeatOrder.getOrderType());
        if (diagnoseInfo != null) {
            intent.removeExtra(OrderType.RepeatOrder.getOrderType());
        } else {
        	diagnoseInfo = orderBusiness.getDiagnose();
        }
        
        OrderTabManager tabManager = new OrderTabManager();
        tabManager.parseTabJSON();
        
        diagnoseInfo.setPreName(tabManager.getTabName( diagnoseInfo.getPreType()));
        
        diagnoseInfo.setOrderType(OrderType.RepeatOrder.getOrderType());
        return diagnoseInfo;
    }

}
