/*
 * Opens the two older picture previews with image messages built in the test and checks the
 * titles, audio controls and paging. A helper builds a picture message with a recording from a
 * file name, a kind and a length in seconds. The paged preview also has empty files created under
 * the app's cache directory for each picture. Each picture's kind number selects the title shown
 * for it.
 */
package com.calrevan.client.ui.diagnose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import backend.StandIn;

import com.calrevan.client.AppHost;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.ui.diagnose.activity.PreviewImageByViewPagerActivity;
import com.calrevan.client.ui.diagnose.activity.PreviewTalkImageActivity;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.ImageAudioMessage;
import com.calrevan.common.bean.ImageMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/** The older previews of a question's pictures: one picture of a talk, and the pictures of a question paged. */
@RunWith(RobolectricTestRunner.class)
public class PreviewImagesTest {

    @Rule
    public final StandIn backend = StandIn.appStarted();

    /**
     * Builds a picture message with a recording: the local path, a server path under f/, the kind
     * as the image description, an .amr audio path derived from the same name, and the length in
     * seconds.
     */
    private static ImageAudioMessage picture(String path, int kind, int seconds) {
        ImageAudioMessage message = new ImageAudioMessage();
        message.setMsgType(4);
        message.setImgPath(path);
        message.setImgSerPath("f/" + path);
        message.setImgDes(kind);
        message.setAudioPath(path + ".amr");
        message.setAudioTime(seconds);
        return message;
    }

    @Test
    public void aTalksPictureShowsWhatItIsAndItsRecording() throws Exception {
        Intent intent = new Intent(backend.app, PreviewTalkImageActivity.class)
                .putExtra("messageInfo", picture("lab.jpg", 1, 7)).putExtra("diagnoseId", 42L).putExtra("intentType", "des");
        PreviewTalkImageActivity preview = Robolectric.buildActivity(PreviewTalkImageActivity.class, intent).setup().get();
        String title = ((TextView) preview.findViewById(R.id.common_title)).getText().toString();
        // The expected title uses the same string resources as the screen, with the name for kind
        // 1 in the middle; only that middle part is a literal.
        assertEquals(preview.getString(R.string.orderchati_image) + "化验单" + preview.getString(R.string.description)
                + preview.getString(R.string.orderchati_image_post_fend), title);
        // The message carries a recording, so the audio layout is visible.
        assertTrue(preview.findViewById(R.id.image_audio_layout).isShown());
        AppHost.tap(preview.findViewById(R.id.common_back_layout));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void theQuestionsPicturesArePagedEachWithItsKind() throws Exception {
        ImageMessage body = new ImageMessage();
        body.setMsgType(5);
        body.setImgPath("body.jpg");
        body.setImgDes(0);
        ArrayList<BaseMessage> messages = new ArrayList<BaseMessage>();
        messages.add(body);
        messages.add(picture("pills.jpg", 2, 3));
        // For each picture name, an empty file is created under the cache directory; mkdirs
        // creates the folder if it does not exist yet.
        for (String name : new String[] {"body.jpg", "pills.jpg"}) {
            File file = new File(AppConfig.FILE_CACHE_DIR + name);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        // The message list is wrapped as the only element of a raw ArrayList, which is the form
        // passed under imageMessageList.
        ArrayList wrapped = new ArrayList();
        wrapped.add(messages);
        Intent intent = new Intent(backend.app, PreviewImageByViewPagerActivity.class)
                .putParcelableArrayListExtra("imageMessageList", wrapped).putExtra("position", 0);
        PreviewImageByViewPagerActivity preview = Robolectric.buildActivity(PreviewImageByViewPagerActivity.class, intent).setup().get();
        TextView title = (TextView) preview.findViewById(R.id.tv_title);
        View replay = preview.findViewById(R.id.rl_replay_audio);
        // The first page is a plain ImageMessage of kind 0, so its title uses kind 0's name and it
        // has no replay control.
        assertEquals("“身体部位”照片", title.getText().toString());
        assertEquals(View.GONE, replay.getVisibility());

        ViewPager pager = (ViewPager) preview.findViewById(R.id.layout_preview_image);
        // Two messages give two pages.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Moving to the second page, a kind 2 picture that has a recording, changes the title and
        // shows the replay control.
        assertEquals("“用药单”照片", title.getText().toString());
        assertTrue(replay.isShown());
    }
}
