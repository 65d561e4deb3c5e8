/*
 * Receives comment lists with a hasNext flag, to be shown or appended, plus an error message for a
 * failed load.
 */
package com.calrevan.face2face.view;

import com.calrevan.face2face.entity.UserCommentModel;

import java.util.ArrayList;

public interface CommentListView {

	public void appendComments(ArrayList<UserCommentModel> comments, boolean hasNext);
	public void showCommentsError(String error);
	public void showComments(ArrayList<UserCommentModel> comments, boolean hasNext);

}
