package com.calrevan.prediagnosis.history.model;

import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;

/**
 * Red dot of one order of the face2face history list.
 */
public final class HistoricalFace2FaceItemReminder extends HistoricalItemReminder {

    public HistoricalFace2FaceItemReminder(Face2FaceHisotryOrderModel order) {
        super("historical_face2face_item", order);
    }
}
