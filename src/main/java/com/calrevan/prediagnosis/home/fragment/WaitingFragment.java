/*
 * Drives a waiting-room screen with two stages of progress. Each stage's view slides along
 * translationX toward 80%, then 96%, then 99% of progressRange. Its start position comes from
 * server time since a given start time, so a reopened screen resumes at the matching point. The
 * static helpers startCreateTimeAnimation and startTriageAnimation compute that position, and
 * animateProgressPhase jumps there in 500 ms. Listeners outside this class then chain the later
 * phases through animateFirstPhase, animateSecondPhase and animateThirdPhase. The status field
 * chooses the layout, while showOperationArea and animateBottomContent slide the bottom operation
 * area. Presenter results arrive through the PrediagnosisResultCallback methods, which work the
 * host WaitingRoomActivity's progress dialog, toast errors and, on success, save a draft and close
 * the related activities.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.activity.PrediagnosisEndActivity;
import com.calrevan.prediagnosis.home.activity.UnderwayServiceActivity;
import com.calrevan.prediagnosis.home.activity.WaitingRoomActivity;
import com.calrevan.prediagnosis.home.bean.PubOrderDraft;
import com.calrevan.prediagnosis.home.bean.WaitingRoomDiagnoseInfo;
import com.calrevan.prediagnosis.home.presenter.DiagnoseNavigator;
import com.calrevan.prediagnosis.home.presenter.impl.ConsultListPresenter;
import com.calrevan.prediagnosis.home.view.CustomCheckMark;
import com.calrevan.prediagnosis.home.view.PrediagnosisResultCallback;
import com.calrevan.utils.FileUtil;

import java.io.File;

public class WaitingFragment extends BasePlayFragment implements PrediagnosisResultCallback {

    public View firstStageView;

    public View secondStageView;
    DiagnoseNavigator presenter;

    /**
     * 1 while the first progress bar is current, 2 once the second stage is entered; onResume uses
     * it to pick which frame animation to start.
     */
    int stage = 1;

    RelativeLayout contentLayout;

    RelativeLayout operationLayout;

    ImageView waitingAnimImage;

    TextView masterText;

    TextView secondText;

    RelativeLayout waitingContentLayout;

    RelativeLayout playLayout;

    TextView timeoutTipText;

    RelativeLayout shadowLayout;

    LinearLayout bottomContentLayout;

    ImageView circle2Image;

    ImageView circle3Image;

    TextView label2Text;

    TextView label3Text;

    RelativeLayout waitingStep2Layout;

    ImageView step2AnimImage;

    private ObjectAnimator firstAnimator;

    private ObjectAnimator secondAnimator;

    ObjectAnimator thirdAnimator;

    private ObjectAnimator finishAnimator;

    PowerManager.WakeLock wakeLock;

    PowerManager powerManager;

    /**
     * Messages 0 and 11 are sent here for WaitingHandler; onDestroy removes any still pending.
     */
    Handler handler = new Handler(new WaitingHandler(this));

    AnimationDrawable firstAnimation;

    AnimationDrawable secondAnimation;

    /**
     * Read from the arguments, default 1. startProgressAnimation lays out a different screen for
     * 1, 2 and 3, and showOperationArea sets 3. At 3, onResume and onStop leave the frame
     * animations alone.
     */
    int status;

    CustomCheckMark doctorMarkView;

    private ObjectAnimator progressAnimator;

    WaitingRoomDiagnoseInfo diagnoseInfo;

    private DateUtils elapsedTimer;

    /**
     * Full travel in pixels for the progress views' translationX; the phases aim at 80%, 96% and
     * 99% of it.
     */
    float progressRange;

    /**
     * The same listener object is attached to each first-phase animator. cancelAnimations detaches
     * it from the animator, but the field keeps it for the next start.
     */
    private Animator.AnimatorListener firstAnimatorListener = new ProgressStageOneListener(this);

    private Animator.AnimatorListener secondAnimatorListener = new ProgressStageTwoListener(this);

    // Resumes the second stage progress from the given start time.
    static void startTriageAnimation(WaitingFragment fragment, long startTime) {
        // stage must be 2 before the views change, so a later onResume starts the second frame
        // animation.
        fragment.stage = 2;
        fragment.waitingAnimImage.setVisibility(View.INVISIBLE);
        // Passing true leaves waitingStep2Layout invisible, skips secondAnimation.start and sends
        // no message 11.
        fragment.updateStageViews(true);
        // Milliseconds since the start time by the server clock; negative if the start time is
        // ahead of it.
        long elapsed = DateUtils.currentServerTime() - startTime;
        // Five-minute window in which the position grows linearly to 80%. Example: progressRange
        // 1000 and elapsed 150000 give start 1000*0.8/300000*150000 = 400, with the phase target
        // 800.
        if (elapsed <= 300000L) {
            float start = elapsed < 0L ? 0.0F : fragment.progressRange * 0.8F / 300000.0F * elapsed;
            fragment.animateProgressPhase(1, fragment.progressRange * 0.8F, start, fragment.secondStageView, 300000L, elapsed, true);
        } else if (elapsed > 300000L && elapsed <= 480000L) {
            // The next three minutes cover 80% to 96%. Example: progressRange 1000 and elapsed
            // 390000 give 800 + 160/180000*90000 = 880, heading for 960.
            float start = fragment.progressRange * 0.8F + (fragment.progressRange * 0.96F - fragment.progressRange * 0.8F) / 180000.0F * (elapsed - 300000L);
            fragment.animateProgressPhase(2, fragment.progressRange * 0.96F, start, fragment.secondStageView, 480000L, elapsed, true);
        } else {
            // Past eight minutes the bar slides straight to 99% in 500 ms, and
            // SecondStageEndListener is notified when it ends.
            float end = fragment.progressRange * 0.99F;
            fragment.thirdAnimator = ObjectAnimator.ofFloat(fragment.secondStageView, "translationX", 0.0F, end);
            fragment.thirdAnimator.setDuration(500L);
            fragment.thirdAnimator.addListener(new SecondStageEndListener(fragment));
            fragment.thirdAnimator.start();
        }
    }

    // Resumes the first stage progress from the given start time.
    static void startCreateTimeAnimation(WaitingFragment fragment, long startTime) {
        // Same shape as startTriageAnimation, but with one-minute and two-minute boundaries on the
        // first bar.
        long elapsed = DateUtils.currentServerTime() - startTime;
        // Example: progressRange 1000 and elapsed 30000 give start 400, heading for 800.
        if (elapsed <= 60000L) {
            float start = elapsed < 0L ? 0.0F : fragment.progressRange * 0.8F / 60000.0F * elapsed;
            fragment.animateProgressPhase(1, fragment.progressRange * 0.8F, start, fragment.firstStageView, 60000L, elapsed, false);
        } else if (elapsed > 60000L && elapsed <= 120000L) {
            // Example: progressRange 1000 and elapsed 90000 give offset 160/60000*30000 = 80, so
            // the jump lands at 880, heading for 960.
            float offset = (fragment.progressRange * 0.96F - fragment.progressRange * 0.8F) / 60000.0F * (elapsed - 60000L);
            fragment.animateProgressPhase(2, fragment.progressRange * 0.96F, fragment.progressRange * 0.8F + offset, fragment.firstStageView, 120000L, elapsed, false);
        } else {
            // Past two minutes the bar goes straight to 99% in 500 ms with no listener, so nothing
            // is chained after it.
            fragment.animateThirdPhase(0.0F, 0.99F * fragment.progressRange, fragment.firstStageView, 500L);
        }
    }

    // Lays out the views for the current status.
    static void startProgressAnimation(WaitingFragment fragment) {
        // Any status other than 1, 2 or 3 changes nothing here.
        int currentStatus = fragment.status;
        if (currentStatus == 1) {
            // Status 1 gives the content a bottom margin and places the operation area below the
            // bottom edge.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0,
                    PrediagnosisContext.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.waiting_white_day_margin_bottom));
            fragment.contentLayout.setLayoutParams(params);
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A negative bottom margin of the operation height pushes that area off the bottom
            // edge.
            bottomParams.bottomMargin = -fragment.getResources().getDimensionPixelSize(R.dimen.waiting_operation_height);
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            fragment.bottomContentLayout.setLayoutParams(bottomParams);
            // Queued for WaitingHandler after 500 ms; onDestroy drops it if it is still pending.
            fragment.handler.sendEmptyMessageDelayed(0, 500L);
            // diagnoseInfo is only filled from the arguments when offline, so its texts are read
            // only in that case.
            if (fragment.offline) {
                fragment.masterText.setText(fragment.diagnoseInfo.getHeadText());
                fragment.secondText.setText(fragment.diagnoseInfo.getBodyText());
            }
        } else if (currentStatus == 2) {
            // Status 2 places and shows the timeout tip, then puts the operation area off the
            // bottom edge as status 1 does.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,
                    fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.waiting_night_text_margin_top),
                    0, fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.waiting_play_margin_bottom));
            // The tip sits centred under rl_play.
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.BELOW, R.id.rl_play);
            fragment.timeoutTipText.setLayoutParams(params);
            fragment.timeoutTipText.setVisibility(View.VISIBLE);
            if (fragment.offline) {
                fragment.masterText.setText(fragment.diagnoseInfo.getHeadText());
                fragment.secondText.setText(fragment.diagnoseInfo.getBodyText());
            }
            RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomParams.bottomMargin = -fragment.getResources().getDimensionPixelSize(R.dimen.waiting_operation_height);
            bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            fragment.bottomContentLayout.setLayoutParams(bottomParams);
            fragment.handler.sendEmptyMessageDelayed(0, 500L);
        } else if (currentStatus == 3) {
            // Status 3 shows the step-2 layout and the busy texts from showMasterText(null, null),
            // and rests the operation area at the bottom with no negative margin under a dark
            // shadow.
            fragment.waitingAnimImage.setVisibility(View.GONE);
            fragment.waitingStep2Layout.setVisibility(View.VISIBLE);
            fragment.showMasterText(null, null);
            if (fragment.offline) {
                // For type 5 the first bar is hidden, the second is parked at 99% and step 2 is
                // marked; any other type parks the first bar at 99%.
                if (fragment.diagnoseInfo.getType() == 5) {
                    fragment.firstStageView.setVisibility(View.GONE);
                    fragment.secondStageView.setTranslationX((float) (fragment.progressRange * 0.99));
                    fragment.label2Text.setTextColor(fragment.getActivity().getResources()
                            .getColor(R.color.waiting_step_text_fource));
                    fragment.circle2Image.setImageResource(R.drawable.waiting_point_get_icon);
                } else {
                    fragment.firstStageView.setTranslationX((float) (fragment.progressRange * 0.99));
                }
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 0;
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            fragment.bottomContentLayout.setLayoutParams(params);
            fragment.playLayout.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.black_dark_alph_0));
            fragment.shadowLayout.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.black_dark));
            // Alpha 60 of 255 leaves the shadow about a quarter opaque.
            fragment.shadowLayout.getBackground().setAlpha(60);
            fragment.shadowLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle bundleSavedInstance) {
        super.onCreate(bundleSavedInstance);
        presenter = new ConsultListPresenter(this);
        elapsedTimer = new DateUtils();
        // getArguments must be non-null. The offline flag decides whether diagnoseInfo and
        // diagnoseId are filled, from the arguments and the host activity.
        offline = this.getArguments().getBoolean("intent_order_type");
        if (offline) {
            diagnoseInfo = (WaitingRoomDiagnoseInfo) this.getArguments().getSerializable("intent_diagnosis_data");
            // The host must be a WaitingRoomActivity, or this cast throws.
            diagnoseId = ((WaitingRoomActivity) getActivity()).publishOrderId;
        }
        msgContent = this.getArguments().getString("msgString");
        status = getArguments().getInt("status", 1);

        // Keep the screen bright while waiting.
        powerManager = (PowerManager) this.getActivity().getSystemService(Service.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness, and ON_AFTER_RELEASE
        // keeps it on a little after release. The lock is released in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "waitfragment");
        wakeLock.acquire();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundleSavedInstance) {

        View view = layoutInflater.inflate(R.layout.waiting_room_waiting, viewGroup, false);

        contentLayout = (RelativeLayout) view.findViewById(R.id.rl_content);
        operationLayout = (RelativeLayout) view.findViewById(R.id.rl_operation);
        waitingAnimImage = (ImageView) view.findViewById(R.id.iv_waiting_anim);
        masterText = (TextView) view.findViewById(R.id.tv_waiting_master_text);
        secondText = (TextView) view.findViewById(R.id.tv_waiting_second_text);
        waitingContentLayout = (RelativeLayout) view.findViewById(R.id.rl_waiting_content);
        playLayout = (RelativeLayout) view.findViewById(R.id.rl_play);
        timeoutTipText = (TextView) view.findViewById(R.id.tv_time_out_tip);
        shadowLayout = (RelativeLayout) view.findViewById(R.id.rl_shadow);
        bottomContentLayout = (LinearLayout) view.findViewById(R.id.rl_bottom_content);
        circle2Image = (ImageView) view.findViewById(R.id.iv_circle2);
        circle3Image = (ImageView) view.findViewById(R.id.iv_circle3);
        label2Text = (TextView) view.findViewById(R.id.tv_lable_2);
        label3Text = (TextView) view.findViewById(R.id.tv_lable_3);
        waitingStep2Layout = (RelativeLayout) view.findViewById(R.id.rl_waiting_step2);
        step2AnimImage = (ImageView) view.findViewById(R.id.waiting_step2_anim);
        doctorMarkView = (CustomCheckMark) view.findViewById(R.id.doctor_mark);

        view.findViewById(R.id.btn_wait_confirm).setOnClickListener(StillWaitClickListener.create(this));
        view.findViewById(R.id.btn_tomorrow_come).setOnClickListener(WaitingDialogClickListener.create(this));

        // Both image drawables must be AnimationDrawable frame animations, or these casts throw;
        // the lifecycle and stage methods start and stop them.
        firstAnimation = (AnimationDrawable) waitingAnimImage.getDrawable();
        secondAnimation = (AnimationDrawable) step2AnimImage.getDrawable();

        bindViews(view);

        // post runs ProgressLayoutRunnable later on the UI thread, after this method has returned
        // the view.
        view.post(new ProgressLayoutRunnable(this, view));

        return view;
    }

    /**
     * Event id 46 is logged on every call, but navigation to the consult screen happens only when
     * offline, using the activity's publishOrderId.
     */
    final void submitOrder() {
        ClickEventUtils.onEventById(46);
        if (offline) {
            presenter.navigateToConsult(getActivity(), ((WaitingRoomActivity) getActivity()).publishOrderId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundleSavedInstance) {
        super.onSaveInstanceState(bundleSavedInstance);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Every running animator is cancelled with its listeners detached, so no chained phase can
     * start during or after this 800 ms slide; ProgressFinishListener gets its end.
     */
    public final void animateToEndPoint(float from, float to, View view) {
        cancelAnimations();
        finishAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        finishAnimator.setDuration(800L);
        finishAnimator.addListener(new ProgressFinishListener(this));
        finishAnimator.start();
    }

    /**
     * getRunningPhase and getAnimatedValue read firstAnimator, so this animator counts as phase 1
     * whichever stage view it moves.
     */
    public final void animateFirstPhase(float from, float to, View view, long duration) {
        firstAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        firstAnimator.setDuration(duration);
        firstAnimator.addListener(firstAnimatorListener);
        firstAnimator.start();
    }

    /**
     * Counts as phase 2 for getRunningPhase, with the shared secondAnimatorListener attached.
     */
    public final void animateSecondPhase(float from, float to, View view, long duration) {
        secondAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        secondAnimator.setDuration(duration);
        secondAnimator.addListener(secondAnimatorListener);
        secondAnimator.start();
    }

    /**
     * Unlike the other phases no listener is attached, so the end of this animation triggers
     * nothing here.
     */
    public final void animateThirdPhase(float from, float to, View view, long duration) {
        thirdAnimator = ObjectAnimator.ofFloat(view, "translationX", from, to);
        thirdAnimator.setDuration(duration);
        thirdAnimator.start();
    }

    /**
     * Jumps the view from 0 to the position named reverse in 500 ms. AnimationChainListener then
     * receives the phase index named forward (1 or 2 at the call sites), the target, the phase's
     * total duration and the elapsed time. getRunningPhase does not check progressAnimator, so it
     * returns 0 during the jump.
     */
    final void animateProgressPhase(int forward, float target, float reverse, View waitingContentLayout, long duration, long elapsed, boolean secondStage) {
        progressAnimator = ObjectAnimator.ofFloat(waitingContentLayout, "translationX", 0.0F, reverse);
        progressAnimator.setDuration(500L);
        progressAnimator.addListener(new AnimationChainListener(this, secondStage, forward, reverse, target, waitingContentLayout, duration, elapsed));
        progressAnimator.start();
    }

    /**
     * Checks phases 1, 2 and 3 in that order and returns the first one running; finishAnimator and
     * progressAnimator are not counted.
     */
    public final int getRunningPhase() {
        if ((firstAnimator != null) && (firstAnimator.isRunning())) {
            return 1;
        }
        if ((secondAnimator != null) && (secondAnimator.isRunning())) {
            return 2;
        }
        if ((thirdAnimator != null) && (thirdAnimator.isRunning())) {
            return 3;
        }
        return 0;
    }

    public final float getProgressRange() {
        return progressRange;
    }

    /**
     * The animator for phase must be non-null, so pass only an index from getRunningPhase(). If
     * phase is 0, or its animator has stopped, the result is 0.
     */
    public final float getAnimatedValue(int phase) {
        switch (phase) {
            case 1:
                if (firstAnimator.isRunning()) {
                    return (Float) firstAnimator.getAnimatedValue();
                }
                break;
            case 2:
                if (secondAnimator.isRunning()) {
                    return (Float) secondAnimator.getAnimatedValue();
                }
                break;
            case 3:
                if (thirdAnimator.isRunning()) {
                    return (Float) thirdAnimator.getAnimatedValue();
                }
                break;
            default:
                break;
        }
        return 0f;
    }

    /**
     * Marks the second stage, starts its frame animation and sends message 11 through
     * updateStageViews(false).
     */
    public final void enterSecondStage() {
        stage = 2;
        updateStageViews(false);
    }

    /**
     * In both cases the first-stage visuals are hidden and step 2 is marked reached. With
     * earlyFinish false the step-2 layout is shown, the second frame animation starts and message
     * 11 is sent; with true the layout stays invisible and nothing starts.
     */
    void updateStageViews(boolean earlyFinish) {
        circle2Image.setImageResource(R.drawable.waiting_point_get_icon);
        label2Text.setTextColor(getActivity().getResources().getColor(R.color.waiting_step_text_fource));
        // The texts here come from the host activity's diagnoseInfo, null-checked, not from the
        // fragment's own field.
        if ((offline) && (((WaitingRoomActivity) getActivity()).diagnoseInfo != null)) {
            showMasterText(((WaitingRoomActivity) getActivity()).diagnoseInfo.getHeadText(),
                    ((WaitingRoomActivity) getActivity()).diagnoseInfo.getBodyText());
        }
        firstAnimation.stop();
        firstStageView.setVisibility(View.GONE);
        waitingStep2Layout.setVisibility(View.INVISIBLE);
        waitingAnimImage.setVisibility(View.GONE);
        if (!earlyFinish) {
            waitingStep2Layout.setVisibility(View.VISIBLE);
            secondAnimation.start();
            handler.sendEmptyMessage(11);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // At status 3 the operation area is up and neither frame animation is restarted.
        if (status != 3) {
            if (stage == 1) {
                firstAnimation.start();
            } else {
                secondAnimation.start();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (status != 3) {
            firstAnimation.stop();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling with the listeners detached stops chained callbacks from acting on views that
        // are being destroyed.
        cancelAnimations();
        if (elapsedTimer != null) {
            elapsedTimer.cancelCountdown();
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops the pending messages 0 and 11 and any posted callbacks, so none run after
            // destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (wakeLock != null) {
            // Pairs with the acquire in onCreate.
            wakeLock.release();
        }
        super.onDestroy();
    }

    public final void showOperationArea() {
        // status becomes 3 first, so onResume and onStop stop touching the frame animations.
        status = 3;
        // The running phase's current translation, or 0 if none is running, is captured before
        // anything stops and handed to LayoutAnimationListener.
        float f = getAnimatedValue(getRunningPhase());
        secondAnimation.stop();
        firstAnimation.stop();
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomContentLayout, "translationY", -getResources().getDimensionPixelSize(R.dimen.waiting_operation_height), 0.0F).setDuration(1000L);
        animator.addListener(new LayoutAnimationListener(this, f));
        animator.start();
    }

    /**
     * Swaps the waiting animation for a static picture on a transparent background and marks step
     * 2 with a fixed label. It then cancels the progress animators and hides the first bar.
     */
    public final void showServicePicture(String headText, String bodyText) {
        masterText.setText(headText);
        secondText.setText(bodyText);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) waitingAnimImage.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.base_margin);
        waitingAnimImage.setLayoutParams(layoutParams);
        waitingAnimImage.setImageResource(R.drawable.waiting_services_pic);
        waitingAnimImage.setBackgroundColor(getResources().getColor(R.color.transparent));
        label2Text.setText("有疑问");
        circle2Image.setImageResource(R.drawable.waiting_point_get_icon);
        cancelAnimations();
        firstStageView.setVisibility(View.GONE);
    }

    public final void reachThirdStep() {
        secondAnimation.stop();
        step2AnimImage.setVisibility(View.GONE);
        doctorMarkView.start3();
        // Offline, the texts come from the host activity's diagnoseInfo, which must then be
        // non-null.
        if (offline) {
            masterText.setText(((WaitingRoomActivity) getActivity()).diagnoseInfo.getHeadText());
            secondText.setText(((WaitingRoomActivity) getActivity()).diagnoseInfo.getBodyText());
        }
        circle3Image.setImageResource(R.drawable.waiting_point_get_icon);
        label3Text.setTextColor(getActivity().getResources().getColor(R.color.waiting_step_text_fource));
    }

    public final void setHeadAndBodyText(String headText, String bodyText) {
        masterText.setText(headText);
        secondText.setText(bodyText);
    }

    private void animateBottomContent(boolean earlyFinish) {
        // The direction depends on status: at 3 the area moves from 0 to plus the operation
        // height, otherwise from minus that height to 0. Example: with height 200 px that is 0 to
        // 200, or -200 to 0. WaitingVisibilityAnimatorListener receives earlyFinish.
        float fromY = status == 3 ? 0.0F : -getResources().getDimensionPixelSize(R.dimen.waiting_operation_height);
        float toY = status == 3 ? getResources().getDimensionPixelSize(R.dimen.waiting_operation_height) : 0.0F;
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomContentLayout, "translationY", fromY, toY).setDuration(1000L);
        animator.addListener(new WaitingVisibilityAnimatorListener(this, earlyFinish));
        animator.start();
    }

    /**
     * Places masterText centred below rl_waiting_top. A null argument sets the fixed busy text. A
     * non-null argument is never shown itself: offline uses the fragment's diagnoseInfo text
     * instead, and online leaves the text unchanged.
     */
    final void showMasterText(String headText, String bodyText) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, getActivity().getResources().getDimensionPixelSize(R.dimen.waiting_master_text_top_2), 0, 0);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rl_waiting_top);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        masterText.setLayoutParams(layoutParams);
        if (headText == null) {
            masterText.setText("医生有点忙～");
        } else if (offline) {
            masterText.setText(diagnoseInfo.getHeadText());
        }
        if (bodyText == null) {
            secondText.setText(getString(R.string.doctor_busy));
        } else if (offline) {
            secondText.setText(diagnoseInfo.getBodyText());
        }
    }

    @Override
    public final void onLoadStart() {
        ((WaitingRoomActivity) getActivity()).showProgress();
    }

    @Override
    public final void onResultWithFlag(int code, JSONObject result, boolean copyFiles) {
        ((WaitingRoomActivity) getActivity()).dismissProgress();
        switch (code) {
            case 0:
            // Code 1176 takes the same path as 0.
            case 1176: {
                // The draft store is per user, named pub_order_pre plus the user id. The draft
                // holds only msgContent and is saved as JSON.
                PrefsStore prefsStore = PrefsStore.getInstance().useStore("pub_order_pre" + AppSettings.getInstance().getUserId());
                PubOrderDraft draft = new PubOrderDraft();
                draft.msg = msgContent;
                prefsStore.putString("pub_order_pre_draft", JSON.toJSONString(draft));
                // Copies from RES_DIR, with diagnoseId appended as a plain string, into MD5_DIR
                // under the same relative path. Without an image message, audioMessage must be
                // non-null.
                if (copyFiles) {
                    if (imageAudioMessage != null) {
                        File file = new File(StoragePaths.MD5_DIR, imageAudioMessage.getImgPath());
                        File audioFile = new File(StoragePaths.MD5_DIR, imageAudioMessage.getAudioPath());
                        FileUtil.copyFile(new File(StoragePaths.RES_DIR + diagnoseId, imageAudioMessage.getImgPath()), file);
                        FileUtil.copyFile(new File(StoragePaths.RES_DIR + diagnoseId, imageAudioMessage.getAudioPath()), audioFile);
                    } else {
                        File file = new File(StoragePaths.MD5_DIR, audioMessage.getAudioPath());
                        FileUtil.copyFile(new File(StoragePaths.RES_DIR + diagnoseId, audioMessage.getAudioPath()), file);
                    }
                }
                // Closes this activity, then asks ActivityStack to finish the two related activity
                // classes.
                getActivity().finish();
                ActivityStack.finishByClass(UnderwayServiceActivity.class);
                ActivityStack.finishByClass(PrediagnosisEndActivity.class);
                break;
            }
            default:
                // Other codes show the server message taken from result.
                ToastUtils.showToast(MessageUtils.getMsg(result));
                break;
        }
    }

    /**
     * Both error paths dismiss the activity's progress dialog before the toast.
     */
    @Override
    public final void showError(String message) {
        ((WaitingRoomActivity) getActivity()).dismissProgress();
        ToastUtils.showToast(message);
    }

    @Override
    public final void onLoadEnd() {
        ((WaitingRoomActivity) getActivity()).showProgress();
    }

    @Override
    public final void onResult(int code, JSONObject result) {
        ((WaitingRoomActivity) getActivity()).dismissProgress();
        switch (code) {
            case 0:
                // Only offline results are used. diagnoseInfo is replaced by the parsed result,
                // then the bottom area slides with earlyFinish true for type 5 and false for any
                // other type.
                if (offline) {
                    diagnoseInfo = JSON.parseObject(result.toString(), WaitingRoomDiagnoseInfo.class);
                    if (diagnoseInfo.getType() == 5) {
                        animateBottomContent(true);
                    } else {
                        animateBottomContent(false);
                    }
                }
                break;
            default:
                ToastUtils.showToast(MessageUtils.getMsg(result));
                break;
        }
    }

    @Override
    public final void showMessage(String message) {
        ((WaitingRoomActivity) getActivity()).dismissProgress();
        ToastUtils.showToast(message);
    }

    /**
     * Listeners are removed before cancel, because cancel would otherwise call their
     * onAnimationCancel and onAnimationEnd and reach the chaining listeners. Animators that are
     * not running are left alone.
     */
    final void cancelAnimations() {
        if ((firstAnimator != null) && (firstAnimator.isRunning())) {
            firstAnimator.removeAllListeners();
            firstAnimator.cancel();
        }
        if ((secondAnimator != null) && (secondAnimator.isRunning())) {
            secondAnimator.removeAllListeners();
            secondAnimator.cancel();
        }
        if ((thirdAnimator != null) && (thirdAnimator.isRunning())) {
            thirdAnimator.removeAllListeners();
            thirdAnimator.cancel();
        }
        if ((finishAnimator != null) && (finishAnimator.isRunning())) {
            finishAnimator.removeAllListeners();
            finishAnimator.cancel();
        }
        if ((progressAnimator != null) && (progressAnimator.isRunning())) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
    }

    // Resets the waiting views to the first or second stage and restarts its progress.
    static void restoreStage(WaitingFragment fragment, boolean secondStage) {
        // true shows step 2 with its frame animation and marks it reached; false brings back the
        // first-stage image, frame animation and bar.
        if (secondStage) {
            fragment.waitingAnimImage.setVisibility(View.GONE);
            fragment.firstAnimation.stop();
            fragment.firstStageView.setVisibility(View.GONE);
            fragment.waitingStep2Layout.setVisibility(View.VISIBLE);
            fragment.secondAnimation.start();
            fragment.circle2Image.setImageResource(R.drawable.waiting_point_get_icon);
            fragment.label2Text.setTextColor(fragment.getActivity().getResources().getColor(R.color.waiting_step_text_fource));
        } else {
            fragment.waitingAnimImage.setVisibility(View.VISIBLE);
            fragment.firstAnimation.start();
            fragment.firstStageView.setVisibility(View.VISIBLE);
            fragment.waitingStep2Layout.setVisibility(View.GONE);
            fragment.secondAnimation.stop();
        }
        // Only the ObjectAnimators are cancelled; the frame animations just started keep running.
        fragment.cancelAnimations();
        fragment.playLayout.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.white));
        fragment.shadowLayout.setVisibility(View.GONE);
        // Puts the operation area back below the bottom edge and restores the content margin, as
        // status 1 does in startProgressAnimation.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = -fragment.getActivity().getResources()
                .getDimensionPixelSize(R.dimen.waiting_operation_height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        fragment.bottomContentLayout.setLayoutParams(params);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(0, 0, 0,
                fragment.getActivity().getResources().getDimensionPixelSize(R.dimen.waiting_white_day_margin_bottom));
        fragment.contentLayout.setLayoutParams(contentParams);
        if (fragment.offline) {
            fragment.setHeadAndBodyText(fragment.diagnoseInfo.getHeadText(), fragment.diagnoseInfo.getBodyText());
        }
        // Both stages restart at phase one, 0 to 80%, through the shared first-phase listener: 60
        // s on the first bar, 300 s on the second. Example: progressRange 1000 gives 0 to 800.
        if (!secondStage) {
            fragment.animateFirstPhase(0.0F, fragment.progressRange * 0.8F, fragment.firstStageView, 60000L);
            fragment.stage = 1;
        } else {
            fragment.animateFirstPhase(0.0F, fragment.progressRange * 0.8F, fragment.secondStageView, 300000L);
            fragment.stage = 2;
        }
    }
}
