/*
 * Gives fastjson the full type Map<String, RegistrationType> for the send activity's parsing, so
 * values come back as RegistrationType instead of untyped objects.
 */
package com.calrevan.face2face.activity;

import com.alibaba.fastjson.TypeReference;
import com.calrevan.face2face.action.RegistrationType;

import java.util.Map;

final class SendRegistrationTypeMapReference extends TypeReference<Map<String, RegistrationType>> {
    final Face2FaceSendActivity activity;

    SendRegistrationTypeMapReference(Face2FaceSendActivity activity) {
        super();
        this.activity = activity;
    }
}
