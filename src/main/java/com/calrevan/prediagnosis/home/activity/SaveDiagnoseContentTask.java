/*
 * Runnable that parses the given order JSON and strips the server identity, status and timing
 * fields. It stores what remains as the content of the given DiagnoseInfo through
 * OrderMessageStore. The activity reference is held but never read by run.
 */
package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.database.OrderMessageStore;

final class SaveDiagnoseContentTask implements Runnable {

    final UnderwayServiceActivity activity;

    final String json;

    final DiagnoseInfo info;

    SaveDiagnoseContentTask(UnderwayServiceActivity activity,
                            String json,
                            DiagnoseInfo info) {

        this.activity = activity;
        this.json = json;
        this.info = info;
    }

    @Override
    public void run() {
        // The string must parse as a JSON object. Removing absent keys does nothing, so a payload
        // missing some of these fields still saves.
        JSONObject jsonObject = JSON.parseObject(json);
        jsonObject.remove("id");
        jsonObject.remove("uid");
        jsonObject.remove("did");
        jsonObject.remove("prediagnosisStatus");
        jsonObject.remove("doctorResponse");
        jsonObject.remove("createTime");
        jsonObject.remove("payStatus");
        jsonObject.remove("expireTime");
        jsonObject.remove("processStatus");
        jsonObject.remove("punishStatus");
        jsonObject.remove("isFaceToFace");
        // Only content changes on info; every other field is saved as it already was.
        info.setContent(jsonObject.toJSONString());
        OrderMessageStore.saveDiagnoseInfo(info);
    }
}
