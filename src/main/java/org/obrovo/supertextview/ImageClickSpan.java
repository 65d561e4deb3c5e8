/*
 * Click span laid over an inline image: on click it passes the shared URL list and this image's
 * index to the owner's image-click listener, and does nothing if none is set.
 */
package org.obrovo.supertextview;

import android.text.style.ClickableSpan;
import android.view.View;

import java.util.List;

final class ImageClickSpan extends ClickableSpan {
	private final List imageUrls;
	private final int index;
	final SuperTextView owner;

	ImageClickSpan(SuperTextView owner, List imageUrls, int index) {
		this.owner = owner;
		this.imageUrls = imageUrls;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		if (owner.imagesItemClickListener != null)
			owner.imagesItemClickListener.onItemClick(imageUrls, index);
		// 在此通知响应者，图片被点击 并将相关图片连接一并通知
	}
}
