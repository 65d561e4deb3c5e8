/*
 * Lets fastjson parse JSON into a Map<Integer, Face2FaceServiceModel> with integer keys, by
 * keeping the full generic type at runtime.
 */
package com.calrevan.face2face.activity;

import com.alibaba.fastjson.TypeReference;
import com.calrevan.common.bean.Face2FaceServiceModel;

import java.util.Map;

final class ServiceModelMapReference extends TypeReference<Map<Integer, Face2FaceServiceModel>> {
    final Face2FaceSendActivity activity;

    ServiceModelMapReference(Face2FaceSendActivity activity) {
        super();
        this.activity = activity;
    }
}
