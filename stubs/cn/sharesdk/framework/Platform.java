/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which no registry serves: a platform
 * (Weibo, WeChat, QQ ...). No platform service is present in this build, so share() and
 * showUser() report onError to the listener (on the main thread), never a success.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class Platform {

    /** Share type of a web page card. */
    public static final int SHARE_WEBPAGE = 4;

    static final int ACTION_USER_INFO = 8;
    static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void SSOSetting(boolean disable) {
        this.ssoDisabled = disable;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        reportUnavailable(ACTION_SHARE);
    }

    public void showUser(String account) {
        reportUnavailable(ACTION_USER_INFO);
    }

    /** The error handed to onError; subclasses name it after their own client. */
    protected Throwable unavailableError() {
        return new IllegalStateException("The " + (name == null || name.isEmpty() ? "share" : name)
                + " service is not available in this build");
    }

    void reportUnavailable(final int action) {
        final PlatformActionListener target = listener;
        if (target == null) {
            return;
        }
        final Throwable error = unavailableError();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onError(Platform.this, action, error);
            }
        });
    }

    /** Content of one share. */
    public static class ShareParams {
        private final Map<String, Object> values = new HashMap<String, Object>();

        public ShareParams() {
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setSite(String site) {
            values.put("site", site);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        @Override
        public String toString() {
            return "ShareParams" + values;
        }
    }
}
