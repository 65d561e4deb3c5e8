/*
 * Adds a local image path, a server path and an integer imgDes to the base message;
 * MessageCollection.msgImage sets only the local path, leaving the server path null and imgDes 0.
 */
package com.calrevan.client.ui.face2face.message;

import java.io.Serializable;

public class ImageMessage extends Face2FaceBaseMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private String imgPath;
	private String imgSerPath;
	private int imgDes;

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
