/*
 * Carries a cancel check result: CancelCheckPresenter fills the order and rules with fastjson,
 * then may rebuild reasons from app settings.
 */
package com.calrevan.face2face.entity;

import com.calrevan.common.bean.Face2FaceMissRuleConfigModel;
import com.calrevan.common.bean.Face2FaceOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class CancelContent implements Serializable {
    public Face2FaceOrder faceToFaceOrder;
    public ArrayList<Face2FaceMissRuleConfigModel> rules;
    public ArrayList<CancelReason> reasons;
}
