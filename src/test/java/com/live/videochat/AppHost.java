/*
 * run picks the first intent and start builds each activity through its full lifecycle. The
 * polling loop moves the main looper on by the real time that has passed, and it swaps the
 * controller whenever the foreground activity starts another. print then walks the final view tree
 * depth first, skipping hidden subtrees.
 */
package com.live.videochat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's host, not a test (surefire leaves it out by its name; the README's ./start runs it):
 * the Application from the manifest, then the launcher activity (or -Dhost.activity=CLASS), the
 * main looper run in real time for -Dhost.seconds (15) with the real network, each activity the
 * foreground one starts built in its turn; then the foreground activity, its visible views' ids and
 * texts, and a screenshot (-Dhost.screenshot, target/host-screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("host.activity", "");
        // With an empty host.activity, the default, the manifest's launcher intent is used.
        // Otherwise the named class is started with a bare intent that carries no extras.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        ActivityController<? extends Activity> controller = start(intent);
        // host.seconds is in seconds. The default 15 puts the end 15000 ms from now.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("host.seconds", 15);
        long last = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            // Idling by now minus last, about 20 ms per pass but more when a pass runs slow, keeps
            // the looper's clock in step with the wall clock, so delayed messages fire on time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            // getNextStartedActivity consumes the intent, so each start is handled once. The old
            // activity is paused and stopped, not destroyed.
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            if (next != null) {
                controller.pause().stop();
                controller = start(next);
            }
        }
        Activity activity = controller.get();
        System.out.println("Foreground: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        print(decor, "  ");
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        String file = System.getProperty("host.screenshot", "target/host-screenshot.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        System.out.println("Starting " + intent.getComponent().getClassName());
        // asSubclass throws a ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static void print(View view, String indent) {
        // isShown is false when the view or any of its ancestors is not visible, so this one check
        // leaves out a hidden group's whole subtree.
        if (!view.isShown()) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // An id with no resource entry, such as one from View.generateViewId, is printed
                // as its number instead.
                id = " #" + view.getId();
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
