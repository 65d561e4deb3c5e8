/*
 * Runs one forum round trip against a fresh BackendServer: Alice posts a thread with one picture
 * as a multipart upload, Bob replies with a plain form POST, and the thread, the board and Alice's
 * inbox are read back. Each step feeds the next: the tid from the upload is used for the board
 * check, the reply, the thread view and the inbox note. The server is built with the test instance
 * and stopped after the test.
 */
package backend;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;

/** Threads and replies come back in the board, the thread and the author's inbox. */
public class ForumTest {

    /**
     * JUnit 4 makes a new instance for each test method, so each test gets its own server and seed
     * data.
     */
    private final BackendServer server = BackendServer.start();

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aReplyReachesTheThreadAndItsAuthorsInbox() throws Exception {
        String alice = Http.login(server, "13800000001", "secret1");
        JSONObject posted = Http.upload(server, "/forum/new_thread.json", new Object[] {"imgFile", new byte[] {7}},
                "k", alice, "fid", "2", "subject", "Sun cream", "message", "Which one for babies?");
        String tid = posted.getString("tid");
        JSONObject board = Http.post(server, "/forum/display_forum.json", "fid", "2", "digest", "0", "orderBy", "addTime");
        // The assertion expects the thread just posted at the head of the board's list.
        assertEquals(tid, board.getJSONArray("threads").getJSONObject(0).getString("id"));
        // One file part was sent with the thread, so one picture URL is expected.
        assertEquals(1, board.getJSONArray("threads").getJSONObject(0).getJSONArray("picUrls").size());

        String bob = Http.login(server, "13800000002", "secret2");
        assertEquals(0, Http.post(server, "/forum/post.json", "k", bob, "tid", tid, "message", "Mineral ones").getIntValue("code"));
        JSONObject thread = Http.post(server, "/forum/view_thread.json", "k", bob, "tid", tid, "details", "1", "order", "asc",
                "click", "1");
        assertEquals("Mineral ones", thread.getJSONArray("posts").getJSONObject(0).getString("message"));
        // The reply counter counts Bob's single post.
        assertEquals(1, thread.getJSONObject("thread").getIntValue("replies"));

        JSONObject inbox = Http.post(server, "/message/message_page.json", "k", alice, "pageNo", "1");
        JSONObject note = inbox.getJSONObject("page").getJSONArray("result").getJSONObject(0);
        // The note is the first entry of page 1 of Alice's messages, and it carries the thread's
        // tid in its ext object.
        assertEquals(2, note.getIntValue("type"));
        assertEquals(tid, note.getJSONObject("ext").getString("tid"));
        // The code expects one unread message still counted after this note is marked read.
        assertEquals(1, Http.post(server, "/message/read.json", "k", alice, "id", note.getString("id")).getIntValue("unreadCount"));

        // No k token is sent; a tid the board never issued answers THREAD_GONE instead of a
        // thread.
        assertEquals(ForumApi.THREAD_GONE, Http.post(server, "/forum/view_thread.json", "tid", "999").getIntValue("code"));
    }
}
