package com.calrevan.client.ui.face2face.activity;

import com.alibaba.fastjson.TypeReference;
import com.calrevan.common.bean.Face2FaceServiceModel;

import java.util.Map;

/**
 * The type the request screen reads its service types' configuration as: a service (name, icon,
 * description) by its type, written as a string.
 */
final class ServiceTypeMapReference extends TypeReference<Map<String, Face2FaceServiceModel>> {

    ServiceTypeMapReference(Face2FaceLaunchActivity activity) {
    }
}
