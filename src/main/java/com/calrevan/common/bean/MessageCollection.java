/*
 * Keeps an ordered list of BaseMessage objects and builds new outgoing messages. Mutators add,
 * replace, remove or clear entries while holding the lock on MessageCollection.class, which every
 * instance shares. Several of them then set a change flag and call an optional count listener
 * after leaving that lock. The msg* factory methods create image, audio, image-with-audio,
 * medicine and notice messages with a type and send time, but they never store them. The caller
 * passes the result to addCondition, or, for a finished recording, to updateAnimMsg2AudioMsg,
 * which swaps it in for the record-animation placeholder. The class also acts as a simple Iterator
 * and offers a static filter that drops messages that MessageVisibility reports as not visible.
 */
package com.calrevan.common.bean;

import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.MessageVisibility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageCollection implements Serializable, Iterator<ArrayList<BaseMessage>> {

	private static final long serialVersionUID = 1L;

	/**
	 * Created in both constructors; entries keep the order in which they were added.
	 */
	private ArrayList<BaseMessage> mList;
	/**
	 * Cursor read and advanced only by hasNext and next; nothing resets it.
	 */
	private int position = 0;

	/**
	 * A negative index yields null; an index at or past getCount() throws
	 * IndexOutOfBoundsException from ArrayList.get.
	 */
	public BaseMessage getMessageInfo(int position) {

		if (position < 0) {
			return null;
		} else {
			return mList.get(position);
		}
	}

	public int indexOf(BaseMessage object) {
		return mList.indexOf(object);
	}

	/**
	 * 构造方法
	 */
	public MessageCollection() {
		mList = new ArrayList<BaseMessage>();
	}

	/**
	 * Copies the elements into a new list, so later changes to the argument don't alter this
	 * collection; a null argument throws from addAll.
	 */
	public MessageCollection(List<BaseMessage> serverMessageList) {
		mList = new ArrayList<BaseMessage>();
		mList.addAll(serverMessageList);
	}

	/**
	 * 发送用药记录信息
	 * 
	 * @param medicine
	 */
	public BaseMessage msgSearchMedicine(Medicine medicine, int userType) {
		// Builds the message but does not add it; status 1 and the server-time stamp match the
		// image and audio factories.
		MedicineMessage medicineMessage = new MedicineMessage();
		medicineMessage.setMsgType(BaseMessage.MSG_TYPE_ORDER_MEDICINE);
		medicineMessage.setUserType(userType);
		medicineMessage.setSendTime(DateUtils.currentServerTime());
		medicineMessage.setMsgStatus(1);

		OrderMedicine orderMedicine = new OrderMedicine();
		orderMedicine.setName(medicine.getName());

		// A nonzero id wins: for example, id 0 with medicineId 42 gives the order item id 42.
		if (medicine.getId() != 0) {
			orderMedicine.setId(medicine.getId());
		} else {
			orderMedicine.setId(medicine.getMedicineId());
		}

		MedicineMessage.OrderMedicineMsg orderMedicineMsg = new MedicineMessage.OrderMedicineMsg();
		orderMedicine.setGenericName(medicine.getGenericName());
		ArrayList<OrderMedicine> orderMedicineList = new ArrayList<OrderMedicine>();
		orderMedicineList.add(orderMedicine);
		medicineMessage.setOrderMedicineMsg(orderMedicineMsg);
		orderMedicineMsg.setMedicines(orderMedicineList);

		return medicineMessage;
	}

	public int getCount() {
		return mList.size();
	}

	/**
	 * 添加到消息队列
	 * 
	 * @param info
	 */
	public void addCondition(BaseMessage info) {
		if (null == info || null == mList)
			return;

		// Locks on the class object, so all instances share one lock with the other mutators.
		synchronized (MessageCollection.class) {
			listChange = true;

			// Id 0 skips duplicate detection and always appends. For a nonzero id already present,
			// such as 5, the stored message keeps its place and only takes the new showType and
			// readStatus. The new object is dropped, and because this returns early the listener
			// is not told.
			if (info.getId() != 0) {
				for (int i = 0; i < mList.size(); i++) {
					if (mList.get(i).getId() == info.getId()) {
						// 重复则显示位置可能变了，刷新显示位置和已读状态
						mList.get(i).setShowType(info.getShowType());
						mList.get(i).setReadStatus(info.getReadStatus());
						return;
					}
				}
			}
			mList.add(info);
		}
		notifyCountChanged();
	}

	public void removeRecordAnimMsg() {
		if (null == mList)
			return;

		synchronized (MessageCollection.class) {
			// The break right after removal is required: continuing a for-each over a
			// just-modified list would throw ConcurrentModificationException. Only the first
			// user-type-1 placeholder goes, with no change flag and no notification.
			for (BaseMessage msg : mList) {
				if (msg.getUserType() == 1 && msg.getMsgType() == BaseMessage.MSG_TYPE_RECORD_ANIM) {
					mList.remove(msg);
					break;
				}
			}
		}
	}

	public void updateAnimMsg2AudioMsg(BaseMessage info) {
		if (null == mList)
			return;

		synchronized (MessageCollection.class) {
			int index = -1;
			// The last matching placeholder is the one replaced.
			for (int i = mList.size() - 1; i >= 0; i--) { // 从后往前遍历
				BaseMessage msg = mList.get(i);
				if (msg.getUserType() == 1 && msg.getMsgType() == BaseMessage.MSG_TYPE_RECORD_ANIM) {
					index = i;
					break;
				}
			}

			// An in-place set neither flags a change nor notifies. The fallback addCondition
			// re-enters the same class lock (Java monitors are reentrant) and notifies while that
			// lock is still held.
			if (index != -1) { // 如果有动画消息，就将其替换
				mList.set(index, info);
			} else { // 如果没有就添加一条
				addCondition(info);
			}
		}
	}

	/**
	 * 更新消息实体
	 * 
	 * @param info
	 */
	public void updateCondition(BaseMessage info, int which) {

		if (null == info || null == mList)
			return;

		synchronized (MessageCollection.class) {
			listChange = true;
			// which must be a valid index, or set throws IndexOutOfBoundsException after
			// listChange has already become true.
			mList.set(which, info);
		}
		notifyCountChanged();
	}

	/**
	 * Replaces every entry whose id equals info.getId() without taking the lock, flagging a change
	 * or notifying; info must not be null.
	 */
	public void updateCondition(BaseMessage info) {

		if (mList != null) {
			int listSize = mList.size();
			for (int i = 0; i < listSize; i++) {
				if (mList.get(i).getId() == info.getId())
					mList.set(i, info);
			}
		}

	}

	/**
	 * 获取消息列表
	 */
	public ArrayList<BaseMessage> getCollection() {
		// Returns the backing list itself; changes made through it skip the lock, the change flag
		// and the listener.
		return mList;
	}

	/**
	 * 从消息列表中删除一项
	 * 
	 * @param info
	 */
	public void clearCondition(BaseMessage info) {
		if (mList != null) {
			synchronized (MessageCollection.class) {
				listChange = true;
				// remove uses equals and drops only the first equal entry; the listener is told
				// even when nothing matched.
				mList.remove(info);
			}
			notifyCountChanged();
		}

	}

	/**
	 * Set true by addCondition, updateCondition(info, which), clearCondition and clear; this class
	 * never sets it back to false.
	 */
	private boolean listChange = false;

	public boolean getChanged() {
		return listChange;
	}

	/**
	 * 清空消息列表
	 */
	public void clear() {
		// 如果list不为null
		if (mList != null) {
			// 锁住类
			synchronized (MessageCollection.class) {
				// 清除list
				mList.clear();
				// change标识为true
				listChange = true;
			}
			notifyCountChanged();
		}
	}

	/**
	 * 增加消息列表
	 */
	public void addCollection(ArrayList<BaseMessage> serverMessageList) {
		if (serverMessageList == null || mList == null)
			return;
		else
			synchronized (MessageCollection.class) {
				// Appends with no duplicate check and without setting listChange, unlike
				// addCondition.
				mList.addAll(serverMessageList);
			}
		notifyCountChanged();
	}

	/** Told after the messages change (the older composing screen's); not kept when the collection is serialized. */
	private transient MessageCountChangedListener messageCountChangedListener;

	/** A listener set is told once at once. */
	public void setMessageCountChangedListener(MessageCountChangedListener listener) {
		// Passing null removes the listener, and the immediate notify then does nothing.
		messageCountChangedListener = listener;
		notifyCountChanged();
	}

	private void notifyCountChanged() {
		if (messageCountChangedListener != null) {
			messageCountChangedListener.changed();
		}
	}

	/** Whether the messages hold a doctor's referral (type 13) or the user's message sent back (type 15). */
	public boolean getHasReferralMsg() {
		for (BaseMessage msg : mList) {
			if (msg.getMsgType() == 13 || msg.getMsgType() == 15) {
				return true;
			}
		}
		return false;
	}

	/** The user's message sent back (type 15), or null. */
	public BaseMessage getUserSendBackMsg() {
		for (BaseMessage msg : mList) {
			if (msg.getMsgType() == 15) {
				return msg;
			}
		}
		return null;
	}

	/** The number of messages changed. */
	public interface MessageCountChangedListener {
		void changed();
	}

	/**
	 * 发送问题图片信息
	 * 
	 * @param file
	 */
	public BaseMessage msgImage(String file, int userType) {
		// Returns a new, unstored message; the caller must add it to the list.
		ImageMessage baseMessage = new ImageMessage();
		baseMessage.setMsgStatus(1);
		baseMessage.setImgPath(file);
		baseMessage.setMsgType(BaseMessage.MSG_IMAGE);
		baseMessage.setUserType(userType);
		baseMessage.setSendTime(DateUtils.currentServerTime());
		return baseMessage;

	}

	/**
	 * 发送问题语音消息
	 * 
	 * @param audio
	 */
	public BaseMessage msgAudio(AudioEntity audio, int userType) {
		AudioMessage audioMessage = new AudioMessage();
		audioMessage.setMsgStatus(1);
		audioMessage.setMsgType(BaseMessage.MSG_AUDIO);
		audioMessage.setUserType(userType);
		audioMessage.setAudioPath(audio.getFileName());
		audioMessage.setAudioTime(audio.getTime());
		audioMessage.setSendTime(DateUtils.currentServerTime());
		return audioMessage;
	}

	/**
	 * 发送问题图片语音消息
	 * 
	 * @param file
	 * @param audio
	 */
	public BaseMessage msgImageAudio(String file, AudioEntity audio, int userType) {
		ImageAudioMessage imageAudioMessage = new ImageAudioMessage();
		imageAudioMessage.setMsgStatus(1);
		imageAudioMessage.setMsgType(BaseMessage.MSG_IMAGE_AUDIO);
		imageAudioMessage.setUserType(userType);
		imageAudioMessage.setImgPath(file);
		imageAudioMessage.setAudioPath(audio.getFileName());
		imageAudioMessage.setAudioTime(audio.getTime());
		imageAudioMessage.setSendTime(DateUtils.currentServerTime());
		return imageAudioMessage;
	}
	
	/**
	 * 系统消息
	 * 
	 * @param message
	 */
	public BaseMessage msgSystem(String message) {
		OrderNoticeMessage orderNoticeMessage = new OrderNoticeMessage();
		OrderNoticeMessageContent content = new OrderNoticeMessageContent();
		orderNoticeMessage.setMsgType(BaseMessage.MSG_TYPE_ORDER_NOTICE);
		// Stamped with the device clock rather than DateUtils.currentServerTime() as the other
		// factories are; the user type is 4 and no message status is set.
		orderNoticeMessage.setSendTime(System.currentTimeMillis());
		orderNoticeMessage.setUserType(4);
		content.content = message;
		orderNoticeMessage.orderNoticeMsg = content;
		return orderNoticeMessage;
	}

	/**
	 * Does nothing; no element is ever removed through the iterator.
	 */
	@Override
	public void remove() {
	}

	@Override
	public ArrayList<BaseMessage> next() {
		// Each call advances the cursor and returns the whole list, not a single element.
		position++;
		return mList;
	}

	@Override
	public boolean hasNext() {
		// With 3 messages, hasNext is true at positions 0 and 1 and false from 2 on; an empty list
		// gives false at once, since 0 >= -1.
		if (position >= mList.size() - 1) { // 判断游标是否最后一个数据，如果是返回false
			return false;
		}
		return true;
	}

	/**
	 * Filters in place through the iterator's remove, which avoids
	 * ConcurrentModificationException. The argument itself is returned, so it must support removal
	 * or UnsupportedOperationException is thrown.
	 */
	public static List<BaseMessage> messageFilterByShowType(List<BaseMessage> msgs) {
		Iterator<BaseMessage> iter = msgs.iterator();
		while (iter.hasNext()) {
			BaseMessage msg = iter.next();
			if (!MessageVisibility.isVisible(msg)) {
				iter.remove();
			}
		}
		return msgs;
	}
}
