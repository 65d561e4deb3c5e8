package com.calrevan.client.ui.face2face;

import android.text.TextUtils;

import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.ui.face2face.message.Face2FaceBaseMessage;
import com.calrevan.common.utils.ImageUrlUtils;
import com.calrevan.common.utils.ThreadPoolHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches a chat message's file from the file server (its server path) into the conversation's
 * folder under the name the message gives it, off the main thread; a file already being fetched
 * is not fetched twice. Without a server path there is nothing to fetch.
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
        final String url = ImageUrlUtils.getOriginalUrl(serverPath);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            return;
        }
        final File file = new File(AppConfig.cacheDir + sessionId, name);
        synchronized (fetching) {
            if (!fetching.add(file.getPath())) {
                return;
            }
        }
        ThreadPoolHelper.execute(new Runnable() {
            @Override
            public void run() {
                File part = new File(file.getPath() + ".part");
                file.getParentFile().mkdirs();
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    part.delete();
                }
                if (part.exists()) {
                    part.renameTo(file);
                }
                synchronized (fetching) {
                    fetching.remove(file.getPath());
                }
            }
        });
    }
}
