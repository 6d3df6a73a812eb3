/*
 * Robolectric test that VideoHistoryFragment lists three VideoHistoryInfo rows, written straight
 * to the DAO, by descending start time. setUp fills in the process-wide state the fragment reads:
 * App.instance, UIHelper.appContext, AppPreferences, DaoCore and the session's user. The test then
 * attaches the fragment to a bare FragmentActivity, replaces its binding, calls initViews, and
 * pumps the main looper until the adapter holds the rows.
 */
package com.live.videochat.module.messages.videohistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.VideoHistoryInfo;

import com.live.videochat.App;
import com.live.videochat.databinding.FragmentVideoHistoryBinding;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.prefs.ConfigDefaults;
import com.live.videochat.utility.UIHelper;
import com.meet.videochat.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The video history's list, loaded from the database as the screen loads it; the fragment's view
 * is bound by hand, as the data binding mapper is not built yet.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoHistoryFragmentTest {

    @Before
    public void setUp() throws Exception {
        // as App's constructor does; the tests run on a plain Application
        Field app = App.class.getDeclaredField("instance");
        // setAccessible lets set write the field even if it is not accessible from here; set takes
        // null as its target because instance is a static field.
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        UIHelper.appContext = RuntimeEnvironment.getApplication();
        AppPreferences.init(RuntimeEnvironment.getApplication(), new ConfigDefaults.DefaultsFiller());
        // Opens the DAO session that DaoCore.daoSession exposes to the inserts below, under the
        // name video-history-test.
        DaoCore.init(RuntimeEnvironment.getApplication(), "video-history-test");
        VCProto.UserInfo user = new VCProto.UserInfo();
        user.jid = "me@localhost";
        user.role = 2;
        // The user with jid me@localhost becomes the session's user before the fragment loads.
        SessionManager.getInstance().updateUserInfo(user);
    }

    @Test
    public void callsFromTheDatabaseAreListedNewestFirst() throws Exception {
        // The rows are inserted as 2000, 3000, 1000 so that insertion order differs from the
        // expected 3000, 2000, 1000. Each row ends 60000 ms after it starts and gets its own
        // caller jid, such as caller3000@localhost.
        for (long start : new long[]{2000, 3000, 1000}) {
            VideoHistoryInfo call = VideoHistoryInfo.Builder.newBuilder().withJId("caller" + start + "@localhost")
                    .withVideoType(1).build();
            call.setVideoStartTime(start);
            call.setVideoEndTime(start + 60000);
            DaoCore.daoSession.getVideoHistoryInfoDao().insert(call);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        VideoHistoryFragment fragment = VideoHistoryFragment.newInstance();
        // commitNow attaches the fragment synchronously, with no tag, before its binding is
        // replaced below.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
        // The layout is inflated with a null root, so the bound view is not part of the activity's
        // hierarchy.
        fragment.binding = FragmentVideoHistoryBinding.bind(
                LayoutInflater.from(activity).inflate(R.layout.dl, null), null);

        // initViews starts the load, and the rows arrive asynchronously, which is why the loop
        // below polls.
        fragment.initViews();
        // Polls for up to 10 seconds. idle runs the tasks queued on the main looper, and the sleep
        // gives the background load time. If the deadline passes, the assertion reports whatever
        // shorter list is present.
        long end = System.currentTimeMillis() + 10000;
        while (fragment.adapter.items.size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        List<Long> starts = new ArrayList<>();
        // Every item is cast to VideoHistoryItem, so an item of any other type would throw
        // ClassCastException.
        for (Object item : fragment.adapter.items) {
            starts.add(((VideoHistoryItem) item).info.getVideoStartTime());
        }
        assertEquals(List.of(3000L, 2000L, 1000L), starts);
    }
}
