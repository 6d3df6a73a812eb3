/*
 * Robolectric test of the path from VideoHistoryManager.saveHistory to the list on the messages
 * tab of a newly started home screen. After ChatTestSupport logs in, three calls are saved, and
 * the test waits until getHistoryList reports them. It then starts a new HomeActivity from the
 * first one. It switches the home pager to the messages page and that page's inner pager to the
 * history page, idling after each switch so the fragments exist. Finally it reads the order in the
 * history adapter.
 */
package com.live.videochat.module.messages.videohistory;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import static com.live.videochat.module.chat.ChatTestSupport.idle;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;

import co.weldania.core.dao.VideoHistoryInfo;

import com.live.videochat.AppTestSupport;
import com.live.videochat.databinding.ActivityHomeBinding;
import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.live.VideoHistoryManager;
import com.live.videochat.module.messages.MessagesFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The video history on the home screen's messages tab, after the splash screen's visitor login:
 * the calls the call screens stored in the local database, as a home screen opened after them
 * loads them.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoHistoryTabTest {

    @Before
    public void setUp() throws Exception {
        // Shared chat setup before each test; tearDown undoes it afterwards.
        ChatTestSupport.setUp();
    }

    @After
    public void tearDown() throws Exception {
        ChatTestSupport.tearDown();
    }

    @Test
    public void callsStoredByTheCallScreensAreListedNewestFirstByTheNextHomeScreen() throws Exception {
        HomeActivity first = ChatTestSupport.login();
        // Saved with start times 2000, 3000, 1000, so only a list sorted by descending start time
        // yields 3000, 2000, 1000.
        for (long start : new long[]{2000, 3000, 1000}) {
            VideoHistoryInfo call = VideoHistoryInfo.Builder.newBuilder().withJId("caller" + start + "@localhost")
                    .withVideoType(1).build();
            call.setVideoStartTime(start);
            call.setVideoEndTime(start + 60000);
            VideoHistoryManager.getInstance().saveHistory(call);
        }
        // The test waits until getHistoryList returns exactly three entries before starting the
        // home screen that should load them.
        await("the calls in the database", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return VideoHistoryManager.getHistoryList().size() == 3;
            }
        });

        // The new home screen is launched from first, and what awaitStarted(first) returns for
        // that launch is handed to ChatTestSupport.open.
        HomeActivity.start(first);
        HomeActivity home = ChatTestSupport.open(HomeActivity.class, awaitStarted(first));
        ((ActivityHomeBinding) home.binding).viewPager.setCurrentItem(2, false);
        // Runs the queued main-looper work so the page selected at index 2 has created its
        // fragment before the search below.
        idle();
        MessagesFragment messages = null;
        // Keeps the last MessagesFragment found. If none is attached, messages stays null and the
        // next line throws.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            messages = fragment instanceof MessagesFragment ? (MessagesFragment) fragment : messages;
        }
        // Index 1 of the messages page's inner pager is expected to hold the VideoHistoryFragment,
        // which is then looked up in the child fragment manager.
        messages.binding.viewPager.setCurrentItem(1, false);
        idle();
        VideoHistoryFragment history = null;
        for (Fragment page : messages.getChildFragmentManager().getFragments()) {
            history = page instanceof VideoHistoryFragment ? (VideoHistoryFragment) page : history;
        }
        final VideoHistoryFragment shown = history;
        // Waits until the adapter exists and holds exactly three items. A list that is still
        // loading, or that has extra items, keeps the wait going.
        await("the calls in the list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown.adapter != null && shown.adapter.items.size() == 3;
            }
        });

        List<Long> starts = new ArrayList<>();
        for (Object item : shown.adapter.items) {
            starts.add(((VideoHistoryItem) item).info.getVideoStartTime());
        }
        assertEquals(List.of(3000L, 2000L, 1000L), starts);
    }
}
