/*
 * Fills the talk list's bottom bar from the order manager's last-order callback, writing straight
 * into the activity's views and its lastStatus field.
 */
package com.calrevan.client.ui.main.activity;

import com.calrevan.client.ui.manager.OrderManager;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/** The last ended consultation shows in the bottom bar: its doctor, when it ended and its state. */
final class OrderManagerListener implements OrderManager.LastOrderListener {
    private final TalkListActivity activity;

    OrderManagerListener(TalkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastOrder(DiagnoseInfo lastOrder) {
        // With no last order, or with the screen closing, nothing is written, so the bar keeps
        // what it showed before.
        if (lastOrder == null || activity.isFinishing()) {
            return;
        }
        activity.lastStatus = lastOrder.getPrediagnosisStatus();
        activity.nameText.setText(lastOrder.getDoctorName());
        activity.timeText.setText(DateUtils.formatDateTime(lastOrder.getLastMsgTime()));
        activity.statusText.setText(activity.getString(com.calrevan.client.R.string.older_consult_last_consultation));
        // Without an avatar the image view is left as it is, and the image loader is not called.
        if (lastOrder.getDoctorAvatar() != null) {
            ImageLoader.getInstance().displayImage(ImageUrlUtils.getAvatarUrl(lastOrder.getDoctorAvatar()), activity.avatarImage);
        }
    }
}
