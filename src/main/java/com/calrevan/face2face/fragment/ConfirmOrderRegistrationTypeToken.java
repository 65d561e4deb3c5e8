/*
 * fastjson TypeReference subclass that captures the generic type Map of String to
 * RegistrationType, so that parsing keeps the value type at runtime.
 */
package com.calrevan.face2face.fragment;

import com.alibaba.fastjson.TypeReference;
import com.calrevan.face2face.action.RegistrationType;

import java.util.Map;

final class ConfirmOrderRegistrationTypeToken extends TypeReference<Map<String, RegistrationType>> {
    final Face2faceConfirmOrderFragment fragment;

    ConfirmOrderRegistrationTypeToken(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment) {
        this.fragment = face2faceConfirmOrderFragment;
    }
}
