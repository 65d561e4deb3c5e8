/*
 * Holds one conversation's messages in an ArrayList and tracks two flags. listChange is raised by
 * addCondition, the positional updateCondition, clearCondition and clear, and setChanged clears
 * it. hasReferralMsg is raised when certain message types arrive. Those four methods lock on the
 * collection, addCollection locks only its append, and updateCondition by ID does not lock. The
 * class also builds new outgoing image, audio and system messages, and acts as an iterator whose
 * next returns the whole list each time.
 */
package com.calrevan.client.ui.face2face.message;

import com.calrevan.common.bean.AudioEntity;
import com.calrevan.common.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageCollection implements Serializable, Iterator<ArrayList<Face2FaceBaseMessage>> {
	private static final long serialVersionUID = 1L;
	private int position = 0;
	private boolean hasReferralMsg = false;
	private boolean listChange = false;
	private MessageCountChangedListener messageCountChangedListener;
	private ArrayList<Face2FaceBaseMessage> mList;

	public void setMessageCountChangedListener(MessageCountChangedListener messageCountChangedListener) {
		this.messageCountChangedListener = messageCountChangedListener;
	}

	public MessageCollection() {
		mList = new ArrayList<Face2FaceBaseMessage>();
	}

	/**
	 * Copies the given list's elements into a new ArrayList, so later adds or removes on either
	 * list do not affect the other.
	 */
	public MessageCollection(List<Face2FaceBaseMessage> list) {
		mList = new ArrayList<Face2FaceBaseMessage>();
		mList.addAll(list);
	}

	public Face2FaceBaseMessage getMessageInfo(int index) {
		// A negative index returns null; an index at or past the size throws
		// IndexOutOfBoundsException.
		if (index < 0) {
			return null;
		}
		return mList.get(index);
	}

	public int indexOf(Face2FaceBaseMessage item) {
		return mList.indexOf(item);
	}

	public int getCount() {
		return mList.size();
	}

	/**
	 * Subtracts one when at least one type 15 message exists, however many there are: 10 messages
	 * of which 2 are type 15 give 9.
	 */
	public int getTalkMsgCount() {
		for (Face2FaceBaseMessage msg : mList) {
			if (msg.getMsgType() == Face2FaceBaseMessage.MSG_TYPE_ORDER_USER_SEND_BACK_MSG) {
				return mList.size() - 1;
			}
		}
		return mList.size();
	}

	public boolean isContainsUserSendBackMsg() {
		for (Face2FaceBaseMessage msg : mList) {
			if (msg.getMsgType() == Face2FaceBaseMessage.MSG_TYPE_ORDER_USER_SEND_BACK_MSG) {
				return true;
			}
		}
		return false;
	}
	
	public void addCondition(Face2FaceBaseMessage item) {
		if (item == null || mList == null) {
			return;
		}
		// hasReferralMsg is raised before the duplicate check, so it stays set even when the item
		// is then dropped.
		if (item.getMsgType() == Face2FaceBaseMessage.MSG_TYPE_ORDER_RESERVATION_REVIEW_BACK_MSG) {
			hasReferralMsg = true;
		}
		synchronized (this) {
			// listChange is raised before the duplicate check, so a rejected duplicate still marks
			// the list changed.
			listChange = true;
			// Items with server ID 0 skip the check and are always appended; a non-zero ID already
			// in the list makes the call return without adding.
			if(item.getMsgSerID() != 0) {
				// 已有相同服务器ID的消息则不重复添加
				for(int i=0; i<mList.size(); i++) {
					if(mList.get(i).getMsgSerID() == item.getMsgSerID()) {
						return;
					} 
				}
			}
			mList.add(item);
		}
	}

	public void updateCondition(Face2FaceBaseMessage item, int position) {
		if (item == null || mList == null) {
			return;
		}
		synchronized (this) {
			listChange = true;
			mList.set(position, item);
		}
	}
	
	/**
	 * Replaces every entry whose server ID matches, which includes all ID-0 entries when the
	 * item's ID is 0. It neither locks nor sets listChange, and a null item throws
	 * NullPointerException.
	 */
	public void updateCondition(Face2FaceBaseMessage item) {
		if (mList == null) {
			return;
		}
		for(int i=0; i < mList.size(); i++){
			if(mList.get(i).getMsgSerID() == item.getMsgSerID()){
				mList.set(i, item);
			}
		}
	}

	/**
	 * Returns the backing list itself, so edits made through it bypass the lock and the change
	 * flag.
	 */
	public ArrayList<Face2FaceBaseMessage> getCollection() {
		return mList;
	}

	public void clearCondition(Face2FaceBaseMessage item) {
		if (mList == null) {
			return;
		}
		synchronized (this) {
			listChange = true;
			// Removal matches by equals, which the message classes shown here do not override, so
			// only the same instance is removed.
			mList.remove(item);
		}
	}

	public boolean getChanged() {
		return listChange;
	}

	/**
	 * Clears the flag to false; getChanged reports it, so a reader checks the flag and then resets
	 * it here.
	 */
	public void setChanged() {
		this.listChange = false;
	}

	public void clear() {
		if (mList == null) {
			return;
		}
		synchronized (this) {
			mList.clear();
			listChange = true;
		}
	}

	/**
	 * Appends without the server-ID duplicate check and without setting listChange; types 13 and
	 * 15 raise hasReferralMsg, while addCondition checks only type 13.
	 */
	public void addCollection(ArrayList<Face2FaceBaseMessage> list) {
		if (list == null || mList == null) {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getMsgType() == Face2FaceBaseMessage.MSG_TYPE_ORDER_RESERVATION_REVIEW_BACK_MSG
					|| list.get(i).getMsgType() == Face2FaceBaseMessage.MSG_TYPE_ORDER_USER_SEND_BACK_MSG) {
				hasReferralMsg = true;
			}
		}
		synchronized (this) {
			mList.addAll(list);
		}
	}

	public boolean getHasReferralMsg() {
		return hasReferralMsg;
	}

	/**
	 * New outgoing messages start in MsgInSend with a create time from
	 * DateUtils.currentServerTime; they are returned and not added to the list.
	 */
	public Face2FaceBaseMessage msgImage(String imgPath, int userType) {
		ImageMessage mMessage = new ImageMessage();
		mMessage.setMsgStatus(Face2FaceBaseMessage.MsgInSend);
		mMessage.setImgPath(imgPath);
		mMessage.setMsgType(Face2FaceBaseMessage.MSG_IMAGE);
		mMessage.setUserType(userType);
		mMessage.setCreateTime(DateUtils.currentServerTime());
		return mMessage;

	}

	public Face2FaceBaseMessage msgAudio(AudioEntity audioEntity, int userType) {
		AudioMessage mMessage = new AudioMessage();
		mMessage.setMsgStatus(Face2FaceBaseMessage.MsgInSend);
		mMessage.setMsgType(Face2FaceBaseMessage.MSG_AUDIO);
		mMessage.setUserType(userType);
		mMessage.setAudioPath(audioEntity.getFileName());
		mMessage.setAudioTime((int) audioEntity.getTime());
		mMessage.setAudioRecognition(audioEntity.getAudioRecognition());
		mMessage.setCreateTime(DateUtils.currentServerTime());
		return mMessage;

	}

	/**
	 * Unlike the image and audio builders, the system notice takes its create time from the device
	 * clock and sets userType 4; it is not added to the list.
	 */
	public Face2FaceBaseMessage msgSystem(String content) {
		OrderNoticeMessage systemMsg = new OrderNoticeMessage();
		systemMsg.setMsgType(Face2FaceBaseMessage.MSG_TYPE_ORDER_NOTICE);
		systemMsg.setCreateTime(System.currentTimeMillis());
		systemMsg.setUserType(4);
		systemMsg.setContent(content);
		return systemMsg;
	}

	@Override
	public boolean hasNext() {
		// With 3 messages, hasNext is true at positions 0 and 1, so a loop calls next twice, and
		// each call returns the same whole list rather than one element.
		return (position < mList.size() - 1) ? true : false;
	}

	@Override
	public ArrayList<Face2FaceBaseMessage> next() {
		position++;
		return mList;
	}

	@Override
	public void remove() {
	}
}
