/*
 * Moves a recorded audio or picked image file to a name made from its content MD5, and gathers the
 * stored media files of a message batch. The two rename methods share one routine: hash the file,
 * add the codec suffix when a record type is given, then rename it into the shared MD5 folder when
 * the doctor id is 0 or into a per-doctor folder otherwise, trying up to three times. They return
 * the new bare file name, or an empty string on any failure. collectMediaFiles then looks up those
 * names in the MD5 folder to build parallel arrays of files and names for upload.
 */
package com.calrevan.common.utils;

import android.util.Log;
import android.widget.Toast;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.utils.StringUtils;

import eku.dorvonia.record.AudioRecordType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 音频文件存储和重命名工具类
 */
public final class AudioFileUtils
{

    /**
     * 重命名音频的md5 存储到临时md5文件夹
     * 
     * @param fileDir 文件位置 路径 /xxx/xxx/xxx.amr
     * @param doctorId
     * @param type
     * @return md5文件名，失败时返回空串
     */
    public static String renameRecordFile(String fileDir, long doctorId, AudioRecordType type)
    {
        // Stays empty unless a rename succeeds, so callers can treat an empty result as failure.
        String fileName = "";
        File audioFile = new File(fileDir);
        // Up to three attempts; only a failed renameTo leads to another pass, since an empty hash
        // breaks out at once.
        for (int i = 1; i <= 3; i++)
        {
            // The hash is taken again on each pass, so the file must still be at its old path for
            // a retry to work.
            fileName = Md5Util.getFileMd5(audioFile);
            // The suffix is added only to a real hash, so an empty hash stays empty and is caught
            // by the check below.
            if (type != null && !StringUtils.isEmpty(fileName))
            {
                fileName += type.getSuffix();
            }
            
            if (StringUtils.isEmpty(fileName))
            {
                fileName = "";
                break;
            }
            else
            {
                // A doctor id of 0 sends the file to the shared MD5 folder, which is the only
                // folder collectMediaFiles searches.
                if (doctorId == 0)
                {
                    if (audioFile.renameTo(new File(StoragePaths.MD5_DIR + fileName)))
                    {
                        Log.i("appDebug", fileName + "重命名Success>>>>>>>>>" + fileName + "id=" + doctorId);
                        return fileName;
                    }
                }
                else
                {
                    // For example, doctor id 42 gives RES_DIR + "42" + separator + hash + suffix;
                    // the per-doctor folder is not created here, so the rename fails if it is
                    // missing.
                    if (audioFile.renameTo(new File(StoragePaths.RES_DIR + String.valueOf(doctorId) + File.separator
                            + fileName)))
                    {
                        Log.i("appDebug", fileName + "重命名Success>>>>>>>>>" + fileName + "id=" + doctorId);
                        return fileName;
                    }
                }
            }
            // Reached only after a failed rename; the loop then tries again.
            Log.i("appDebug", fileName + "重命名Failed");
        }
        // All three attempts failed.
        return "";
    }

    /**
     * 重命名消息中的md5
     * 
     * @param message 消息
     * @param doctorId 医生id
     * @param type 录音编码格式
     * @return 返回文件名 md5，失败时返回空串
     */
    public static String renameMessageAudio(BaseMessage message, long doctorId, AudioRecordType type)
    {
        File audioFile = null;
        String fileName = "";
        // Audio and image messages both resolve their stored path against AUDIO_DIR; a missing
        // file shows a toast, when a context exists, and returns "" before any hashing.
        if (message.getMsgType() == BaseMessage.MSG_AUDIO)
        {
            audioFile = new File(StoragePaths.AUDIO_DIR + ((AudioMessage) message).getAudioPath());
            if (!audioFile.exists())
            {
                if (AppEnvironment.getContext() != null)
                {
                    //当音频文件不存在时提示用户重新录制音频
                    Toast.makeText(AppEnvironment.getContext(), "文件不存在，请重新录制或确认相关权限打开，并重启应用", Toast.LENGTH_SHORT).show();
                }
                return "";
            }
        }
        else if (message.getMsgType() == BaseMessage.MSG_IMAGE)
        {
            audioFile = new File(StoragePaths.AUDIO_DIR + ((ImageMessage) message).getImgPath());
            if (!audioFile.exists())
            {
                if (AppEnvironment.getContext() != null)
                {
                    //当图片文件不存在时提示用户重新选择
                    Toast.makeText(AppEnvironment.getContext(), "图片文件不存在，请重新选择或照相！",
                            Toast.LENGTH_SHORT).show();
                }
                return "";
            }
        }
        // Same hash, suffix and rename steps as renameRecordFile, applied to the file found above.
        for (int i = 1; i <= 3; i++)
        {
            fileName = Md5Util.getFileMd5(audioFile);
            if (type != null && !StringUtils.isEmpty(fileName))
            {
                fileName += type.getSuffix();
            }
            if (StringUtils.isEmpty(fileName))
            {
                fileName = "";
                break;
            }
            else
            {
                if (doctorId == 0)
                {
                    if (audioFile.renameTo(new File(StoragePaths.MD5_DIR + fileName)))
                    {
                        Log.i("appDebug", fileName + "重命名Success>>>>>>>>>" + fileName + " id=" + doctorId);
                        return fileName;
                    }
                }
                else
                {
                    if (audioFile.renameTo(new File(StoragePaths.RES_DIR + String.valueOf(doctorId) + File.separator
                            + fileName)))
                    {
                        Log.i("appDebug", fileName + "重命名Success>>>>>>>>>" + fileName + " id=" + doctorId);
                        return fileName;
                    }
                }
            }
            Log.i("appDebug", fileName + "重命名Failed");
        }
        return "";
    }

    /**
     * 收集所有音频 md5文件和名称
     * 
     * @param messageCollection 消息实例
     * @return 某段时间的所有待提交音频文件
     */
    public static Object[] collectMediaFiles(MessageCollection messageCollection)
    {
        // Slot 0 gets a File[] and slot 1 a String[] of the same length, filled in the same order,
        // so index i in each refers to the same file.
        Object[] objs = new Object[2];
        List<File> listFiles = new ArrayList<File>();
        List<String> listFileName = new ArrayList<String>();
        BaseMessage message;
        // Plain image messages are skipped; only audio and image-with-audio messages add entries.
        for (int i = 0; i < messageCollection.getCollection().size(); i++)
        {

            message = messageCollection.getMessageInfo(i);
            if (message.getMsgType() == BaseMessage.MSG_AUDIO)
            {
                AudioMessage msg = (AudioMessage) message;
                // Only files already moved into the MD5 folder count; a message whose file is
                // missing there is left out silently.
                File file = new File(StoragePaths.MD5_DIR, msg.getAudioPath());
                if (file.exists())
                {
                    listFiles.add(file);
                    listFileName.add(msg.getAudioPath());
                }
            }

            if (message.getMsgType() == BaseMessage.MSG_IMAGE_AUDIO)
            {
                ImageAudioMessage msg = (ImageAudioMessage) message;
                // An image-with-audio message can add zero, one or two entries: audio first, then
                // the image.
                File file = new File(StoragePaths.MD5_DIR, msg.getAudioPath());
                if (file.exists())
                {
                    listFiles.add(file);
                    listFileName.add(msg.getAudioPath());
                }

                file = new File(StoragePaths.MD5_DIR, msg.getImgPath());
                if (file.exists())
                {
                    listFiles.add(file);
                    listFileName.add(msg.getImgPath());
                }
            }
        }
        objs[0] = listFiles.toArray(new File[listFiles.size()]);
        objs[1] = listFileName.toArray(new String[listFileName.size()]);
        return objs;
    }

    /**
     * 修改扩展名
     */
    public static String toAmrFileName(String fileName)
    {
        // Only the part after the last dot is replaced: "a.b.wav" becomes "a.b.amr", and "voice"
        // becomes "voice.amr".
        if (fileName.contains("."))
        {
            String extend = ".amr"; //扩展名
            return fileName.substring(0, fileName.lastIndexOf(".")) + extend;
        }
        else
        {
            return fileName + ".amr"; //扩展名
        }
    }
}
