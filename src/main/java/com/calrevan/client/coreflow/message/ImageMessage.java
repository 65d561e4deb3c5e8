/*
 * Holds an image message: the local file path, the server path and an int description code.
 * MessageCollection.msgImage sets only the local path and tags the message as type 5.
 */
package com.calrevan.client.coreflow.message;

import java.io.Serializable;

public class ImageMessage extends BaseMessage implements Serializable{
	private static final long serialVersionUID = 1L;

	// ---------------------------------------各种参数
	// 图片的属性
	private String imgPath;// 图片绝对路径
	/**
	 * An int code rather than free text.
	 */
	private int imgDes;// 图片描述：针对临床上的描述
	private String imgSerPath;// 图片服务器路径
	// ---------------------------------------各种参数


	public int getImgDes() {
		return imgDes;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getImgSerPath() {
		return imgSerPath;
	}

	public void setImgDes(int imgDes) {
		this.imgDes = imgDes;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setImgSerPath(String imgSerPath) {
		this.imgSerPath = imgSerPath;
	}

	

}
