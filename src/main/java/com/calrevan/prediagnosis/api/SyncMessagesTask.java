/*
 * Stores a batch of history messages for a SayHistoryCallback session. Each JSON entry is parsed,
 * stamped with fixed status values, added to the session's in-memory list and saved locally. For
 * audio and image messages, the attachment is checked in the order's resource folder and
 * AttachmentDownloader is asked to fetch missing files, and images whose MD5 no longer matches
 * their name. After the whole batch, the session callback gets the result and then onConfirm.
 */
package com.calrevan.prediagnosis.api;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.StoragePaths;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.utils.Md5Util;
import com.calrevan.prediagnosis.model.MessageParser;

import java.io.File;
import java.io.IOException;

final class SyncMessagesTask implements Runnable {
    final SayHistoryCallback session;
    final int count;
    final JSONArray messages;
    final JSONObject result;
    
    SyncMessagesTask(SayHistoryCallback session, int count, JSONArray messages, JSONObject result) {
        this.session = session;
        this.count = count;
        this.messages = messages;
        this.result = result;
    }
    
    @Override
    public final void run() {
        for (int i = 0; i < count; i++) {
            JSONObject messageJson = messages.getJSONObject(i);
            final BaseMessage message = MessageParser.parseMessage(messageJson);
            // An entry the parser returns as null is skipped but still uses up its index, so local
            // ids can have gaps; if entry 1 of three fails, the stored ids are 1 and 3.
            if (null != message) {
                message.setMsgStatus(2);
                message.setReadStatus(1);
                message.setMsgLocalID(i + 1);
                message.setMsgFrom(1);
                
                // The message is listed and persisted before any attachment check, so it is kept
                // even while its file is missing.
                session.repository.messages.add(message);
                OrderMessageStore.saveMessage(message);
                
                // message types: 3 audio, 4 image with audio, 5 image
                if (message.getMsgType() == 3) {
                    // File(parent, name) puts a separator after RES_DIR + orderId, which gives the
                    // same folder MessageSender uploads from. The shared repository field is
                    // overwritten per attachment, so after the loop it holds the last file
                    // checked, or null.
                    session.repository.file = new File(StoragePaths.RES_DIR + session.orderId, ((AudioMessage) message).getAudioPath());
                    // Audio is fetched only when its path stays inside the order folder and no
                    // file exists; an existing audio file is not re-verified. Every audio download
                    // passes 1 as its last argument, and every image download passes 2.
                    if (isInsideOrderDir(session.repository.file) && !session.repository.file.exists()) {
                        AttachmentDownloader.getInstance().downloadMessageAttachment(((AudioMessage) message).getAudioPath(), session.orderId,
                                ((AudioMessage) message).getAudioSerPath(), message, 1);
                    }
                }
                
                if (message.getMsgType() == 4) {
                    session.repository.file = new File(StoragePaths.RES_DIR + session.orderId, ((ImageAudioMessage) message).getAudioPath());
                    if (isInsideOrderDir(session.repository.file) && !session.repository.file.exists()) {
                        AttachmentDownloader.getInstance().downloadMessageAttachment(((ImageAudioMessage) message).getAudioPath(), session.orderId,
                                ((ImageAudioMessage) message).getAudioSerPath(), message, 1);
                    }
                    
                    session.repository.file = null;
                    
                    session.repository.file = new File(StoragePaths.RES_DIR + session.orderId, ((ImageAudioMessage) message).getImgPath());
                    
                    // A path outside the order folder clears the field and skips the download, so
                    // that image is neither fetched nor deleted.
                    if (!isInsideOrderDir(session.repository.file)) {
                        session.repository.file = null;
                    } else if (!session.repository.file.exists()) {
                        AttachmentDownloader.getInstance().downloadMessageAttachment(((ImageAudioMessage) message).getImgPath(), session.orderId,
                                ((ImageAudioMessage) message).getImgSerPath(), message, 2);
                    } else {
                        // local file name is its MD5; re-download when the content no longer matches
                        if (!Md5Util.getFileMd5(session.repository.file).equals(((ImageAudioMessage) message).getImgPath())) {
                            // The mismatched file is deleted first, and then the same download as
                            // for a missing file is requested.
                            session.repository.file.delete();
                            AttachmentDownloader.getInstance().downloadMessageAttachment(((ImageAudioMessage) message).getImgPath(), session.orderId,
                                    ((ImageAudioMessage) message).getImgSerPath(), message, 2);
                        }
                    }
                }
                
                if (message.getMsgType() == 5) {
                    session.repository.file = null;
                    
                    session.repository.file = new File(StoragePaths.RES_DIR + session.orderId, ((ImageMessage) message).getImgPath());
                    if (!isInsideOrderDir(session.repository.file)) {
                        session.repository.file = null;
                    } else if (!session.repository.file.exists()) {
                        AttachmentDownloader.getInstance().downloadMessageAttachment(((ImageMessage) message).getImgPath(), session.orderId,
                                ((ImageMessage) message).getImgSerPath(), message, 2);
                    } else {
                        // Follows the same rule as the image in type 4: an image named h whose
                        // file now hashes to a value other than h is deleted and downloaded again.
                        if (!Md5Util.getFileMd5(session.repository.file).equals(((ImageMessage) message).getImgPath())) {
                            session.repository.file.delete();
                            AttachmentDownloader.getInstance().downloadMessageAttachment(((ImageMessage) message).getImgPath(), session.orderId,
                                    ((ImageMessage) message).getImgSerPath(), message, 2);
                        }
                    }
                }
            }
        }
        
        // Runs once after the loop, passing the untouched result first and then calling onConfirm.
        // Without a callback, the batch is still stored.
        if (null != session.repository.callback) {
            session.repository.callback.onConfirmWithData(result);
            session.repository.callback.onConfirm();
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so a name like "../x" ends up outside the
     * base and fails. The added separator rejects a sibling folder sharing the prefix: with base
     * ".../12", a file at ".../123/a" fails. The folder itself also fails, and an IOException
     * counts as outside.
     */
    private boolean isInsideOrderDir(File file) {
        try {
            String basePath = new File(StoragePaths.RES_DIR + session.orderId).getCanonicalPath();
            return file.getCanonicalPath().startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
