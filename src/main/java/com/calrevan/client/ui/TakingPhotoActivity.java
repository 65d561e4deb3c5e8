/*
 * Runs the photo-taking screen on top of a CameraView preview. The thumbnail button doubles as the
 * shutter: it takes a picture, or, once a picture exists, discards it and restarts the preview.
 * The album button uploads the held photo bytes with UploadPhotoTask, and the flash button steps
 * through three modes, keeping its icon and the camera parameter in step. openPreview opens
 * PreviewCameraImageActivity for the stored photo path. A result code of 259 from any launched
 * activity resets the thumbnail and the album label.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.views.CameraView;
import com.calrevan.client.views.CaptureCallback;
import com.calrevan.prediagnosis.home.activity.PreviewCameraImageActivity;

public class TakingPhotoActivity extends EkuActivity implements View.OnClickListener
{
	CameraView cameraView;
	
	private Button closeButton;
	
	private Button cameraSwitchButton;
	
	private Button flashModeButton;
	
	// flash button cycles through the modes 1 -> 2 -> 3 -> 1
	private int flashMode = 1;
	
	Button albumButton;
	
	ImageButton thumbnailButton;
	
	String photoPath;
	
	byte[] photoData;
	
	/**
	 * Built when the activity is constructed and bound to it. It is attached to the camera just
	 * before each shutter tap.
	 */
	private CaptureCallback captureCallback = new CameraCaptureCallback(TakingPhotoActivity.this);
	
	/**
	 * Static and given the activity explicitly, so the capture callback can open the preview for
	 * it. The preview reads photoPath at the moment of the call.
	 */
	static void openPreview(TakingPhotoActivity activity)
	{
		Intent intent = new Intent(activity, PreviewCameraImageActivity.class);
		intent.putExtra("filepath", activity.photoPath);
		intent.putExtra("imgDes", 0);
		intent.putExtra("from", 1);
		intent.putExtra("diagnoseId", 0);
		// The request code is 257, but onActivityResult reacts only to the result code and never
		// checks this request code.
		activity.startActivityForResult(intent, 257);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taking_photo);
		cameraView = (CameraView)findViewById(R.id.activity_taking_photo_cameraview);
		cameraView.setOptions(this);
		cameraView.setVisibility(View.VISIBLE);
		
		thumbnailButton = (ImageButton)findViewById(R.id.activity_taking_photo_preview_lastimage);
		closeButton = (Button)findViewById(R.id.activity_taking_photo_close_button);
		albumButton = (Button)findViewById(R.id.activity_taking_photo_album_button);
		cameraSwitchButton = (Button)findViewById(R.id.activity_taking_cameraswitch_button);
		flashModeButton = (Button)findViewById(R.id.activity_taking_flashmode_button);
		
		thumbnailButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		cameraSwitchButton.setOnClickListener(this);
		flashModeButton.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == 259)
		{
			// Resets the same thumbnail and album label that the discard path in onClick resets.
			thumbnailButton.setImageResource(R.drawable.ic_pic_thumb1);
			albumButton.setText("相册");
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.activity_taking_photo_close_button:
				finish();
				break;
			case R.id.activity_taking_photo_album_button:
				// With no captured bytes, nothing is uploaded and the tap is only logged.
				if(photoData != null)
					new UploadPhotoTask(TakingPhotoActivity.this, photoData).execute();
				else
					LogUtils.log("take photo", "photo data is null");
				break;
			case R.id.activity_taking_cameraswitch_button:
				cameraView.switchCamera();
				break;
			case R.id.activity_taking_flashmode_button:
				if(flashMode == 1)
				{
					flashMode = 2;
					// Each branch sets the icon for the new mode and passes the same mode number
					// to the camera, so the button and the camera stay in agreement.
					flashModeButton.setBackgroundResource(R.drawable.ic_flash_on);
					cameraView.setParameters(2);
				}
				else if(flashMode == 2)
				{
					flashMode = 3;
					flashModeButton.setBackgroundResource(R.drawable.ic_flash_off);
					cameraView.setParameters(3);
				}
				else if(flashMode == 3)
				{
					flashMode = 1;
					flashModeButton.setBackgroundResource(R.drawable.ic_flash_auto);
					cameraView.setParameters(1);
				}
				break;
			case R.id.activity_taking_photo_preview_lastimage:
				// The callback is set again on every tap so the capture result comes back to this
				// activity.
				cameraView.setCaptureCallback(captureCallback);
				
				if(cameraView.isPictureTaken())
				{
					thumbnailButton.setImageResource(R.drawable.ic_pic_thumb1);
					albumButton.setText("相册");
					// Dropping the bytes here means a later album tap logs instead of uploading
					// the discarded photo.
					photoData = null;
					cameraView.restartPreview();
				}
				else
					cameraView.takePicture();
				
				break;
			default:
				break;
		}
	}
}
