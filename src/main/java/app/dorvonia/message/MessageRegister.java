/*
 * Forwards the content of incoming custom notifications from the messaging SDK to one callback.
 * register stores the callback and subscribes the shared observer. unregister unsubscribes it
 * before clearing the callback, and the observer drops any event that arrives while the callback
 * is null.
 */
package app.dorvonia.message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

public class MessageRegister {
    private static final String TAG = MessageRegister.class.getName();
    private static MessageRegister instance = new MessageRegister();
    MessageCallback callback;
    /**
     * One observer instance is reused, so the same object goes to both the subscribe and the
     * unsubscribe call.
     */
    Observer<CustomNotification> observer = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            if (customNotification != null) {
                if (callback != null) {
                    String msg = customNotification.getContent();
                    callback.onMessage(msg);
                }

            }
        }
    };
    public static MessageRegister getInstance() {
        if (instance == null) {
            createInstance();
        }
         return instance;
    }

    private static synchronized void createInstance() {
        instance = new MessageRegister();
    }




    public final void register(MessageCallback callback) {
        this.callback = callback;
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer,true);
    }

    public final void unregister() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(observer,false);
        callback = null;
    }


}
