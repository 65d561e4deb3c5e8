/*
 * Feeds raw JSON messages through MessageParser to check that msgType picks the BaseMessage
 * subclass. It then puts all four parsed messages into a MessageCollection behind a MsgListAdapter
 * and reads the texts of the drawn rows. The same objects go from parsing to display, so the
 * second half also checks that an unrecognised type still gives a row instead of failing.
 */
package com.calrevan.prediagnosis.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.MessageCollection;
import com.calrevan.common.bean.OrderDoctorPreMessage;
import com.calrevan.common.bean.TextMessage;
import com.calrevan.prediagnosis.Screens;
import com.calrevan.prediagnosis.home.adapter.MsgListAdapter;
import com.calrevan.prediagnosis.model.MessageParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat's message types: how the server's messages are read and which rows show them. */
@RunWith(RobolectricTestRunner.class)
public class MessageTypesTest {

    /**
     * The text is parsed with fastjson first, because MessageParser takes a JSON object rather
     * than a string.
     */
    private static BaseMessage parse(String json) {
        return MessageParser.parseMessage(JSON.parseObject(json));
    }

    @Test
    public void eachTypeIsReadAsItsMessageAndShownInItsRow() {
        BaseMessage text = parse("{\"msgType\":6,\"userType\":2,\"text\":\"How old is he?\"}");
        BaseMessage audio = parse("{\"msgType\":3,\"userType\":1,\"audioPath\":\"a.amr\",\"audioSerPath\":\"f/a-%s.amr\",\"audioTime\":3}");
        BaseMessage doctor = parse("{\"msgType\":8,\"userType\":4,\"orderDoctorPreMsg\":{\"did\":101,\"name\":\"Dr. Carol Lee\",\"hospitalName\":\"Springfield General Hospital\"}}");
        // msgType 99 gets no subclass check; it is here only to reach the adapter and show that an
        // unknown type is still counted and drawn.
        BaseMessage unknown = parse("{\"msgType\":99,\"userType\":2}");
        assertTrue(text instanceof TextMessage);
        assertTrue(audio instanceof AudioMessage);
        assertTrue(doctor instanceof OrderDoctorPreMessage);

        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MessageCollection messages = new MessageCollection();
        messages.addCondition(text);
        messages.addCondition(audio);
        messages.addCondition(doctor);
        messages.addCondition(unknown);
        ListView list = new ListView(chat);
        DiagnoseInfo order = new DiagnoseInfo();
        order.setTriageDepartment(1);
        // Besides the context and the messages, the adapter takes a Handler, an order (here with
        // triage department 1) and the ListView it serves.
        MsgListAdapter rows = new MsgListAdapter(chat, messages, new Handler(), order, list);
        list.setAdapter(rows);
        List<String> shown = Screens.rowTexts(list);
        assertTrue(shown.toString(), shown.contains("How old is he?"));
        // the recording by its length in seconds
        assertTrue(shown.toString(), shown.contains("3"));
        assertTrue(shown.toString(), shown.contains("Dr. Carol Lee"));
        // a type this version does not know shows as such, and nothing breaks
        assertEquals(4, rows.getCount());
        assertTrue(shown.toString(), shown.contains("哎呀呀，当前版本不支持此消息类型！"));
    }
}
