/*
 * Plays two short temporary files one after the other through one Player and records the
 * PlayCallback events in order. This checks both the callbacks of each playback and that the
 * Player can be used again. The first file plays on StreamType.VOICE and the second on MUSIC. Time
 * moves only as the main looper is idled, since the shadow media player's events run as looper
 * tasks.
 */
package dorvonia.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A voice message plays to its end, and the same Player plays the next one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerTest {

    @Test
    public void playsEachFileToItsEnd() throws Exception {
        // Only the four event kinds are recorded; onPlaying is left out so the list does not
        // depend on how often progress is reported.
        final List<String> events = new ArrayList<String>();
        Player player = new Player(RuntimeEnvironment.getApplication(), new PlayCallback() {
            public void onPrepared() { events.add("prepared"); }
            public void onCompletion() { events.add("completion"); }
            public void onInterrupt() { events.add("interrupt"); }
            public void onError() { events.add("error"); }
            public void onPlaying(long t) { }
        });
        for (int n = 0; n < 2; n++) {
            File file = File.createTempFile("voice", ".aac");
            // the host's media player needs to be told the file's length (3 s)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(3000, 0));
            player.play(file.getAbsolutePath(), n == 0 ? StreamType.VOICE : StreamType.MUSIC);
            // 40 steps of 200 ms give 8 s of looper time, well past the 3000 ms length given to
            // the shadow, so completion has come before isPlaying is checked.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            }
            assertFalse(player.isPlaying());
        }
        // Exactly one prepared and one completion per file, in order, and no interrupt or error:
        // starting the second file after the first has ended is not reported as an interruption.
        assertEquals(Arrays.asList("prepared", "completion", "prepared", "completion"), events);
    }
}
