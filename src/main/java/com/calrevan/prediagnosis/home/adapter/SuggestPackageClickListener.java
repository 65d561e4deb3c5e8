/*
 * Handles a tap on a suggested-package message: it clears the unread dot, saves the read status
 * once, then builds a package URL and passes it with a module id to the adapter's
 * sickPageListener.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.calrevan.common.bean.SuggestPackageMessage;
import com.calrevan.common.database.OrderMessageStore;

final class SuggestPackageClickListener implements View.OnClickListener {
	final MsgListAdapter adapter;
	final MsgListAdapter.PackageHolder viewHolder;
	final SuggestPackageMessage message;

	SuggestPackageClickListener(MsgListAdapter adapter, MsgListAdapter.PackageHolder viewHolder, SuggestPackageMessage message) {
		this.adapter = adapter;
		this.viewHolder = viewHolder;
		this.message = message;
	}

	@Override
	public final void onClick(View view) {
		viewHolder.unreadPoint.setVisibility(View.GONE);

		if (message.getReadStatus() == 0) {
			message.setReadStatus(1);
			OrderMessageStore.saveMessage(message);
		}

		if (adapter.sickPageListener != null) {
			String url = MsgListAdapter.buildPackageUrl(message, adapter.diagnoseInfo.getDid());
			// If there is no listener or the URL is empty, the tap only updates the read state.
			if (!TextUtils.isEmpty(url)) {
				// serviceFrom 1 gives module 3, serviceFrom 2 gives module 5, and any other value
				// keeps 0.
				int moduleId = 0;

				if (message.orderCheckMsg.serviceFrom == 1) {
					moduleId = 3;
				} else if (message.orderCheckMsg.serviceFrom == 2) {
					moduleId = 5;
				}
				adapter.sickPageListener.onResult(moduleId, url);
			}
		}
	}
}
