package com.live.videochat.module.mine.edit;

import static com.live.videochat.AppTestSupport.await;
import static com.live.videochat.module.home.HomeTestSupport.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.weldania.core.types.AnchorVideoInfo;

import com.live.videochat.AppTestSupport;
import com.live.videochat.model.UserProfile;
import com.live.videochat.module.chat.ChatTestSupport;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.module.mine.AnchorDetailFragment;
import com.live.videochat.module.mine.GuestMineFragment;
import com.live.videochat.module.mine.ProfileBaseFragment;
import com.live.videochat.module.mine.UserDetailActivity;
import com.live.videochat.module.mine.VideoActivity;
import com.live.videochat.stubs.api.ApiStandIn;
import com.live.videochat.ui.widgets.ActionSheet;
import com.live.videochat.ui.widgets.DetailToolbar;
import com.meet.videochat.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import androidx.test.platform.app.InstrumentationRegistry;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** Editing one's profile, opened from one's own profile as the program does after login. */
@RunWith(RobolectricTestRunner.class)
public class UserEditTest {

    /**
     * Returned by HomeTestSupport.setUp; the anchor tests use it to add an anchor account and
     * start the home as that account.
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
    public void nameSavedInTheTextEditorIsWhatTheNextProfileLoadShows() throws Exception {
        // The random suffix gives each run an account name it has not used before, so an earlier
        // run's saved name cannot make the wait below pass.
        final HomeActivity home = HomeTestSupport.startHomeWithAccount("edit-" + UUID.randomUUID());
        UserEditActivity edit = openEditor(home);
        // The editor is the activity's first fragment. Casting it lets the test read the binding
        // rows and the loaded profile directly.
        final EditProfileFragment editor = (EditProfileFragment) edit.getSupportFragmentManager().getFragments().get(0);
        // the name row
        AppTestSupport.tap(editor.binding.nameItem);
        // Robolectric records the activity that was started instead of running it; this pops that
        // record so the test can open TextEditActivity itself.
        ShadowActivity.IntentForResult nameEdit = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(TextEditActivity.class.getName(), nameEdit.intent.getComponent().getClassName());
        TextEditActivity text = HomeTestSupport.open(TextEditActivity.class, nameEdit.intent);
        text.binding.editText.setText("Edited Name");
        View confirm = text.findViewById(R.id.s5);
        // The view must be visible once the field holds text, or the tap below would do nothing.
        assertEquals(View.VISIBLE, confirm.getVisibility());
        AppTestSupport.tap(confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // Robolectric does not carry results between activities, so the text editor's result code
        // and intent are handed back to the edit activity by hand. The intent from nameEdit
        // matches the pending request.
        shadowOf(edit).receiveResult(nameEdit.intent, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());
        // The saved name reaches editor.profile asynchronously, so await repeats the check until
        // it holds.
        await("the saved name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Edited Name".equals(editor.profile.getName());
            }
        });

        // back on the me page: the new name, and the profile that it opens shows it
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        // The pause followed by this resume stands for coming back to the home screen. The me page
        // is then expected to show the new name.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        // The me page is the home pager's page at index 3, the same page openEditor uses.
        final GuestMineFragment mine = (GuestMineFragment) page(home.getSupportFragmentManager(), 3);
        await("the name on the me page", () -> "Edited Name".contentEquals(mine.binding.layoutUser.nameView.getText()));
        AppTestSupport.tap(mine.binding.layoutUser.getRoot());
        UserDetailActivity reloaded = HomeTestSupport.open(UserDetailActivity.class,
                shadowOf(home).getNextStartedActivity());
        // This is a fresh UserDetailActivity, so a name in its toolbar comes from a new profile
        // load and not from the editor's copy.
        final ProfileBaseFragment next = (ProfileBaseFragment) reloaded.getSupportFragmentManager().getFragments().get(0);
        await("the name in the next profile load", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The toolbar's child at index 1 is read as the TextView holding the profile name.
                return "Edited Name".contentEquals(((TextView) next.binding.toolbar.getChildAt(1)).getText());
            }
        });
    }

    @Test
    public void anchorPicksACountryThenCitiesOfThatCountryFromTheRegionData() throws Exception {
        // The anchor account opens the anchor editor, ProfileEditFragment, which has the country
        // row, the city group and the albums.
        String anchor = standIn.addAnchor("Region Anchor", 30);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        UserEditActivity edit = openEditor(home);
        final ProfileEditFragment editor = (ProfileEditFragment) edit.getSupportFragmentManager().getFragments().get(0);

        // the country row
        AppTestSupport.tap(editor.binding.countryItem);
        ShadowActivity.IntentForResult countryPick = shadowOf(edit).getNextStartedActivityForResult();
        SelectCountryActivity countries = HomeTestSupport.open(SelectCountryActivity.class, countryPick.intent);
        clickItem(countries.binding.recyclerView, "United Kingdom");
        // The country list's result is handed to the edit activity, which shows the name and keeps
        // the code.
        shadowOf(edit).receiveResult(countryPick.intent, shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        await("the saved country", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "United Kingdom".contentEquals(editor.binding.countryItem.getRightTextView().getText());
            }
        });
        // The row shows "United Kingdom", while the profile keeps its code "GB".
        assertEquals("GB", editor.profile.getCountryCode());

        // hiding from chosen cities opens the city picker for that country
        editor.binding.genderRadioGroup.check(1);
        // With check(1) made first, tapping the group's child at index 2 is expected to start the
        // city picker for the country chosen above.
        AppTestSupport.tap(editor.binding.genderRadioGroup.getChildAt(2));
        ShadowActivity.IntentForResult cityPick = shadowOf(edit).getNextStartedActivityForResult();
        SelectCitiesActivity cities = HomeTestSupport.open(SelectCitiesActivity.class, cityPick.intent);
        // The cities offered for GB are "London" and "Manchester", in that order.
        assertEquals(Arrays.<Object>asList("London", "Manchester"), cities.binding.recyclerView.getData());
        clickItem(cities.binding.recyclerView, "London");
        // Clicking this view ends the city picker with the ticked city as its result.
        cities.findViewById(R.id.s5).performClick();
        shadowOf(edit).receiveResult(cityPick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        // The group holds the chosen cities once the picker's result has been handed back.
        assertEquals(Arrays.asList("London"), editor.binding.genderRadioGroup.getCities());

        // the next editor loads the saved cities back
        final ProfileEditFragment next = (ProfileEditFragment) openEditor(home).getSupportFragmentManager().getFragments().get(0);
        // A second editor loads the profile again, so "London" showing here means the city choice
        // was saved and not only held in the first editor.
        await("the saved cities", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Arrays.asList("London").equals(next.binding.genderRadioGroup.getCities());
            }
        });
    }

    @Test
    public void genderAndBirthdayPickedInTheirRowsAreWhatTheNextEditorLoads() throws Exception {
        final HomeActivity home = HomeTestSupport.startHomeWithAccount("rows-" + UUID.randomUUID());
        UserEditActivity edit = openEditor(home);
        final EditProfileFragment editor = (EditProfileFragment) edit.getSupportFragmentManager().getFragments().get(0);

        // the gender row: the sheet's second choice
        AppTestSupport.tap(editor.binding.genderItem);
        ((ActionSheet) ShadowDialog.getLatestDialog()).binding.itemContainer.getChildAt(1).performClick();
        // After the sheet's child at index 1 is clicked, the gender row is expected to show this
        // string.
        final String female = edit.getString(R.string.f7);
        await("the saved gender", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return female.contentEquals(editor.binding.genderItem.getRightTextView().getText());
            }
        });
        // Once a gender is saved, the row is disabled, so the gender cannot be picked again.
        assertFalse(editor.binding.genderItem.isEnabled());

        // the birthday row
        AppTestSupport.tap(editor.binding.birthdayItem);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May. The profile is expected to store it as
        // month 5, as the check below shows.
        picker.updateDate(1995, 4, 17);
        // The positive button confirms the date, which saves the birthday without further steps.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        final EditProfileFragment next = (EditProfileFragment) openEditor(home).getSupportFragmentManager().getFragments().get(0);
        await("the saved gender and birthday in the next editor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UserProfile.Birthday birthday = next.profile.getBirthday();
                // Gender 2 is the value the sheet's second choice saves.
                return next.profile.getGender() == 2 && birthday != null
                        && birthday.year == 1995 && birthday.month == 5 && birthday.day == 17;
            }
        });
    }

    @Test
    public void pickedAndCroppedPicturesAreUploadedAsTheAvatarAndIntoTheAlbum() throws Exception {
        String anchor = standIn.addAnchor("Album Anchor", 30);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        UserEditActivity edit = openEditor(home);
        final ProfileEditFragment editor = (ProfileEditFragment) edit.getSupportFragmentManager().getFragments().get(0);

        // the avatar row
        byte[] avatar = pickAndCrop(edit, (View) editor.binding.titleText.getParent(), 60);
        // The last dialog shown is taken to stay up while the avatar uploads, so its closing marks
        // the end of the upload before the album pick starts.
        await("the avatar's upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The album's entry is a view inside it that has a click listener. A width of 80 against
        // the avatar's 60 gives two different PNG files, so the byte checks below can tell the
        // avatar from the album picture.
        byte[] album = pickAndCrop(edit, AppTestSupport.findView(editor.binding.albumView, View::hasOnClickListeners), 80);
        await("the picture in the album", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.binding.albumView.getDataList().size() == 1;
            }
        });

        final ProfileEditFragment next = (ProfileEditFragment) openEditor(home).getSupportFragmentManager().getFragments().get(0);
        await("the avatar and album in the next editor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return next.profile.getAvatarUrl() != null && next.profile.getAlbums() != null
                        && next.profile.getAlbums().size() == 1;
            }
        });
        // The downloaded bytes must equal the cropped file's bytes, which proves the uploaded file
        // is the one the crop wrote.
        assertArrayEquals(avatar, download(next.profile.getAvatarUrl()));
        assertArrayEquals(album, download(next.profile.getAlbums().get(0)));
    }

    @Test
    public void secondVideoPickedInTheEditorShowsAsAPrivateVideoOnTheAnchorsProfile() throws Exception {
        final String anchor = standIn.addAnchor("Video Anchor", 30);
        HomeActivity home = HomeTestSupport.startHomeAs(standIn, anchor);
        UserEditActivity edit = openEditor(home);
        final ProfileEditFragment editor = (ProfileEditFragment) edit.getSupportFragmentManager().getFragments().get(0);

        // the first becomes the profile video, the next a private one
        pickVideo(edit, editor, "profile.mp4");
        // Only the second clip's bytes are kept. The first pick becomes the profile video, and the
        // second is the one the profile must offer as private.
        byte[] secret = pickVideo(edit, editor, "private.mp4");

        // Opens the anchor's own detail page the way the app does, rather than through the me tab.
        UserDetailActivity.startByJid(home, anchor, "me");
        UserDetailActivity detail = HomeTestSupport.open(UserDetailActivity.class, shadowOf(home).getNextStartedActivity());
        final AnchorDetailFragment profile = (AnchorDetailFragment) detail.getSupportFragmentManager().getFragments().get(0);
        await("the private video on the profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The album view appears only once the profile has loaded the anchor's private
                // video.
                return profile.binding.albumView.getVisibility() == View.VISIBLE;
            }
        });
        AppTestSupport.tap(AppTestSupport.findView(profile.binding.albumView, View::hasOnClickListeners));
        Intent play = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), play.getComponent().getClassName());
        // The VideoActivity intent carries the video as a parcelable AnchorVideoInfo. Its URL must
        // serve the second clip's bytes.
        assertArrayEquals(secret, download(((AnchorVideoInfo) play.getParcelableExtra("videoInfo")).videoUrl));
    }

    /** Adds the video named name through the editor's video album, picked from the gallery. */
    private static byte[] pickVideo(UserEditActivity edit, final ProfileEditFragment editor, String name) throws Exception {
        // The count before the pick lets the wait below tell that exactly one more video arrived.
        final int before = editor.binding.albumVideoView.getDataList().size();
        File video = new File(edit.getCacheDir(), name);
        // The content includes the name, so the two clips of a test have different bytes that a
        // download can be matched against.
        byte[] bytes = ("clip " + name).getBytes("UTF-8");
        Files.write(video.toPath(), bytes);
        // the codec: the clip's size, length and middle frame
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "40");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "30");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame is added at 1,000,000 µs, which is 1 s, the middle of the 2000 ms duration
        // given above.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1000000, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        AppTestSupport.tap(AppTestSupport.findView(editor.binding.albumVideoView, View::hasOnClickListeners));
        ((ActionSheet) ShadowDialog.getLatestDialog()).binding.itemContainer.getChildAt(1).performClick();
        // Picking the sheet's child at index 1 is expected to start a request with code 18.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(18, pick.requestCode);
        // The gallery's answer is a file Uri for the clip written above.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        await("the video in the editor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.binding.albumVideoView.getDataList().size() == before + 1;
            }
        });
        // The caller compares these bytes with what the server later serves for the clip.
        return bytes;
    }

    /**
     * Taps entry, picks the album choice of the sheet, hands a picture of width px back from the
     * gallery and the crop; returns the cropped file's bytes.
     */
    private static byte[] pickAndCrop(UserEditActivity edit, View entry, int width) throws Exception {
        // The entry opens an ActionSheet. The child at index 1 of that sheet is the gallery
        // choice.
        AppTestSupport.tap(entry);
        ((ActionSheet) ShadowDialog.getLatestDialog()).binding.itemContainer.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        // The first request must be an ACTION_PICK, which distinguishes the gallery step from the
        // crop that follows.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(edit.getCacheDir(), "picked-" + width + ".png");
        // A blank width × width PNG written with ImageIO, for example 60 × 60 for the avatar,
        // named after its width so the two picks use separate files.
        ImageIO.write(new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB), "png", picked);
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // the crop writes its output where it is asked to
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        // No crop activity runs, so the test reads where the crop intent asked for its output
        // (EXTRA_OUTPUT) and writes the picked image there itself.
        File cropped = new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Files.copy(picked.toPath(), cropped.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The crop's result is handed back with an empty intent; the app then uses the output file
        // it named.
        shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        // The bytes are read from the cropped file the app will upload, not from the picked one.
        return Files.readAllBytes(cropped.toPath());
    }

    private static byte[] download(String url) throws Exception {
        // Fetches the URL with a new OkHttpClient. The try-with-resources closes the response once
        // the body has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** The editor as the own profile's edit action opens it, with the profile loaded. */
    private static UserEditActivity openEditor(final HomeActivity home) throws Exception {
        // Looked up before the tab tap so the Callable below can use the fragment; it is the home
        // pager's page at index 3.
        final GuestMineFragment mine = (GuestMineFragment) page(home.getSupportFragmentManager(), 3);
        // A one-element array, because an anonymous Callable can only capture final locals but
        // must hand the started intent out.
        final Intent[] started = new Intent[1];
        // the me tab
        AppTestSupport.tap(((ViewGroup) ((ViewGroup) home.findViewById(R.id.home_tab_layout)).getChildAt(0)).getChildAt(3));
        // the account block opens the own profile once the page has loaded it
        await("the own profile", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tap is repeated on every check, so the profile opens even if the first tap
                // came before the page had loaded the account.
                AppTestSupport.tap(mine.binding.layoutUser.getRoot());
                started[0] = shadowOf(home).getNextStartedActivity();
                return started[0] != null;
            }
        });
        UserDetailActivity detail = HomeTestSupport.open(UserDetailActivity.class, started[0]);
        ProfileBaseFragment profile = (ProfileBaseFragment) detail.getSupportFragmentManager().getFragments().get(0);
        // The edit action is the toolbar's last child (see confirmButton).
        AppTestSupport.tap(confirmButton(profile.binding.toolbar));
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserEditActivity.class.getName(), editIntent.getComponent().getClassName());
        UserEditActivity edit = HomeTestSupport.open(UserEditActivity.class, editIntent);
        // The anchor tests cast this same fragment to ProfileEditFragment, so both editor kinds
        // pass this cast.
        final EditProfileFragment editor = (EditProfileFragment) edit.getSupportFragmentManager().getFragments().get(0);
        await("the profile in the editor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The editor's profile is filled in asynchronously. Callers read its rows and
                // fields only after it is loaded.
                return editor.profile != null;
            }
        });
        return edit;
    }

    /** Taps the list row that shows text. */
    private static void clickItem(View root, String text) {
        // The text is often in a child view without a listener, so the loop climbs parents until
        // it reaches the view that handles the tap.
        View row = ChatTestSupport.findText(root, 0, text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        AppTestSupport.tap(row);
    }

    private static View confirmButton(DetailToolbar toolbar) {
        // The toolbar's last child is the action that opens the editor.
        return ((ViewGroup) toolbar).getChildAt(toolbar.getChildCount() - 1);
    }
}
