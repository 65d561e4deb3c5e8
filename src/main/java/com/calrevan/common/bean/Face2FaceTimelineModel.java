/*
 * Serializable response bean that groups the timeline entries of a face-to-face order with the
 * current order and its doctor. The fixed serialVersionUID of 1 keeps earlier serialized forms
 * readable after compatible changes. Each getter returns the stored object itself, possibly null.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：面对面时间线返回实体数据
 */

public class Face2FaceTimelineModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Face2FaceTimelineItemModel> faceToFaceTimeLineList;//时间线列表
	private Face2FaceOrder faceToFaceOrder;//当前订单
	private Doctor doctor;

	public List<Face2FaceTimelineItemModel> getFaceToFaceTimeLineList() {
		return faceToFaceTimeLineList;
	}
	public void setFaceToFaceTimeLineList(
			List<Face2FaceTimelineItemModel> faceToFaceTimeLineList) {
		this.faceToFaceTimeLineList = faceToFaceTimeLineList;
	}

	public Face2FaceOrder getFaceToFaceOrder() {
		return faceToFaceOrder;
	}
	public void setFaceToFaceOrder(Face2FaceOrder faceToFaceOrder) {
		this.faceToFaceOrder = faceToFaceOrder;
	}

	public Doctor getDoctor() {
		return doctor;
	}
	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}
}
