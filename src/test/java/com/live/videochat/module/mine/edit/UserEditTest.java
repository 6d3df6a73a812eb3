package com.live.videochat.module.mine.edit;

import static com.live.videochat.module.home.HomeTestSupport.await;
import static com.live.videochat.module.home.HomeTestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.module.mine.GuestMineFragment;
import com.live.videochat.module.mine.ProfileBaseFragment;
import com.live.videochat.module.mine.UserDetailActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.ui.widgets.DetailToolbar;
import com.meet.videochat.R;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Editing one's profile, opened from one's own profile as the program does after login. */
@RunWith(RobolectricTestRunner.class)
public class UserEditTest {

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
    public void nameSavedInTheTextEditorIsWhatTheNextProfileLoadShows() throws Exception {
        final HomeActivity home = HomeTestSupport.startHomeWithAccount("edit-" + UUID.randomUUID());
        UserEditActivity edit = openEditor(home);
        final EditProfileFragment editor = (EditProfileFragment) edit.getSupportFragmentManager().getFragments().get(0);
        // the name row
        editor.binding.talentItem.performClick();
        ShadowActivity.IntentForResult nameEdit = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(TextEditActivity.class.getName(), nameEdit.intent.getComponent().getClassName());
        TextEditActivity text = HomeTestSupport.open(TextEditActivity.class, nameEdit.intent);
        text.binding.editText.setText("Edited Name");
        View confirm = text.findViewById(R.id.s5);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        shadowOf(edit).receiveResult(nameEdit.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        await("the saved name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Edited Name".equals(editor.profile.getName());
            }
        });

        UserDetailActivity.startByJid(home, editor.profile.getJId(), "me");
        UserDetailActivity reloaded = HomeTestSupport.open(UserDetailActivity.class,
                shadowOf(home).getNextStartedActivity());
        final ProfileBaseFragment next = (ProfileBaseFragment) reloaded.getSupportFragmentManager().getFragments().get(0);
        await("the name in the next profile load", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Edited Name".contentEquals(((TextView) next.binding.toolbar.getChildAt(1)).getText());
            }
        });
    }

    @Test
    public void anchorPicksACountryThenCitiesOfThatCountryFromTheRegionData() throws Exception {
        String anchor = standIn.addAnchor("Region Anchor", 30);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        UserEditActivity edit = openEditor(home);
        final ProfileEditFragment editor = (ProfileEditFragment) edit.getSupportFragmentManager().getFragments().get(0);

        // the country row
        editor.binding.heightItem.performClick();
        ShadowActivity.IntentForResult countryPick = shadowOf(edit).getNextStartedActivityForResult();
        SelectCountryActivity countries = HomeTestSupport.open(SelectCountryActivity.class, countryPick.intent);
        clickItem(countries.binding.recyclerView, "United Kingdom");
        shadowOf(edit).receiveResult(countryPick.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        await("the saved country", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "United Kingdom".contentEquals(editor.binding.heightItem.getRightTextView().getText());
            }
        });
        assertEquals("GB", editor.profile.getCountryCode());

        // hiding from chosen cities opens the city picker for that country
        editor.binding.genderRadioGroup.check(1);
        editor.binding.genderRadioGroup.getChildAt(2).performClick();
        ShadowActivity.IntentForResult cityPick = shadowOf(edit).getNextStartedActivityForResult();
        SelectCitiesActivity cities = HomeTestSupport.open(SelectCitiesActivity.class, cityPick.intent);
        assertEquals(Arrays.<Object>asList("London", "Manchester"), cities.binding.recyclerView.getData());
        clickItem(cities.binding.recyclerView, "London");
        cities.findViewById(R.id.s5).performClick();
        shadowOf(edit).receiveResult(cityPick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        assertEquals(Arrays.asList("London"), editor.binding.genderRadioGroup.getCities());

        // the next editor loads the saved cities back
        final ProfileEditFragment next = (ProfileEditFragment) openEditor(home).getSupportFragmentManager().getFragments().get(0);
        await("the saved cities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Arrays.asList("London").equals(next.binding.genderRadioGroup.getCities());
            }
        });
    }

    /** The editor as the own profile's edit action opens it, with the profile loaded. */
    private static UserEditActivity openEditor(final HomeActivity home) throws Exception {
        final GuestMineFragment mine = (GuestMineFragment) page(home.getSupportFragmentManager(), 3);
        final Intent[] started = new Intent[1];
        // the account block opens the own profile once the page has loaded it
        await("the own profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                mine.binding.layoutUser.getRoot().performClick();
                started[0] = shadowOf(home).getNextStartedActivity();
                return started[0] != null;
            }
        });
        UserDetailActivity detail = HomeTestSupport.open(UserDetailActivity.class, started[0]);
        ProfileBaseFragment profile = (ProfileBaseFragment) detail.getSupportFragmentManager().getFragments().get(0);
        confirmButton(profile.binding.toolbar).performClick();
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserEditActivity.class.getName(), editIntent.getComponent().getClassName());
        UserEditActivity edit = HomeTestSupport.open(UserEditActivity.class, editIntent);
        final EditProfileFragment editor = (EditProfileFragment) edit.getSupportFragmentManager().getFragments().get(0);
        await("the profile in the editor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.profile != null;
            }
        });
        return edit;
    }

    /** Taps the list row that shows text. */
    private static void clickItem(View root, String text) {
        View row = find(root, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View confirmButton(DetailToolbar toolbar) {
        return ((ViewGroup) toolbar).getChildAt(toolbar.getChildCount() - 1);
    }
}
