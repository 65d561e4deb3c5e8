/*
 * Picks a local folder and file name for the attachment of a chat message or a download bean,
 * builds the remote URL from the given path and starts an HTTP download. The download's callback
 * then updates that message or bean. A group id gets its own subfolder, and no group falls back to
 * the shared MD5 folder. A null path starts nothing, and no callback ever runs.
 */
package com.calrevan.prediagnosis.api;

import com.calrevan.common.StoragePaths;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.utils.AudioFileUtils;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.prediagnosis.home.bean.DownloadBean;
import com.calrevan.utils.FileUtil;

import java.io.File;

import eku.framework.http.HttpClient2;

public final class AttachmentDownloader {

	private static AttachmentDownloader instance;

	public static AttachmentDownloader getInstance() {
		if (instance == null) {
			instance = new AttachmentDownloader();
		}
		return instance;
	}
	
	public final void downloadMessageAttachment(final String fileNewName, final long groupId, 
			                              final String path, 
			                              final BaseMessage message, final int param) {
		String folder = null;
		
		if (groupId != 0) {
			folder = StoragePaths.RES_DIR + groupId;
		} else {
			folder = StoragePaths.MD5_DIR;
		}
		
		if (path != null) {
			String loadUrl = null;
			// param 1 asks for the audio URL; any other value takes the original-file URL.
			if (param == 1) {
				loadUrl = ImageUrlUtils.getAudioUrl(path);
			} else {
				loadUrl = ImageUrlUtils.getOriginalUrl(path);
			}
			
			FileUtil.ensureDirectory(folder);
			
			File file = new File(folder + File.separator, fileNewName);
			
			HttpClient2.getInstance();
			HttpClient2.download(loadUrl, file, new MessageDownloadCallback(AttachmentDownloader.this, message));
		}
	}
	
	public final void downloadBeanAttachment(final String fileNewName, final long groupId, 
	                                         final String path, 
	                                         final DownloadBean downloadBean, final int param) {
		String folder = null;
		
		// Unlike the message case, a negative group id also falls to the MD5 folder. With a group,
		// param 0 picks the resource folder and any other value the public-order one, e.g. groupId
		// 42 with param 1 gives PUBLIC_ORDER_DIR + "42". The file is always fetched by audio URL
		// under an amr name.
		if (groupId > 0) {
			if (param == 0) {
				folder = StoragePaths.RES_DIR + groupId;
			} else {
				folder = StoragePaths.PUBLIC_ORDER_DIR + groupId;
			}
		} else {
			folder = StoragePaths.MD5_DIR;
		}
		
		if (path != null) {
			String loadUrl = ImageUrlUtils.getAudioUrl(path);
			String amrName = AudioFileUtils.toAmrFileName(fileNewName);
			
			FileUtil.ensureDirectory(folder);
			
			File file = new File(folder + File.separator, amrName);
			
			HttpClient2.getInstance();
			HttpClient2.download(loadUrl, file, new BeanDownloadCallback(AttachmentDownloader.this, downloadBean));
		}
	}

}
