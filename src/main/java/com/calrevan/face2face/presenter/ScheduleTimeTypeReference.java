/*
 * Subclassing fastjson's TypeReference records ArrayList<ScheduleTimeQuantumModel> as the generic
 * supertype, so getType() gives parseObject the full list type; it also keeps the presenter it is
 * given.
 */
package com.calrevan.face2face.presenter;

import com.alibaba.fastjson.TypeReference;
import com.calrevan.common.bean.ScheduleTimeQuantumModel;

import java.util.ArrayList;

final class ScheduleTimeTypeReference extends TypeReference<ArrayList<ScheduleTimeQuantumModel>> {
    final Face2FaceInfoPresenter presenter;

    ScheduleTimeTypeReference(Face2FaceInfoPresenter presenter) {
        this.presenter = presenter;
    }
}
