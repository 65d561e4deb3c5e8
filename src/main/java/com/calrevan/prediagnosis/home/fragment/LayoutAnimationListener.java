/*
 * Rebuilds the WaitingFragment layout when a layout animation ends. It first cancels the
 * fragment's animations. When offline, it fills the header and body texts from the waiting room's
 * diagnose info. It then darkens the shadow layer, pins the bottom content to the parent's bottom,
 * removes the content margins, and shifts the active stage's progress view by offset.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;

/**
 * 界面动画监听器
 *
 */
final class LayoutAnimationListener implements Animator.AnimatorListener {

    final WaitingFragment fragment;

    /**
     * Horizontal translation, in pixels, given to the stage view that fragment.stage selects.
     */
    final float offset;

    LayoutAnimationListener(WaitingFragment fragment, float offset) {
        this.fragment = fragment;
        this.offset = offset;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void onAnimationEnd(Animator animation) {
        // Cancelling first stops running animators from moving the views that are laid out below.
        this.fragment.cancelAnimations();
        if (fragment.offline) {

            // The cast assumes a WaitingRoomActivity host whenever offline is set.
            String masterText = ((WaitingRoomActivity) fragment.getActivity()).diagnoseInfo.getHeadText();
            String secondText = ((WaitingRoomActivity) fragment.getActivity()).diagnoseInfo.getBodyText();

            if (this.fragment.masterText != null) {
                this.fragment.masterText.setText(masterText);
            }
            if (this.fragment.secondText != null) {
                this.fragment.secondText.setText(secondText);
            }

        }

        this.fragment.playLayout.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.black_dark_alph_0));
        this.fragment.shadowLayout.setBackgroundColor(this.fragment.getActivity().getResources().getColor(R.color.black_dark));
        // setAlpha takes 0 to 255, so 60 leaves the shadow at about 24% opacity (60/255).
        this.fragment.shadowLayout.getBackground().setAlpha(60);

        this.fragment.shadowLayout.setVisibility(View.VISIBLE);
        //进行布局底标
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The new params replace the old ones, so the bottom layout drops earlier rules and
        // margins and sits flush with the parent's bottom.
        params.bottomMargin = 0;
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        this.fragment.bottomContentLayout.setLayoutParams(params);

        //设置layout大小根据数值匹配
        android.widget.LinearLayout.LayoutParams linearParams = new android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Zero margins let the content layout span the full width with no inset.
        linearParams.setMargins(0, 0, 0, 0);

        this.fragment.contentLayout.setLayoutParams(linearParams);

        // Stage 1 moves the first-stage view; any other stage moves the second-stage view.
        if (this.fragment.stage == 1) {
            this.fragment.firstStageView.setTranslationX(offset);
        } else {
            this.fragment.secondStageView.setTranslationX(offset);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

}
