/*
 * Supplies drawables for images that RichTextParser finds. Each call returns an empty
 * SpanDrawableTarget at once and registers an ImageLoadCallback on the owning view, which fills
 * the target later. A non-empty source also starts an asynchronous load sized by the view's
 * imageSize, decoded as RGB_565 and cached in memory and on disk.
 */
package org.obrovo.supertextview;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.obrovo.supertextview.parser.RichTextParser;
import org.obrovo.supertextview.spannable.SpanDrawableTarget;

final class SuperImageGetter implements RichTextParser.ImageGetter {
	final SuperTextView view;

	SuperImageGetter(SuperTextView view) {
		this.view = view;
	}

	@Override
	public final Drawable getDrawable(String source) {
		// 加载的图片将由spantarget来加载为Drawable
		SpanDrawableTarget sdt = new SpanDrawableTarget();
		SuperTextView.ImageLoadCallback callback = view.new ImageLoadCallback(sdt);
		view.loadingCallbacks.add(callback);
		if (!TextUtils.isEmpty(source)) {
			// 开始加载图片
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.bitmapConfig(Bitmap.Config.RGB_565)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
			ImageLoader.getInstance().loadImage(source,
					view.imageSize, options,
					callback);
		}
		return sdt;
	}
}
