/*
 * Runs a home screen where the user holds a microphone area to record a voice message, can attach
 * a photo paired with audio, plays it back, deletes it, and publishes it as an order through
 * OrderPresenter. onAttach hands the fragment to MainEntrance and onCreate registers a broadcast
 * receiver. onActivityCreated sets listeners and calls initData, which creates the recorder and
 * message collections; this has to happen before onStart, which rebuilds those collections from a
 * draft saved in per-user preferences. onResume picks up values and messages left in preferences
 * by other screens, and publishOrder packs messageCollection, sourceType and vipEnumValue with the
 * files into request params. The presenter then answers through onPublishSuccess or
 * onPublishFailed. The fragment also rotates background images in a ViewFlow and slides in a
 * banner for home messages from HomePageMessageTask.
 */
package com.calrevan.client.ui.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.coreflow.message.AudioMessage;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.ImageAudioMessage;
import com.calrevan.client.coreflow.message.ImageMessage;
import com.calrevan.client.coreflow.message.MessageCollection;
import com.calrevan.client.coreflow.message.MessageManager;
import com.calrevan.client.coreflow.message.MessageParser;
import com.calrevan.client.coreflow.utils.ButtonUtils;
import com.calrevan.client.speex.audio.AudioPlayer;
import com.calrevan.client.speex.audio.SpeexRecorder;
import com.calrevan.client.ui.city.activity.CityListActivity;
import com.calrevan.client.ui.diagnose.activity.PreviewImageByViewPagerActivity;
import com.calrevan.client.ui.diagnose.activity.TransparentTakingPhotoActivity;
import com.calrevan.client.ui.fragment.BaseFragment;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.main.activity.MessageRemovalListener;
import com.calrevan.client.ui.main.activity.PublishListener;
import com.calrevan.client.ui.main.activity.ReminderListener;
import com.calrevan.client.ui.main.activity.UnderwayServiceActivity;
import com.calrevan.client.ui.main.activity.WaitingRoomActivity;
import com.calrevan.client.ui.main.adapter.HomePublishBackgroundAdapter;
import com.calrevan.client.ui.main.bean.HomePublishBackground;
import com.calrevan.client.ui.main.bean.PubOrderDraft;
import com.calrevan.client.ui.main.bean.PublicOrder;
import com.calrevan.client.ui.main.presenter.OrderPresenter;
import com.calrevan.client.ui.main.presenter.OrderPresenterImpl;
import com.calrevan.client.ui.main.view.HomeMessageListener;
import com.calrevan.client.ui.main.task.HomePageMessageObject;
import com.calrevan.client.ui.main.task.HomePageMessageTask;
import com.calrevan.client.utils.AnimHelper;
import com.calrevan.client.utils.FileUtils;
import com.calrevan.client.utils.FileUtils2;
import com.calrevan.client.utils.GsonHolder;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.ScreenUtils;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.utils.ViewUtils;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.exception.CrashReporter;
import com.calrevan.client.views.CircleImageView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.RippleBackground;
import com.calrevan.client.views.TellPatientConditionProgress;
import com.calrevan.client.views.viewflow.ViewFlow;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * One class acts as click, touch, item-click and toggle listener for its own views, and as the
 * callback target for the publish, reminder, message-removal and home-message interfaces.
 */
public class QuestionFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, PublishListener, ReminderListener, MessageRemovalListener, HomeMessageListener {

    @Bind(R.id.iv_bg)
    ImageView iv_bg;
    @Bind(R.id.mViewFlow)
    ViewFlow mViewFlow;
    @Bind(R.id.tv_publish)
    TextView tv_publish;
    @Bind(R.id.tv_1)
    TextView tv_1;
    @Bind(R.id.tv_2)
    TextView tv_2;
    @Bind(R.id.rl_microphone)
    RelativeLayout rl_microphone;
    @Bind(R.id.rl_ripple)
    RippleBackground rl_ripple;
    @Bind(R.id.pb_progress)
    TellPatientConditionProgress pb_progress;
    @Bind(R.id.tv_duration)
    TextView tv_duration;
    @Bind(R.id.rl_play)
    RelativeLayout rl_play;
    @Bind(R.id.iv_photo)
    CircleImageView iv_photo;
    @Bind(R.id.tv_play_time)
    TextView tv_play_time;
    @Bind(R.id.tv_play_time_s)
    TextView tv_play_time_s;
    @Bind(R.id.pb_progress_s)
    TellPatientConditionProgress pb_progress_s;
    @Bind(R.id.tb_play)
    ToggleButton tb_play;
    @Bind(R.id.tb_play_s)
    ToggleButton tb_play_s;
    @Bind(R.id.iv_dustbin_btn)
    ImageView iv_dustbin_btn;
    @Bind(R.id.iv_create_photo)
    ImageView iv_create_photo;
    @Bind(R.id.tv_send_btn)
    TextView tv_send_btn;
    @Bind(R.id.ll_city)
    LinearLayout ll_city;
    @Bind(R.id.tv_city)
    TextView tv_city;
    @Bind(R.id.fl_my_order)
    FrameLayout fl_my_order;
    @Bind(R.id.iv_msg_remind)
    ImageView iv_msg_remind;
    @Bind(R.id.ll_new_reply)
    LinearLayout ll_new_reply;
    @Bind(R.id.iv_newreply_avtar)
    ImageView iv_newreply_avtar;
    @Bind(R.id.iv_newreply_content)
    TextView iv_newreply_content;
    @Bind(R.id.iv_activity_enter)
    ImageView iv_activity_enter;


    /**
     * Message code posted to newReplyTimeoutHandler when a banner with a positive showTime should
     * expire. It shares its value with RIPPLE_TIME_OUT, but the two go to different handlers.
     */
    private static final int TIME_OUT = 1;
    /**
     * Message code posted to rippleHandler 2000 ms after the ripple hint starts in onStart.
     */
    private static final int RIPPLE_TIME_OUT = 1;
    /**
     * Recorder that reports to recorderHandler; initData creates a new one, including after each
     * successful publish.
     */
    SpeexRecorder recorder;
    /**
     * Image-bearing messages in the order: type 4 entries restored from the draft, and messages
     * added in onResume.
     */
    List<BaseMessage> messages;
    private MessageCollection tempCollection;
    /**
     * Messages that make up the order being composed. onStart clears and refills it, and
     * publishOrder and saveDraft send or store it.
     */
    MessageCollection messageCollection;
    AudioPlayer audioPlayer;
    private String imagePath;
    /**
     * Current voice message, either the recording itself or audio fields copied from an
     * image-audio message by applyAudioMessage. Playback and duration texts read it.
     */
    AudioMessage audioMessage;
    /**
     * recordTimer and countDownTimer are non-null only while a recording runs, and onPause uses
     * that to decide whether to abort. progressTimer is non-null only during playback.
     */
    Timer recordTimer;
    Timer progressTimer;
    CountDownTimer countDownTimer;
    long lastTimestamp;
    /**
     * Screen-coordinate bounds of the microphone area, captured when a press starts. A finger
     * moving outside them ends the recording.
     */
    private Rect micRect;
    int playPosition = 0;
    boolean recordCancelled = false;
    /**
     * Set by stopRecording and cleared when a new recording starts. Together with recorder.isIdle
     * it rejects a new press while the previous recording is still finishing.
     */
    boolean released = false;
    /**
     * Source sent with the order and saved in the draft. It is 1 by default, 8 when onResume finds
     * a stored vipEnumValue, and the community-hospital value when that source type is stored.
     */
    int sourceType = 1;
    /**
     * Set once onStart restores a draft message; while it is true, the ripple hint is not started.
     */
    private boolean hasDraftAudio = false;
    private MessageManager messageManager;
    private PreferenceStore orderPrefs;
    protected LoadingDialog loadingDialog;

    /**
     * Handler(Callback) binds to the Looper of the thread that builds the fragment, so these
     * callbacks run on that thread. onDestroy clears pending messages on the recorder and ripple
     * handlers.
     */
    private Handler recorderHandler = new Handler(new RecorderHandlerCallback(this));

    private Handler newReplyTimeoutHandler = new Handler(new NewReplyTimeoutCallback(this));

    private Handler rippleHandler = new Handler(new RippleHandlerCallback(this));

    private NewReplyReceiver newReplyReceiver;

    /**
     * Order sent on publish. onStart creates it lazily, onPublishSuccess copies the server id into
     * it and then replaces it.
     */
    PublicOrder publicOrder;
    String vipEnumValue;

    @Override
    public void onAttach(Activity activity) {
        // Registers this fragment through three static setters on MainEntrance. The callbacks that
        // come back through them touch bound views, so they depend on onCreateView having run.
        super.onAttach(activity);
        MainEntrance.setHomeListener(this);
        MainEntrance.setRefreshListener(this);
        MainEntrance.setOrderListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver listens for three local actions and is registered against the application
        // context. onDestroy unregisters it, so it spans the fragment's whole life rather than
        // only its visible period.
        newReplyReceiver = new NewReplyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calrevan.client.action.receivemsg");
        filter.addAction("location_change");
        filter.addAction("home_activity_enter_action");
        LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(newReplyReceiver, filter);
        // Clears any record-aborted flag left in the per-user store when the fragment is created.
        setAbortFlag(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View contentView = inflater.inflate(R.layout.fragment_question, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ll_city.setOnClickListener(this);
        fl_my_order.setOnClickListener(this);
        iv_create_photo.setOnClickListener(this);
        iv_dustbin_btn.setOnClickListener(this);
        rl_microphone.setOnTouchListener(this);
        tv_send_btn.setOnClickListener(this);
        tb_play.setOnCheckedChangeListener(this);
        tb_play_s.setOnCheckedChangeListener(this);
        iv_photo.setOnClickListener(this);
        ll_new_reply.setOnClickListener(this);
        // The city is read from the per-user "common" store. When it is empty, a fixed placeholder
        // text is shown; otherwise the name is cut by shortenCityName.
        String city = new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getUserId()).getString("user_city");
        tv_city.setText(TextUtils.isEmpty(city) ? "\u5b9a\u4f4d\u4e2d" : shortenCityName(city));
        // initData runs after listeners and binding because updateLayout and bindBackgrounds touch
        // the bound views.
        initData();
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Both containers are emptied first, so a repeated onStart rebuilds the order from the
        // draft instead of appending duplicates.
        messageCollection.clear();
        messages.clear();
        if (publicOrder == null) {
            publicOrder = new PublicOrder();
        }
        PubOrderDraft publicOrderDraft = loadDraft();
        if (publicOrderDraft != null) {
            sourceType = publicOrderDraft.sourceType;
            vipEnumValue = publicOrderDraft.vipEnumValue;
            // The draft holds one serialized message. MessageParser turns it into a typed message,
            // and unparseable or empty JSON leaves nothing to restore.
            JSONObject jsonObject = JSON.parseObject(publicOrderDraft.msg);
            BaseMessage baseMessage = null;
            if (jsonObject != null) {
                baseMessage = new MessageParser().parseMsgJSONObject(jsonObject);
            }
            if (baseMessage != null) {
                messageCollection.addCondition(baseMessage);
                // Type 3 entries become the current audioMessage and type 4 entries are collected
                // as image messages. Other types are kept in the collection but change no view.
                for (int i = 0; i < messageCollection.getCount(); i++) {
                    if (messageCollection.getMessageInfo(i).getMsgType() == 3) {
                        audioMessage = (AudioMessage) messageCollection.getMessageInfo(i);
                        tv_play_time.setText(String.format(getString(R.string.send_record_duration), audioMessage.getAudioTime()));
                    } else if (messageCollection.getMessageInfo(i).getMsgType() == 4) {
                        messages.add(messageCollection.getMessageInfo(i));
                    }
                }
                hasDraftAudio = true;
                if (audioMessage != null) {
                    updateLayout(2, 0);
                    tv_play_time.setText(String.format(getString(R.string.send_record_duration), audioMessage.getAudioTime()));
                }
                for (int i = 0; i < messages.size(); i++) {
                    // Each image-audio message copies its audio into audioMessage and returns its
                    // photo path, or an empty string when the file is gone. When several return a
                    // path, the last one is shown.
                    String imagePath2 = applyAudioMessage(messages.get(i));
                    if (!StringUtils.isEmpty(imagePath2)) {
                        imagePath = imagePath2;
                        updateLayout(3, 0);
                        iv_photo.setImageDrawable(Drawable.createFromPath(imagePath));
                    }
                }
            }
        } else {
            // Without a draft, the source resets to the default and any VIP value is dropped;
            // onResume may set them again.
            sourceType = 1;
            vipEnumValue = null;
        }
        if (!hasDraftAudio) {
            rl_ripple.startRippleAnimation();
            // The ripple hint runs for 2000 ms, after which rippleHandler receives
            // RIPPLE_TIME_OUT.
            rippleHandler.sendEmptyMessageDelayed(RIPPLE_TIME_OUT, 2000);
        }
    }

    /**
     * Builds the fragment's working state from scratch: recorder, message lists and collections,
     * the record layout, the order preference store, the presenter and the background list.
     * Because onPublishSuccess calls it too, any message or recording in progress is discarded at
     * that point.
     */
    private void initData() {
        recorder = new SpeexRecorder(recorderHandler);
        messages = new ArrayList<>();
        tempCollection = new MessageCollection();
        messageCollection = new MessageCollection();
        updateLayout(1, 0);
        orderPrefs = new PreferenceStore(getActivity(), "order");
        presenter = new OrderPresenterImpl(this);
        // 设置default背景
        backgrounds = new ArrayList<HomePublishBackground>();
        // The default is an empty list, replaced by the cached background configuration when one
        // is available.
        ArrayList<HomePublishBackground> cachedBackgrounds = loadBackgrounds();
        if (cachedBackgrounds != null) {
            backgrounds = cachedBackgrounds;
        }
        bindBackgrounds();
    }

    public final void showExitDialog(boolean isDirectExit) {
        // The flag chooses between the two confirmation texts; ExitDialogCallback reacts to the
        // button.
        String msg = isDirectExit ? getString(R.string.msg_confirm_close_and_voice) : getString(R.string.msg_confirm_close_no_voice);
        new CommonDialogBuilder().showDialog(getActivity(), getString(R.string.tip), msg, getString(R.string.btn_abort), new ExitDialogCallback(this));
    }


    // sendMethod: 1 = record audio, 2 = recorded audio, 3 = photo with audio
    private void updateLayout(int sendMethod, int collectState) {
        // collectState picks a variant inside each layout: 0 is idle, 1 is during playback (set by
        // the toggles), and 2 follows an aborted recording (set by onResume). A sendMethod outside
        // 1–3 changes nothing, and an unlisted collectState leaves the affected views as they
        // were.
        switch (sendMethod) {
            case 1:
                tv_1.setVisibility(View.VISIBLE);
                tv_2.setVisibility(View.VISIBLE);
                iv_photo.setVisibility(View.GONE);
                pb_progress_s.setVisibility(View.GONE);
                rl_microphone.setVisibility(View.VISIBLE);
                tv_send_btn.setVisibility(View.GONE);
                iv_dustbin_btn.setVisibility(View.GONE);
                iv_create_photo.setVisibility(View.VISIBLE);
                tb_play.setVisibility(View.INVISIBLE);
                tv_play_time.setVisibility(View.GONE);
                pb_progress.setVisibility(View.VISIBLE);
                iv_create_photo.setEnabled(true);
                // In the record layout, playback state shows the play area and duration and hides
                // the two hint texts; states 0 and 2 hide the play area.
                if (collectState == 0) {
                    rl_play.setVisibility(View.GONE);
                    tv_duration.setVisibility(View.GONE);
                } else if (collectState == 1) {
                    rl_play.setVisibility(View.VISIBLE);
                    tv_duration.setVisibility(View.VISIBLE);
                    tv_1.setVisibility(View.INVISIBLE);
                    tv_2.setVisibility(View.INVISIBLE);
                } else if (collectState == 2) {
                    rl_play.setVisibility(View.GONE);
                    tv_duration.setVisibility(View.GONE);
                }
                break;
            case 2:
                tv_1.setVisibility(View.INVISIBLE);
                tv_2.setVisibility(View.INVISIBLE);
                iv_photo.setVisibility(View.GONE);
                rl_play.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.VISIBLE);
                tv_duration.setVisibility(View.GONE);
                tb_play.setVisibility(View.VISIBLE);
                tv_play_time.setVisibility(View.VISIBLE);
                rl_microphone.setVisibility(View.GONE);
                tv_send_btn.setVisibility(View.VISIBLE);
                iv_create_photo.setEnabled(true);
                // The delete button is hidden during playback (state 1) and shown when idle (state
                // 0).
                if (collectState == 0) {
                    iv_dustbin_btn.setVisibility(View.VISIBLE);
                } else if (collectState == 1) {
                    iv_dustbin_btn.setVisibility(View.GONE);
                }
                break;
            case 3:
                tv_1.setVisibility(View.INVISIBLE);
                tv_2.setVisibility(View.INVISIBLE);
                rl_play.setVisibility(View.VISIBLE);
                pb_progress.setVisibility(View.GONE);
                iv_photo.setVisibility(View.VISIBLE);
                pb_progress_s.setVisibility(View.VISIBLE);
                rl_microphone.setVisibility(View.GONE);
                tv_send_btn.setVisibility(View.VISIBLE);
                tv_play_time_s.setVisibility(View.VISIBLE);
                // The photo layout disables the photo button, so only one photo can be attached
                // while it is shown.
                iv_create_photo.setEnabled(false);
                if (collectState == 0) {
                    iv_dustbin_btn.setVisibility(View.VISIBLE);
                } else if (collectState == 1) {
                    iv_dustbin_btn.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void showLoading() {
        // The dialog is created only if the activity is not finishing and no dialog is showing, so
        // repeated calls do not stack dialogs. dismissLoadingDialog closes it when the publish
        // callbacks arrive.
        if (!getActivity().isFinishing() && (loadingDialog == null || !loadingDialog.isShowing())) {
            loadingDialog = new LoadingDialog(getActivity(), (byte) 0);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    @Override
    public final void onPublishSuccess(PublicOrder po) {
        // A null result changes nothing, including the loading dialog.
        if (po != null) {
            // 重命名该上传的语音文件和图片文件
            publicOrder.setId(po.getId());
            messageManager = new MessageManager();
            // Files are renamed using the order that now carries the server id.
            messageManager.renamePubOrder(publicOrder);

            if (po != null) {
                Intent intent = new Intent(getActivity(), WaitingRoomActivity.class);
                // The waiting room gets the new order id and source 1.
                intent.putExtra("intent_pub_order_id", po.getId());
                intent.putExtra("intent_source", 1);
                startActivity(intent);
            }
            // After success, the draft store is wiped, the working state is rebuilt, a fresh order
            // and default source are set, and the stored home source type is reset to 0, so the
            // next order starts empty.
            clearDraftPrefs();
            initData();
            publicOrder = new PublicOrder();
            audioMessage = null;
            sourceType = 1;
            resetSourceType();
            dismissLoadingDialog();
        }
    }

    @Override
    public final void onPublishFailed(String errorMsg) {
        // Only the message is shown and the dialog closed. The draft and the collection stay as
        // they were, so the same order can be sent again.
        Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_LONG).show();
        dismissLoadingDialog();
    }

    @Override
    public final void onRefresh() {
        // Has no effect until bindBackgrounds has created the adapter.
        refreshBackgrounds();
    }

    @Override
    public final void onHomeMessageChanged() {
        // Peeks at the task's current message; a null message leaves the banner as it is.
        HomePageMessageObject message = HomePageMessageTask.getInstatnce().getMessage();
        if (message == null) {
            return;
        }
        // While a banner is shown, a message with a positive showTime is removed from the task and
        // never displayed. A message that compareTo reports as the same one only updates the shown
        // data, without a new animation.
        if (currentMessage != null) {
            if (message.showTime > 0) {
                HomePageMessageTask.getInstatnce().removeMessage(message);
                return;
            }
            if (message.compareTo(currentMessage)) {
                // Example: the shown message had no avatar and the same message now arrives with
                // an avatar URL. Only the avatar image is loaded, and the stored message is
                // replaced.
                if (currentMessage.content != null && message.content != null
                        && currentMessage.content.avatar == null && message.content.avatar != null) {
                    iv_newreply_avtar.setVisibility(View.VISIBLE);
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    DisplayImageOptions options = ImageOptionsFactory.getDefaultOptions();
                    imageLoader.cancelDisplayTask(iv_newreply_avtar);
                    imageLoader.displayImage(message.content.avatar, iv_newreply_avtar, options, new NewReplyAvatarLoadListener(this));
                }
                currentMessage = message;
                return;
            }
        }
        currentMessage = message;
        // A new banner slides in from the right before its content is filled.
        Animation animation = AnimHelper.loadAnimation(getActivity(), R.anim.slide_in_from_right, new LinearInterpolator());
        ll_new_reply.startAnimation(animation);
        ll_new_reply.setVisibility(View.VISIBLE);

        if (message.content != null) {

            iv_newreply_avtar.setVisibility(View.VISIBLE);
            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = ImageOptionsFactory.getDefaultOptions();
            imageLoader.cancelDisplayTask(iv_newreply_avtar);
            // The default head image is set first, so the avatar is never blank while the remote
            // image loads or when the URL is empty.
            Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.head_default);
            iv_newreply_avtar.setImageBitmap(bm);
            if (message.content.avatar != null && !message.content.avatar.equals("")){
                iv_newreply_avtar.setVisibility(View.VISIBLE);
                imageLoader.displayImage(message.content.avatar, iv_newreply_avtar, options, new NewReplyAvatarLoadListener2(this));
            }
            // Timed messages are shown without an avatar.
            if (message.showTime > 0) {
                iv_newreply_avtar.setVisibility(View.GONE);
            }

            if (message.content.homePage != null) {
                iv_newreply_content.setVisibility(View.VISIBLE);
                iv_newreply_content.setText(message.content.homePage);
            } else {
                iv_newreply_content.setVisibility(View.GONE);
            }
        } else {
            // A message without content hides the banner, but still becomes currentMessage.
            ll_new_reply.setVisibility(View.GONE);
        }
        if (message.showTime > 0) {
            // For timed messages, TIME_OUT arrives showTime milliseconds later on
            // newReplyTimeoutHandler.
            newReplyTimeoutHandler.sendEmptyMessageDelayed(TIME_OUT, message.showTime);
        }
    }

    /**
     * Message currently on the banner, or null when no banner is shown; onHomeMessageChanged
     * compares new messages against it.
     */
    HomePageMessageObject currentMessage;

    public final void clearHomeMessage() {
        // Hides the banner, removes the task's message and forgets the current one, so the next
        // change shows as new.
        hideNewReply();
        HomePageMessageTask.getInstatnce().removeMessage();
        currentMessage = null;
    }

    @Override
    public final void onMessageRemoved(int type, long dialogId) {
        // The banner is hidden only when the task actually removed a message matching the type and
        // dialog id.
        if (HomePageMessageTask.getInstatnce().removeMessage(type, dialogId)) {
            hideNewReply();
            currentMessage = null;
        }
    }

    private void hideNewReply() {
        // The slide-out animation runs only when the banner is visible and the fragment is
        // attached, because loading the animation needs the activity.
        if (ll_new_reply.getVisibility() == View.VISIBLE && getActivity() != null) {
            Animation animation = AnimHelper.loadAnimation(getActivity(), R.anim.slide_out_to_right, new LinearInterpolator());
            ll_new_reply.startAnimation(animation);
            ll_new_reply.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showRemindDot() {
        ViewUtils.show(iv_msg_remind);
    }

    @Override
    public final void hideRemindDot() {
        ViewUtils.hide(iv_msg_remind);
    }

    OrderPresenter presenter;
    /**
     * backgroundAdapter stays null until bindBackgrounds runs with a bound ViewFlow, and
     * refreshBackgrounds uses it as the sign that binding has happened.
     */
    private ArrayList<HomePublishBackground> backgrounds;
    private HomePublishBackgroundAdapter backgroundAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_city:
                Intent intent = new Intent(getActivity(), CityListActivity.class);
                startActivity(intent);
                break;
            case R.id.fl_my_order://点击所有订单按钮
                Intent intent3 = new Intent();
                intent3.setClass(getActivity(), UnderwayServiceActivity.class);
                startActivity(intent3);
                clearHomeMessage();
                break;
            case R.id.ll_new_reply:
                // The task handles the tapped message with the current activity, and then the
                // banner and message are cleared.
                HomePageMessageTask.getInstatnce().processMessage(getActivity(), currentMessage);
                clearHomeMessage();
                break;
            case R.id.iv_create_photo:
                // Stores MainEntrance's class name under componentName in the order store before
                // opening the photo activity. The screen size and the current audioMessage are
                // passed as extras.
                orderPrefs.putString("componentName", MainEntrance.class.getName());
                Intent camera = new Intent(getActivity(), TransparentTakingPhotoActivity.class);
                camera.putExtra("width", ScreenUtils.getScreenWidth(getActivity()));
                camera.putExtra("height", ScreenUtils.getScreenHeight(getActivity()));
                camera.putExtra("audioMessage", audioMessage);
                startActivity(camera);
                // Zero animation ids suppress the transition to the photo activity.
                getActivity().overridePendingTransition(0, 0);
                break;
            case R.id.iv_dustbin_btn://点击垃圾桶按钮
                CommonDialogBuilder builder = new CommonDialogBuilder();
                String text = getString(R.string.confirm_deletion);
                // Deletion happens only through DustbinConfirmCallback after the user confirms.
                builder.showCancelConfirmDialog(getActivity(), text, new DustbinConfirmCallback(this));
                break;
            case R.id.tv_send_btn://发布咨询
                // The confirm dialog is skipped when isFastDoubleClick reports true, so a quick
                // second tap opens no second dialog.
                if (!ButtonUtils.isFastDoubleClick()) {
                    CommonDialogBuilder builder2 = new CommonDialogBuilder();
                    String text2 = getString(R.string.publish_pubOrder_confirm);
                    builder2.showCancelConfirmDialog(getActivity(), text2, new SendConfirmCallback(this));
                }
                break;
            case R.id.iv_photo: {
                Intent intent2 = new Intent(getActivity(), PreviewImageByViewPagerActivity.class);
                ArrayList imageMessageList3 = new ArrayList<>();
                imageMessageList3.add(messages);
                intent2.putParcelableArrayListExtra("imageMessageList", imageMessageList3);
                intent2.putExtra("position", 0);
                intent2.putExtra("from", 1);
                startActivity(intent2);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // tb_play controls audio-only playback in layout 2, and tb_play_s controls
        // photo-with-audio playback in layout 3. Both follow the same start and stop sequence.
        switch (buttonView.getId()) {
            case R.id.tb_play:
                if (buttonView.isChecked()) {
                    updateLayout(2, 1);
                    buttonView.setBackgroundResource(R.drawable.play_audio_selector3);
                    if (audioMessage != null) {
                        // A player is created from the audio path with the "md5" directory prefix.
                        // A Timer ticks every 1000 ms from no delay, the progress bar runs for the
                        // audio's duration, and the listener reports through a Handler on this
                        // thread.
                        audioPlayer = AudioPlayer.create(audioMessage.getAudioPath(), "md5" + File.separator);
                        progressTimer = new Timer();
                        progressTimer.schedule(new RecordTimerTask(this), 0, 1000);
                        pb_progress.startProgress(audioMessage.getAudioTime());
                        Handler handler = new Handler(new RecordPlayHandlerCallback(this));
                        audioPlayer.setListener(new RecordPlayListener(this, handler));
                        audioPlayer.play();
                    }
                } else {
                    // Stopping reverses each step: idle layout, timer cancelled and nulled,
                    // playback stopped if running, progress bar reset, duration text restored and
                    // position set to 0.
                    updateLayout(2, 0);
                    if (progressTimer != null) {
                        progressTimer.cancel();
                        progressTimer = null;
                    }
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    }
                    pb_progress.stopProgress();
                    pb_progress.resetProgress();
                    if (audioMessage != null) {
                        tv_play_time.setText(String.format(getString(R.string.send_record_duration), audioMessage.getAudioTime()));
                    }
                    buttonView.setBackgroundResource(R.drawable.play_audio_selector);
                    playPosition = 0;
                }
                break;
            case R.id.tb_play_s:
                if (buttonView.isChecked()) {
                    // Same sequence as tb_play, but on the photo layout's progress bar, time text
                    // and button images.
                    updateLayout(3, 1);
                    buttonView.setBackgroundResource(R.drawable.play_audio_selector2);
                    audioPlayer = AudioPlayer.create(audioMessage.getAudioPath(), "md5" + File.separator);
                    progressTimer = new Timer();
                    progressTimer.schedule(new PlayTimerTask(this), 0, 1000);
                    pb_progress_s.startProgress(audioMessage.getAudioTime());
                    Handler handler = new Handler(new PlayerHandlerCallback(this));
                    audioPlayer.setListener(new PlayerListener(this, handler));
                    audioPlayer.play();
                } else {
                    updateLayout(3, 0);
                    if (progressTimer != null) {
                        progressTimer.cancel();
                        progressTimer = null;
                    }
                    if (audioPlayer.isPlaying()) {
                        audioPlayer.stop();
                    }
                    pb_progress_s.stopProgress();
                    pb_progress_s.resetProgress();
                    tv_play_time_s.setText(String.format(getString(R.string.send_record_duration), audioMessage.getAudioTime()));
                    buttonView.setBackgroundResource(R.drawable.play_audio_selector_s);
                    playPosition = 0;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true from ACTION_DOWN keeps MOVE, UP and CANCEL events coming for this
        // gesture; returning false drops the rest of it.
        boolean consume = true;
        switch (v.getId()) {
            case R.id.rl_microphone: {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!FileUtils.isSdcardAvailable()) {
                            ToastUtils.show(getActivity(), getResources().getString(R.string.no_exsits_sdcard));
                        } else if (!ScreenUtils.canRecord()) {
                            ToastUtils.show(getString(R.string.unknow_error));
                        } else {
                            // After a release, a recorder that is not yet idle means the previous
                            // recording is still finishing. The press is then refused by returning
                            // false.
                            if (released && !recorder.isIdle()) {
                                consume = false;
                            } else if (!ButtonUtils.isFastDoubleClick()) {
                                released = false;
                                recordCancelled = false;
                                recorder.start(true);
                                // The bounds come from getLocationOnScreen, matching the raw
                                // coordinates checked on MOVE. Example: a 200×200 view at (100,
                                // 800) gives left 100, top 800, right 300, bottom 1000.
                                int locationXY[] = new int[2];
                                rl_microphone.getLocationOnScreen(locationXY);
                                int x = locationXY[0];
                                int y = locationXY[1];
                                micRect = new Rect(x, y, x + rl_microphone.getWidth(), y + rl_microphone.getHeight());
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        stopRecording();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (micRect != null) {
                            // With the bounds above, rawY 1050 is below the bottom of 1000, so
                            // recording stops even though the finger is still down.
                            if (event.getRawY() < micRect.top || event.getRawY() > micRect.bottom ||
                                    event.getRawX() < micRect.left || event.getRawX() > micRect.right) {
                                stopRecording();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        stopRecording();
                        break;
                }
                break;
            }
        }
        return consume;
    }

    private void stopRecording() {
        // Marking the release first makes the next press check whether the recorder is idle. The
        // timers are nulled, so repeated calls during one gesture skip them.
        released = true;
        pb_progress.stopRipples();
        if (recorder != null && recorder.isRecording()) {
            recorder.stop();
        }
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    final void publishOrder() {
        // With two entries, the standalone audioMessage is removed and only the other entry is
        // sent.
        if (messageCollection.getCollection().size() == 2) {
            messageCollection.clearCondition(audioMessage);
        }
        RequestParams params = new RequestParams();
        publicOrder.setMsgs(messageCollection.getCollection());
        Map<String, Object> map = new HashMap<>();
        map.put("pubOrderInfo", publicOrder);
        // The order, with its messages, is serialized with Gson under pubOrderInfo into filesMemo.
        // vipEnumValue is added only when it is non-empty.
        params.put("filesMemo", GsonHolder.getGson().toJson(map));
        params.put("sourceType", sourceType);
        if (!TextUtils.isEmpty(vipEnumValue)) {
            params.put("vipEnumValue", vipEnumValue);
        }
        // The audio and image files are then added to the same params before the presenter sends
        // them.
        attachFiles(messageCollection, params);
        presenter.publish(params);
    }

    /**
     * For type 3 and type 4 messages, each file is resolved under AppConfig.FILE_DIR. If it
     * exists, its MD5 replaces the stored path when they differ, and the file goes into params
     * keyed by that path. Example: an audio path whose file hashes to H becomes H, and the params
     * gain H → file. Missing files are skipped, and a failing file is reported to CrashReporter
     * and left out.
     */
    private static void attachFiles(MessageCollection messages, RequestParams params) {
        for (int i = 0; i < messages.getCollection().size(); i++) {
            BaseMessage messageInfo = messages.getMessageInfo(i);
            if (messageInfo.getMsgType() == 3) {
                AudioMessage audio = (AudioMessage) messageInfo;
                File audioFile = new File(AppConfig.FILE_DIR, audio.getAudioPath());
                if (audioFile.exists()) {
                    try {
                        String md5path = FileUtils2.getFileMd5(audioFile);
                        if (md5path != null && !md5path.equals(audio.getAudioPath())) {
                            audio.setAudioPath(md5path);
                        }
                        params.put(audio.getAudioPath(), audioFile);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }
            }
            // Image-audio messages contribute two files, the audio and the image, each renamed and
            // attached on its own.
            if (messageInfo.getMsgType() == 4) {
                ImageAudioMessage audio = (ImageAudioMessage) messageInfo;
                File audioFile = new File(AppConfig.FILE_DIR, audio.getAudioPath());
                if (audioFile.exists()) {
                    try {
                        String md5path = FileUtils2.getFileMd5(audioFile);
                        if (md5path != null && !md5path.equals(audio.getAudioPath())) {
                            audio.setAudioPath(md5path);
                        }
                        params.put(audio.getAudioPath(), audioFile);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                }
                File imgFile = new File(AppConfig.FILE_DIR, audio.getImgPath());
                if (imgFile.exists()) {
                    try {
                        String md5path = FileUtils2.getFileMd5(imgFile);
                        if (md5path != null && !md5path.equals(audio.getImgPath())) {
                            audio.setImgPath(md5path);
                        }
                        params.put(audio.getImgPath(), imgFile);
                    } catch (Exception e) {
                        CrashReporter.report(e);
                    }
                    LogUtils.d("TAG", "---img-->" + FileUtils2.getFileMd5(imgFile));
                }
            }
        }
    }

    private String applyAudioMessage(BaseMessage baseMessage) {
        // The cast requires an ImageAudioMessage. onStart passes only type 4 entries, and onResume
        // checks instanceof first.
        ImageAudioMessage message = (ImageAudioMessage) baseMessage;
        String path = message.getImgPath();
        if (audioMessage == null) {
            audioMessage = new AudioMessage();
        }
        // The image message's audio fields are copied into audioMessage (creating it if absent),
        // so the playback toggles can play them.
        audioMessage.setAudioPath(message.getAudioPath());
        audioMessage.setAudioRecognition(message.getAudioRecognition());
        audioMessage.setAudioSerPath(message.getAudioSerPath());
        audioMessage.setAudioTime(message.getAudioTime());
        tv_play_time_s.setText(String.format(getString(R.string.send_record_duration), message.getAudioTime()));
        File photoFile = new File(AppConfig.FILE_DIR + path);
        // Returns the absolute photo path when the file exists, otherwise an empty string, which
        // callers treat as no photo.
        return photoFile.exists() ? photoFile.getAbsolutePath() : "";
    }

    @Override
    public void onPause() {
        super.onPause();
        // A running recording is cancelled rather than stopped, and the abort flag is stored.
        // onResume reads that flag to show the aborted-record state, then clears it.
        if (recordTimer != null || countDownTimer != null) {
            tv_duration.setVisibility(View.GONE);
            pb_progress.stopRipples();
            setAbortFlag(true);
            if (recorder != null && recorder.isRecording()) {
                recorder.cancel();
            }
            if (recordTimer != null) {
                recordTimer.cancel();
                recordTimer = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
        // Playback in progress is stopped and its views reset to the idle state with the duration
        // text visible.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
            if (audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            pb_progress.stopProgress();
            pb_progress.resetProgress();
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration.setText(String.format(getString(R.string.send_record_duration), audioMessage.getAudioTime()));
            tb_play.setBackgroundResource(R.drawable.play_audio_selector);
            iv_dustbin_btn.setVisibility(View.VISIBLE);
            playPosition = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceStore common = new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getUserId());
        // A stored vipEnumValue is used only once: it sets the VIP value and source 8, and is then
        // overwritten with an empty string.
        String vipEnumValueTemp = common.getString("vipEnumValue");
        if (!TextUtils.isEmpty(vipEnumValueTemp)) {
            vipEnumValue = vipEnumValueTemp;
            sourceType = 8;
            common.putString("vipEnumValue", "");
        }
        int vipSourceType = new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getUserId()).getInt("home_source_type");
        // A stored community-hospital source type takes precedence, even over the source 8 just
        // set. resetSourceType clears it on publish and on destroy.
        if (vipSourceType == PublicOrder.SOURCE_TYPE_COMMUNITY_HOSPITAL) {
            sourceType = PublicOrder.SOURCE_TYPE_COMMUNITY_HOSPITAL;
        }
        tv_publish.setText(AppConfig2.getInstance().getPublishText());

        refreshBackgrounds();

        // A message left under "msg" in the order store joins the collection and the image list
        // and is saved as the draft. fastjson reads msgType, and Gson builds an ImageAudioMessage
        // for type 4 and an ImageMessage otherwise.
        if (orderPrefs != null && !TextUtils.isEmpty(orderPrefs.getString("msg"))) {
            JSONObject jsonObject = JSON.parseObject(orderPrefs.getString("msg"));
            Gson gson = new Gson();
            BaseMessage baseMessagetemp = null;
            if (jsonObject.getIntValue("msgType") == 4) {
                baseMessagetemp = gson.fromJson(orderPrefs.getString("msg"), ImageAudioMessage.class);
            } else {
                baseMessagetemp = gson.fromJson(orderPrefs.getString("msg"), ImageMessage.class);
            }
            if (baseMessagetemp != null) {
                messageCollection.addCondition(baseMessagetemp);
                messages.add(baseMessagetemp);
                saveDraft();
                // Only image-audio messages switch to the photo layout, and only when their photo
                // file exists.
                String imagePathTemp = baseMessagetemp instanceof ImageAudioMessage ? applyAudioMessage(baseMessagetemp) : "";
                if (!StringUtils.isEmpty(imagePathTemp)) {
                    imagePath = imagePathTemp;
                    updateLayout(3, 0);
                    iv_photo.setImageDrawable(Drawable.createFromPath(imagePath));
                }
            }
            // The key is emptied, so the same message is not added again on the next resume.
            orderPrefs.putString("msg", "");
        }
        // MODE_MULTI_PROCESS makes the store reread values written by another process. The photo
        // path is cleared with commit straight after reading, so it is handled once.
        SharedPreferences sp = getActivity().getSharedPreferences("camera2", Context.MODE_MULTI_PROCESS);
        String str = sp.getString("photo_path", "");
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("photo_path", "");
        editor.commit();
        File file = new File(str);
        if (!TextUtils.isEmpty(str) && file.exists()) {
            // This local dialog is separate from the loadingDialog field, so dismissLoadingDialog
            // does not close it. It is handed to ImageCompressTask, and is dismissed here if
            // compression throws.
            LoadingDialog loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show();
            try {
                new ImageCompressTask(this, loadingDialog, str).compressImg(str, 0, 100, ScreenUtils.getScreenWidth(getActivity()), ScreenUtils.getScreenHeight(getActivity()));
            } catch (Exception e) {
                e.printStackTrace();
                loadingDialog.dismiss();
            }
        }
        // After a recording aborted in onPause, the record layout is shown in state 2 and the flag
        // is cleared.
        if (new PreferenceStore(getActivity(), "pub_order_pre" + AppConfig2.getInstance().getUserId()).getBoolean("pub_order_record_abortt")) {
            updateLayout(1, 2);
            setAbortFlag(false);
        }
    }


    /**
     * Names longer than three characters keep their first three followed by "...", so a
     * five-character name becomes six characters. Shorter names are returned unchanged. A null
     * city would throw, which is why the caller checks for empty first.
     */
    static String shortenCityName(String city) {
        if (city.length() > 3) {
            city = city.substring(0, 3) + "...";
        }
        return city;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's registration and drops pending recorder and ripple messages, so no
        // callback reaches the fragment after its views are unbound.
        LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(newReplyReceiver);
        recorderHandler.removeCallbacksAndMessages(null);
        rippleHandler.removeCallbacksAndMessages(null);
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        if (mViewFlow != null) {
            mViewFlow.stopAutoFlow();
        }
        ButterKnife.unbind(this);
        // Clears the stored home source type, so a later instance does not pick up the
        // community-hospital source.
        resetSourceType();
        // A process id stored under pID in the camera2 store is killed when it is set and differs
        // from this process. Android allows this only for processes running under the same app
        // uid.
        SharedPreferences sp = getActivity().getSharedPreferences("camera2", Context.MODE_MULTI_PROCESS);
        int id = sp.getInt("pID", 0);// 获取进程ID
        if (id != 0 && id != android.os.Process.myPid()) {
            android.os.Process.killProcess(id);// 杀死该进程
        }
    }

    private void dismissLoadingDialog() {
        // The field is nulled so the next showLoading builds a new dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    final void saveDraft() {
        PreferenceStore orderDraft = new PreferenceStore(getActivity(), "pub_order_pre" + AppConfig2.getInstance().getUserId());
        // Uses the same two-entry trim as publishOrder. Only entry 0 is saved, so a draft restores
        // at most one message along with sourceType and, if present, vipEnumValue.
        if (messageCollection.getCollection().size() == 2) {
            messageCollection.clearCondition(audioMessage);
        }
        BaseMessage baseMessage = messageCollection.getMessageInfo(0);
        PubOrderDraft publicOrderDraft = new PubOrderDraft();
        publicOrderDraft.msg = JSON.toJSONString(baseMessage);
        publicOrderDraft.sourceType = sourceType;
        if (!TextUtils.isEmpty(vipEnumValue)) {
            publicOrderDraft.vipEnumValue = vipEnumValue;
        }
        orderDraft.putString("pub_order_pre_draft", JSON.toJSONString(publicOrderDraft));
    }

    private PubOrderDraft loadDraft() {
        // Any parse failure is logged and yields null, which onStart treats as having no draft.
        String publicOrderDraftString = new PreferenceStore(getActivity(), "pub_order_pre" + AppConfig2.getInstance().getUserId()).getString("pub_order_pre_draft");
        try {
            return JSON.parseObject(publicOrderDraftString, PubOrderDraft.class);
        } catch (Throwable th) {
            LogUtils.i("QuestionFragment", "loadDraft failed" + th);
        }
        return null;
    }

    final void clearDraftPrefs() {
        PreferenceStore orderDraft = new PreferenceStore(getActivity(), "pub_order_pre" + AppConfig2.getInstance().getUserId());
        // Clears the whole per-user pub_order_pre store, which also holds the record-abort flag.
        orderDraft.clear();
    }

    private void setAbortFlag(boolean isRecordAbort) {
        // Stored per user and read by onResume to show the aborted-record layout.
        PreferenceStore preferenceStore = new PreferenceStore(getActivity(), "pub_order_pre" + AppConfig2.getInstance().getUserId());
        preferenceStore.putBoolean("pub_order_record_abortt", isRecordAbort);
    }

    private static ArrayList<HomePublishBackground> loadBackgrounds() {
        ArrayList<HomePublishBackground> backgrounds = new ArrayList<HomePublishBackground>();
        // The backgrounds come as a JSON array string from AppConfig2. An empty string leaves the
        // empty list.
        String bgs = AppConfig2.getInstance().getHomeBackgrounds();
        if (!TextUtils.isEmpty(bgs)) {
            backgrounds = (ArrayList<HomePublishBackground>) JSON.parseArray(bgs, HomePublishBackground.class);
        }
        return backgrounds;
    }

    final void refreshBackgrounds() {
        // Rebinding the whole adapter happens only after a first bind has created one.
        if (backgroundAdapter != null) {
            ArrayList<HomePublishBackground> newBgs = loadBackgrounds();
            if (newBgs != null) {
                // refresh backgrounds
                backgrounds = newBgs;
                bindBackgrounds();
            }
        }
    }

    private void bindBackgrounds() {
        // Skipped when the ViewFlow is not bound. An empty list still gets an adapter, but no
        // selection.
        if (backgrounds != null && mViewFlow != null) {
            LogUtils.i("QuestionFragment", "---getactivity is " + getActivity());
            // set backgrounds
            backgroundAdapter = new HomePublishBackgroundAdapter(backgrounds);
            mViewFlow.setAdapter(backgroundAdapter);

            if (backgrounds.size() > 0) {
                // The side buffer equals the number of backgrounds, and the first one is selected.
                mViewFlow.setmSideBuffer(backgrounds.size());
                mViewFlow.setSelection(0);
            }

            // Automatic paging every 6000 ms runs only with two or more backgrounds; otherwise it
            // is stopped.
            if (backgrounds.size() > 1) {
                mViewFlow.setTimeSpan(6000);
                mViewFlow.startAutoFlow();
            } else {
                mViewFlow.stopAutoFlow();
            }

        }
    }


    /**
     * Writes 0 for the home source type, so onResume's community-hospital check no longer matches.
     */
    private static void resetSourceType() {
        new PreferenceStore(EkuApplication.appContext, "common" + AppConfig2.getInstance().getUserId()).putInt("home_source_type", 0);
    }

}
