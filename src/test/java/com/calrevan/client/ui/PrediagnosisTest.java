/*
 * Robolectric tests of the composing screen for an appointment consultation. open() stores the
 * order type in the "order" prefs store and builds the screen from a DiagnoseInfo plus an optional
 * MessageCollection. takePhoto goes through the camera dialog, writes a JPEG where the capture
 * intent asks, returns the result, finishes the preview and cycles the screen. keptRecording
 * leaves a short AMR file and registers its duration with ShadowMediaPlayer. The tests check
 * sending, taps on message rows, leaving with an unsent photo, press-and-slide recording through
 * the Microphone subclass, and the help URL. takePhoto uses the controller open() stored, so
 * open() must run first.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.speex.player.AudioPlayer;
import com.calrevan.client.speex.recorder.AudioRecorder;
import com.calrevan.client.ui.diagnose.activity.PreviewImageByViewPagerActivity;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.Medicine;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.OrderMedicine;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.home.activity.MedicineIntroductionActivity;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.PreviewCameraImageActivity;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;
import backend.StandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The older consultation's composing screen: a photo taken joins a kept recording, and the consultation goes to the doctor. */
@RunWith(RobolectricTestRunner.class)
public class PrediagnosisTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    /**
     * Set by open() and reused by takePhoto for the pause/resume cycle; it always holds the screen
     * built last.
     */
    private ActivityController<PrediagnosisActivity> screen;

    /** The screen for an appointment with Dr. Carol Lee (doctor 101), with the messages given. */
    private PrediagnosisActivity open(MessageCollection messages) {
        // The same order-type string is used both as the prefs value and, below, as the extra key
        // for the DiagnoseInfo.
        PrefsStore.getInstance().useStore("order").putString("orderType", OrderType.AppointOrder.getOrderType());
        DiagnoseInfo info = new DiagnoseInfo();
        // Doctor 101 is the id that the sent order's "did" is checked against later.
        info.setDid(101);
        info.setDoctorName("Dr. Carol Lee");
        info.setName("Alice");
        info.setGender(2);
        // A null collection is allowed, and tests that start from an empty screen pass one.
        Intent intent = new Intent(backend.app, PrediagnosisActivity.class)
                .putExtra(OrderType.AppointOrder.getOrderType(), info).putExtra("msg_collection_receiver", messages);
        screen = Robolectric.buildActivity(PrediagnosisActivity.class, intent).setup();
        return screen.get();
    }

    /** Takes a photo from the camera button and keeps it from its preview. */
    private void takePhoto(PrediagnosisActivity activity) throws Exception {
        AppHost.tap(activity.findViewById(R.id.iv_read_camera));
        // Item 0 of the camera button's dialog is the choice that starts ACTION_IMAGE_CAPTURE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // No camera runs here, so the test writes the picture itself at the path of the
        // EXTRA_OUTPUT Uri the screen chose.
        File photo = new File(((android.net.Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 64x64 bitmap saved as JPEG at quality 90 gives a real image file that the preview
            // and image loader can decode.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Sending RESULT_OK for that capture intent is what makes the screen start its preview.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        StandIn.waitFor("the preview", () -> shadowOf(activity).peekNextStartedActivity() != null);
        PreviewCameraImageActivity preview = Robolectric.buildActivity(PreviewCameraImageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // Finishing the preview keeps the photo.
        AppHost.tap(preview.findViewById(R.id.btn_camera_preview_finish));
        assertTrue(preview.isFinishing());
        // Pause then resume is how the screen is returned to after the preview, before the test
        // reads the messages.
        screen.pause().resume();
    }

    /** A 5 s recording the recorder left (leg-rash.amr), known to the host's media player. */
    private static AudioMessage keptRecording() throws Exception {
        File recording = new File(AppConfig.audioDir, "leg-rash.amr");
        // The audio directory may not exist yet on the test host, so it is created first.
        recording.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(recording)) {
            // Only the six-byte AMR header is written; the file is never decoded, because playback
            // goes through ShadowMediaPlayer.
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        }
        // ShadowMediaPlayer needs MediaInfo registered for this data source in order to play it:
        // 5000 ms duration, 0 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        AudioMessage voice = new AudioMessage();
        // The voice message uses msgType 3; photos in these tests use 5.
        voice.setMsgType(3);
        voice.setUserType(1);
        // Only the file name is stored, and the screen resolves it against the audio directory;
        // audioTime 5 is what shows as "5.0s" in the row found later.
        voice.setAudioPath(recording.getName());
        voice.setAudioTime(5);
        voice.setSendTime(System.currentTimeMillis());
        return voice;
    }

    @Test
    public void aPhotoAndARecordingGoToTheDoctorAndThePayScreenOpens() throws Exception {
        MessageCollection kept = new MessageCollection();
        kept.addCondition(keptRecording());
        PrediagnosisActivity activity = open(kept);
        assertEquals("Dr. Carol Lee", ((android.widget.TextView) activity.findViewById(R.id.action_bar_title)).getText().toString());

        takePhoto(activity);
        // The kept recording is message 0 and the photo message 1, so two messages are expected,
        // with type 5 at index 1.
        assertEquals(2, activity.messageCollection.getCount());
        assertEquals(5, activity.messageCollection.getMessageInfo(1).getMsgType());

        ListView list = (ListView) activity.findViewById(R.id.lv_order_message);
        shadowOf(list).populateItems();
        // the photo shows from where its preview left it
        ImageView photo = (ImageView) list.getAdapter().getView(1, null, list).findViewById(R.id.imagephoto_id);
        // The image loader works off the main thread; the rounded drawable appears only once the
        // photo has been decoded and displayed.
        StandIn.waitFor("the photo shown", () -> photo.getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable);
        // The photo's file name is kept to check later that it moved with the consultation.
        String photoName = ((ImageMessage) activity.messageCollection.getMessageInfo(1)).getImgPath();
        // The list is laid out again so that the commit row is present as a child.
        shadowOf(list).populateItems();
        // With two messages, child 2 is the row below them that holds the send button.
        AppHost.tap(list.getChildAt(2).findViewById(R.id.commit_btn));
        StandIn.waitFor("the pay screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreDiagnosisPayActivity.class.getName(), pay.getComponent().getClassName());
        // The order is looked up by the "id" extra given to the pay screen (0 if that extra is
        // missing).
        JSONObject order = backend.order(pay.getLongExtra("id", 0));
        assertEquals(101, order.getIntValue("did"));
        JSONArray msgs = order.getJSONArray("msgs");
        assertEquals(2, msgs.size());
        assertEquals(5, msgs.getJSONObject(1).getIntValue("msgType"));
        // A non-null imgSerPath shows that the photo was uploaded, not only listed.
        assertTrue(msgs.getJSONObject(1).getString("imgSerPath") != null);
        // both files moved into the consultation's folder, where its chat reads them
        File folder = new File(AppConfig.DIAGNOSE_DIR + pay.getLongExtra("id", 0));
        // Both files are looked up by name inside the order's folder.
        assertTrue(new File(folder, "leg-rash.amr").exists());
        assertTrue(new File(folder, photoName).exists());
    }

    @Test
    public void aTapOnTheVoiceIconPlaysTheRecordingOnAPhotoOrAMedicineOpensIt() throws Exception {
        MessageCollection kept = new MessageCollection();
        kept.addCondition(keptRecording());
        ImageMessage picture = new ImageMessage();
        picture.setMsgType(5);
        picture.setImgPath("rash.jpg");
        picture.setSendTime(System.currentTimeMillis());
        kept.addCondition(picture);
        Medicine syrup = new Medicine();
        syrup.setId(1);
        syrup.setName("Paracetamol syrup");
        // The collection holds three messages in order: the recording (0), the photo (1) and the
        // medicine (2).
        kept.addCondition(kept.msgSearchMedicine(syrup, 1));
        PrediagnosisActivity activity = open(kept);
        ListView list = (ListView) activity.findViewById(R.id.lv_order_message);

        // the kept recording plays from where the recorder left it
        AppHost.tap(AppHost.rowShowing(list, "5.0s").findViewById(R.id.loading_voice_left_icon));
        StandIn.waitFor("the recording playing", () -> AudioPlayer.getInstance().isPlaying());
        // The player is stopped so that playback does not carry into the taps that follow.
        AudioPlayer.getInstance().stop();
        list.setSelection(1); // the user scrolls down to the photo, then to the medicine
        // Idling the main looper applies the selection, so child 0 is the photo's row.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.tap(list.getChildAt(0).findViewById(R.id.imagephoto_id));
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewImageByViewPagerActivity.class.getName(), preview.getComponent().getClassName());
        // The preview opens at position 1, the photo's index in the collection.
        assertEquals(1, preview.getIntExtra("position", -1));
        list.setSelection(2);
        AppHost.tap(AppHost.rowShowing(list, "Paracetamol syrup").findViewById(R.id.contect_txt));
        Intent medicine = shadowOf(activity).getNextStartedActivity();
        assertEquals(MedicineIntroductionActivity.class.getName(), medicine.getComponent().getClassName());
        // The medicine screen receives an OrderMedicine carrying the id given to the syrup.
        assertEquals(1, ((OrderMedicine) medicine.getSerializableExtra("eku_client_medicine")).getId());
    }

    @Test
    public void aPhotoAloneIsNotSentTheDoctorNeedsToHearTheCondition() throws Exception {
        PrediagnosisActivity activity = open(null);
        // With no messages, the empty-state image is shown; adding the photo hides it.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_prediagnosis_empty).getVisibility());
        takePhoto(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_prediagnosis_empty).getVisibility());

        ListView list = (ListView) activity.findViewById(R.id.lv_order_message);
        shadowOf(list).populateItems();
        // With only the photo, child 1 is the send row.
        AppHost.tap(list.getChildAt(1).findViewById(R.id.commit_btn));
        android.widget.TextView notice = (android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_common_content);
        // The dialog asks for a spoken description of the condition first, and no screen is
        // started.
        assertEquals("没有语音医生是看不懂的哟~先来描述一下病情吧！", notice.getText().toString());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void backWithAPhotoAsksToKeepADraftAndCancelStillLeaves() throws Exception {
        PrediagnosisActivity activity = open(null);
        takePhoto(activity);

        AppHost.tap(activity.findViewById(R.id.layout_top_btn_back));
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        // Back with an unsent photo asks whether to save a draft.
        assertEquals("您的预诊还未发送给医生,是否保存为草稿?",
                ((android.widget.TextView) ask.findViewById(R.id.tv_common_content)).getText().toString());
        AppHost.tap(ask.findViewById(R.id.tv_common_cancel));
        // Cancel declines the draft, yet the screen still finishes.
        assertTrue(activity.isFinishing());
    }

    /** The microphone the host lacks: it records from a press and tells how the recording ended. */
    private static final class Microphone extends AudioRecorder {
        /**
         * ended is null while recording and "sent" or "cancelled" once the press has ended.
         */
        String ended;

        Microphone() {
            // AudioRecorder requires a Handler; one on the main looper is enough here.
            super(new Handler(Looper.getMainLooper()));
        }

        /**
         * start clears ended, so a cancel from an earlier press does not carry into the next one.
         */
        @Override public void start(boolean restart) { ended = null; }
        @Override public boolean isRecording() { return ended == null; }
        /**
         * cancel and stopAndSend record no audio; they only leave a trace in ended.
         */
        @Override public void cancel() { ended = "cancelled"; }
        @Override public void stopAndSend() { ended = "sent"; }
    }

    /** Holds the voice button, moves the finger by dy from its middle (not at all for 0), and lets go there. */
    private static void holdVoice(PrediagnosisActivity activity, float dy) {
        View mic = activity.findViewById(R.id.msg_record_voice_btn);
        int[] at = new int[2];
        mic.getLocationInWindow(at);
        // The button's centre is taken in window coordinates, because the events are dispatched
        // through the decor view.
        float x = at[0] + mic.getWidth() / 2f;
        float y = at[1] + mic.getHeight() / 2f;
        View window = activity.getWindow().getDecorView();
        // Event times are 0 ms down, 2000 ms move and 3000 ms up, so the press lasts three
        // seconds.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A dy of 0 sends no move, so the finger is lifted where it went down.
        if (dy != 0) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void aRecordingLetGoOnTheButtonIsSentSlidAwayItIsCancelled() {
        PrediagnosisActivity activity = open(null);
        Microphone microphone = new Microphone();
        // Replacing voicePlayer makes the screen's gesture handling drive the Microphone instead
        // of a real recorder.
        activity.voicePlayer = microphone;
        // A 2 px move keeps the finger on the button, so it is sent; -300 px slides well above it,
        // so it is cancelled.
        holdVoice(activity, 2);
        assertEquals("sent", microphone.ended);
        holdVoice(activity, -300);
        assertEquals("cancelled", microphone.ended);
        // the next press, let go where it started, is not cancelled by the one before
        holdVoice(activity, 0);
        assertEquals("sent", microphone.ended);
    }

    @Test
    public void theHelpOpensItsPageOnTheServer() {
        PrediagnosisActivity activity = open(null);
        AppHost.tap(activity.findViewById(R.id.layout_top_btn_help));
        // The help page address reaches the started screen in the "url" extra, with type=2 and a
        // trailing "&".
        String url = shadowOf(activity).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.endsWith(BackendServer.CONTEXT + "/prediagnosis_help/view.htm?type=2&"));
    }
}
