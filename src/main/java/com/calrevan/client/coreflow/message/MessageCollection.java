/*
 * Holds one conversation's messages in a single list and builds new outgoing messages of each
 * display type. The add, update, remove, clear and bulk-add methods change the list under a lock
 * on this object, raise a change flag that callers read with getChanged and reset with setChanged,
 * and then tell the registered count listener. Lookup helpers scan the list for types 13 and 15,
 * and a static filter drops messages that ShowTypeChecker rejects.
 */
package com.calrevan.client.coreflow.message;

import android.text.TextUtils;

import com.calrevan.client.coreflow.medicine.Medicine;
import com.calrevan.client.entity.AudioEntity;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.ShowTypeChecker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageCollection implements MessageDisplay,Serializable,Iterator<ArrayList<BaseMessage>>{

	private static final long serialVersionUID = 1L;
	
	private MessageCountChangedListener messageCountChangedListener;
	
	private ArrayList<BaseMessage> mList;
	
	/**
	 * Moved only by next(); hasNext compares it with the last index of the list.
	 */
	private int position = 0;
	
	/**
	 * Set when a type 13 message arrives through addCondition, or a type 13 or 15 message through
	 * addCollection; nothing here sets it back to false.
	 */
	private boolean hasReferralMsg = false;

	/**
	 *  是否有数据改变
	 */
	private boolean listChange = false;
	
	public MessageCollection() {
		mList = new ArrayList<BaseMessage>();
	}
	
	public MessageCollection(List<BaseMessage> list){
		mList = new ArrayList<BaseMessage>();
		// The elements are copied into a new list, so later changes to the argument list do not
		// reach this collection.
		mList.addAll(list);
	}
	
	public void setMessageCountChangedListener(MessageCountChangedListener messageCountChangedListener){
		this.messageCountChangedListener = messageCountChangedListener;
		// A non-null listener gets one changed() call right away, before any list change happens.
		if(this.messageCountChangedListener!=null){
			this.messageCountChangedListener.changed();
		}
	}
	
	public BaseMessage getMessageInfo(int position){
		// A negative position gives null, but a position at or past the size still throws
		// IndexOutOfBoundsException from ArrayList.get.
		if(position<0){
			return null;
		}
		return mList.get(position);
	}
	
	public int indexOf(BaseMessage msg){
		return mList.indexOf(msg);
	}
	
	@Override
	public BaseMessage msgSearchMedicine(Medicine medicine,int status){
		// Builds a type 9 MedicineMessage holding one OrderMedicine; the status argument becomes
		// the user type, and the message status starts at 1.
		MedicineMessage medicineMessage = new MedicineMessage();
		BaseMessage searchMedicineMsg = medicineMessage;
		searchMedicineMsg.setMsgType(9);
		searchMedicineMsg.setUserType(status);
		searchMedicineMsg.setCreateTime(DateUtils.getNow());
		searchMedicineMsg.setMsgStatus(1);
		OrderMedicine mOrderMedicine = new OrderMedicine();
		mOrderMedicine.setName(medicine.getName());
		// getId() is preferred and the medicine id is the fallback: id 0 with medicineId 77 gives
		// 77.
		if(medicine.getId()!=0 ){
			mOrderMedicine.setId(medicine.getId());
		}else{
			mOrderMedicine.setId(medicine.getMedicineId());
		}
		MedicineMessage.OrderMedicineMsg orderMedicineMsgTemp = new MedicineMessage.OrderMedicineMsg();
		mOrderMedicine.setGenericName(medicine.getGenericName());
		ArrayList<OrderMedicine> medicines = new ArrayList<OrderMedicine>();
		medicines.add(mOrderMedicine);
		medicineMessage.setOrderMedicineMsg(orderMedicineMsgTemp);
		orderMedicineMsgTemp.setOrderMedicines(medicines);
		return searchMedicineMsg;
	}

    public int getCount() {
        return this.mList.size();
    }

    /**
     * 获取对话消息数量，包含患者回传消息时减一
     */
    public int getTalkMsgCount() {
        // At most one is subtracted, however many type 15 messages there are: 5 messages, two of
        // them type 15, give 4.
        int msgSize = mList.size();
        for (BaseMessage msg : mList) {
            //含有患者回传消息（类型15）时数量减少一次
            if (msg.getMsgType() == 15) {
                msgSize--;
                break;
            }
        }
        return msgSize;
    }

    /**
     * 获取当前会话是否包含患者回传消息
     */
    public boolean isContainsUserSendBackMsg() {
        for (BaseMessage msg : mList) {
            if (msg.getMsgType() == 15) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取当前会话中状态为1的预约单消息
     */
    public BaseMessage getContanisOrderResrvationMessage() {
        for (BaseMessage msg : mList) {
            // Type 13 entries are cast to OrderReservationReviewBackMessage, so any other class
            // tagged 13 throws ClassCastException here; the first one with status 1 is returned,
            // and null if none matches.
            if (msg.getMsgType() == 13
                    && ((OrderReservationReviewBackMessage) msg).getStatus() == 1) {
                return msg;
            }
        }
        return null;
    }

    /**
     * 获取患者回传消息
     */
    public BaseMessage getUserSendBackMsg() {
        // Returns the first type 15 message, or null if there is none.
        for (BaseMessage msg : mList) {
            if (msg.getMsgType() == 15) {
                return msg;
            }
        }
        return null;
    }

	public void addCondition(BaseMessage message){
		if(message!=null){
			if(null == mList){
				return;
			}
			// The referral flag is set before the duplicate check, so a message that only updates
			// an existing entry still sets it.
			if (message.getMsgType() == 13) {
				hasReferralMsg = true;
			}
			synchronized (this) {
				listChange=true;
                // When a nonzero server id matches an existing entry, that entry takes only the
                // new show type and read status, and the return inside the lock skips both the
                // append and the listener. Id 0 always appends.
                if(message.getMsgSerID() != 0){
                    for(int i=0;i<mList.size();i++){
                        if(mList.get(i).getMsgSerID() == message.getMsgSerID()){
                            mList.get(i).setShowType(message.getShowType());
                            mList.get(i).setReadStatus(message.getReadStatus());
                            return;
                        }
                    }
                }
                mList.add(message);
			}
			if(messageCountChangedListener!=null){
				messageCountChangedListener.changed();
			}
		}
	}
	
	/**
	 * Replaces the entry at oldIndex; an index outside 0..size-1 throws from ArrayList.set, and a
	 * null newMsg is ignored.
	 */
	public void updateCondition(BaseMessage newMsg,int oldIndex){
		if(newMsg!=null){
			if(null == mList){
				return;
			}
			synchronized (this) {
				listChange=true;
				mList.set(oldIndex, newMsg);
			}
			if(messageCountChangedListener!=null){
				messageCountChangedListener.changed();
			}
		}
	}
	
	/**
	 * 按服务器消息id替换消息
	 */
	public void updateCondition(BaseMessage message){
		if(null == mList){
			return;
		}
		// Every entry with the same server id is replaced, not only the first. This path sets no
		// change flag, calls no listener and needs a non-null message.
		for (int i = 0; i < mList.size(); i++) {
			BaseMessage mB = mList.get(i);
			if(mB.getMsgSerID() == message.getMsgSerID()){
				mList.set(i, message);
			}
		}
	}
	
	public ArrayList<BaseMessage> getCollection(){
		// Returns the internal list itself, so edits made through it bypass the lock, the change
		// flag and the listener.
		return mList;
	}
	
	public void clearCondition(BaseMessage message){
		if(null == mList){
			return;
		}
		synchronized (this) {
			listChange =true;
			// Removes the first equal element; the listener is told even when nothing matched.
			mList.remove(message);
		}
		if(messageCountChangedListener!=null){
			messageCountChangedListener.changed();
		}
	}
	
	public boolean getChanged(){
		return listChange;
	}
	
	public void setChanged(){
		// Resets the flag to false; getChanged then reports whether any flag-setting method has
		// run since this reset.
		this.listChange=false;
	}
	
	public void clear(){
		if(null == mList){
			return;
		}
		synchronized (this) {
			mList.clear();
			listChange=true;
		}
		if(messageCountChangedListener!=null){
			messageCountChangedListener.changed();
		}
	}
	
	public void addCollection(ArrayList<BaseMessage> collection){
		if(collection!=null){
			if(null == mList){
				return;
			}
			// Type 15 counts here as well, while addCondition checks only type 13.
			for(int i = 0;i < collection.size();i++){
				if(collection.get(i).getMsgType() == 13 || collection.get(i).getMsgType() == 15){
					hasReferralMsg = true;
				}
			}
			synchronized(this){
				// Bulk adds skip addCondition's server-id merge and leave listChange as it is,
				// though the listener is still told.
				mList.addAll(collection);
			}
			if(messageCountChangedListener!=null){
				messageCountChangedListener.changed();
			}
		}
	}

	/**
	 * 当前是否包含转诊消息
	 */
	public boolean getHasReferralMsg() {
		return hasReferralMsg;
	}

	@Override
	public BaseMessage msgImage(String imagePger, int flag) {
		// Type 5 image message with only the local path set; the server path stays unset.
		ImageMessage imageMessage = new ImageMessage();
		BaseMessage msg = imageMessage;
		msg.setMsgStatus(1);
		imageMessage.setImgPath(imagePger);
		msg.setMsgType(5);
		msg.setUserType(flag);
		msg.setCreateTime(DateUtils.getNow());
		return msg;
	}

	@Override
	public BaseMessage msgAudio(AudioEntity mAudioEntity, int flag) {
		AudioMessage mAudioMessage = new AudioMessage();
		BaseMessage msg = mAudioMessage;
		msg.setMsgStatus(1);
		// Type 3. Recognition text is copied only when it is non-empty, so an empty one leaves the
		// field null.
		msg.setMsgType(3);
		msg.setUserType(flag);
		mAudioMessage.setAudioPath(mAudioEntity.getFileName());
		mAudioMessage.setAudioTime(mAudioEntity.getTime());
		if(!TextUtils.isEmpty(mAudioEntity.getAudioRecognition())){
			mAudioMessage.setAudioRecognition(mAudioEntity.getAudioRecognition());
		}
		msg.setCreateTime(DateUtils.getNow());
		return msg;
	}

	@Override
	public BaseMessage msgMedicine(OrderMedicine orderMedicine, int flag) {
		// Also type 9, like msgSearchMedicine, but it builds an OrderMedicineMessage and puts the
		// one-item list directly on it.
		OrderMedicineMessage omm = new OrderMedicineMessage();
		BaseMessage msg = omm;
		msg.setMsgStatus(1);
		msg.setMsgType(9);
		msg.setUserType(flag);
		msg.setCreateTime(DateUtils.getNow());
		ArrayList<OrderMedicine> pres = new ArrayList<OrderMedicine>();
		pres.add(orderMedicine);
		omm.setOrderMedicines(pres);
		return msg;
	}

	@Override
	public BaseMessage msgImageAudio(String imagePger,
			AudioEntity mAudioEntity, int flag) {
		ImageAudioMessage mImageAudioMessage = new ImageAudioMessage();
		BaseMessage msg = mImageAudioMessage;
		msg.setMsgStatus(1);
		// Type 4. Unlike msgAudio, this does not copy the recognition text.
		msg.setMsgType(4);
		msg.setUserType(flag);
		mImageAudioMessage.setImgPath(imagePger);
		mImageAudioMessage.setAudioPath(mAudioEntity.getFileName());
		mImageAudioMessage.setAudioTime(mAudioEntity.getTime());
		msg.setCreateTime(DateUtils.getNow());
		return msg;
	}

	@Override
	public BaseMessage msgSystem(String text) {
		// System notice of type 7 and user type 4. Its time comes from System.currentTimeMillis
		// rather than DateUtils.getNow, and it sets no message status.
		OrderNoticeMessage mOrderNoticeMessage = new OrderNoticeMessage();
		BaseMessage msg = mOrderNoticeMessage;
		msg.setMsgType(7);
		msg.setCreateTime(System.currentTimeMillis());
		msg.setUserType(4);
		mOrderNoticeMessage.setContent(text);
		return msg;
	}

	@Override
	public void remove() {}

	@Override
	public boolean hasNext() {
		// With 3 messages, hasNext is true at positions 0 and 1, so two next() calls run, and each
		// returns the whole list rather than one element.
		return position < mList.size() - 1;
	}

	@Override
	public ArrayList<BaseMessage> next() {
		position++;
		return mList;
	}
	
	/**
	 * 过滤消息内容，不显示的消息直接剔除
	 * @param msgs 待过滤的消息列表
	 * @return 过滤后的同一列表
	 */
	public static List<BaseMessage> messageFilterByShowType(List<BaseMessage> msgs) {
		// Removes rejected entries from the given list in place, so that list must support
		// Iterator.remove; the return value is the argument itself.
		Iterator<BaseMessage> iter = msgs.iterator();
		while (iter.hasNext()) {
			if (!ShowTypeChecker.isShowable(iter.next())) {
				iter.remove();
			}
		}
		return msgs;
	}

	/**
	 * 文件Md5比较监听
	 **/
	public interface FileMD5Listener {
		void successful();
		void error();
	}

	/**
	 *展示消息的数量发生改变
	 */
	public interface MessageCountChangedListener {

	    /**
	     *消息数量改变
	     */
	    public void changed();
	}
}
