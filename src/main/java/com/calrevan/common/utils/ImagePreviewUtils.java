/*
 * Builds image lists and opens full-screen preview activities, either for one URL or for chat
 * messages. previewMessages and previewMessageImages turn image and image-with-audio messages into
 * a list of local paths or server URLs. Both then hand off to startPreviewActivity, which takes
 * the title, and any audio, from the first message only. Each launch passes the list with position
 * 0 under the "extra:preview_*" keys. getCategoryName turns a message's numeric image description
 * into the category label used in the title.
 */
package com.calrevan.common.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.calrevan.common.R;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.activity.AudioImagePreviewActivity;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.imagepreview.CommPreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewUtils {
    private static final String TAG = ImagePreviewUtils.class.getSimpleName();

    /**
     * 预览图片
     *
     * @param isOriginalUrlLoad 是否加载原图
     */
    public static void previewImage(Context context, String imgUrl, boolean isOriginalUrlLoad) {
        ArrayList<String> urlList = new ArrayList<String>();
        // When requested, the URL is rewritten through ImageUrlUtils to its original form before
        // display.
        if (isOriginalUrlLoad) {
            urlList.add(ImageUrlUtils.getOriginalUrl(imgUrl));
        } else {
            urlList.add(imgUrl);
        }
        String title = context.getResources().getString(R.string.see_originals);
        Intent intent = new Intent(context, CommPreviewActivity.class);
        intent.putExtra("extra:preview_title", title);
        intent.putExtra("extra:preview_position", 0);
        intent.putExtra("extra:preview_contents", urlList);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 预览消息中的图片
     *
     * @param isAduio  是否开启语音讲解
     * @param orderId  订单id,用于查找本地资源及播放语音讲解
     */
    public static void previewMessages(Context context, List<BaseMessage> messages, boolean isAduio, long orderId) {
        // This stays null for an empty message list; startPreviewActivity then only logs an error.
        ArrayList<String> urlList = null;
        if (messages.size() > 0) {
            urlList = new ArrayList<String>();
            for (int i = 0; i < messages.size(); i++) {
                BaseMessage msg = messages.get(i);
                String imgPath = "";
                String url = "";
                // Messages of any other type keep an empty path and URL and are dropped by the
                // emptiness check below.
                if (msg.getMsgType() == BaseMessage.MSG_IMAGE) {
                    imgPath = ((ImageMessage) msg).getImgPath();
                    url = ImageUrlUtils.getOriginalUrl(((ImageMessage) msg).getImgSerPath());
                } else if (msg.getMsgType() == BaseMessage.MSG_IMAGE_AUDIO) {
                    imgPath = ((ImageAudioMessage) msg).getImgPath();
                    url = ImageUrlUtils.getOriginalUrl(((ImageAudioMessage) msg).getImgSerPath());
                }
                // Example: orderId 42 and imgPath "a.jpg" give RES_DIR + "42" + separator +
                // "a.jpg".
                String path = StoragePaths.RES_DIR + String.valueOf(orderId) + File.separator + imgPath;
                //先在本地文件夹里去寻找资源,若存在优先加载该资源
                boolean isExist = !TextUtils.isEmpty(imgPath) && new File(path).exists();
                if (isExist) {
                    url = path;
                }
                if (!TextUtils.isEmpty(url)) {
                    urlList.add(url);
                }
            }
        }

        startPreviewActivity(context, urlList, messages, isAduio, orderId);
    }

    /**
     * 预览message list
     */
    public static void previewMessageImages(Context context, List<BaseMessage> messages) {
        ArrayList<String> urlList = null;
        if (messages != null && messages.size() > 0) {
            urlList = new ArrayList<String>();
            for (int i = 0; i < messages.size(); i++) {
                BaseMessage msg = messages.get(i);
                String imgPath = "";
                if (msg.getMsgType() == BaseMessage.MSG_IMAGE) {
                    imgPath = ((ImageMessage) msg).getImgPath();
                } else if (msg.getMsgType() == BaseMessage.MSG_IMAGE_AUDIO) {
                    imgPath = ((ImageAudioMessage) msg).getImgPath();
                }

                // Only files already saved under MD5_DIR are listed; messages without a local copy
                // are skipped rather than falling back to a server URL.
                File file = new File(StoragePaths.MD5_DIR + imgPath);
                String imgUrl = "";
                if (!TextUtils.isEmpty(imgPath) && file.exists()) {
                    imgUrl = file.getAbsolutePath();
                    if(!TextUtils.isEmpty(imgUrl)){
                        urlList.add(imgUrl);
                    }
                }
            }
        }

        // Audio is always off here and orderId is 0, since this list holds only local files.
        startPreviewActivity(context, urlList, messages, false, 0);
    }

    /**
     * activity 跳转
     *
     * @param isAduio  是否开启语音讲解
     */
    private static void startPreviewActivity(Context context, ArrayList<String> urlList, List<BaseMessage> messages,
                                             boolean isAduio, long orderId) {
        if (urlList != null && urlList.size() > 0) {
            // Title and audio come from this one message even when the list holds images from
            // several messages. If it is neither image type, no activity is started.
            BaseMessage msg = messages.get(0); // 取第一条消息的图片说明作为标题
            if (msg.getMsgType() == BaseMessage.MSG_IMAGE_AUDIO) {
                String title = String.format(context.getString(R.string.illness_picture),
                        getCategoryName(((ImageAudioMessage) msg).getImgDes()));
                String audioUrl = ((ImageAudioMessage) msg).getAudioPath();
                int duration = ((ImageAudioMessage) msg).getPreviewAudioTime();
                Intent intent = new Intent(context, AudioImagePreviewActivity.class);
                intent.putExtra("extra:preview_title", title);
                intent.putExtra("extra:preview_position", 0);
                intent.putExtra("extra:preview_contents", urlList);
                // Without isAduio the order id and audio extras are left out, so the preview opens
                // with images only.
                if (isAduio) {
                    intent.putExtra("extra:order_id", orderId);
                    intent.putExtra("extra:preview_play_time", duration);
                    intent.putExtra("extra:preview_play_path", audioUrl);
                }
                context.startActivity(intent);
            } else if (msg.getMsgType() == BaseMessage.MSG_IMAGE) {
                //普通的图片消息
                String title = String.format(context.getString(R.string.illness_picture),
                        getCategoryName(((ImageMessage) msg).getImgDes()));
                Intent intent = new Intent(context, CommPreviewActivity.class);
                intent.putExtra("extra:preview_title", title);
                intent.putExtra("extra:preview_position", 0);
                intent.putExtra("extra:preview_contents", urlList);
                context.startActivity(intent);
            }
        } else {
            Log.e(TAG, "内容错误,消息集合有误!");
        }
    }

    /**
     * Ids 0 to 3 select the four named categories; 4 and any other value fall through to the
     * catch-all label.
     */
    private static String getCategoryName(int id) {
        String categoryName;
        switch (id) {
            case 0:
                categoryName = "身体部位";
                break;
            case 1:
                categoryName = "化验单";
                break;
            case 2:
                categoryName = "用药单";
                break;
            case 3:
                categoryName = "医院诊断";
                break;
            case 4:
            default:
                categoryName = "其他内容";
                break;
        }
        return categoryName;
    }
}
