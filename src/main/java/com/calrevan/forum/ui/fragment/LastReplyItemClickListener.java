/*
 * Opens the post detail screen for a tapped row, passing the Post and its id, and starts it for a
 * result with request code 1.
 */
package com.calrevan.forum.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.forum.ui.activity.PostDetailActivity;

final class LastReplyItemClickListener implements AdapterView.OnItemClickListener {

	final LastReplyPostFragment fragment;
	LastReplyItemClickListener(LastReplyPostFragment fragment){this.fragment=fragment;}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), PostDetailActivity.class);
		// Positions are shifted by one because the list's first row is not a post, so tapping
		// position 1 opens posts[0].
		intent.putExtra("post", fragment.posts.get(position - 1));
		intent.putExtra("postId",fragment.posts.get(position - 1).getId());
		fragment.startActivityForResult(intent, 1);
	}
	
}
