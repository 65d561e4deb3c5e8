/*
 * Opens one picture full size in CommPreviewActivity, passed as a one-item list. It prefers the
 * copy cached on the device and falls back to the server's original URL.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.ui.face2face.message.ImageMessage;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.imagepreview.CommPreviewActivity;

import java.io.File;
import java.util.ArrayList;

/** A picture's row (its row in the tag) tapped: the picture opens full size, from the device or the server. */
class ImageClickListener implements View.OnClickListener {

	private final Face2FaceTalkAdapter adapter;

	ImageClickListener(Face2FaceTalkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The view's tag must hold the row position as an Integer, or the cast fails. Rows that
		// are not pictures are ignored.
		Object item = adapter.getItem((Integer) v.getTag());
		if (!(item instanceof ImageMessage)) {
			return;
		}
		ImageMessage image = (ImageMessage) item;
		// The cached copy is looked for under AppConfig.cacheDir joined with the session id. If it
		// is missing, the original URL built from the server path is used instead.
		File file = new File(AppConfig.cacheDir + adapter.sessionId, image.getImgPath());
		String picture = file.exists() ? file.getAbsolutePath() : ImageUrlUtils.getOriginalUrl(image.getImgSerPath());
		// An empty result means there is nothing to open, so no preview starts.
		if (TextUtils.isEmpty(picture)) {
			return;
		}
		ArrayList<String> contents = new ArrayList<String>();
		contents.add(picture);
		Intent intent = new Intent(adapter.hostActivity, CommPreviewActivity.class);
		intent.putStringArrayListExtra("extra:preview_contents", contents);
		adapter.hostActivity.startActivity(intent);
	}
}
