/*
 * Static helpers that post forum requests through the shared HttpClient2. Each builds a map of
 * string form values, picks an endpoint and attaches the callback class that turns the response
 * into calls on the caller's listener, so callers supply only ids and a listener.
 */
package com.calrevan.forum.supports;

import android.content.Context;

import com.calrevan.forum.ui.callback.ForumCallback;
import com.calrevan.forum.ui.callback.PostCallback;
import com.calrevan.forum.ui.callback.ReplyCallback;
import com.calrevan.forum.ui.callback.ThreadCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     @Description: 论坛API
 * </pre>
 */
public final class ForumHttpRequests
{
    /**
     * Logs an entrance click: clickType is always "1" and type carries the entrance id; the
     * response goes to EntranceLogCallback.
     */
    public static void logEntranceClick(Context context, int entranceId)
    {
        Map<String, String> params = new HashMap<>();
        params.put("clickType", "1");// type 1 是点击
        params.put("type", String.valueOf(entranceId));
        HttpClient2.getInstance().post(context, "/ibaby/add_entrance_info_log.json", params, new EntranceLogCallback());
    }

    /**
     * Loads one page of the user's thread replies with no context; a failure reaches the listener
     * as an empty result.
     */
    public static void loadMyThreadReplies(int pageNo, ThreadCallback threadListener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        HttpClient2.getInstance().post(null, "/forum/post_my_forum_thread_reply.json",
            params, new MyReplyCallback(threadListener));
    }
    
    /**
     * 收藏帖子;
     *
     * @param view   context of the request
     * @param tid    post's identity
     * @param listener notify caller the request result
     */
    public static void favThread(Context view, long tid, ForumCallback listener)
    {
        // tid is sent as a decimal string; the listener may be null.
        Map<String, String> params = new HashMap<>();
        params.put("tid", String.valueOf(tid));
        HttpClient2.getInstance().post(view, "/forum/fav_thread.json", params, new FavThreadCallback(listener));
    }
    
    /**
     * 取消收藏帖子;
     *
     * @param view
     * @param tid
     */
    public static void cancelFavThread(Context view, long tid, ForumCallback listener)
    {
        // Same form as favThread against the cancel endpoint, with its own callback.
        Map<String, String> params = new HashMap<>();
        params.put("tid", String.valueOf(tid));
        HttpClient2.getInstance().post(view, "/forum/cancel_fav_thread.json", params, new CancelFavThreadCallback(listener));
    }
    
    
    /**
     * @param context
     * @param tid Post's identity
     * @param lastPostId sent as lastPosition when greater than 0
     * @param order
     * @param listener notify caller the query results
     */
    public static void viewThread(Context context, long tid, int lastPostId, String order, int click, PostCallback listener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("details", "1");
        params.put("tid", String.valueOf(tid));
        // lastPosition is left out when lastPostId is 0 or less; for example 0 omits it and 25
        // sends lastPosition=25.
        if (lastPostId > 0)
            params.put("lastPosition", String.valueOf(lastPostId));
        params.put("order", order);
        // click is sent only when it equals 1; any other value adds no key.
        if (click == 1)
            params.put("click", String.valueOf(click));
        HttpClient2.getInstance().post(context, "/forum/view_thread.json", params, new ViewThreadCallback(listener));
    }
    
    /**
     * Marks a message read by id; the response and errors go to the ReplyCallback.
     */
    public static void readMessage(long id, ReplyCallback listener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        HttpClient2.getInstance().post(null, "/message/read.json", params, new MessageReadCallback(listener));
    }
    
    /**
     * Shares a thread: its id is sent as comeFrom with type 1 and the user name list as data, and
     * the result is ignored.
     */
    public static void shareToUser(int tid, String usernameList)
    {
        Map<String, String> params = new HashMap<>();
        params.put("comeFrom", String.valueOf(tid));
        params.put("type", "1");
        params.put("data", usernameList);
        HttpClient2.getInstance().post(null, "/user/share2.json", params, new EmptyHttpCallback());
    }
}
