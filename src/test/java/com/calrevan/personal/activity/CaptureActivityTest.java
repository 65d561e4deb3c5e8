/*
 * Tests CaptureActivity's QR scanning by pushing preview frames through Robolectric's shadow
 * camera. frame encodes text as a QR code and writes it into the luminance plane of an NV21
 * buffer. open starts the activity with an intent_from value and sets the camera's preview size to
 * SIZE, so the frames match the dimensions the scanner reads. With intent_from 0 a decoded code is
 * returned to the caller. With 1 the code is treated as a reconciliation code, and an unknown code
 * brings up a dialog while a known one shows an accepted result.
 */
package com.calrevan.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import backend.StandIn;

import com.calrevan.personal.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Scanning a QR code (a reconciliation code, known or not): the camera is the host's; its preview frames carry a generated code. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Side of the square QR image and of the preview frame; both must agree for the frame to
     * decode.
     */
    private static final int SIZE = 240;
    @Rule
    public final StandIn backend = StandIn.signedIn();

    /** An NV21 preview frame (luminance plane, then an empty chroma plane) showing the text as a QR code. */
    private static byte[] frame(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        // NV21 takes width × height luminance bytes plus half as many chroma bytes: 240 × 240 × 3
        // / 2 = 86400.
        byte[] data = new byte[SIZE * SIZE * 3 / 2];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Dark modules become luminance 0 and light ones 255, stored row by row at y ×
                // SIZE + x; the chroma plane stays zero.
                data[y * SIZE + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return data;
    }

    private static CaptureActivity open(int from) {
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class,
                new Intent().putExtra("intent_from", from)).setup().get();
        // The preview size is set after setup so later frames are read as 240 × 240.
        Camera.Parameters parameters = activity.camera.getParameters();
        parameters.setPreviewSize(SIZE, SIZE);
        activity.camera.setParameters(parameters);
        return activity;
    }

    @Test
    public void aScannedCodeGoesBackToTheCaller() throws Exception {
        CaptureActivity activity = open(0);
        // A uniform frame carries no code, so the activity keeps scanning and does not finish.
        shadowOf(activity.camera).invokePreviewCallback(new byte[SIZE * SIZE * 3 / 2]);
        assertTrue(activity.scanning);
        shadowOf(activity.camera).invokePreviewCallback(frame("clinic-7f3a"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("clinic-7f3a", shadowOf(activity).getResultIntent().getStringExtra("code_result"));
    }

    @Test
    public void aCodeThatIsNoReconciliationCodeIsRefusedAndScanningGoesOn() throws Exception {
        CaptureActivity activity = open(1);
        // Text that is not a reconciliation code raises a dialog; dismissing it lets scanning
        // resume.
        shadowOf(activity.camera).invokePreviewCallback(frame("hello"));
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        StandIn.await(() -> activity.scanning);

        // Well-formed but with an id the server does not recognise, so the dialog shows the
        // unknown-code message.
        String unknown = "{\"uuidStr\":\"nope\",\"sourceType\":1,\"faceToFaceSpyQRCodeId\":99}";
        shadowOf(activity.camera).invokePreviewCallback(frame(unknown));
        StandIn.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
        assertEquals("This code is not known",
                ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
    }

    @Test
    public void aKnownReconciliationCodeIsAccepted() throws Exception {
        CaptureActivity activity = open(1);
        // Id 1 with this uuid is accepted by the server, and the result row is shown with the
        // accepted text.
        shadowOf(activity.camera).invokePreviewCallback(frame(
                "{\"uuidStr\":\"spy-7c1e4a90d2b34f6e\",\"sourceType\":1,\"faceToFaceSpyQRCodeId\":1}"));
        StandIn.await(() -> activity.findViewById(R.id.ll_scan_result).getVisibility() == android.view.View.VISIBLE);
        assertEquals(activity.getString(R.string.scan_code_accepted),
                ((android.widget.TextView) activity.findViewById(R.id.tv_scan_result)).getText().toString());
    }
}
