/*
 * Stand-in for the app's server, which can't be had here: the forum (/forum): boards, threads and
 * replies (with pictures), favourites, the user's own threads and replies, unread counts. A reply
 * tells the thread's author (and the replied-to user) in their message inbox.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ForumApi {

    static final int THREAD_GONE = 3001;
    static final int FORUM_GONE = 3022;
    static final int PAGE = 10;

    private ForumApi() {
    }

    static void register(BackendServer s) {
        s.on("/forum/display_forum.json", ForumApi::displayForum);
        s.on("/forum/view_thread.json", ForumApi::viewThread);
        s.on("/forum/new_thread.json", r -> {
            JSONObject user = r.user();
            JSONObject forum = forum(r.store, r.num("fid"));
            String subject = r.str("subject").trim();
            String message = r.str("message").trim();
            if (subject.isEmpty() || message.isEmpty()) {
                throw new Fail(Store.BAD_PARAM, "Please write a title and a text");
            }
            long now = r.store.now();
            JSONObject thread = r.store.insert("threads", Store.obj("fid", forum.get("fid"), "uid", user.get("id"),
                    "name", user.get("name"), "userAvatar", user.get("avatar"), "subject", subject, "message", message,
                    "summary", message.length() > 60 ? message.substring(0, 60) : message, "addTime", now,
                    "lastPostTime", now, "views", 0, "replies", 0, "displayType", 0, "digest", 0, "stick", 0,
                    "picUrls", pictures(r)));
            return Store.obj("tid", thread.get("id"));
        });
        s.on("/forum/post.json", ForumApi::reply);
        s.on("/forum/fav_thread.json", r -> {
            JSONObject user = r.user();
            JSONObject thread = thread(r.store, r.num("tid"));
            if (fav(r.store, user, thread.getLongValue("id")) == null) {
                r.store.insert("favourites", Store.obj("uid", user.get("id"), "tid", thread.get("id"), "addTime", r.store.now()));
            }
            return null;
        });
        s.on("/forum/cancel_fav_thread.json", r -> {
            JSONObject row = fav(r.store, r.user(), r.num("tid"));
            if (row != null) {
                r.store.table("favourites").remove(row);
            }
            return null;
        });
        s.on("/forum/display_thread_fav.json", r -> {
            JSONObject user = r.user();
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject f : DoctorApi.newestFirst(r.store.where("favourites", "uid", user.get("id")))) {
                JSONObject thread = r.store.find("threads", f.getLongValue("tid"));
                if (thread != null) {
                    JSONObject v = Store.copy(thread);
                    v.put("tid", thread.get("id"));
                    rows.add(v);
                }
            }
            return Store.obj("page", Store.page(rows, r.num("page", 1), PAGE));
        });
        s.on("/forum/display_my_thread.json", r -> Store.obj("page",
                Store.page(DoctorApi.newestFirst(r.store.where("threads", "uid", r.user().get("id"))), r.num("page", 1), PAGE)));
        s.on("/forum/post_my_forum_thread_reply.json", r -> {
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject p : DoctorApi.newestFirst(r.store.where("replies", "uid", r.user().get("id")))) {
                JSONObject thread = r.store.find("threads", p.getLongValue("tid"));
                if (thread != null) {
                    rows.add(Store.obj("forum", forum(r.store, thread.getLongValue("fid")), "forumThread", thread, "forumPost", p));
                }
            }
            return Store.obj("page", Store.page(rows, r.num("pageNo", 1), PAGE));
        });
        s.on("/forum/thread_not_read_count.json", r -> {
            JSONObject user = r.user();
            JSONObject counts = new JSONObject(true);
            for (Object o : r.store.table("forums")) {
                JSONObject forum = (JSONObject) o;
                long seen = seenAt(r.store, user, forum.getLongValue("fid"));
                int unread = 0;
                String last = "";
                for (JSONObject t : r.store.where("threads", "fid", forum.get("fid"))) {
                    if (t.getLongValue("addTime") > seen) {
                        unread++;
                    }
                    last = t.getString("subject");
                }
                counts.put(forum.getString("id"), Store.obj("fid", forum.get("fid"), "unreadthreadCount", unread,
                        "lastFormThreadSubject", last));
            }
            return Store.obj("counts", counts);
        });
    }

    static JSONObject forum(Store st, long fid) {
        for (JSONObject f : st.where("forums", "fid", fid)) {
            return f;
        }
        throw new Fail(FORUM_GONE, "This board does not exist");
    }

    static JSONObject thread(Store st, long tid) {
        JSONObject t = st.find("threads", tid);
        if (t == null) {
            throw new Fail(THREAD_GONE, "This thread has been deleted");
        }
        return t;
    }

    static JSONObject fav(Store st, JSONObject user, long tid) {
        for (JSONObject f : st.where("favourites", "uid", user.get("id"))) {
            if (f.getLongValue("tid") == tid) {
                return f;
            }
        }
        return null;
    }

    static long seenAt(Store st, JSONObject user, long fid) {
        for (JSONObject v : st.where("forumVisits", "key", user.get("id") + "/" + fid)) {
            return v.getLongValue("time");
        }
        return 0;
    }

    static JSONArray pictures(Req r) {
        JSONArray pics = new JSONArray();
        for (String part : r.files.keySet()) {
            pics.add(r.store.saveFile(r.fileNames.get(part), r.files.get(part)));
        }
        return pics;
    }

    /** A board's threads (or its digest threads), newest first by addTime or lastPostTime, in pages cut at lastTime. */
    static JSONObject displayForum(Req r) {
        JSONObject forum = forum(r.store, r.num("fid"));
        final String orderBy = "lastPostTime".equals(r.str("orderBy")) ? "lastPostTime" : "addTime";
        boolean digestOnly = r.num("digest") == 1;
        long lastTime = r.num("lastTime");
        List<JSONObject> threads = new ArrayList<JSONObject>();
        JSONArray sticky = new JSONArray();
        for (JSONObject t : r.store.where("threads", "fid", forum.get("fid"))) {
            if (digestOnly && t.getIntValue("digest") != 1) {
                continue;
            }
            // the digest list has no sticky part (the app reads only its threads)
            if (t.getIntValue("stick") == 1 && !digestOnly) {
                if (lastTime <= 0) {
                    sticky.add(t);
                }
                continue;
            }
            if (lastTime <= 0 || t.getLongValue(orderBy) < lastTime) {
                threads.add(t);
            }
        }
        Collections.sort(threads, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(orderBy), a.getLongValue(orderBy));
            }
        });
        boolean hasNext = threads.size() > PAGE;
        threads = threads.subList(0, Math.min(PAGE, threads.size()));
        JSONObject user = r.userOrNull();
        if (user != null && lastTime <= 0) {
            List<JSONObject> visits = r.store.where("forumVisits", "key", user.get("id") + "/" + forum.get("fid"));
            JSONObject visit = visits.isEmpty() ? r.store.insert("forumVisits", Store.obj("key", user.get("id") + "/" + forum.get("fid")))
                    : visits.get(0);
            visit.put("time", r.store.now());
        }
        return Store.obj("threads", new JSONArray(new ArrayList<Object>(threads)), "stickThreads", sticky,
                "lastTime", threads.isEmpty() ? 0 : threads.get(threads.size() - 1).getLongValue(orderBy), "hasNext", hasNext);
    }

    /** A thread and a page of its replies (order asc or desc, after lastPosition); click counts a view. */
    static JSONObject viewThread(Req r) {
        JSONObject thread = thread(r.store, r.num("tid"));
        if (r.num("click") == 1) {
            thread.put("views", thread.getLongValue("views") + 1);
        }
        boolean desc = "desc".equals(r.str("order"));
        long after = r.num("lastPosition");
        List<JSONObject> replies = new ArrayList<JSONObject>(r.store.where("replies", "tid", thread.get("id")));
        if (desc) {
            Collections.reverse(replies);
        }
        List<JSONObject> page = new ArrayList<JSONObject>();
        for (JSONObject p : replies) {
            long position = p.getLongValue("position");
            if (after <= 0 || (desc ? position < after : position > after)) {
                page.add(p);
            }
        }
        boolean hasNext = page.size() > PAGE;
        page = page.subList(0, Math.min(PAGE, page.size()));
        JSONObject user = r.userOrNull();
        return Store.obj("fav", user != null && fav(r.store, user, thread.getLongValue("id")) != null, "thread", thread,
                "posts", new JSONArray(new ArrayList<Object>(page)), "hasNext", hasNext,
                "lastPosition", page.isEmpty() ? after : page.get(page.size() - 1).getLongValue("position"));
    }

    static JSONObject reply(Req r) {
        JSONObject user = r.user();
        JSONObject thread = thread(r.store, r.num("tid"));
        String message = r.str("message").trim();
        if (message.isEmpty() && r.files.isEmpty()) {
            throw new Fail(Store.BAD_PARAM, "Please write a reply");
        }
        List<JSONObject> replies = r.store.where("replies", "tid", thread.get("id"));
        JSONObject repliedTo = null;
        if (r.num("replyPosition") > 0) {
            for (JSONObject p : replies) {
                if (p.getLongValue("position") == r.num("replyPosition")) {
                    repliedTo = p;
                }
            }
            if (repliedTo == null) {
                throw new Fail(Store.NOT_FOUND, "The reply you answer has been deleted");
            }
        }
        long now = r.store.now();
        int position = replies.isEmpty() ? 1 : replies.get(replies.size() - 1).getIntValue("position") + 1;
        JSONObject post = r.store.insert("replies", Store.obj("tid", thread.get("id"), "fid", thread.get("fid"),
                "position", position, "uid", user.get("id"), "name", user.get("name"), "userAvatar", user.get("avatar"),
                "message", message, "addTime", now, "picUrls", pictures(r), "audit", 1,
                "replyPosition", repliedTo == null ? 0 : repliedTo.get("position"),
                "replyUid", repliedTo == null ? 0 : repliedTo.get("uid"),
                "replyName", repliedTo == null ? "" : repliedTo.get("name"),
                "replyMessage", repliedTo == null ? "" : repliedTo.get("message")));
        thread.put("replies", thread.getLongValue("replies") + 1);
        thread.put("lastPostTime", now);
        if (thread.getLongValue("uid") != user.getLongValue("id")) {
            InboxApi.send(r.store, thread.getLongValue("uid"), 2, Store.obj("title", user.getString("name") + " replied to your thread",
                    "content", message, "tid", thread.get("id"), "position", position, "replyName", user.get("name")));
        }
        if (repliedTo != null && repliedTo.getLongValue("uid") != user.getLongValue("id")
                && repliedTo.getLongValue("uid") != thread.getLongValue("uid")) {
            InboxApi.send(r.store, repliedTo.getLongValue("uid"), 3, Store.obj("title", user.getString("name") + " answered your reply",
                    "content", message, "tid", thread.get("id"), "position", position, "replyName", user.get("name")));
        }
        return Store.obj("position", position);
    }
}
