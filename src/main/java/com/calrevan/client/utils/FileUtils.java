/*
 * Static file helpers for chat media and local storage. The two rename methods move a recorded
 * audio file, a chosen image or a given path to a freshly named file. The target folder is
 * defaultFilePath when the id is 0, and a folder named after the id under idFileRootPath
 * otherwise. They return the new file name, or an empty string when the source is missing or every
 * attempt fails. The other helpers copy files, write bitmaps as PNG and delete files under
 * external storage. The directory helpers report their outcome with PathStatus.
 */
package com.calrevan.client.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.utils.StringUtils;
import com.calrevan.client.exception.ExceptionHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public final class FileUtils {
	
	public enum PathStatus{
		SUCCESS,
		/**
		 * EXITS means the path was already there before the call.
		 */
		EXITS,
		ERROR
	}
	
	// 重命名聊天图片录音(包括自己存储的与服务器返回的)
	public static String renameMessageFile(BaseMessage message, long id) {
		// Only the bare file name is returned, not the full path. Audio and image paths are
		// resolved relative to tempFilePath, and a missing file shows a toast and returns an empty
		// string.
		LogUtils.d("appDebug", "====id===" + id);

		String dirPath = ""; // 文件目录id

		// 判断文件是否存在
		File oldFile = null;
		if (message.getMsgType() == BaseMessage.MSG_AUDIO) {
			oldFile = new File(AppConfig.tempFilePath
					+ ((AudioMessage) message).getAudioPath());
			if (!oldFile.exists()) {
				if(EkuApplication.appContext!=null){
					Toast.makeText(EkuApplication.appContext,
							"录音文件不存在，请重新录音！", Toast.LENGTH_SHORT).show();

				}
				return "";
			}
		}
		if (message.getMsgType() == BaseMessage.MSG_IMAGE) {
			oldFile = new File(AppConfig.tempFilePath
					+ ((ImageMessage) message).getImgPath());
			if (!oldFile.exists()) {
				if(EkuApplication.appContext!=null){
					Toast.makeText(EkuApplication.appContext,
							"图片文件不存在，请重新选择或照相！", Toast.LENGTH_SHORT).show();

				}
				return "";
			}
		}

		String newFileName = "";// 文件名
		// Up to three renames are tried, and each try asks FileNameBuilder for a name again. An
		// empty name ends the loop at once, so the method returns an empty string.
		for (int i = 1; i <= 3; i++) {
			newFileName = FileNameBuilder.build(oldFile);
			if (StringUtils.isEmpty(newFileName)) {
				newFileName = "";
				break;
			}

			// 创建新文件名
			File newFile;
			// With id 42, the target is idFileRootPath + "42" + separator + name. This method does
			// not create that folder; createDir can make it with its parents.
			if (id == 0) {
				newFile = new File(AppConfig.defaultFilePath + newFileName);

			} else {

				dirPath = String.valueOf(id);
				newFile = new File(AppConfig.idFileRootPath + dirPath
						+ File.separator + newFileName);
			}

			//重命名并复制到新路径
			if (oldFile.renameTo(newFile)) {
				Log.i("appDebug", newFileName + "重命名Success>>>>>>>>>"
						+ newFileName + "id=" + id);
				return newFileName;
			} else {
				Log.i("appDebug", newFileName + "重命名Failed");
			}
		}
	
		return "";
	}


	// 重命名文件
	public static String renameFile(String path, long id, String errorMsg) {
		// Works the same way as renameMessageFile, but for any path given by the caller. When the
		// file is missing, errorMsg is shown as a toast.
		LogUtils.d("appDebug", "====id===" + id);
		String dirPath = ""; // 文件目录id
		String newFileName = "";// 文件名
		// 判断文件是否存在
		File oldFile = new File(path);
		if (oldFile.exists()) {
			for (int i = 1; i <= 3; i++) {
				newFileName = FileNameBuilder.build(oldFile);
				if (StringUtils.isEmpty(newFileName)) {
					newFileName ="";
					break;
				}
				// 创建新文件名
				File newFile;
				if (id == 0) {
					newFile = new File(AppConfig.defaultFilePath + newFileName);

				} else {
					dirPath = String.valueOf(id);
					newFile = new File(AppConfig.idFileRootPath + dirPath
							+ File.separator + newFileName);
				}
				
				//重命名并复制到新路径
				if (oldFile.renameTo(newFile)) {
					Log.i("appDebug",  newFileName + "重命名Success>>>>>>>>>" + newFileName + "id=" + id);
					return newFileName ;
				} else {
					Log.i("appDebug", newFileName + "重命名Failed");
				}
				
			}

		} else {
			LogUtils.d("appDebug", "文件不存在");
			if(EkuApplication.appContext!=null){
				Toast.makeText(EkuApplication.appContext, errorMsg, Toast.LENGTH_SHORT).show();
	
			}
			// newFileName is still empty at this point, so a missing file also returns an empty
			// string.
			return newFileName;
		}
		return "";
	}


	// 复制文件
	public static void copyFile(File source, File dest){
		// The whole source is copied in one channel transfer, and the destination is created or
		// overwritten. IO errors are logged, not thrown, so the caller cannot tell whether the
		// copy succeeded.
		FileInputStream fis = null;
		FileOutputStream fos =null;
		FileChannel inputChannels = null;
		FileChannel outputChannels = null;
		try{
			fis = new FileInputStream(source);
			fos = new FileOutputStream(dest);
			inputChannels = fis.getChannel();
			outputChannels = fos.getChannel();
			inputChannels.transferTo(0, inputChannels.size(), outputChannels);
		}catch(IOException e){
			LogUtils.e("fileUtil copy file", e.toString());
		}finally{
			try{
				if(inputChannels != null){
					inputChannels.close();
				}
				if(outputChannels != null)
				{
					outputChannels.close();					
				}
				if(fis != null){
					fis.close();
				}
				if(fos != null){
					fos.close();					
				}
			}catch(Exception e){
				LogUtils.e("fileUtil copy file", e.toString());
			}
		}       
	}
	
	//复制单个文件
	public static void copyFileWithProgress(String oldPath, String newPath) {
		 try {
             // The source is copied in chunks of 1444 bytes, and the running total is printed
             // after each write. For a 3000-byte file the totals might be 1444, 2888 and 3000. A
             // missing source does nothing.
             int bytesum = 0;
             int byteread = 0;
             File oldfile = new File(oldPath);
             if (oldfile.exists()) {  //文件存在时
                 InputStream inStream = new FileInputStream(oldPath);
                 try {
                     FileOutputStream fs = new FileOutputStream(newPath);
                     // The nested try blocks close the output and the input even when a read or
                     // write fails.
                     try {
                         byte[] buffer = new byte[1444];
                         while ( (byteread = inStream.read(buffer)) != -1) {
                             bytesum += byteread; //已复制的字节数
                             System.out.println(bytesum);
                             fs.write(buffer, 0, byteread);
                         }
                     } finally {
                         fs.close();
                     }
                 } finally {
                     inStream.close();
                 }
             }
         }
         catch (Exception e) {
        	 Log.d("appDebug", "MD5剪切单个文件操作出错");
        	 e.printStackTrace();
         }
	}

	// 保存图片
	public static void saveBitmap(String path, String name, Bitmap bitmap) {
		// bitmap must not be null, because compress runs before any check. PNG is lossless, so the
		// quality value 50 is ignored.
		File file = new File(path, name);
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
		byte[] bytes = baos.toByteArray();
		// 如果文件存在则将图片写入文件
		if (file.exists()) {
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(file);
				outStream.write(bytes);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					baos.close();
					if (outStream != null) {
						outStream.close();
					}
					// The caller's bitmap is recycled once the file has been written to, so it
					// must not be drawn or reused after this call.
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
						System.gc();
					}
				} catch (IOException e) {
				}
			}
		}
	}
	
	//文件删除
	public static boolean deleteFile(String currentPath) {
		boolean deleted = false;
		SecurityManager checker = new SecurityManager();
		// currentPath is appended straight to the external storage directory, so it needs a
		// leading separator. For example, "/app/a.jpg" becomes the storage root followed by
		// "/app/a.jpg". An empty path, a directory or a missing file returns false.
		if (!currentPath.equals("")) {
			File directory = Environment.getExternalStorageDirectory();
			File myFilePath = new File(directory.toString() + currentPath);
			checker.checkDelete(myFilePath.toString());
			if (myFilePath.isFile()) {
				try {
					Log.i("DirectoryManager deleteFile", currentPath);
					deleted = myFilePath.delete();
				} catch (SecurityException e) {
					ExceptionHandler.handle(e);
				}
			}
		}
		return deleted;
	}
	
	// Creates the folder with any missing parents, so files can be moved into it at once.
	public static PathStatus createDir(String path) {
		File file = new File(path);
		if (file.exists()) {
			return PathStatus.EXITS;
		}
		// An existing plain file at this path also gives EXITS.
		return file.mkdirs() ? PathStatus.SUCCESS : PathStatus.ERROR;
	}

	//创建目录
	public static PathStatus createDirectory(String path) {
		File file = new File(path);

		if (file.exists()) {
			return PathStatus.EXITS;
		}

		// mkdir makes only the last folder, so ERROR is returned when the parent does not exist.
		if (file.mkdir()) {
			return PathStatus.SUCCESS;
		}
		return PathStatus.ERROR;
	}
	
	//重新创建目录
		public static PathStatus recreateDirectory(String path) {
			File file = new File(path);

			if (file.exists()) {
				// The results of delete and mkdir are ignored here, and EXITS is returned whether
				// or not the folder was actually recreated.
				file.delete();
				file.mkdir();
				return PathStatus.EXITS;
			}
         
			if (file.mkdir()) {
				return PathStatus.SUCCESS;
			}
			return PathStatus.ERROR;
		}
	
}
