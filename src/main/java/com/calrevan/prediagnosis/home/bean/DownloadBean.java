/*
 * Serializable holder for one download status value.
 */
package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

public class DownloadBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public int downloadStatus;// 下载状态
}
