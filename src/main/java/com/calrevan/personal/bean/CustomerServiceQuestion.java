package com.calrevan.personal.bean;

import java.io.Serializable;

/**
 * One message the user sent to customer service, with the answer once it has been handled.
 */
public class CustomerServiceQuestion implements Serializable, Comparable<CustomerServiceQuestion> {
	private static final long serialVersionUID = 1L;

	private int id;
	private String content;          // 用户留言
	private long sendTime;           // 留言时间
	private String processResult;    // 客服回复，未回复时为空
	private long processTime;        // 回复时间

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getSendTime() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public String getProcessResult() {
		return processResult;
	}
	public void setProcessResult(String processResult) {
		this.processResult = processResult;
	}
	public long getProcessTime() {
		return processTime;
	}
	public void setProcessTime(long processTime) {
		this.processTime = processTime;
	}

	/**
	 * Oldest first, so the newest message is the last one.
	 */
	@Override
	public int compareTo(CustomerServiceQuestion other) {
		return sendTime < other.sendTime ? -1 : (sendTime == other.sendTime ? 0 : 1);
	}
}
