/*
 * Covers the older consultation screens: the sent-confirmation page, the camera screen and the
 * talk screen. openCamera registers a camera with ShadowCamera and calls each surface callback by
 * hand so that the camera view gets its surface. One photo test expects a taken photo to be saved
 * and handed to the preview screen by file path. The other pauses AsyncTask work to check that a
 * discarded photo starts nothing when the album button is tapped. The talk test seeds an order
 * with a doctor's message and waits for that message among the list rows.
 */
package com.calrevan.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;

import android.hardware.Camera;
import android.os.Looper;

import backend.StandIn;
import android.view.SurfaceHolder;
import android.widget.Button;

import com.calrevan.client.views.CameraView;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.activity.PreviewCameraImageActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowCamera;

/** The older consultation's screens. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

    @Test
    public void aSentConsultationSaysSo() {
        DiagnosisCommitSuccessfullyActivity activity = Robolectric.buildActivity(DiagnosisCommitSuccessfullyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DiagnosisCommitSuccessfullyActivity.class)).setup().get();
        assertTrue(AppHost.visibleTexts(activity).contains("预诊提交成功"));
        // The title bar's right button is hidden on this page. The left one closes the screen,
        // which is checked through isFinishing.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_title_right).getVisibility());
        AppHost.tap(activity.findViewById(R.id.btn_title_left));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhotoTakenIsKeptAndPreviewed() throws Exception {
        TakingPhotoActivity activity = openCamera();
        CameraView camera = (CameraView) activity.findViewById(R.id.activity_taking_photo_cameraview);
        AppHost.tap(activity.findViewById(R.id.activity_taking_flashmode_button));
        // A single tap on the flash button is expected to set the live camera's flash mode to on.
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getCamera().getParameters().getFlashMode());

        // Tapping the last-image thumbnail takes a picture, and the album button's label then
        // switches to the use-this-photo wording.
        AppHost.tap(activity.findViewById(R.id.activity_taking_photo_preview_lastimage));
        assertTrue(camera.isPictureTaken());
        Button album = (Button) activity.findViewById(R.id.activity_taking_photo_album_button);
        assertEquals("Use this photo", album.getText().toString());
        AppHost.tap(album);
        // The preview screen starts only after the photo is saved, so the test waits with peek and
        // then takes the intent.
        StandIn.await(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent preview = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewCameraImageActivity.class.getName(), preview.getComponent().getClassName());
        // The filepath extra must name a file that exists on disk, which shows that the photo was
        // written before the preview opened.
        assertTrue(new File(preview.getStringExtra("filepath")).isFile());
    }

    @Test
    public void aPhotoDiscardedIsNotPreviewedWhenTheAlbumIsTapped() throws Exception {
        // AsyncTasks run on this paused executor, so their work waits until runAll. Idling the
        // main looper afterwards lets their result callbacks run before the check.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        TakingPhotoActivity activity = openCamera();
        CameraView camera = (CameraView) activity.findViewById(R.id.activity_taking_photo_cameraview);
        AppHost.tap(activity.findViewById(R.id.activity_taking_photo_preview_lastimage));
        assertTrue(camera.isPictureTaken());
        // tapping the thumbnail again discards the photo and goes back to the live camera
        AppHost.tap(activity.findViewById(R.id.activity_taking_photo_preview_lastimage));
        Button album = (Button) activity.findViewById(R.id.activity_taking_photo_album_button);
        // After the photo is discarded, the button's label is back to the album wording checked
        // here.
        assertEquals("相册", album.getText().toString());

        AppHost.tap(album);
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A null intent means no activity was started. The message prints whatever intent was
        // started if the check fails.
        assertNull("the discarded photo was previewed: " + started, started);
    }

    /** The camera screen, its preview surface made as the system makes it. */
    private static TakingPhotoActivity openCamera() {
        // Registers camera 0 with the shadow so that the activity has a camera to open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        TakingPhotoActivity activity = Robolectric.buildActivity(TakingPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TakingPhotoActivity.class)).setup().get();
        CameraView camera = (CameraView) activity.findViewById(R.id.activity_taking_photo_cameraview);
        // Calls surfaceCreated on each callback the camera view registered, passing the view's
        // holder, because nothing creates the surface in a test.
        for (SurfaceHolder.Callback callback : shadowOf(camera).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(camera.getHolder());
        }
        return activity;
    }

    /**
     * Although declared after the helpers, JUnit applies this rule to every test in the class
     * wherever it appears.
     */
    @Rule
    public final StandIn backend = StandIn.appStarted();

    @Test
    public void aConsultationsTalkShowsItsMessagesFromTheServer() throws Exception {
        long orderId = backend.doctorOrder("A rash on the leg");
        backend.take(orderId);
        backend.doctorSays(orderId, "Keep it dry and send a photo tomorrow");
        // The order's info_simple entry is converted to DiagnoseInfo, the extra from which the
        // talk screen opens.
        com.calrevan.common.bean.DiagnoseInfo info = backend.post("/order/info_simple.json", "orderId", String.valueOf(orderId))
                .getJSONObject("info").toJavaObject(com.calrevan.common.bean.DiagnoseInfo.class);
        TalkDetailActivity talk = Robolectric.buildActivity(TalkDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TalkDetailActivity.class).putExtra("diagnoseInfo", info)).setup().get();
        // Messages load from the server after setup, so waitFor polls until the adapter holds at
        // least one row.
        StandIn.waitFor("the messages", () -> talk.messages.getCount() > 0);
        assertEquals("Dr. Carol Lee", ((android.widget.TextView) talk.findViewById(R.id.action_bar_center_title_text)).getText().toString());
        // the doctor's message is among the talk's rows
        assertTrue(Screens.rowTexts((android.widget.ListView) talk.findViewById(R.id.activity_talk_detail_listView))
                .contains("Keep it dry and send a photo tomorrow"));
    }
}
