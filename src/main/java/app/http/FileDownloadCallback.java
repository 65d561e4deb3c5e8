/*
 * Listener for download events; every method except onStart runs on the main thread.
 */
package app.http;

import java.io.File;

public interface FileDownloadCallback {
    void onStart();

    void onFailure(File file);

    void onSuccess();

    void onFinish();
}
