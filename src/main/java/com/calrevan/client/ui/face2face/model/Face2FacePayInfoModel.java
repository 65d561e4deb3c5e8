/*
 * Carries a payment-details response: a price object, the miss-rule and discount lists, and the
 * time left to choose a doctor. Getters return and setters store the list references themselves,
 * so edits made through a getter change the model's own list.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.common.bean.Face2FaceMissRuleConfigModel;
import com.calrevan.common.bean.Face2FaceUserPriceModel;

import com.calrevan.common.bean.PreferentialBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查看面诊付款详情返回实体类
 */
public class Face2FacePayInfoModel implements Serializable {
    private Face2FaceUserPriceModel userPriceVo;
    private ArrayList<Face2FaceMissRuleConfigModel> missRuleConfigs;//违约规则
    private ArrayList<PreferentialBean> discountList;//优惠券
    /**
     * Changes only through its setter and does not tick down by itself, so callers must subtract
     * elapsed time: 90000 read 30 s ago leaves 60000.
     */
    private long remainChooseFaceToFaceDoctorMilliseconds;//剩余选择面诊医生时间（毫秒）

    public long getRemainChooseFaceToFaceDoctorMilliseconds() {
        return remainChooseFaceToFaceDoctorMilliseconds;
    }

    public void setRemainChooseFaceToFaceDoctorMilliseconds(long remainChooseFaceToFaceDoctorMilliseconds) {
        this.remainChooseFaceToFaceDoctorMilliseconds = remainChooseFaceToFaceDoctorMilliseconds;
    }

    public Face2FaceUserPriceModel getUserPriceVo() {
        return userPriceVo;
    }

    public void setUserPriceVo(Face2FaceUserPriceModel userPriceVo) {
        this.userPriceVo = userPriceVo;
    }

    public ArrayList<Face2FaceMissRuleConfigModel> getMissRuleConfigs() {
        return missRuleConfigs;
    }

    public void setMissRuleConfigs(ArrayList<Face2FaceMissRuleConfigModel> missRuleConfigs) {
        this.missRuleConfigs = missRuleConfigs;
    }

    public ArrayList<PreferentialBean> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(ArrayList<PreferentialBean> discountList) {
        this.discountList = discountList;
    }
}
