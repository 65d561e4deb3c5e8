package com.calrevan.client.ui.face2face;

import android.text.TextUtils;

import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.ui.face2face.message.Face2FaceBaseMessage;
import com.calrevan.common.utils.ImageUrlUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.http.FileDownloadCallback;
import eku.framework.http.HttpClient2;

/**
 * Fetches a chat message's file from the file server (its server path) into the conversation's
 * folder under the name the message gives it (through HttpClient2.download, into a .part file
 * renamed when complete); a file already being fetched is not fetched twice. Without a server path
 * there is nothing to fetch.
 */
public final class MessageDownloader {

    private static final MessageDownloader instance = new MessageDownloader();

    private final Set<String> fetching = new HashSet<String>();

    private MessageDownloader() {
    }

    public static MessageDownloader getInstance() {
        return instance;
    }

    public void download(String name, long sessionId, String serverPath, Face2FaceBaseMessage message) {
        String url = ImageUrlUtils.getOriginalUrl(serverPath);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            return;
        }
        String fileName = new File(name).getName();
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            return;
        }
        File file = new File(AppConfig.cacheDir + sessionId, fileName);
        synchronized (fetching) {
            if (!fetching.add(file.getPath())) {
                return;
            }
        }
        file.getParentFile().mkdirs();
        HttpClient2.download(url, new File(file.getPath() + ".part"), new PartCallback(file));
    }

    /** The fetched .part file takes the message's name; a failed one is dropped. */
    private final class PartCallback implements FileDownloadCallback {
        private final File file;
        private final File part;

        PartCallback(File file) {
            this.file = file;
            this.part = new File(file.getPath() + ".part");
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(File failed) {
            part.delete();
        }

        @Override
        public void onSuccess() {
            part.renameTo(file);
        }

        @Override
        public void onFinish() {
            synchronized (fetching) {
                fetching.remove(file.getPath());
            }
        }
    }
}
