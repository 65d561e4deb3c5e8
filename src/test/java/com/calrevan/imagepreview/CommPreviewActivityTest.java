/*
 * Tests CommPreviewActivity, which is started with a title, a start position and a list of picture
 * file paths in its extras. picture writes blank PNGs of given sizes to temp files, and start
 * builds the intent and runs the activity's lifecycle. pagerOf then polls the window until a
 * ViewPager appears, because the pager may only show up once the pictures have loaded. The tests
 * check the title, the page count, the starting page, that the pages are PhotoViews, and that the
 * back button finishes the activity.
 */
package com.calrevan.imagepreview;

import com.calrevan.client.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calrevan.photoview.PhotoView;
import com.calrevan.titlelayout.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The image preview shows its title and its pictures, each zoomable, and closes on back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommPreviewActivityTest {

    @Before
    public void setUp() {
        // The ImageLoader singleton keeps its configuration across tests, so a default one is set
        // only when none has been set yet.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
    }

    private static String picture(int w, int h) throws Exception {
        // Each call writes a new temp file; the two sizes used give one landscape and one portrait
        // picture.
        File file = File.createTempFile("pic", ".png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    /**
     * The extras use the keys extra:preview_title, extra:preview_position and
     * extra:preview_contents; setup() runs create through resume.
     */
    private static CommPreviewActivity start(int position, String... pictures) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommPreviewActivity.class);
        intent.putExtra("extra:preview_title", "Report");
        intent.putExtra("extra:preview_position", position);
        ArrayList<String> list = new ArrayList<String>();
        for (String p : pictures) {
            list.add(p);
        }
        intent.putStringArrayListExtra("extra:preview_contents", list);
        return Robolectric.buildActivity(CommPreviewActivity.class, intent).setup().get();
    }

    private static ViewPager pagerOf(CommPreviewActivity activity) throws InterruptedException {
        // Polls up to 300 times, idling the main looper and sleeping 10 ms each round, which is
        // roughly three seconds; it returns null on timeout, and the callers' assertNotNull then
        // fails.
        for (int i = 0; i < 300; i++) {
            ViewPager pager = findPager(activity.getWindow().getDecorView());
            if (pager != null) {
                return pager;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * A depth-first walk of the view tree that returns the first ViewPager it meets, or null.
     */
    private static ViewPager findPager(android.view.View v) {
        if (v instanceof ViewPager) {
            return (ViewPager) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewPager p = findPager(g.getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void showsSeveralPicturesInAPagerAtTheGivenPosition() throws Exception {
        CommPreviewActivity activity = start(1, picture(40, 30), picture(30, 40));
        assertEquals("Report", ((TextView) activity.findViewById(R.id.common_title_name)).getText().toString());
        ViewPager pager = pagerOf(activity);
        assertNotNull(pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The start position extra of 1 selects the second of the two pictures.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);

        // left_layout is the title bar's back button.
        AppHost.tap(activity.findViewById(R.id.left_layout));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsASinglePictureOnceLoaded() throws Exception {
        CommPreviewActivity activity = start(0, picture(40, 30));
        ViewPager pager = pagerOf(activity);
        assertNotNull("the loaded picture is shown", pager);
        // Even a single picture is shown through the pager, with one page.
        assertEquals(1, pager.getAdapter().getCount());
    }
}
