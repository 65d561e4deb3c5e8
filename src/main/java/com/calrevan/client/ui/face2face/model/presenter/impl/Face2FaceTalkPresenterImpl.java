/*
 * Runs the chat of one visit, whose id comes from the intent and goes into every request and into
 * the name of the folder where sent files are kept. loadMessages fills the view from the server. A
 * photo or a finished recording is first copied by keep into that folder under its MD5 name, added
 * to the view as a new row, and then uploaded by send, which swaps in the server's copy or marks
 * the row failed. A failed row can post RESEND to the handler, which puts the same message through
 * send again.
 */
package com.calrevan.client.ui.face2face.model.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.ui.face2face.message.AudioMessage;
import com.calrevan.client.ui.face2face.message.Face2FaceBaseMessage;
import com.calrevan.client.ui.face2face.message.ImageMessage;
import com.calrevan.client.ui.face2face.message.MessageCollection;
import com.calrevan.client.ui.face2face.message.OrderNoticeMessage;
import com.calrevan.client.ui.face2face.message.TextMessage;
import com.calrevan.client.ui.face2face.model.presenter.Face2FaceTalkPresenter;
import com.calrevan.client.ui.face2face.model.view.Face2FaceTalkView;
import com.calrevan.common.utils.Md5Util;
import com.calrevan.common.bean.AudioEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import eku.dorvonia.record.AudioRecordType;
import eku.dorvonia.record.RecordCallback;
import eku.dorvonia.record.Recorder;
import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * The chat about a face-to-face visit (extra face2FaceOrderId): its messages from the server
 * (/face_to_face/msgs.json), a recording made on the talk bar or a photo sent to the doctor
 * (/face_to_face/say.json, the file uploaded with the message), each kept in the visit's folder
 * under the name of its content's hash, as the chat's rows look for it.
 */
public class Face2FaceTalkPresenterImpl implements Face2FaceTalkPresenter, RecordCallback {

    /** A row's message to send again (its send failed). */
    public static final int RESEND = 1;
    /**
     * Passed to the message factory for each message made here, whether a photo or a recording.
     */
    private static final int USER = 1;
    /** The longest recording, in milliseconds (the recorder's limit). */
    private static final int MAX_RECORD = 60 * 1000;

    private final Context context;
    private final Face2FaceTalkView view;
    /**
     * The visit's id from the intent extra, 0 when the extra is missing. It is sent with every
     * request and is appended directly to AppConfig.cacheDir to name the folder that files are
     * kept in.
     */
    private final long orderId;
    /**
     * Builds the image and audio messages for new rows.
     */
    private final MessageCollection factory = new MessageCollection();
    /**
     * Rows post RESEND with the failed message as obj. The main looper makes the status change and
     * the view update run on the UI thread. Every message is reported as handled, including ones
     * that are not RESEND.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == RESEND && msg.obj instanceof Face2FaceBaseMessage) {
                Face2FaceBaseMessage message = (Face2FaceBaseMessage) msg.obj;
                // Set to in-send and redrawn before send, which marks it failed again if the
                // upload fails.
                message.setMsgStatus(Face2FaceBaseMessage.MsgInSend);
                view.updateMessage(message);
                send(message);
            }
            return true;
        }
    });
    /**
     * Created on the first onTalkStart and reused after that. It is null until then, so onTalkSend
     * and onTalkCancel do nothing before any talk starts.
     */
    private Recorder recorder;

    public Face2FaceTalkPresenterImpl(Context context, Face2FaceTalkView view, Intent intent) {
        this.context = context;
        this.view = view;
        this.orderId = intent.getLongExtra("face2FaceOrderId", 0);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void loadMessages() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(context, "/face_to_face/msgs.json", params, new HttpCallback() {
            @Override
            public void onStart() {
                view.showLoadingProgress();
            }

            @Override
            public <T> void onSuccess(int errCode, T data) {
                JSONObject answer = (JSONObject) data;
                if (errCode != 0) {
                    view.showToast(answer.getString("_msg"));
                    return;
                }
                ArrayList<Face2FaceBaseMessage> list = new ArrayList<Face2FaceBaseMessage>();
                JSONArray msgs = answer.getJSONArray("msgs");
                // A missing msgs array gives an empty list, which is still added to the view and
                // refreshed.
                for (int i = 0; msgs != null && i < msgs.size(); i++) {
                    list.add(toMessage(msgs.getJSONObject(i)));
                }
                view.addMessages(list);
                view.refreshMessages();
                // The talkable flag in the answer decides whether the talk bar shows.
                if (answer.getBooleanValue("talkable")) {
                    view.showTalkBar();
                } else {
                    view.hideTalkBar();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                view.showErrorDialog();
            }

            @Override
            public void onFinish() {
                view.hideLoadingProgress();
            }
        });
    }

    @Override
    public void onTalkStart() {
        if (recorder == null) {
            recorder = new Recorder(context, this);
            // Prepared only once, at creation, with AMR and 1; later starts reuse this setup.
            recorder.prepare(AudioRecordType.AMR, 1);
        }
        view.showRecordingDialog();
        recorder.start();
    }

    @Override
    public void onTalkSend() {
        if (recorder != null) {
            recorder.stop(false);
        }
    }

    @Override
    public void onTalkCancel() {
        if (recorder != null) {
            recorder.stop(true);
        }
    }

    @Override
    public void sendImage(String imagePath) {
        // The photo is copied into the visit folder first, and the message refers to that copy by
        // its hash name, not to imagePath.
        String name = keep(new File(imagePath));
        if (name == null) {
            view.showErrorToast();
            return;
        }
        Face2FaceBaseMessage message = factory.msgImage(name, USER);
        message.setFaceToFaceOrderId(orderId);
        // The message is added and drawn before send, whose answer later updates this same
        // message.
        view.addMessage(message);
        view.refreshMessages();
        send(message);
    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onRecordFinished(File file, long start, AudioRecordType audioType) {
        // The dialog is closed before the copy, so it also closes when the file can't be kept.
        view.dismissRecordingDialog();
        String name = keep(file);
        if (name == null) {
            view.showErrorToast();
            return;
        }
        AudioEntity audio = new AudioEntity();
        audio.setFileName(name);
        // start is treated as milliseconds and stored as whole seconds, so 12500 becomes 12.
        audio.setTime(start / 1000);
        Face2FaceBaseMessage message = factory.msgAudio(audio, USER);
        message.setFaceToFaceOrderId(orderId);
        view.addMessage(message);
        view.refreshMessages();
        send(message);
    }

    @Override
    public void onRecordCanceled() {
        view.dismissRecordingDialog();
    }

    @Override
    public void onStartFailed() {
        view.dismissRecordingDialog();
        view.showToast(context.getString(R.string.older_doctor_record_failed));
    }

    @Override
    public void onRecordTooShort() {
        view.dismissRecordingDialog();
        view.showToast(context.getString(R.string.older_doctor_record_too_short));
    }

    @Override
    public void onRecordProgress(long curPosition, int amplitude) {
        // Percent of the 60-second limit: 15000 ms gives 25.0.
        view.updateProgress(curPosition * 100.0 / MAX_RECORD);
    }

    @Override
    public void onMaxDurationReached(int maxTime, File file, AudioRecordType audioType) {
        // maxTime is scaled by 1000 and handled as a normal finish, so 60 becomes 60000 and is
        // stored as 60 seconds.
        onRecordFinished(file, maxTime * 1000L, audioType);
    }

    /** Uploads the message with its file; the server's copy (its id, the file's address) replaces it. */
    private void send(final Face2FaceBaseMessage message) {
        JSONObject sent = new JSONObject();
        sent.put("msgType", message.getMsgType());
        sent.put("sendTime", message.getCreateTime());
        String name;
        // Image messages send imgPath, and every other message takes the audio branch with
        // audioPath and audioTime. Either path is the hash name that keep gave, and that name also
        // labels the uploaded file.
        if (message instanceof ImageMessage) {
            name = ((ImageMessage) message).getImgPath();
            sent.put("imgPath", name);
        } else {
            name = ((AudioMessage) message).getAudioPath();
            sent.put("audioPath", name);
            sent.put("audioTime", ((AudioMessage) message).getAudioTime());
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(orderId));
        params.put("msg", sent.toJSONString());
        // This is the same folder and name that keep wrote, so a resend uploads the same kept
        // copy.
        File file = new File(AppConfig.cacheDir + orderId, name);
        HttpClient2.getInstance().upload(context, "/face_to_face/say.json", new File[]{file}, new String[]{name}, params,
                new HttpCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public <T> void onSuccess(int errCode, T data) {
                        JSONObject answer = (JSONObject) data;
                        if (errCode != 0) {
                            // The row is marked failed, which is the state from which a row posts
                            // RESEND.
                            failed(message);
                            view.showToast(answer.getString("_msg"));
                            return;
                        }
                        // The server's copy replaces the row but keeps the local create time
                        // instead of the server's sendTime that toMessage set.
                        Face2FaceBaseMessage saved = toMessage(answer.getJSONObject("msg"));
                        saved.setCreateTime(message.getCreateTime());
                        view.updateMessage(saved);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        failed(message);
                        view.showErrorToast();
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }

    private void failed(Face2FaceBaseMessage message) {
        message.setMsgStatus(Face2FaceBaseMessage.MsgFailSend);
        view.updateMessage(message);
    }

    /** Copies the file into the visit's folder under its hash; that name, or null when it can't be read. */
    private String keep(File file) {
        // A null or missing file gives null, which both callers turn into an error toast.
        if (file == null || !file.exists()) {
            return null;
        }
        // The name is the MD5 of the content, so the same photo or recording sent twice shares one
        // kept file.
        String name = Md5Util.getFileMd5(file);
        File folder = new File(AppConfig.cacheDir + orderId);
        File kept = new File(folder, name);
        // A file already under that name is taken as the same content and is not copied again.
        if (kept.exists()) {
            return name;
        }
        folder.mkdirs();
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(kept)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which stops the loop; with a non-empty
            // buffer, FileInputStream does not return 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return name;
        } catch (IOException e) {
            // The half-written copy is removed, because otherwise the exists check would return
            // its name next time as if it were complete.
            kept.delete();
            return null;
        }
    }

    /** A message as the server sends it: its kind by msgType, its server id, when it was sent. */
    public static Face2FaceBaseMessage toMessage(JSONObject json) {
        Class<? extends Face2FaceBaseMessage> kind;
        // fastjson's getIntValue gives 0 when msgType is missing, and any unmatched type maps to
        // the base class.
        switch (json.getIntValue("msgType")) {
            case Face2FaceBaseMessage.MSG_TYPE_TEXT:
                kind = TextMessage.class;
                break;
            case Face2FaceBaseMessage.MSG_IMAGE:
                kind = ImageMessage.class;
                break;
            case Face2FaceBaseMessage.MSG_AUDIO:
                kind = AudioMessage.class;
                break;
            case Face2FaceBaseMessage.MSG_TYPE_ORDER_NOTICE:
                kind = OrderNoticeMessage.class;
                break;
            default:
                kind = Face2FaceBaseMessage.class;
        }
        // fastjson fills the chosen class from the JSON, and then the server's id and sendTime are
        // set explicitly as the message's server id and create time.
        Face2FaceBaseMessage message = JSON.toJavaObject(json, kind);
        message.setMsgSerID(json.getIntValue("id"));
        message.setCreateTime(json.getLongValue("sendTime"));
        return message;
    }
}
