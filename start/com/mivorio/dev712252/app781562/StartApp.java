package com.mivorio.dev712252.app781562;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app in Robolectric, its host here, as a device would: the feed server stand-in serves
 * on 127.0.0.1 with the JVM's http proxy pointed at it, the manifest's launcher activity is
 * launched, each service it starts is run, and what the screen shows is printed. The tests start
 * the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static final File SAMPLE_FEED = new File("stubs/feed/photos.rss");

    /**
     * Serves the feed on 127.0.0.1 and sends every plain-http request of the app there.
     */
    static FeedServer serve(File feed) throws IOException {
        FeedServer server = new FeedServer(feed);
        // These are JVM-wide properties, so only the most recent server gets requests. https
        // requests do not use them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getPort()));
        return server;
    }

    /**
     * Launches the manifest's launcher activity, in a fresh process as far as Glide goes: Robolectric
     * keeps the JVM between tests, and Glide's singleton would keep an earlier application.
     */
    static ActivityController<? extends Activity> launch() throws ReflectiveOperationException {
        // Must run before the activity is built, so Glide starts again with the current
        // application.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A launcher class that is not an Activity fails here with ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Runs each service started since the last call as the system would, and delivers what it sent.
     */
    static void runServices() throws ClassNotFoundException {
        Intent started;
        // Services started by a service that this loop runs are picked up in the same loop.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends IntentService> type = Class.forName(started.getComponent().getClassName()).asSubclass(IntentService.class);
            Robolectric.buildIntentService(type, started).create().handleIntent().destroy();
        }
        idle();
    }

    static void idle() {
        // Advances Robolectric's clock 20 ms and runs whatever the main looper has due by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Lets the main looper and the app's background work run until done, for five seconds at most.
     */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // 250 passes × 20 ms of sleep gives about five seconds of real time.
        for (int i = 0; i < 250; i++) {
            idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        // The callers ignore this result, so a timeout shows up as the next assertion failing.
        return false;
    }

    /**
     * Launches the app, runs the feed service and waits for the list to show rows.
     */
    static ActivityController<? extends Activity> showFeed() throws Exception {
        ActivityController<? extends Activity> controller = launch();
        runServices();
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.list);
        // The result is ignored. An empty list after five seconds still returns the controller.
        waitFor(() -> list.getChildCount() > 0);
        return controller;
    }

    @Test
    public void start() throws Exception {
        FeedServer server = serve(SAMPLE_FEED);
        AppCompatActivity activity = (AppCompatActivity) showFeed().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        ActionBar bar = activity.getSupportActionBar();
        System.out.println(bar.getTitle() + " | " + bar.getSubtitle());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolled first because findViewHolderForAdapterPosition gives null for a row that is
            // not laid out.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            System.out.println(text(row, R.id.title) + " | " + text(row, R.id.summary) + " | " + text(row, R.id.date));
        }
        // The server is stopped only when every row printed without an exception.
        server.stop();
    }

    private static CharSequence text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText();
    }
}
