package com.calrevan.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The README's start command: the host's part of starting the app. It starts the back-end
 * stand-in, builds the app from the manifest, launches the launcher and lets the app's own flow
 * run, then prints the screen it reached with its visible texts and saves a PNG of it under
 * target/start-app/. The app's private files are kept in target/start-app/device between runs, as
 * a device keeps them: the first run is a first install, later runs are not.
 *
 *     mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    private static final File OUT = new File("target/start-app");

    @Test
    public void start() throws Exception {
        File device = new File(OUT, "device");
        Path dataDir = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.calrevan.client-dataDir");
        copy(device.toPath(), dataDir);

        AppHost host = AppHost.start();
        if (!host.app.getDataDir().toPath().equals(dataDir)) {
            throw new IllegalStateException("the app keeps its files in " + host.app.getDataDir());
        }
        Activity screen = host.launch();
        System.out.println("[start] back-end stand-in at " + host.server.baseUrl());
        File png = new File(OUT, screen.getClass().getSimpleName() + ".png");
        screenshot(screen, png);
        System.out.println("[start] screen reached: " + screen.getClass().getName());
        for (String text : AppHost.visibleTexts(screen)) {
            System.out.println("[start]   " + text);
        }
        System.out.println("[start] screenshot: " + png.getAbsolutePath());
        host.stop();
        // pending SharedPreferences.apply() writes reach the files first
        Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null);

        deleteTree(device.toPath());
        copy(dataDir, device.toPath());
    }

    private static void screenshot(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        int w = 360, h = 640;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /** Copies the preferences and databases of one data directory into another. */
    private static void copy(Path from, Path to) throws IOException {
        for (String dir : new String[] {"shared_prefs", "databases"}) {
            Path source = from.resolve(dir);
            if (!Files.isDirectory(source)) {
                continue;
            }
            Files.createDirectories(to.resolve(dir));
            try (Stream<Path> files = Files.list(source)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Files.copy(file, to.resolve(dir).resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static void deleteTree(Path root) throws IOException {
        if (!Files.exists(root)) {
            return;
        }
        try (Stream<Path> paths = Files.walk(root)) {
            paths.sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
        }
    }
}
