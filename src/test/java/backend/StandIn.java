package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.init.InitDataLoader;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.AppSettings;
import com.calrevan.common.database.DatabaseHelper;
import com.calrevan.face2face.FaceContext;
import com.calrevan.lib_loc.LocationManager;
import com.calrevan.lib_loc.amap.AmapLocationProvider;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import eku.framework.http.HttpClient2;
import eku.framework.http.HttpConfig;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The back-end stand-in on a loopback port and the app pointed at it, as a rule of a test: Alice
 * (user 1 of the seed data) signed in, or nobody, or the part of the application's start the
 * face-to-face screens need done as well; requests of the doctors' side to move her consultations on.
 */
public final class StandIn extends ExternalResource {

    public BackendServer server;
    public Application app;
    private final boolean signIn;
    private final boolean appStart;

    private StandIn(boolean signIn, boolean appStart) {
        this.signIn = signIn;
        this.appStart = appStart;
    }

    /** The stand-in, Alice (user 1) of the seed data signed in. */
    public static StandIn signedIn() {
        return new StandIn(true, false);
    }

    /** The stand-in, nobody signed in. */
    public static StandIn nobodySignedIn() {
        return new StandIn(false, false);
    }

    /**
     * The part of the application's start the face-to-face screens need (environment, HTTP layer,
     * location, image loader, the start's data), then the stand-in, Alice signed in.
     */
    public static StandIn appStarted() {
        return new StandIn(true, true);
    }

    @Override
    protected void before() {
        app = RuntimeEnvironment.getApplication();
        if (appStart) {
            EkuApplication.appContext = app;
            AppEnvironment.init(app, "robolectric-udid");
            Map<String, String> common = new HashMap<String, String>();
            common.put("t", "10");
            HttpConfig.init(app, Collections.singletonList("/user/login"), common);
            FaceContext.setContext(app);
            LocationManager.init(new AmapLocationProvider(app));
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
            }
        }
        server = BackendServer.start();
        // as on a device: unbinding a service does not report it disconnected (the IM library's
        // service connection unbinds itself once connected)
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // the host plays no media: the log-in banner video is known as a one-second clip
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                Uri.parse("android.resource://com.calrevan.client/raw/video_combine_fin")), new MediaInfo(1000, 0));
        // the settings of this test's application, not of an earlier one
        AppSettings.instance = null;
        AppSettings.getInstance();
        // and the database of this test's application: an earlier test's rows (its visits' read
        // status under the same ids) stay with that application
        try {
            java.lang.reflect.Field database = DatabaseHelper.class.getDeclaredField("instance");
            database.setAccessible(true);
            database.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        HttpClient2.baseUrl = server.baseUrl();
        // the launcher screen creates the app's folders at start
        new java.io.File(com.calrevan.common.StoragePaths.FORUM_DIR).mkdirs();
        if (signIn) {
            login("13800000001", "secret1");
        }
        if (appStart) {
            // as the main screen does at the start: the data dictionaries, filters and settings
            InitDataLoader.applyInitData(post("/app/init.json", "dataDictVersion", "0", "appTextTemplateVersion", "0",
                    "homeBannerVersion", "0"), AppSettings.getInstance(), 2);
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Signs in through the app's own HTTP client, which keeps the token the server gives, and keeps the user. */
    public JSONObject login(String mobile, String password) {
        JSONObject info = post("/user/login.json", "mobile", mobile, "password", password).getJSONObject("info");
        AppSettings.setUserId(info.getIntValue("id"));
        AppSettings.getInstance().setUserName(info.getString("name"));
        AppSettings.getInstance().setUserMobile(info.getString("mobile"));
        return info;
    }

    /** A request answered synchronously (on a thread without a looper, where the HTTP layer blocks). */
    public JSONObject post(final String path, String... kv) {
        final Map<String, String> params = new HashMap<String, String>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        final String[] body = new String[1];
        Thread t = new Thread(() -> body[0] = HttpClient2.getInstance().getSync(app, path, params));
        t.start();
        try {
            t.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return JSON.parseObject(body[0]);
    }

    /** A question of Alice to all doctors, asked as a recording, with the free service: its id (it waits for a doctor). */
    public long waitingOrder(String question) {
        String group = post("/pub_order/split_pay_info.json", "filesMemo", question(question)).getJSONObject("user").getString("subgroupId");
        return post("/pub_order/split_pay_info.json", "subgroupId", group, "priceConfigId", "1").getJSONObject("order").getLongValue("id");
    }

    /** A consultation of Alice with Dr. Carol Lee (doctor 101 of the seed data), not yet paid: its id. */
    public long unpaidOrder(String question) {
        return post("/order/add.json", "filesMemo", question(question), "did", "101").getLongValue("orderId");
    }

    /** A consultation with Dr. Carol Lee, paid from the wallet and waiting for her: its id. */
    public long doctorOrder(String question) {
        long orderId = unpaidOrder(question);
        post("/account_rmb/pay/pay_order_by_wallet.json", "orderId", String.valueOf(orderId), "type", "1");
        return orderId;
    }

    /** A recorded question as the home tab sends it (the recording's words in its recognition). */
    private static String question(String words) {
        JSONObject audio = new JSONObject();
        audio.put("msgType", 3);
        audio.put("userType", 1);
        audio.put("audioPath", "question.amr");
        audio.put("audioTime", 5);
        audio.put("previewAudioTime", 5);
        audio.put("audioRecognition", words);
        // the server's copy of the recording the app uploads with the question
        audio.put("audioSerPath", "f/question-%s.amr");
        JSONObject info = new JSONObject();
        info.put("msgs", java.util.Collections.singletonList(audio));
        JSONObject memo = new JSONObject();
        memo.put("diagnoseInfo", info);
        return memo.toJSONString();
    }

    /** One doctor more, as Dr. Carol Lee (doctor 101 of the seed data: her hospital and department) under another name. */
    public void addDoctor(String name) {
        JSONObject doctor = Store.copy(server.store().get("doctors", 101));
        doctor.put("name", name);
        server.store().insert("doctors", doctor);
    }

    /** Dr. Carol Lee takes the waiting consultation. */
    public JSONObject take(long orderId) {
        return post("/doctor_side/take.json", "orderId", String.valueOf(orderId), "did", "101");
    }

    public void doctorSays(long orderId, String text) {
        post("/doctor_side/say.json", "orderId", String.valueOf(orderId), "text", text);
    }

    public void doctorFinishes(long orderId, String advice) {
        post("/doctor_side/finish.json", "orderId", String.valueOf(orderId), "advice", advice);
    }

    public JSONObject order(long orderId) {
        return post("/order/info_simple.json", "orderId", String.valueOf(orderId)).getJSONObject("info");
    }

    /** Starts the activity the app last asked for (the intent it gave). */
    public <T extends Activity> T follow(Class<T> type) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Runs the main looper, its clock going on with the time waited, until the condition holds
     * (requests answer on other threads).
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue(what, condition.call());
    }

    /**
     * Runs the main looper, its clock standing, until the condition holds, then once more (some
     * screens' lists are not ready by a clock that goes on).
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition reached", condition.call());
    }
}
