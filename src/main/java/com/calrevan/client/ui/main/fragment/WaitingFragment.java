/*
 * Runs the waiting screen for a public order: a rotating scan image, ten doctor cards filled from
 * the order's doctor list, a detail popup when a card is tapped, and buttons to keep waiting or
 * come back tomorrow. An integer status picks the layout: 1 and 2 run an animated card cycle,
 * while 3 shows four fixed cards with the operation bar at the bottom. The cycle is driven by
 * handler2 messages, moving each card between idleCards and busyCards, and cardDoctors records
 * which doctor each card shows. Button clicks go to WaitingPresenter, which reports back through
 * the WaitingCallback methods; these switch status with translation animations, save the draft and
 * its files, or end the activity once any open popup has closed.
 */
package com.calrevan.client.ui.main.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.actionbarsherlock.internal.nineoldandroids.animation.Animator;
import com.actionbarsherlock.internal.nineoldandroids.animation.AnimatorListenerAdapter;
import com.actionbarsherlock.internal.nineoldandroids.animation.ObjectAnimator;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.prediagnosis.home.fragment.BasePlayFragment;
import com.calrevan.mediator.router.ActivityStack;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.net.ImageUrlHelper;
import com.calrevan.prediagnosis.home.activity.UnderwayServiceActivity;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.client.ui.main.bean.PubOrderData;
import com.calrevan.prediagnosis.home.bean.PubOrderDraft;
import com.calrevan.client.utils.AnimHelper;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.utils.StringUtils;
import com.calrevan.common.utils.ResponseUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.client.utils.callback.WaitingCallback;
import com.calrevan.client.utils.presenter.WaitingPresenter;
import com.calrevan.client.utils.presenter.impl.WaitingPresenterImpl;
import com.calrevan.client.views.CardInterpolator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitingFragment extends BasePlayFragment implements WaitingCallback {

    @Bind(R.id.iv_scan)
    ImageView iv_scan;

    @Bind(R.id.rl_doc1)
    RelativeLayout rl_doc1;
    @Bind(R.id.rl_doc2)
    RelativeLayout rl_doc2;
    @Bind(R.id.rl_doc3)
    RelativeLayout rl_doc3;
    @Bind(R.id.rl_doc4)
    RelativeLayout rl_doc4;
    @Bind(R.id.rl_doc5)
    RelativeLayout rl_doc5;
    @Bind(R.id.rl_doc6)
    RelativeLayout rl_doc6;
    @Bind(R.id.rl_doc7)
    RelativeLayout rl_doc7;
    @Bind(R.id.rl_doc8)
    RelativeLayout rl_doc8;
    @Bind(R.id.rl_doc9)
    RelativeLayout rl_doc9;
    @Bind(R.id.rl_doc10)
    RelativeLayout rl_doc10;

    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv5)
    TextView tv5;
    @Bind(R.id.tv6)
    TextView tv6;
    @Bind(R.id.tv7)
    TextView tv7;

    @Bind(R.id.rl_content)
    RelativeLayout rl_content;
    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.rl_operation)
    RelativeLayout rl_operation;

    /**
     * A card is taken from idleCards and put in busyCards by bindDoctorToCard, and hideCard moves
     * it back, so showCard always picks a card that is not on screen.
     */
    List<View> idleCards;// 未显示的卡片
    List<View> busyCards;// 正在显示的卡片


    /**
     * Entries are overwritten when a card is rebound and are not removed when a card hides, so a
     * hidden card keeps its last doctor until reused.
     */
    private Map<View, Doctor> cardDoctors;// 记录哪个卡片上有哪个Doctor

    /**
     * Null whenever no popup is showing, because the dismiss listener clears it; stopAudioPlay
     * relies on this to choose between finishing at once and finishing after the popup closes.
     */
    PopupWindow cardPopup;

    private PubOrderData pubOrderData;

    private int status; // 当前等候状态
    /**
     * Keeps the status passed in the arguments, unchanged later, so onCancelResult knows which
     * layout the views were built with even after stopImagePlay has changed status.
     */
    private int initialStatus;
    private WaitingPresenter presenter;

    /**
     * Reads the order data, message text and starting status from the arguments, with status
     * defaulting to 1, and takes the order id from the host activity, so the fragment must be
     * attached to a WaitingRoomActivity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        idleCards = new ArrayList<View>();
        busyCards = new ArrayList<View>();

        cardDoctors = new HashMap<View, Doctor>();

        presenter = new WaitingPresenterImpl(this);

        pubOrderData = (PubOrderData) getArguments().getSerializable("intent_pub_data");
        diagnoseId = ((WaitingRoomActivity) getActivity()).pubOrderId;
        msgContent = getArguments().getString("msgString");
        status = getArguments().getInt("status", 1);
        initialStatus = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_waiting, container, false);
        ButterKnife.bind(this, view);

        bindViews(view);
        // Status 1 shows two lines of remind text, split on a literal '|' (escaped because split
        // takes a regex). For example "A|B" puts A in tv1 and B in tv2; the text needs at least
        // one '|' for index 1 to exist.
        if (status == 1) {
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            tv5.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);
            tv7.setVisibility(View.GONE);

            String[] remindTexts = pubOrderData.getRemindText().split("\\|");
            tv1.setText(remindTexts[0]);
            tv2.setText(remindTexts[1]);
        } else if (status == 2) {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv5.setVisibility(View.VISIBLE);
            tv6.setVisibility(View.VISIBLE);
            tv7.setVisibility(View.GONE);

            tv5.setText(pubOrderData.getRemindText());
        } else if (status == 3) {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
            tv5.setVisibility(View.GONE);
            tv6.setVisibility(View.GONE);
            tv7.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams rlp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.waitting_answer_top_margin));
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl_operation.setLayoutParams(rlp);

            rlp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlp.bottomMargin =
                    getResources().getDimensionPixelSize(R.dimen.waitting_answer_bg_margin_bottom) + getResources().getDimensionPixelSize(R.dimen.waitting_answer_top_margin);
            iv_bg.setLayoutParams(rlp);

            rlp =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.ABOVE, R.id.rl_operation);
            rl_content.setLayoutParams(rlp);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cards are registered only here, after onCreateView has bound them, in order rl_doc1 to
        // rl_doc10.
        idleCards.add(rl_doc1);
        idleCards.add(rl_doc2);
        idleCards.add(rl_doc3);
        idleCards.add(rl_doc4);
        idleCards.add(rl_doc5);
        idleCards.add(rl_doc6);
        idleCards.add(rl_doc7);
        idleCards.add(rl_doc8);
        idleCards.add(rl_doc9);
        idleCards.add(rl_doc10);

        // Status 3 shows four distinct cards without animation: each bound card leaves idleCards,
        // so the random range shrinks (0–9, 0–8, 0–7, 0–6) and no card is picked twice.
        if (status == 3) {
            for (int i = 0; i < 4; i++) {
                int randomIndex = StringUtils.random(0, idleCards.size() - 1);// 随机生成0到idleCards.size()-1的随机数
                bindDoctorToCard(idleCards.get(randomIndex), false);// 随机取出idleCards中的一个，绑定一个doctor
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only statuses 1 and 2 animate. After 500 ms, message 0 starts the scan rotation and
        // message 1 shows the first card, which then keeps queuing the next one.
        if(status != 3){
            handler2.sendEmptyMessageDelayed(0, 500L);
            handler2.sendEmptyMessageDelayed(1, 500L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the scan rotation and the next-card message. Hide runnables that are already
        // queued still run, so cards on screen finish hiding.
        if(status != 3){
            iv_scan.setAnimation(null);
            handler2.removeMessages(1);
        }
    }

    @OnClick(R.id.tv_still_wait)
    void stillWait() {
        // The order id comes from the host WaitingRoomActivity; the outcome returns through the
        // WaitingCallback methods further down.
        presenter.continueWaiting(getActivity(), ((WaitingRoomActivity) getActivity()).pubOrderId);
    }


    @OnClick(R.id.tv_tomorrow_come)
    void tomorrowCome() {
        presenter.comeTomorrow(getActivity(), ((WaitingRoomActivity) getActivity()).pubOrderId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses any open card popup before ButterKnife releases the views, so the popup does
        // not outlive the fragment's view.
        downloadImage();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_doc1, R.id.rl_doc2, R.id.rl_doc3,
            R.id.rl_doc4, R.id.rl_doc5,
            R.id.rl_doc6, R.id.rl_doc7,
            R.id.rl_doc8, R.id.rl_doc9, R.id.rl_doc10})
    void showDoctorCard(View view) {
        // The clicked card is the key into cardDoctors, which bindDoctorToCard fills.
        Doctor doctor = cardDoctors.get(view);
        int[] location = new int[2];
        // The card's on-screen position is used below to place the popup above the card.
        view.getLocationOnScreen(location);

        // Closing any earlier popup first keeps at most one card popup open.
        downloadImage();
        final View contentView = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.popup_doc_card_info, null);
        ImageView iv_doc_icon = (ImageView) contentView.findViewById(R.id.iv_doc_icon);
        TextView tv_doc_name = (TextView) contentView.findViewById(R.id.tv_doc_name);
        final TextView tv_doc_hospital = (TextView) contentView.findViewById(R.id.tv_doc_hospital);
        final TextView tv_hospital_level = (TextView) contentView.findViewById(R.id.tv_hospital_level);
        TextView tv_depart = (TextView) contentView.findViewById(R.id.tv_depart);
        TextView tv_doc_cate = (TextView) contentView.findViewById(R.id.tv_doc_cate);
        TextView tv_doc_year = (TextView) contentView.findViewById(R.id.tv_doc_year);
        TextView tv_doc_tags = (TextView) contentView.findViewById(R.id.tv_doc_tags);

        // An empty avatar becomes an empty string, and the thumbnail is requested at size 80.
        ImageLoader.getInstance().displayImage(
                ImageUrlHelper.getThumbnailUrl(StringUtils.isEmpty(doctor.getAvatar()) ? "" : doctor.getAvatar(), 80),
                iv_doc_icon,
                ImageOptionsFactory.getAvatarOptions());
        tv_doc_name.setText(doctor.getName() == null ? "" : doctor.getName());
        tv_doc_hospital.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());
        tv_hospital_level.setText(doctor.getHospitalGrade() == null ? "" : doctor.getHospitalGrade());
        // Runs once, after the first layout gives tv_hospital_level a width. It removes itself,
        // then narrows tv_doc_hospital to two thirds of the popup's measured width, minus the
        // level label's width and twice its left padding. For example, a width of 600, padding of
        // 12 and label width of 120 give 400 - 24 - 120 = 256 pixels.
        tv_hospital_level.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                tv_hospital_level.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams lp =  tv_doc_hospital.getLayoutParams();
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                lp.width = contentView.getMeasuredWidth()*2/3 - tv_hospital_level.getPaddingLeft()*2 - tv_hospital_level.getWidth();
                tv_doc_hospital.setLayoutParams(lp);
            }
        });
        // A department or clinical year of 0, or a null text, shows as empty; the year is followed
        // by the year string resource.
        tv_depart.setText(doctor.getDepartment() == 0 ? "" : AppConfig2.getDepartmentName(doctor.getDepartment()));
        tv_doc_cate.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
        tv_doc_year.setText(doctor.getClinicalYear() == 0 ? "" : doctor.getClinicalYear() + getString(R.string.year));

        // Tags are joined with single spaces, so [a, b, c] gives "a b c"; a null or empty list
        // clears the text.
        ArrayList<String> caseTags = doctor.getCaseTags();
        if (caseTags != null && caseTags.size() != 0) {
            StringBuffer tags = new StringBuffer();
            for (int i = 0; i < caseTags.size(); i++) {
                if (i == 0) {
                    tags.append(caseTags.get(i));
                } else {
                    tags.append(" ").append(caseTags.get(i));
                }
            }
            tv_doc_tags.setText(tags);
        }else{
            tv_doc_tags.setText("");
        }

        // 创建一个PopuWindow对象
        cardPopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not closed by outside touches, so the popup stays open until code
        // dismisses it, for example when the next card is tapped.
        cardPopup.setAnimationStyle(R.style.fade_anim);
        cardPopup.setFocusable(false);
        cardPopup.setOutsideTouchable(false);
        cardPopup.setBackgroundDrawable(new ColorDrawable());
        // Placement depends on screen area. When width times height is at most 518400 pixels,
        // cards rl_doc1 to rl_doc4 open the popup below them; otherwise only rl_doc1 and rl_doc2
        // do. Every other card gets the popup above it, at the card's y minus the card-height
        // dimension minus 16: a card at y 900 with card height 300 puts the popup top at 584.
        if (DeviceUtils.getScreenWidth(getActivity()) * DeviceUtils.getScreenHeight(getActivity()) <= 518400) {
            if (view.getId() == R.id.rl_doc1 ||
                    view.getId() == R.id.rl_doc2 ||
                    view.getId() == R.id.rl_doc3 ||
                    view.getId() == R.id.rl_doc4
                    ) {
                cardPopup.showAsDropDown(view, 0, 16); // 设置PopupWindow显示在指定view的下面；
            } else {
                cardPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - getResources().getDimensionPixelSize(R.dimen.pub_order_doc_card_height) - 16);// 设置PopupWindow显示在指定view的上方；
            }
        } else {
            if (view.getId() == R.id.rl_doc1 || view.getId() == R.id.rl_doc2) {
                cardPopup.showAsDropDown(view, 0, 16); // 设置PopupWindow显示在指定view的下面；
            } else {
                cardPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1] - getResources().getDimensionPixelSize(R.dimen.pub_order_doc_card_height) - 16);// 设置PopupWindow显示在指定view的上方；
            }
        }

        // The finish that stopAudioPlay defers happens here: once waitingFinished is set, closing
        // the popup ends the activity.
        cardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                cardPopup = null;
                // 等候结束时，卡片关闭后再关闭页面
                if (waitingFinished && getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clears all queued messages and hide runnables so none of them runs after the fragment is
        // destroyed.
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Index in the order's doctor list of the last doctor put on a card; -1 means the next bind
     * starts from the first doctor.
     */
    private int doctorIndex = -1;
    Handler handler2 = new Handler(new Handler.Callback() {// 卡片叠加显示和消失的动画效果由该handler2来实现

        @Override
        public boolean handleMessage(Message msg) {
            // Message 0 starts the scan rotation. Message 1 shows one random idle card, and
            // showCard queues the next message 1, so the cycle keeps itself going. If no card is
            // idle, nothing is queued again and the cycle stops.
            switch (msg.what) {
                case 0:
                    startScanAnimation();
                    break;
                case 1:
                    if (idleCards.size() > 0) {
                        int randomIndex = StringUtils.random(0, idleCards.size() - 1);// 随机生成0到idleCards.size()-1的随机数
                        showCard(idleCards.get(randomIndex));// 随机取出idleCards中的一个显示
                    }
                    break;
            }
            return false;
        }
    });

    // 扫描图片的旋转动画
    private void startScanAnimation() {
        // Loads the rotation from resources but forces a 3000 ms duration and a linear
        // interpolator, so the image turns at a steady rate.
        FragmentActivity activity = getActivity();
        LinearInterpolator interpolator = new LinearInterpolator();
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.scan_rotate_older_consult);
        animation.setDuration(3000L);
        animation.setInterpolator(interpolator);
        iv_scan.startAnimation(animation);
    }

    // 显示一张卡片，随机时间后安排下一张，并在2到3秒后隐藏它
    private void showCard(final View view) {
        // For example, random values of 3 and 2 queue the next card at 750 ms and hide this one at
        // 2000 ms, so several cards overlap on screen.
        bindDoctorToCard(view, true);
        handler2.sendEmptyMessageDelayed(1, StringUtils.random(2, 4) * 250);
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideCard(view);
            }
        }, StringUtils.random(2, 3) * 1000);
    }

    private void hideCard(View view) {
        // Starts the alpha_show animation and sets INVISIBLE straight away; the card then goes
        // back to idleCards for a later showCard.
        view.startAnimation(AnimHelper.loadAnimation(getActivity(), R.anim.alpha_show, new LinearInterpolator()));
        view.setVisibility(View.INVISIBLE);
        busyCards.remove(view);
        idleCards.add(view);
    }


    /**
     * Closes the card popup if one is open; its dismiss listener then nulls cardPopup and may
     * finish the activity.
     */
    public final void downloadImage(){
        if(cardPopup != null){
            cardPopup.dismiss();
        }
    }

    public final void stopAudioPlay() {
        // Sets waitingFinished first, so that an open popup finishes the activity from its dismiss
        // listener. With no popup, the activity is finished here, and any exception, such as no
        // activity being attached, is printed instead of thrown.
        waitingFinished = true;

        if (cardPopup == null) {
            try {
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            cardPopup.dismiss();
        }
    }

    public final void stopImagePlay(){
        // Switches to status 3 at runtime. The new status keeps onResume and onStop from
        // restarting or stopping the cycle. Clearing handler2 drops the next-card message and the
        // pending hide runnables, which is why busy cards are hidden by hand below.
        this.status = 3;
        handler2.removeCallbacksAndMessages(null);
        for (View card : busyCards) {
            card.setVisibility(View.INVISIBLE);
        }

        // tv5 and tv6 are made visible so that their one-second fade from opaque to transparent
        // can be seen.
        tv5.setVisibility(View.VISIBLE);
        tv6.setVisibility(View.VISIBLE);
        ObjectAnimator.ofFloat(tv5, "alpha",
                new float[]{1.0F, 0.0F}).setDuration(1000L).start();
        ObjectAnimator.ofFloat(tv6, "alpha",
                new float[]{1.0F, 0.0F}).setDuration(1000L).start();


        // Content, background and operation bar all move up by waitting_answer_top_margin over
        // 1000 ms; only the end of the content animation resets the cards.
        ObjectAnimator animatorTransContent = ObjectAnimator.ofFloat(rl_content, "translationY",
                0, 0-getResources().getDimensionPixelSize(R.dimen.waitting_answer_top_margin));
        animatorTransContent.setDuration(1000);
        animatorTransContent.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // New lists and map, plus doctorIndex of -1, restart card assignment from the
                // first doctor. Four distinct cards are then bound without animation, as in the
                // status 3 path of onActivityCreated.
                idleCards = new ArrayList<>();
                busyCards = new ArrayList<>();
                cardDoctors = new HashMap<>();
                doctorIndex = -1;
                idleCards.add(rl_doc1);
                idleCards.add(rl_doc2);
                idleCards.add(rl_doc3);
                idleCards.add(rl_doc4);
                idleCards.add(rl_doc5);
                idleCards.add(rl_doc6);
                idleCards.add(rl_doc7);
                idleCards.add(rl_doc8);
                idleCards.add(rl_doc9);
                idleCards.add(rl_doc10);

                for (int i = 0; i < 4; i++) {
                    int randomIndex = StringUtils.random(0, idleCards.size() - 1);// 随机生成0到idleCards.size()-1的随机数
                    bindDoctorToCard(idleCards.get(randomIndex),false);// 随机取出idleCards中的一个，绑定一个doctor
                }
            }
        });
        animatorTransContent.start();

        ObjectAnimator animatorTransBg = ObjectAnimator.ofFloat(iv_bg, "translationY",
                0, 0-getResources().getDimensionPixelSize(R.dimen.waitting_answer_top_margin));
        animatorTransBg.setDuration(1000);
        animatorTransBg.start();

        ObjectAnimator animatorTransOperation = ObjectAnimator.ofFloat(rl_operation, "translationY",
                0, 0-getResources().getDimensionPixelSize(R.dimen.waitting_answer_top_margin));
        animatorTransOperation.setDuration(1000);
        animatorTransOperation.start();
    }

    public final int getStatus(){
        return this.status;
    }


    /**
     * Shows the card, moves it from idle to busy, gives it the next doctor in list order with that
     * doctor's avatar in the card's first child, and records the pair in cardDoctors. The view
     * must be a RelativeLayout whose child 0 is an ImageView.
     */
    private void bindDoctorToCard(View view, boolean showAnim) {
        if (showAnim) {
            view.startAnimation(
                    AnimHelper.loadAnimation(
                            getActivity(),
                            R.anim.pub_doc_card_show,
                            new CardInterpolator())
            );// show a card anim
        }
        view.setVisibility(View.VISIBLE);
        // dispatch a doctor for a idle card
        busyCards.add(view);
        idleCards.remove(view);

        doctorIndex++;//当前取第几个医生
        List<Doctor> doctors = pubOrderData.getDoctors();
        Doctor doc =  doctors.get(doctorIndex);
        RelativeLayout card = (RelativeLayout) view;
        ImageView imageView = (ImageView) card.getChildAt(0);
        ImageLoader.getInstance().displayImage(
                ImageUrlHelper.getThumbnailUrl(StringUtils.isEmpty(doc.getAvatar()) ? "" : doc.getAvatar(), 80),
                imageView,
                ImageOptionsFactory.getAvatarOptions());

        cardDoctors.put(view, doc);

        // Wraps round after the last doctor: with 3 doctors, cards get indices 0, 1, 2, 0, 1, and
        // so on, so doctors repeat once all have been shown.
        if (doctorIndex == doctors.size() - 1) {
            doctorIndex = -1;
        }
    }

    /**
     * Set only by stopAudioPlay and read by the popup's dismiss listener to decide whether to
     * finish the activity.
     */
    boolean waitingFinished = false;

    @Override
    public final void onWaitingStarted() {
        ((WaitingRoomActivity) getActivity()).showProgressDialog(true);
    }

    @Override
    public final void onOrderResult(int result, JSONObject msg) {
        ((WaitingRoomActivity) getActivity()).dismissProgressDialog();
        // Result 0 is success; any other code shows the message taken from msg as a toast.
        switch (result) {
            case 0: {
                AppConfig2.getInstance();
                // The draft is stored in preferences named by this prefix plus the user id, one
                // store per user, under the key pub_order_pre_draft as JSON holding msgContent.
                String key =
                        "pub_order_pre" + AppConfig2.getUserId();

                PreferenceStore store = new PreferenceStore(getActivity(), key);

                PubOrderDraft draft = new PubOrderDraft();
                draft.msg = msgContent;

                store.putString("pub_order_pre_draft",
                        JSON.toJSONString(draft));

                // For an image-and-audio message, both the image and the audio file are paired
                // between DRAFT_PATH and the order folder ORDER_PATH plus diagnoseId. Otherwise
                // only audioMessage's audio file is paired, so audioMessage must be set in that
                // case.
                if (imageAudioMessage != null) {
                    File srcImg =
                            new File(AppConfig.DRAFT_PATH, imageAudioMessage.getImgPath());
                    File srcSnd =
                            new File(AppConfig.DRAFT_PATH, imageAudioMessage.getAudioPath());

                    File destImg =
                            new File(AppConfig.ORDER_PATH + diagnoseId, imageAudioMessage.getImgPath());
                    File destSnd =
                            new File(AppConfig.ORDER_PATH + diagnoseId, imageAudioMessage.getAudioPath());

                    FileUtils.copyFile(destImg, srcImg);
                    FileUtils.copyFile(destSnd, srcSnd);
                } else {
                    File sndFile =
                            new File(AppConfig.DRAFT_PATH, audioMessage.getAudioPath());
                    File tmpFile = new File(AppConfig.ORDER_PATH + diagnoseId, audioMessage.getAudioPath());

                    FileUtils.copyFile(tmpFile, sndFile);
                }

                // stopAudioPlay ends this activity, either now or once the open popup closes, and
                // the app then moves to UnderwayServiceActivity.
                stopAudioPlay();
                ActivityStack.jumpTo(UnderwayServiceActivity.class);
            }
            break;

            default:
                ToastUtils.showToast(ResponseUtils.getMessage(msg));
                break;
        }
    }

    @Override
    public final void onOrderError(String msg) {
        // Ignores the error when the fragment is no longer attached, because the progress dialog
        // belongs to the activity.
        if (getActivity() == null) return;
        ((WaitingRoomActivity) getActivity()).dismissProgressDialog();
        ToastUtils.showToast(msg);
    }

    @Override
    public final void onWaitingCancelled() {
        ((WaitingRoomActivity) getActivity()).showProgressDialog(true);
    }

    @Override
    public final void onCancelResult(int result, JSONObject msg) {
        if (getActivity() == null) return;
        ((WaitingRoomActivity) getActivity()).dismissProgressDialog();
        switch (result) {
            case 0: {
                // Animates back to the status 2 layout, with offsets that depend on how the views
                // were first built. Views built in status 3 sit in their final place, so they move
                // down from 0 to +margin. Views built in status 1 or 2 and moved by stopImagePlay
                // sit at -margin, so they return to 0. With a margin of 120 px, that is 0 to 120
                // or -120 to 0.
                float pxFrom = 0f;
                float pxTo = 0f;
                if (this.initialStatus == 3) {
                    pxFrom = 0f;
                } else {
                    pxFrom = 0 - getResources().getDimensionPixelSize(R.dimen.waitting_answer_top_margin);
                }

                if (this.initialStatus == 3) {
                    pxTo = getResources().getDimensionPixelSize(R.dimen.waitting_answer_top_margin);
                } else {
                    pxTo = 0;
                }

                this.status = 2;
                // tv7 fades out now, while the other texts switch only when the content animation
                // ends.
                ObjectAnimator.ofFloat(tv7, "alpha",
                        new float[]{1.0F, 0.0F}).setDuration(1000L).start();

                ObjectAnimator animatorTransContent = ObjectAnimator.ofFloat(rl_content, "translationY",
                        pxFrom, pxTo);
                animatorTransContent.setDuration(1000);
                animatorTransContent.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // After the move, only tv5 (showing the remind text) and tv6 stay visible,
                        // matching the status 2 branch of onCreateView.
                        super.onAnimationEnd(animation);
                        tv1.setVisibility(View.GONE);
                        tv2.setVisibility(View.GONE);
                        tv5.setVisibility(View.VISIBLE);
                        tv6.setVisibility(View.VISIBLE);
                        tv7.setVisibility(View.GONE);
                        tv5.setText(pubOrderData.getRemindText());
                    }
                });
                animatorTransContent.start();

                ObjectAnimator animatorTransBg = ObjectAnimator.ofFloat(iv_bg, "translationY",
                        pxFrom, pxTo);
                animatorTransBg.setDuration(1000);
                animatorTransBg.start();

                ObjectAnimator animatorTransOperation = ObjectAnimator.ofFloat(rl_operation, "translationY",
                        pxFrom, pxTo);
                animatorTransOperation.setDuration(1000);
                animatorTransOperation.start();

            }
            break;

            default:
                ToastUtils.showToast(ResponseUtils.getMessage(msg));
                break;
        }
    }

    @Override
    public final void onCancelError(String msg) {
        if (getActivity() == null) return;
        ((WaitingRoomActivity) getActivity()).dismissProgressDialog();
        ToastUtils.showToast(msg);
    }

}
