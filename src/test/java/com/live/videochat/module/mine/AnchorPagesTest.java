/*
 * Robolectric tests for the screens an anchor opens from the me page: income with withdrawal and
 * its records, chat time with the work report, and top fans. Each test creates accounts and deals
 * through ApiStandIn, starts the home screen as the anchor and takes page 3 as the MineFragment.
 * The open helper then clicks the entry, checks the launched intent and brings that activity up.
 * Values load asynchronously, so checks on them go through await.
 */
package com.live.videochat.module.mine;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.module.home.HomeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.api.protocol.nano.VCProto;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.stubs.api.ApiStandIn;
import com.meet.videochat.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The anchor's pages that the top section of the "me" page opens. */
@RunWith(RobolectricTestRunner.class)
public class AnchorPagesTest {

    /**
     * Created by HomeTestSupport.setUp before each test and used to create the accounts and deals.
     */
    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = HomeTestSupport.setUp();
    }

    @After
    public void tearDown() {
        HomeTestSupport.tearDown();
    }

    @Test
    public void incomeShowsTheEarningsAndWithdrawalPaysThemOut() throws Exception {
        String anchor = standIn.addAnchor("Income Anchor", 30);
        // A single deal from a new fan to the anchor. The checks below expect 300 as both the
        // total income and the balance.
        standIn.addDeal(standIn.addAnchor("Income Fan", 30), anchor, 300, 600, 0);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        // Page 3 holds MineFragment for an anchor account; MineFragmentTest shows a user account
        // getting GuestMineFragment in the same place.
        MineFragment mine = (MineFragment) page(home.getSupportFragmentManager(), 3);

        final IncomeActivity income = open(home, mine, IncomeActivity.class);
        await("the income", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "300".contentEquals(income.binding.totalIncomeText.getText())
                        && "300".contentEquals(income.binding.tvBalance.getText());
            }
        });
        // the withdraw button
        AppTestSupport.tap(income.binding.tvIncome);
        // The withdrawal counts as done once the latest toast equals the string resource q4.
        final String requested = income.getString(R.string.q4);
        await("the withdrawal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requested.equals(ShadowToast.getTextOfLatestToast());
            }
        });

        // Reopens the income screen through the me page so the balance is loaded again. The
        // expected value is 0, since the whole 300 was paid out.
        final IncomeActivity after = open(home, mine, IncomeActivity.class);
        await("the balance after the withdrawal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".contentEquals(after.binding.tvBalance.getText());
            }
        });
        // the withdrawal records
        AppTestSupport.tap(after.binding.layoutIncome);
        // The records screen was started by after, not home, so its intent is taken from after's
        // shadow.
        IncomeDetailActivity records = HomeTestSupport.open(IncomeDetailActivity.class,
                shadowOf(after).getNextStartedActivity());
        // Exactly one record, and its view jp shows the 300 that was withdrawn.
        assertEquals(1, records.binding.recyclerView.getAdapter().getItemCount());
        assertEquals("300", ((TextView) records.binding.recyclerView.getChildAt(0).findViewById(R.id.jp)).getText().toString());
    }

    @Test
    public void chatTimeShowsTheCallTimeAndWorkReportItsDays() throws Exception {
        String anchor = standIn.addAnchor("Chat Time Anchor", 30);
        standIn.addDeal(standIn.addAnchor("Chat Time Fan", 30), anchor, 90, 180, 0);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        MineFragment mine = (MineFragment) page(home.getSupportFragmentManager(), 3);

        final ChatTimeActivity chatTime = open(home, mine, ChatTimeActivity.class);
        // Both rows, itemView1 and itemView3, must show 03:00 for the deal made above.
        await("today's call time", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "03:00".contentEquals(chatTime.binding.itemView1.getRightTextView().getText())
                        && "03:00".contentEquals(chatTime.binding.itemView3.getRightTextView().getText());
            }
        });

        // Opened without await: the pager and the list are checked right away for 20 entries each.
        WorkReportActivity report = open(home, mine, WorkReportActivity.class);
        assertEquals(20, report.binding.viewPager.getAdapter().getCount());
        assertEquals(20, report.binding.recyclerView.getAdapter().getItemCount());
        // today's page shows its day and period
        WorkReportFragment today = (WorkReportFragment) report.getSupportFragmentManager().getFragments().get(0);
        // The expected text uses the MM/dd pattern in the default locale. A run that crosses
        // midnight between loading and this line would compare different days.
        assertEquals(new SimpleDateFormat("MM/dd", Locale.getDefault()).format(new Date()), today.binding.dateText.getText().toString());
        assertEquals("daily", today.binding.periodText.getText().toString());
    }

    @Test
    public void topFansListsTheFansByWhatTheySpent() throws Exception {
        String anchor = standIn.addAnchor("Fans Anchor", 30);
        final String small = standIn.addAnchor("Small Fan", 30);
        final String big = standIn.addAnchor("Big Fan", 30);
        // The small fan spends 100 and the big fan 300, and the small fan's deal is added first.
        // The expected order, big then small, therefore requires ordering by amount spent, not by
        // insertion.
        standIn.addDeal(small, anchor, 100, 0, 0);
        standIn.addDeal(big, anchor, 300, 0, 1);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        MineFragment mine = (MineFragment) page(home.getSupportFragmentManager(), 3);

        final TopFansActivity fans = open(home, mine, TopFansActivity.class);
        await("the fans", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = new ArrayList<>();
                // Reads getData on every poll and compares the jid lists. The wait ends only when
                // exactly these two jids appear in this order.
                for (Object fan : fans.binding.recyclerView.getData()) {
                    shown.add(((VCProto.UserVCard) fan).jid);
                }
                return Arrays.asList(big, small).equals(shown);
            }
        });
    }

    /** Taps the page's entry for the screen and opens it as the tap starts it. */
    private static <T extends android.app.Activity> T open(HomeActivity home, MineFragment mine, Class<T> screen) {
        // Any class other than the first three falls through to the work report entry. An
        // unexpected screen class therefore clicks workReportItem and fails the name check below.
        if (screen == IncomeActivity.class) {
            mine.binding.incomeItem.performClick();
        } else if (screen == TopFansActivity.class) {
            mine.binding.topFansView.performClick();
        } else if (screen == ChatTimeActivity.class) {
            mine.binding.chatTimeItem.performClick();
        } else {
            mine.binding.workReportItem.performClick();
        }
        // getNextStartedActivity takes the intent that the click recorded on home. The class name
        // check catches a click that started a different screen.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return HomeTestSupport.open(screen, started);
    }
}
