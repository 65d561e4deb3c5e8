/*
 * Handles the reply to the medicine explanation request and fills the activity's list view from
 * it. On code 0 it rebuilds the activity's two parallel lists from the "medicineExplain" object,
 * walking the introduction enum in declaration order, then installs a new adapter over them. A
 * missing object or a non-zero code only shows a toast. The progress indicator is dismissed in
 * onFinish.
 */
package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.adapter.MedicineIntroductionAdapter;

import java.util.ArrayList;

import eku.framework.http.HttpCallback;

final class MedicineExplainCallback implements HttpCallback {
    private final MedicineIntroductionActivity activity;

    MedicineExplainCallback(MedicineIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {

    }

    @Override
    public <T> void onSuccess(int code, T data) {
        JSONObject jsonObject = (JSONObject) data;
        if (code == 0) {
            activity.names = new ArrayList<>();
            activity.values = new ArrayList<>();
            JSONObject json = jsonObject.getJSONObject("medicineExplain");
            if (json != null) {
                // For each enum constant whose JSON key is present, the enum's label goes into
                // values and the server text into names at the same index. Both lists therefore
                // stay equal in length and in enum order, and keys the server omits are simply
                // skipped.
                for (int i = 0; i < MedicineIntroductionActivity.MedicineIntroduction.values().length; i++) {
                    String key = MedicineIntroductionActivity.MedicineIntroduction.values()[i].getJsonKey();

                    if (json.containsKey(key)) {
                        String value = MedicineIntroductionActivity.MedicineIntroduction.values()[i].getKey();
                        activity.values.add(value);
                        activity.names.add(json.getString(key));
                    }
                }

                activity.adapter = new MedicineIntroductionAdapter(activity.names, activity.values);
                activity.listView.setAdapter(activity.adapter);
            } else {
                ToastUtils.showToastResId(R.string.str_sys_error_data_error);
            }
        } else {
            ToastUtils.showToast(MessageUtils.getMsg(jsonObject));
        }

    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onFinish() {
        activity.dismissProgress();
    }
}
