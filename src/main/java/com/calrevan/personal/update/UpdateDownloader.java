/*
 * Downloads an update package over HTTP GET on a background thread into ExampleClient.apk under
 * the storage root, with pause and resume. start stores the URL and listener in static fields,
 * calls onStart on the caller's thread, then launches a DownloadThread. That thread streams the
 * body in 1 KB chunks, reports percentage progress on each read, and ends in onComplete or
 * onError. pause and resume only flip the volatile downloadActive flag, which the read loop polls,
 * and show a toast. Every listener callback after onStart runs on the download thread, not the UI
 * thread.
 */
package com.calrevan.personal.update;

import android.widget.Toast;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载管理器
 */
public final class UpdateDownloader {
	private int progress;
	private boolean downloadStarted = false; // 下载是否开启
	/**
	 * Written by pause and resume on the caller's thread and read by the download loop, so it is
	 * volatile to make changes visible there; while it is false the loop sleeps instead of
	 * reading.
	 */
	private volatile boolean downloadActive = false;  // 下载是否激活
	private boolean downloading = false;     // 是否正在下载
	private static DownloadThread downloadThread;
	private static UpdateDownloader instance; // 下载器
	static DownloadListener listener; 
	static String downloadUrl; 
	
	public interface DownloadListener {
		void onStart();
		void onProgress(int progress);
		void onError();
		void onComplete();
	}
	
	/**
	 * Lazily creates the shared instance on the first call and returns that same instance
	 * afterwards.
	 */
	public static UpdateDownloader getInstance() {
		// 确保只有一个下载器在运行
		if (instance == null) {
			instance = new UpdateDownloader();
		}
		return instance;
	}	
	
	// 下载线程类
	private final class DownloadThread extends Thread {
		@Override
		public final void run() {
			downloading = true;
			HttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(downloadUrl);
			HttpResponse response;
			try {
				response = client.execute(get);

				HttpEntity entity = response.getEntity();
				long length = entity.getContentLength();
				InputStream is = entity.getContent();
				FileOutputStream fileOutputStream = null;
				if (is != null) {
					File file = new File(StoragePaths.ROOT_DIR,"ExampleClient.apk");
					fileOutputStream = new FileOutputStream(file);
				
					byte[] buf = new byte[1024];
					int ch ;
					int sumLength = 0; 
					do {
						// Pausing takes effect between chunks: the thread sleeps in 100 ms steps
						// until resume sets the flag again, and the input stream stays open
						// meanwhile.
						while (!downloadActive) /*暂停时等待恢复*/
							Thread.sleep(100);
						ch = is.read(buf);
						sumLength += ch; 
						// Example: with a Content-Length of 2,048,000 bytes and 1,024,000 bytes
						// read so far, progress is 50; onProgress is called on every read,
						// including the read that reaches end of stream.
						progress = (int) ((float) sumLength / length * 100); /*计算出下载进度*/				
						listener.onProgress(progress);
						if (ch <= 0)
							break;
						fileOutputStream.write(buf, 0, ch);
					} while (true);
					downloading = false;
				}
				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
				listener.onComplete();
				return;
			} catch (ClientProtocolException e) {
			} catch (InterruptedException e) {
			} catch (IOException e) {
				e.printStackTrace();
			} 
			downloading = false;
			listener.onError();
		}
	}
	/*开始下载*/
	public final void start(String url, DownloadListener callback) {
		downloadUrl = url;
		listener = callback;
		// onStart fires synchronously on the caller's thread, before the download thread exists.
		listener.onStart();
		downloadStarted = true;
		downloadActive = true;
		downloadThread = new DownloadThread();
		downloadThread.start();
	}
	/*暂停下载*/
	public final void pause() {
		downloadActive = false;
		Toast.makeText(AppEnvironment.getContext(), "暂停下载", Toast.LENGTH_SHORT).show();
	}
	/*恢复下载*/
	public final void resume(){
		downloadActive = true;
		Toast.makeText(AppEnvironment.getContext(), "恢复下载", Toast.LENGTH_SHORT).show();
	}
	/*是否正在下载*/
	public final boolean isDownloading() {
		return downloading; 
	}
}
