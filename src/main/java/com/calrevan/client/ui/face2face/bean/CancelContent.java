/*
 * Holds, in one serializable object, the face-to-face cancellation rules, the cancel reasons and
 * the order they apply to.
 */
package com.calrevan.client.ui.face2face.bean;

import com.calrevan.client.ui.face2face.model.Face2FaceMissRuleConfigModel;
import com.calrevan.client.ui.face2face.model.Face2FaceOrder;

import java.io.Serializable;
import java.util.ArrayList;

public class CancelContent implements Serializable {

	/**
	 * 当面问取消规则
	 */
	public ArrayList<Face2FaceMissRuleConfigModel> rules;
	
	/**
	 * 取消原因
	 */
	public ArrayList<CancelReason> reasons;
	
	public Face2FaceOrder faceToFaceOrder;

}
