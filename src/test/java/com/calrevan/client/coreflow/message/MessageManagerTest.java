/*
 * Exercises MessageManager.renameDiagnsisFile on a consultation that points at draft files.
 * orderType writes the order type into the "order" preference store before each call. draftFile
 * writes a small file into a draft folder, and consultation builds a DiagnoseInfo whose audio
 * (type 3) and image (type 5) messages name those files. Each test then checks where the files
 * ended up and reads the Intent that was started on the plain Activity through its Robolectric
 * shadow. Together the four cases cover the order type, the did value and the source order id,
 * which decide between the talk screen and the payment screen.
 */
package com.calrevan.client.coreflow.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.common.FilePaths;
import com.calrevan.common.bean.AudioMessage;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.ImageMessage;
import com.calrevan.common.bean.OrderType;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A submitted consultation: its recording and picture move from the folders the recorder and the
 * photo preview leave them in (AppConfig.audioDir, imageDir) into the consultation's own (not for a
 * repeat order), then the talk or the payment screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageManagerTest {

    /**
     * A bare Activity used only as the context passed in; its shadow records the screen that
     * renameDiagnsisFile starts.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    private static void orderType(OrderType type) {
        // Stores the order type's string under "orderType"; the tests show that a RepeatOrder
        // leaves the files where they are.
        new PreferenceStore(RuntimeEnvironment.getApplication(), "order").putString("orderType", type.getOrderType());
    }

    private static File draftFile(String folder, String name) throws IOException {
        // The path is built by plain concatenation, the same way the assertions build theirs, so
        // both always refer to the same file.
        File file = new File(folder + name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // The content doesn't matter; three bytes just make the file exist and be non-empty.
        out.write(new byte[] {1, 2, 3});
        out.close();
        return file;
    }

    private static DiagnoseInfo consultation(long id, int did) throws IOException {
        // Putting the id in each file name (71 to 74) keeps the tests' draft and consultation
        // files apart.
        draftFile(AppConfig.audioDir, "voice" + id + ".amr");
        draftFile(AppConfig.imageDir, "photo" + id + ".jpg");
        AudioMessage audio = new AudioMessage();
        audio.setMsgType(3);
        // Only the bare file name is stored; the assertions show it being found in the draft
        // folder and moved into DIAGNOSIS_DIR plus the id.
        audio.setAudioPath("voice" + id + ".amr");
        ImageMessage image = new ImageMessage();
        image.setMsgType(5);
        image.setImgPath("photo" + id + ".jpg");
        DiagnoseInfo info = new DiagnoseInfo();
        info.setId(id);
        // Across the tests, did 0 with a normal order opens the talk screen. did 5 goes to payment
        // unless a non-empty source order id is set.
        info.setDid(did);
        ArrayList<BaseMessage> msgs = new ArrayList<BaseMessage>();
        msgs.add(audio);
        msgs.add(image);
        info.setMsgs(msgs);
        return info;
    }

    @Test
    public void filesMoveIntoTheConsultationsFolderAndTheTalkOpens() throws IOException {
        orderType(OrderType.NormalOrder);
        DiagnoseInfo info = consultation(71, 0);

        new MessageManager().renameDiagnsisFile(info, activity);

        // the folder the chat it opens reads the consultation's files from
        String folder = FilePaths.DIAGNOSIS_DIR + 71 + File.separator;
        assertTrue(new File(folder + "voice71.amr").exists());
        assertTrue(new File(folder + "photo71.jpg").exists());
        // The draft copies are gone, so the files were moved, not copied.
        assertFalse(new File(AppConfig.audioDir + "voice71.amr").exists());
        assertFalse(new File(AppConfig.imageDir + "photo71.jpg").exists());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        // The consultation travels as the Serializable extra "diagnoseInfo".
        assertEquals(71, ((DiagnoseInfo) next.getSerializableExtra("diagnoseInfo")).getId());
    }

    @Test
    public void aRepeatOrderKeepsItsFilesAndAnOrderToADoctorGoesToPayment() throws IOException {
        orderType(OrderType.RepeatOrder);
        DiagnoseInfo info = consultation(72, 5);

        new MessageManager().renameDiagnsisFile(info, activity);

        assertTrue(new File(AppConfig.audioDir + "voice72.amr").exists());
        assertFalse(new File(FilePaths.DIAGNOSIS_DIR + 72 + File.separator + "voice72.amr").exists());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreDiagnosisPayActivity.class.getName(), next.getComponent().getClassName());
        // Defaults of 0 and -1 mean a missing id or status extra fails these checks instead of
        // passing by accident.
        assertEquals(72L, next.getLongExtra("id", 0));
        assertEquals(0, next.getIntExtra("status", -1));
    }

    @Test
    public void aFollowUpOfAnEarlierOrderOpensTheTalkWithoutItsSource() throws IOException {
        orderType(OrderType.NormalOrder);
        DiagnoseInfo info = consultation(73, 5);
        // A non-empty source id with did 5 leads to the talk screen, unlike the empty one in the
        // next test.
        info.setSourceOrderId("12");

        new MessageManager().renameDiagnsisFile(info, activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TalkActivity.class.getName(), next.getComponent().getClassName());
        // The DiagnoseInfo handed to the talk screen has its source order id cleared to null.
        assertNull(((DiagnoseInfo) next.getSerializableExtra("diagnoseInfo")).getSourceOrderId());
    }

    @Test
    public void anOrderWithAnEmptySourceGoesToPaymentLikeOneWithoutASource() throws IOException {
        orderType(OrderType.NormalOrder);
        DiagnoseInfo info = consultation(74, 5);
        // An empty source id is handled like no source at all, so this order goes to payment.
        info.setSourceOrderId("");

        new MessageManager().renameDiagnsisFile(info, activity);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreDiagnosisPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(74L, next.getLongExtra("id", 0));
        assertEquals(0, next.getIntExtra("status", -1));
    }
}
