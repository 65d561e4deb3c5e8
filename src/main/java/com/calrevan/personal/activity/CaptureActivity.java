package com.calrevan.personal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.personal.R;
import com.calrevan.personal.model.action.ScanActions;
import com.calrevan.personal.model.action.impl.QrCodePresenter;
import com.calrevan.personal.model.callback2.QrCodeCheckView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import zxing.ScanCallback;

/**
 * Scans a QR code with the camera. Preview frames are decoded by zxing until a code is found.
 * With "intent_from" 0 the text goes back to the caller as "code_result"; otherwise a link opens
 * as a web page and any other text is checked with the server as a face-to-face reconciliation
 * code, whose answer comes back through QrCodeCheckView.
 */
public class CaptureActivity extends EkuActivity implements SurfaceHolder.Callback, Camera.PreviewCallback,
        ScanCallback, QrCodeCheckView {

    private int intentFrom;
    private SurfaceView previewView;
    private View resultView;
    private TextView resultText;
    Camera camera;
    private boolean surfaceReady;
    /**
     * False from the moment a code is decoded until resumeScanning, so one code is handled once.
     */
    boolean scanning = true;
    private ScanActions presenter;
    private final DialogHelper dialogHelper = new DialogHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture);
        intentFrom = getIntent().getIntExtra("intent_from", 1);

        ((TextView) findViewById(R.id.left_text)).setText(R.string.str_back);
        ((TextView) findViewById(R.id.common_title_name)).setText(R.string.sao_yi_sao);
        findViewById(R.id.left_layout).setOnClickListener(CaptureBackListener.create(this));
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        resultView = findViewById(R.id.ll_scan_result);
        resultText = (TextView) findViewById(R.id.tv_scan_result);
        findViewById(R.id.tv_go_service).setOnClickListener(CaptureCloseClickListener.create(this));
        previewView.getHolder().addCallback(this);

        presenter = new QrCodePresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // No camera, or it is in use: the screen stays without a preview.
            camera = null;
            return;
        }
        camera.setPreviewCallback(this);
        if (surfaceReady) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        dialogHelper.dismissDialog();
        super.onDestroy();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(previewView.getHolder());
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    /**
     * Decodes one NV21 preview frame; frames without a readable QR code are skipped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!scanning || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            onScanResult(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))));
        } catch (ReaderException e) {
            // no code in this frame
        }
    }

    @Override
    public void onScanResult(Result result) {
        scanning = false;
        String text = result.getText();
        if (intentFrom == 0) {
            Intent data = new Intent();
            data.putExtra("code_result", text);
            setResult(RESULT_OK, data);
            finish();
        } else if (text.startsWith("http")) {
            presenter.handleScanUrl(this, text);
            finish();
        } else {
            presenter.scan(this, text);
        }
    }

    @Override
    public void onScanCancelled() {
        finish();
    }

    final void resumeScanning() {
        resultView.setVisibility(View.GONE);
        scanning = true;
    }

    /**
     * Shows a message in a one-button dialog; scanning resumes when it closes.
     */
    private void showMessage(String title, String message) {
        dialogHelper.showSingleButtonDialog(this, title, message, getString(R.string.confirm), new CaptureViewCallback(this));
        if (dialogHelper.getDialog() != null) {
            dialogHelper.getDialog().setOnDismissListener(CaptureDismissListener.create(this));
        }
    }

    @Override
    public final void onRequestStart() {
        showProgress();
    }

    @Override
    public final void onFinish() {
        dismissProgress();
    }

    /**
     * The server took the code (reconciliation id spyQrCodeId) and the visit is being confirmed.
     */
    @Override
    public final void onCodeAccepted(long spyQrCodeId) {
        resultText.setText(R.string.scan_code_accepted);
        resultView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onSuccess(String msg) {
        resultText.setText(msg);
        resultView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure(String msg) {
        showMessage(null, msg);
    }

    @Override
    public final void onCancelError(String msg) {
        showMessage(null, msg);
    }

    /**
     * The text is no reconciliation code (or the code was withdrawn).
     */
    @Override
    public final void onCodeInvalid() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.qrcode_invalid_title)
                .setView(getLayoutInflater().inflate(R.layout.scan_qrcode_fail, null))
                .setPositiveButton(R.string.confirm, null)
                .create();
        dialog.setOnDismissListener(CaptureDismissListener.create(this));
        dialog.show();
    }

    @Override
    public final void onRetry() {
        resumeScanning();
    }
}
