/*
 * Message callback that, for what 1, cancels the post at the bundle's position in the static
 * collectPosts list and ignores a position outside the list. Returning false lets the Handler's
 * own handleMessage run too.
 */
package com.calrevan.forum.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class MyCollectMessageHandler implements Handler.Callback {
	
	final MyCollectPostFragment fragment;
	MyCollectMessageHandler(MyCollectPostFragment fragment){this.fragment=fragment;}

	@Override
	public boolean handleMessage(Message msg) {
		// getInt returns 0 when the key is absent, so such a message targets the first post.
		int position = msg.getData().getInt("position");
		switch (msg.what) {
		case 1:
			if (MyCollectPostFragment.collectPosts.size() > position)
				MyCollectPostFragment.cancelCollect(fragment, fragment.getActivity(), MyCollectPostFragment.collectPosts.get(position).getId());
			break;
		}
		return false;
	}
	
}
