/*
 * BaseMessage subclass for an image message, storing an int description code, a local file path
 * and a server path; the two paths are set separately and never derived from each other.
 */
package com.calrevan.common.bean;

public class ImageMessage extends BaseMessage {

	private static final long serialVersionUID = 1L;
	private int imgDes;//图片描述
	private String imgPath;//图片文件在本地地址
	private String imgSerPath;//图片文件在服务器地址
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
