package com.live.videochat.module.recentpay;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.AppTestSupport.awaitStarted;
import com.live.videochat.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.live.videochat.databinding.ItemRecentPayUserBinding;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.stubs.api.ApiStandIn;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The recent pay users screen from the program's start, with the API stand-in's payers. */
@RunWith(RobolectricTestRunner.class)
public class RecentPayUserActivityTest {

    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        AppTestSupport.end();
    }

    @Test
    public void listsTheLatestPayersFirst() throws Exception {
        String earlier = "earlier-" + UUID.randomUUID();
        String later = "later-" + UUID.randomUUID();
        standIn.addPayer(earlier, "coins_100");
        Thread.sleep(5);
        standIn.addPayer(later, "coins_550");
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        awaitStarted(splash);

        RecentPayUserActivity.start(splash);
        // start only records an intent on the splash activity, because Robolectric does not launch
        // it. The screen is built and set up by hand from that recorded intent.
        RecentPayUserActivity screen = Robolectric.buildActivity(RecentPayUserActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        final RecyclerView list = screen.binding.recyclerView;
        // The list fills after setup returns. Waiting until a holder exists at position 1 means
        // both rows are bound before their names are read.
        await("the payers", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewHolderForAdapterPosition(1) != null;
            }
        });

        assertEquals(Arrays.asList(later, earlier), Arrays.asList(
                row(list, 0).nameText.getText().toString(), row(list, 1).nameText.getText().toString()));
    }

    /**
     * A row's item view is a ViewGroup whose first child carries the data binding, so getBinding
     * on that child yields the row's ItemRecentPayUserBinding. Call this only after the await,
     * because the holder at that position must already exist.
     */
    private static ItemRecentPayUserBinding row(RecyclerView list, int position) {
        return DataBindingUtil.getBinding(((ViewGroup) list.findViewHolderForAdapterPosition(position).itemView).getChildAt(0));
    }
}
