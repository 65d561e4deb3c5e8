/*
 * Reads the whole log file from external storage into memory and posts it through HttpUploader to
 * baseUrl plus uploadPath. It deletes the file only when the result reports success, so a failed
 * post or any exception leaves the file in place.
 */
package app.log;

import app.net.HttpUploader;
import app.net.UmsConstants;
import app.result.UploadResult;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 上传线程 上传文件内容 成功后删除文件 失败则不删除文件
 */
public final class LogUploadThread extends Thread {
	/**
	 * Static, so each new instance overwrites the context shared by every instance; run itself
	 * does not read it.
	 */
	public static Context appContext;

	public LogUploadThread(Context context) {
		appContext = context;
	}

	@Override
	public final void run() {
		FileInputStream fin = null;
		try {
			File file = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/exampleUserClient/example_ums/example_ums_log.txt");
			// With no log file, the thread ends before any network call.
			if (!file.exists()) {
				return;
			}
			fin = new FileInputStream(file);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = fin.read(b)) != -1) {
				output.write(b, 0, n);
			}
			// output.toString() decodes the collected bytes with the platform default charset
			// before they are compressed and sent.
			UploadResult result = HttpUploader.postData(UmsConstants.baseUrl
					+ UmsConstants.uploadPath, output.toString());
			if (result.isSuccess()) {
				File mFile = new File(Environment.getExternalStorageDirectory()
						.getPath() + "/exampleUserClient/example_ums/example_ums_log.txt");
				mFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fin != null) {
				try {
					fin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
