/*
 * fastjson TypeReference that carries the generic type Map of String to RegistrationType for
 * parsing on the pay state page.
 */
package com.calrevan.face2face.fragment;

import com.alibaba.fastjson.TypeReference;
import com.calrevan.face2face.action.RegistrationType;

import java.util.Map;

final class PayStateRegistrationTypeToken extends TypeReference<Map<String, RegistrationType>> {
    final PayStateFragment fragment;

    PayStateRegistrationTypeToken(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }
}
