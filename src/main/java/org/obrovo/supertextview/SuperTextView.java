/*
 * A TextView that shows HTML-like rich text with inline images that load in the background.
 * setRichtext rewrites li and font tags and parses the result through RichTextParser with a
 * SuperImageGetter. It then lays an ImageClickSpan over each ImageSpan and swaps each URLSpan for
 * a CallableURLSpan before showing the text. Each image's ImageLoadCallback fills its
 * SpanDrawableTarget with the placeholder, the error image or a scaled-down bitmap, then re-sets
 * the text so the new size is laid out. The URL listener and imageSize are read when text is set,
 * so they only take effect if set before setRichtext.
 */
package org.obrovo.supertextview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.obrovo.supertextview.parser.RichTextParser;
import org.obrovo.supertextview.spannable.CallableURLSpan;
import org.obrovo.supertextview.spannable.SpanDrawableTarget;

public class SuperTextView extends TextView {
	private OnUrlClickListener onUrlClickListener;
	private OnImageLoadListener imageLoadListener;
	/**
	 * Callbacks for the images of the current text; the set keeps them referenced while their
	 * loads run and is emptied each time new text is set.
	 */
	HashSet<ImageLoadCallback> loadingCallbacks;
	OnImagesItemClickListener imagesItemClickListener;
	/**
	 * Width of the default display in pixels, read once at construction; every image is centered
	 * against it.
	 */
	private int screenWidth = 0;
	private int marginLeft;
	private int marginRight;
	BitmapDrawable errorImage;
	BitmapDrawable placeholderImage;
	/**
	 * Passed as is to the image loader for each image of the next setRichtext call.
	 */
	ImageSize imageSize;
	private int imageMaxByte;
	private SpannableStringBuilder richText;

	public SuperTextView(Context context) {
		this(context, null);
	}

	public SuperTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SuperTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SuperTextView(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		readAttributes(context, attrs);
	}

	/**
	 * Shared by all constructors: reads the optional margins and images from XML, caches the
	 * display width and creates the callback set. Without attributes the margins stay 0 and both
	 * images stay null.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray arr = context.obtainStyledAttributes(attrs,
					R.styleable.SuperTextView);
			if (arr.hasValue(R.styleable.SuperTextView_st_marginLeft)) {
				// Dimensions are truncated to whole pixels, so 12.7 becomes 12.
				this.marginLeft = (int) arr.getDimension(
						R.styleable.SuperTextView_st_marginLeft, marginLeft);
			}

			if (arr.hasValue(R.styleable.SuperTextView_st_marginRight)) {
				this.marginRight = (int) arr.getDimension(
						R.styleable.SuperTextView_st_marginRight, marginRight);
			}
			if (arr.hasValue(R.styleable.SuperTextView_st_error_image)) {
				// The cast needs a bitmap resource; any other drawable type fails here with
				// ClassCastException.
				errorImage = (BitmapDrawable) arr
						.getDrawable(R.styleable.SuperTextView_st_error_image);
			}
			if (arr.hasValue(R.styleable.SuperTextView_st_replaceholder_image)) {
				placeholderImage = (BitmapDrawable) arr
						.getDrawable(R.styleable.SuperTextView_st_replaceholder_image);
			}
			arr.recycle();
		}
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);

		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		loadingCallbacks = new HashSet<ImageLoadCallback>();
	}

	public void setSuperTextImageSize(ImageSize imageSize) {
		this.imageSize = imageSize;
	}

	public void setSuperTextImageMaxByte(int imageMaxByte) {
		this.imageMaxByte = imageMaxByte;
	}

	public final void setRichtext(String richText) {
		// Only drops references to the previous text's callbacks; their loads are not cancelled
		// here.
		loadingCallbacks.clear();
		// 替换li标签
		String text = richText.replaceAll("<li>", " ").replaceAll("</li>",
				"<br/>");
		// Splitting on "<font" removes that prefix; it is added back only to pieces starting with
		// color= or size=, and each piece not already ending in </font> gets one appended. For
		// "x<font size=3>y" the pieces "x" and " size=3>y" give "x</font><font size=3>y</font>".
		String[] arrays = text.split("<font");
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < arrays.length; i++) {
			String class_key = arrays[i].trim();
			String align_key = arrays[i].trim();
			if (class_key.startsWith("color=")
					|| align_key.startsWith("size=")) {
				buffer.append("<font");
			}
			buffer.append(arrays[i]);
			if (!arrays[i].endsWith("</font>")) {
				buffer.append("</font>");
			}
		}
		text = buffer.toString();
		text = text.replaceAll("</font></font>", "</font>");
		SuperImageGetter imageGetter = new SuperImageGetter(this);
		Spanned spannedText = RichTextParser.parse(text, imageGetter);
		// If the parser returns null the view keeps its previous text.
		if (spannedText != null) {
			this.richText = new SpannableStringBuilder(spannedText);
			// Images are wrapped before URLs are replaced: wrapImageSpans removes every
			// ClickableSpan over an image, URLSpans included, so a link around an image yields
			// only the image click.
			wrapImageSpans(this.richText);
			replaceUrlSpans(this.richText);
			setText(this.richText);
			// LinkMovementMethod routes touches to the click spans; without it neither images nor
			// links react.
			setMovementMethod(LinkMovementMethod.getInstance());
		}
	}

	/**
	 * 获取spanned中的URLSpan并将其替换为CallableURLSpan
	 */
	private void replaceUrlSpans(SpannableStringBuilder text) {
		URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
		int length = spans == null ? 0 : spans.length;
		for (int i = 0; i < length; i++) {
			URLSpan span = spans[i];
			// Bounds are read before removeSpan, because a removed span no longer reports its
			// position.
			int start = text.getSpanStart(span);
			int end = text.getSpanEnd(span);
			text.removeSpan(span);
			if (onUrlClickListener == null) {
				new IllegalArgumentException("请使用setOnURLClickLister()进行注册后再使用!");
			}
			// The listener value is taken now, so a later setOnURLClickListener does not reach
			// links already in the text.
			text.setSpan(
					new CallableURLSpan(span.getURL(), onUrlClickListener),
					start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * 获取spanned文本中的ImageSpan，并在其位置放置可点击的span
	 * 图片url收集在列表中，点击时连同当前索引一并回调
	 */
	private void wrapImageSpans(SpannableStringBuilder text) {
		ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
		if (spans != null && spans.length > 0) {
			// One list shared by every ImageClickSpan of this text; it grows during the loop, so
			// afterwards each span sees all URLs and its index points to its own entry. With three
			// images, the second span reports all three URLs and index 1.
			List<String> urls = new ArrayList<String>();
			for (int i = 0; i < spans.length; i++) {
				ImageSpan span = spans[i];
				String url = span.getSource();
				int start = text.getSpanStart(span);
				int end = text.getSpanEnd(span);
				urls.add(url);
				ImageClickSpan clickSpan = new ImageClickSpan(this, urls, i);
				// Clickable spans already covering the image, such as a surrounding link, are
				// removed so only the image click fires.
				ClickableSpan[] clickspans = text.getSpans(start, end,
						ClickableSpan.class);
				if (clickspans != null && clickspans.length != 0) {
					for (ClickableSpan c : clickspans) {
						text.removeSpan(c);
					}
				}
				text.setSpan(clickSpan, start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}

	public void setOnURLClickListener(OnUrlClickListener l) {
		onUrlClickListener = l;
	}

	public interface OnUrlClickListener {
		/**
		 * url被点击时回调该接口
		 * 
		 * @param url
		 */
		public boolean onUrlClick(String url);
	}

	/**
	 * Read at each click, so it can be set before or after setRichtext.
	 */
	public void setOnImagesItemClickListener(OnImagesItemClickListener l) {
		this.imagesItemClickListener = l;
	}

	public interface OnImagesItemClickListener {
		/**
		 * 图片被点击时的回调
		 * 
		 * @param imageUrls 图片集合
		 * @param currentIndex 当前图片索引
		 */
		public void onItemClick(List<String> imageUrls, int currentIndex);
	}

	/**
	 * 对Bitmap进行质量压缩，直到不超过300KB
	 */
	private static Bitmap compressBitmap(Bitmap source) {
		// Starting at 100, quality drops by 10 while the output exceeds 300 KB in whole KB. The
		// loop stops after quality 0. The result is decoded from the last encoding.
		int quality = 100;
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		source.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
		// For example, encodings of 900 KB at 100, 420 KB at 90 and 280 KB at 80 stop the loop at
		// quality 80; the size checked is that of the JPEG bytes, not of the decoded bitmap.
		while ((outputStream.toByteArray().length / 1024) > 300 && quality > 0) {
			outputStream.reset();
			quality -= 10;
			source.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
			if (quality < 0) {
				break;
			}
		}
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				outputStream.toByteArray());
		return BitmapFactory.decodeStream(inputStream, null, null);
	}

	/**
	 * 加载图片的回调
	 */
	final class ImageLoadCallback implements ImageLoadingListener {
		/**
		 * The drawable the parser placed in the text; this callback swaps its content as loading
		 * progresses.
		 */
		public final SpanDrawableTarget spanTarget;
		/**
		 * Offset computed for the placeholder and reused by the failure path; it stays 0 when no
		 * placeholder is set.
		 */
		private int offsetX;

		public ImageLoadCallback(SpanDrawableTarget target) {
			spanTarget = target;
		}

		@Override
		public final void onLoadingStarted(String imageUri, View view) {
			if (placeholderImage != null) {
				// Centers on the screen width, then shifts left by the margin: a 1080 px screen, a
				// 200 px placeholder and marginLeft 40 give 440 - 40 = 400.
				offsetX = (screenWidth - placeholderImage
						.getIntrinsicWidth()) / 2 - marginLeft;
				placeholderImage.setBounds(offsetX, 0, offsetX
						+ placeholderImage.getIntrinsicWidth(),
						placeholderImage.getIntrinsicHeight());
				// The target's bounds set the space its ImageSpan reserves in the line; the inner
				// drawable gets the same rectangle.
				spanTarget.setBounds(offsetX, 0, offsetX
						+ placeholderImage.getIntrinsicWidth(),
						placeholderImage.getIntrinsicHeight());
				spanTarget.setDrawable(placeholderImage);
			}
		}

		@Override
		public final void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			// With no error image nothing changes and the failure listener is not called; the
			// target keeps the placeholder.
			if (errorImage != null) {
				// 未设置占位图时以错误图的尺寸为准
				BitmapDrawable sizeSource = placeholderImage != null ? placeholderImage
						: errorImage;
				errorImage.setBounds(offsetX, 0, offsetX
						+ sizeSource.getIntrinsicWidth(),
						sizeSource.getIntrinsicHeight());
				spanTarget.setBounds(offsetX, 0, offsetX
						+ sizeSource.getIntrinsicWidth(),
						sizeSource.getIntrinsicHeight());
				spanTarget.setDrawable(errorImage);
				// Re-setting the same text makes the view measure and draw its spans again, so the
				// new drawable size takes effect.
				setText(getText());
				if (imageLoadListener != null) {
					imageLoadListener.onImageLoadFailed();
				}
			}
		}

		/**
		 * 加载成功回调，对超过1MB或宽于屏幕的图片先按采样率缩小，再进行质量压缩
		 */
		@Override
		public final void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			Bitmap source = loadedImage;
			int bytes = 0;
			// Memory size of the bitmap by API level: allocation size from KitKat, byte count from
			// Honeycomb MR1, row bytes times height before that.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				bytes = source.getAllocationByteCount();
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
				bytes = source.getByteCount();
			} else {
				bytes = source.getRowBytes() * source.getHeight();
			}
			// Only bitmaps above 1 MiB or wider than the screen are reduced; all others are shown
			// as loaded.
			if ((bytes > 1048576) || source.getWidth() > screenWidth) {
				int sourceHeight = source.getHeight();
				int sourceWidth = source.getWidth();
				WindowManager wm = (WindowManager) getContext()
						.getSystemService(Context.WINDOW_SERVICE);
				// Sampling target of half the display width, e.g. 540 on a 1080 px display.
				int attemptSize = wm.getDefaultDisplay().getWidth() / 2;
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				// Re-encodes as JPEG so the bytes can be decoded again with a sample size; above
				// 1024 KB they are replaced by a quality-50 encoding.
				source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				if (outputStream.toByteArray().length / 1024 > 1024) {
					// 重置outputStream即清空
					outputStream.reset();
					// 这里以50的质量压缩，把压缩后的数据存放到outputStream中
					loadedImage.compress(Bitmap.CompressFormat.JPEG, 50,
							outputStream);
				}
				ByteArrayInputStream isBm = new ByteArrayInputStream(
						outputStream.toByteArray());
				BitmapFactory.Options newOpts = new BitmapFactory.Options();
				// 读入完整图片，而不只是尺寸
				newOpts.inJustDecodeBounds = false;
				int be = 0;
				// The longer side is divided by attemptSize: 3000x2000 on a 1080 px display gives
				// 3000 / 540 = 5, which BitmapFactory rounds down to 4, yielding 750x500. A longer
				// side under attemptSize gives 0, raised to 1.
				if (sourceHeight > sourceWidth) {
					be = sourceHeight / attemptSize;
				} else {
					be = sourceWidth / attemptSize;
				}
				if (be <= 0)
					be = 1;
				newOpts.inSampleSize = be;// 设置采样率

				// 压缩好比例大小后再进行质量压缩
				source = compressBitmap(BitmapFactory.decodeStream(isBm, null,
						newOpts));
			}
			BitmapDrawable drawable = new BitmapDrawable(getContext()
					.getResources(), source);
			// Same centering as the placeholder but with the final width; this local offsetX
			// leaves the field untouched.
			int offsetX = (screenWidth - source.getWidth()) / 2 - marginLeft;
			drawable.setBounds(offsetX, 0, offsetX + source.getWidth(),
					source.getHeight());
			spanTarget.setBounds(offsetX, 0, offsetX + source.getWidth(),
					source.getHeight());
			spanTarget.setDrawable(drawable);
			// As in the failure path, re-setting the text lays the spans out again with the
			// bitmap's size.
			setText(getText());
		}

		/**
		 * A cancelled load leaves the target as onLoadingStarted set it.
		 */
		@Override
		public final void onLoadingCancelled(String imageUri, View view) {
		}
	}

	public void setOnImageLoadListener(OnImageLoadListener imageLoadListener) {
		this.imageLoadListener = imageLoadListener;
	}

	public interface OnImageLoadListener {
		public void onImageLoadFailed();
	}
}
