/*
 * Close button handler: each click finishes the activity at once, whatever page history exists,
 * after first posting RefreshCouponsEvent on RxBus when sourcePath is 2.
 */
package com.calrevan.webkit.third;

import android.view.View;
import com.calrevan.common.misc.RefreshCouponsEvent;
import eku.framework.rx.RxBus;

final class CloseClickListener implements View.OnClickListener {

	final WebViewActivity activity;
	
    CloseClickListener(WebViewActivity activity) {
    	this.activity = activity;
	}

	@Override
    public final void onClick(View v) {
		if(2 == activity.sourcePath) {
			RxBus.getInstance().post(new RefreshCouponsEvent());
		}
		activity.finish();
    }
}
