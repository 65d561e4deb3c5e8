/*
 * Downloads files on a shared thread pool and reports each download's progress to a listener
 * through one Handler. download() turns away a URL already pending, registers the listener, then
 * queues a DownloadFutureTask. The worker posts success or failure, and the task's done() posts a
 * finish message that removes the URL and the listener. Listener calls and load-state changes run
 * on the handler's thread, not on the worker.
 */
package com.calrevan.prediagnosis.api;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.calrevan.common.bean.DownloadableFile;
import com.calrevan.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileDownloader {

	private static final int	                              cpuCount	    = Runtime.getRuntime().availableProcessors();
	private static final int	                              maxPoolSize	= cpuCount * 2 + 1;

	private static final ThreadFactory	                      threadFactory	= new DownloadThreadFactory();

	private static volatile FileDownloader	singleton	                = null;

	private static final BlockingQueue<Runnable>              workQueue     = new LinkedBlockingQueue<Runnable>(128);

	/**
	 * Three core threads and at most cpuCount * 2 + 1 in all (9 on a 4-core device), with a
	 * 128-slot queue. A fourth download waits in the queue, extra threads start only once the
	 * queue is full, and a task beyond that is rejected by the default policy.
	 */
	private static final ThreadPoolExecutor	                  threadPool	= new ThreadPoolExecutor(3,
																					maxPoolSize,
																					1L,
																					TimeUnit.SECONDS,
																					workQueue,
																					threadFactory);

	/**
	 * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
	 * first calls getInstance.
	 */
	final DownloadHandler	                                  handler	    = new DownloadHandler();

	/**
	 * Holds only the most recently started task, so cancelAll can cancel just that one.
	 */
	private FutureTask<Boolean>                               downloadTask;
	
	/**
	 * URLs started but not yet finished; a second request for one of them gets a duplicate message
	 * instead of a new download.
	 */
	private ArrayDeque<String>                                pendingUrls   = new ArrayDeque<String>();

	private LinkedHashMap<DownloadableFile, DownloadListener> listeners     = new LinkedHashMap<DownloadableFile, DownloadListener>();

	private FileDownloader() {}

	public static FileDownloader getInstance() {
		if (singleton == null) {
			synchronized (FileDownloader.class) {
				if (singleton == null) {
					singleton = new FileDownloader();
				}
			}
		}
		return singleton;
	}

	public final void download(final DownloadableFile itemToLoad, 
	                           final DownloadListener listener) {
		
		Log.e("info", "fileName--<" + itemToLoad.getLoadUri() + ", " + itemToLoad.getFileName());
		if (pendingUrls.contains(itemToLoad.getLoadUri())) {
			// The new listener is not stored, so onDuplicate goes to whatever listener the map
			// holds for an equal item, if any.
			handler.obtainMessage(DOWNLOAD_DUPLICATE, new MessagePayload<DownloadableFile>(FileDownloader.this, itemToLoad))
						 .sendToTarget();
		} else {
			pendingUrls.offer(itemToLoad.getLoadUri());
			
			// The listener is registered before DOWNLOAD_START is posted, because the handler
			// looks it up by item and ignores messages that have no listener.
			listeners.put(itemToLoad, listener);
			
			Callable<Boolean> task = new DownloadCallable(FileDownloader.this, itemToLoad);
			
			downloadTask = new DownloadFutureTask(FileDownloader.this, task, itemToLoad);
			
			handler.obtainMessage(DOWNLOAD_START, new MessagePayload<DownloadableFile>(FileDownloader.this, itemToLoad))
						 .sendToTarget();
			
			threadPool.execute(downloadTask);
		}
	}
	
	/**
	 * Returns true only on HTTP 200 once the body is fully written to path/filename; any other
	 * status or any exception gives false. The finally block closes the connection and both
	 * streams on every path.
	 */
	static boolean downloadFile(final String url, final String path, final String filename) {
		FileOutputStream outputStream = null;
		InputStream inputStream = null;
		HttpURLConnection con = null;
		
		try {
			URL file = new URL(url);
			con = (HttpURLConnection) file.openConnection();
			con.setReadTimeout(30000);         
			con.setConnectTimeout(30000);	// 设置连接超时为30秒  
			con.connect();
			
			FileUtil.ensureDirectory(path);
			
			if (con.getResponseCode() == 200) {
				inputStream = con.getInputStream();
				
				outputStream = new FileOutputStream(new File(path, filename));
				
				byte[] buffer = new byte[1024 * 4];
				
				int byteRead = 0;
				while ((byteRead = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, byteRead);
				}
				
				outputStream.flush();
				return true;
			}
		} catch (Exception e) {
			return false;
		} finally {
			if (null != con) {
				con.disconnect();
			}
			
			if (null != outputStream) {
				try {
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}

	/**
	 * Clearing the listeners first means messages still arriving for running downloads find no
	 * listener and are ignored.
	 */
	public final void cancelAll() {
		listeners.clear();
		
		if (null != downloadTask) {
			downloadTask.cancel(true);
		}
	}

	final static int	DOWNLOAD_START	   	= 0x100;
	final static int	DOWNLOAD_SUCCESS  	= 0x101;
	final static int	DOWNLOAD_FAILURE  	= 0x102;
	final static int	DOWNLOAD_FINISH	   	= 0x105;
	final static int	DOWNLOAD_DUPLICATE	= 0x106;

	final class DownloadHandler extends Handler {

		@Override
		public final void handleMessage(Message msg) {
			MessagePayload<?> payload = (MessagePayload<?>) msg.obj;

			DownloadableFile downloadableFile = (DownloadableFile) payload.payload;

			DownloadListener listener = listeners.get(downloadableFile);
			switch (msg.what) {
			case DOWNLOAD_START: {
				if (null != listener) {
					downloadableFile.setLoadState(0);// 正在下载
					listener.onStart(downloadableFile);
				}
			}
			break;
			case DOWNLOAD_SUCCESS: {
				if (null != listener) {
					downloadableFile.setLoadState(4);// 下载成功
					listener.onSuccess(downloadableFile);
				}
			}
			break;
			// A failure also deletes the partly written local file, but only while a listener is
			// still registered.
			case DOWNLOAD_FAILURE: {
				if (null != listener) {
					downloadableFile.setLoadState(5); // 下载失败
					try {
						File file = new File(downloadableFile.getLocalCachePath(), downloadableFile.getFileName());
						if (file.exists()) {
							file.delete(); //如果文件存在，下载失败后删除其本地文件
						}
					} catch (Exception e) {
						e.getStackTrace();
					}
					listener.onFailure(downloadableFile);
				}
			}
			break;
			// Posted from done(); on a normal run the worker has already posted its result, so
			// this message comes last. It clears the item's URL and listener, which frees the URL
			// for a later download.
			case DOWNLOAD_FINISH: {
				if (pendingUrls.contains(downloadableFile.getLoadUri())) {
					pendingUrls.remove(downloadableFile.getLoadUri());
				}
				listeners.remove(downloadableFile);
			}
			break;
			case DOWNLOAD_DUPLICATE: {
				if (null != listener) {
					listener.onDuplicate();
				}
			}
			break;
			}
		}
	}
	
	final class MessagePayload<Data> {

		final Data	         payload;
		final FileDownloader	downloader;

		MessagePayload(FileDownloader downloader, Data payload) {
			this.payload = payload;
			this.downloader = downloader;
		}
	}
	
	public interface DownloadListener {

		public void onStart(DownloadableFile item);
		
		public void onDuplicate();

		public void onSuccess(DownloadableFile item);

		public void onFailure(DownloadableFile item);
	}

}
