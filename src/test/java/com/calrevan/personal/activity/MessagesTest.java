package com.calrevan.personal.activity;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.common.bean.Message;
import com.calrevan.personal.R;
import com.calrevan.personal.fragment.MessageFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message centre: the inbox from the server, opening a message, deleting in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public final StandIn backend = StandIn.signedIn();
    private MyMessageFragmentActivity activity;
    private MessageFragment fragment;

    @Before
    public void setUp() throws Exception {
        // a reply of Alice's to Bob's thread puts a message into Bob's inbox
        backend.post("/forum/post.json", "tid", "2", "message", "A cold teething ring helped us.");
        backend.login("13800000002", "secret2");
        fragment = open();
        activity = (MyMessageFragmentActivity) fragment.getActivity();
        StandIn.await(() -> fragment.adapter.getCount() == 1);
    }

    private static MessageFragment open() {
        MyMessageFragmentActivity screen = Robolectric.setupActivity(MyMessageFragmentActivity.class);
        return (MessageFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void openingAnUnreadMessageMarksItReadAndShowsIt() throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.message_list);
        Message message = (Message) fragment.adapter.getItem(0);
        assertEquals(0, message.getStatus());
        // the list's row 0 is its pull-to-refresh header
        list.performItemClick(list, 1, 1);
        StandIn.await(() -> message.getStatus() == 1);
        // the server keeps it read: a new list shows it so
        MessageFragment again = open();
        StandIn.await(() -> again.adapter.getCount() == 1);
        assertEquals(1, ((Message) again.adapter.getItem(0)).getStatus());

        MyMessageDetailActivity shown = Robolectric.buildActivity(MyMessageDetailActivity.class,
                new Intent().putExtra("Message", message)).setup().get();
        assertEquals("A cold teething ring helped us.",
                ((TextView) shown.findViewById(R.id.tv_message_detail_content)).getText().toString());
    }

    @Test
    public void deletingTheOnlyMessageInEditModeEmptiesTheList() throws Exception {
        AppHost.tap(activity.findViewById(R.id.right_layout));
        assertTrue(activity.findViewById(R.id.ll_msg_opreat_bar).isShown());
        ListView list = (ListView) activity.findViewById(R.id.message_list);
        list.performItemClick(list, 1, 1);
        assertTrue(activity.findViewById(R.id.tv_msg_delete).isEnabled());
        AppHost.tap(activity.findViewById(R.id.tv_msg_delete));
        StandIn.await(() -> fragment.adapter.getCount() == 0);
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.right_text)).getText().toString());
        // the server has dropped it: a new list is empty and offers no editing
        MyMessageFragmentActivity again = Robolectric.setupActivity(MyMessageFragmentActivity.class);
        StandIn.await(() -> !again.findViewById(R.id.right_layout).isShown());
    }

    @Test
    public void aMessageTakenBackOutOfTheSelectionIsNotDeleted() throws Exception {
        // a second reply of Alice's puts a second message into Bob's inbox
        backend.login("13800000001", "secret1");
        backend.post("/forum/post.json", "tid", "2", "message", "Frozen bananas worked for us.");
        backend.login("13800000002", "secret2");
        MessageFragment both = open();
        MyMessageFragmentActivity screen = (MyMessageFragmentActivity) both.getActivity();
        StandIn.await(() -> both.adapter.getCount() == 2);
        AppHost.tap(screen.findViewById(R.id.right_layout));
        ListView list = (ListView) screen.findViewById(R.id.message_list);
        // picks the newest, scrolls down to pick the other too, then takes the newest back out
        AppHost.tap(AppHost.rowShowing(list, "Frozen bananas worked for us."));
        list.setSelection(list.getCount() - 1);
        AppHost.tap(AppHost.rowShowing(list, "A cold teething ring helped us."));
        list.setSelection(0);
        AppHost.tap(AppHost.rowShowing(list, "Frozen bananas worked for us."));
        AppHost.tap(screen.findViewById(R.id.tv_msg_delete));
        StandIn.await(() -> both.adapter.getCount() == 1);
        // the server keeps the one taken back out
        MessageFragment again = open();
        StandIn.waitFor("the message taken back out still on the server", () -> again.adapter.getCount() == 1);
        assertEquals("Frozen bananas worked for us.", ((Message) again.adapter.getItem(0)).getExt().get("content").toString());
    }
}
