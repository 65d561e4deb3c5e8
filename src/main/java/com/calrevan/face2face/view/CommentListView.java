package com.calrevan.face2face.view;

import com.calrevan.face2face.entity.UserCommentModel;

import java.util.ArrayList;

/**
 * View for a comment list that can be shown whole or appended to.
 */
public interface CommentListView {

	public void showComments(ArrayList<UserCommentModel> comments, boolean clear);
	public void showCommentsError(String error);
	public void appendComments(ArrayList<UserCommentModel> comments, boolean load);

}
