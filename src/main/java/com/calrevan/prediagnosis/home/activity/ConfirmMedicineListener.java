/*
 * Handles the confirm dialog for a picked medicine. On confirm it hides the keyboard, builds a
 * search-medicine message for that medicine, stores it as JSON under the key "msg" in the
 * activity's msgCache and closes the activity. Cancel does nothing, so the search screen stays
 * open.
 */
package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.Medicine;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.view.DialogHelper;

final class ConfirmMedicineListener implements DialogHelper.DialogCallback {
  final SearchMedicineActivity activity;
  final Medicine medicine;

  ConfirmMedicineListener(SearchMedicineActivity activity, Medicine medicine) {
    this.activity = activity;
    this.medicine = medicine;
  }

  @Override
  public final void onConfirm() {
    this.activity.hideKeyboard(this.activity.searchEdit);
    BaseMessage message = new MessageCollection().msgSearchMedicine(this.medicine, 1);
    // The message is round-tripped through JSON so userType and msgType can be added as integer
    // fields. That object then becomes the message's own content, so the cached message carries a
    // JSON copy of itself.
    JSONObject messageJson = JSONObject.parseObject(JSONObject.toJSONString(message));
    messageJson.put("userType", Integer.valueOf(message.getUserType()));
    messageJson.put("msgType", Integer.valueOf(message.getMsgType()));
    message.setMsgContent(messageJson.toJSONString());
    this.activity.msgCache.putString("msg", JSONObject.toJSONString(message));
    this.activity.finish();
  }

  @Override
  public final void onCancel() {
  }
}
