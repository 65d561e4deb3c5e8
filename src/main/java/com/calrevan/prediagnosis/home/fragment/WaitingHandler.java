/*
 * Main-thread message callback that turns posted codes into WaitingFragment steps; for example,
 * the 100 message is sent with a 1400 ms delay after the third step. Each case reads fragment and
 * host state at delivery time. Cases 2 and 100 call getActivity(), which is null once the fragment
 * is detached.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;

/**
 * 交互Handler
 *
 */
final class WaitingHandler implements Handler.Callback {

    final WaitingFragment fragment;

    WaitingHandler(WaitingFragment fragment) {
        this.fragment = fragment;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final boolean handleMessage(Message msg) {

        // Codes: 0 starts progress, 2 finishes the host, 3 shows the operation area, 11 restarts
        // phase one, 100 opens talk. Others are ignored.
        switch (msg.what) {
            case 0: {
                if (this.fragment.offline) {
                    // Triage orders time the progress from triageTime and other orders from
                    // createTime. Nothing starts when offline is not set.
                    if (this.fragment.diagnoseInfo.getOrder().isTriage()) {
                        WaitingFragment.startTriageAnimation(this.fragment, this.fragment.diagnoseInfo.getOrder().getTriageTime());
                    } else {
                        WaitingFragment.startCreateTimeAnimation(this.fragment, this.fragment.diagnoseInfo.getOrder().getCreateTime());
                    }
                }
                break;
            }
            case 2: {
                this.fragment.getActivity().finish();
                break;
            }
            case 3: {
                this.fragment.showOperationArea();
                break;
            }
            case 11: {
                this.fragment.cancelAnimations();
                // Phase one restarts on the second-stage view, moving from 0 to 80% of the range
                // over 300000 ms (5 minutes), after the running animations are cancelled.
                this.fragment.animateFirstPhase(0, fragment.progressRange * 0.8f, this.fragment.secondStageView, 1000 * 60 * 5);
                break;
            }
            case 100: {//打开talk界面
                WaitingRoomActivity waitingRoomActivity = (WaitingRoomActivity) fragment.getActivity();
                if (fragment.offline) {
                    waitingRoomActivity.openTalkActivity(waitingRoomActivity.diagnoseInfo.getOrder().getId());
                }
                break;
            }

        }

        // Returning false lets the Handler's own handleMessage run afterwards.
        return false;
    }

}
