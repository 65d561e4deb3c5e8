/*
 * Carries the full generic type Map<String, RegistrationType> to fastjson, so parsed JSON comes
 * back as that map rather than as raw objects.
 */
package com.calrevan.face2face.activity;

import com.alibaba.fastjson.TypeReference;
import com.calrevan.face2face.action.RegistrationType;

import java.util.Map;

final class RegistrationTypeMapReference extends TypeReference<Map<String, RegistrationType>> {
    final Face2FaceDetailActivity activity;

    RegistrationTypeMapReference(Face2FaceDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
