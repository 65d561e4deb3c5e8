/*
 * Warns about mobile data use through a confirm/cancel dialog. On confirm, OpenVideoAction calls
 * the static openInExternalPlayer, which sends a view intent typed by the URL's file extension.
 */
package com.calrevan.common.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.ToastUtils;

/**
 * A helper for playback of videos.
 *
 */
public final class VideoPlaybackHelper {
	private DialogHelper dialogHelper = new DialogHelper();

	public final void playWithDataWarning(Activity activity, String url) {
		dialogHelper.showSimpleConfirmCancelDialog(
				activity,
				"当前处于2G或3G网络，继续播放视频将消耗流量",
				new OpenVideoAction(this, activity, url));
	}

	public static void openInExternalPlayer(Activity activity, String videoUrl) {
		try {
			// The extension and the intent data both come from the original URL: a URL ending in
			// .mp4 gives the type video/mp4, and an unknown extension gives a null type.
			String extension = MimeTypeMap.getFileExtensionFromUrl(ImageUrlUtils.getOriginalUrl(videoUrl));
			String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

			Intent videoIntent = new Intent(Intent.ACTION_VIEW);
			videoIntent.setDataAndType(Uri.parse(ImageUrlUtils.getOriginalUrl(videoUrl)), mimetype);
			activity.startActivity(videoIntent);
		} catch (Exception e) {
			ToastUtils.showToast("请安装视频播放器！");
		}
	}
}
