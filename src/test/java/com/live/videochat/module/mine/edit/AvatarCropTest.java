/*
 * Robolectric test of the avatar path in the profile editor. The test taps the avatar row, chooses
 * the album in the ActionSheet, answers the pick with a 400x300 JPEG, runs the crop screen and
 * hands its result back to the editor. The editor and the crop screen exchange data only through
 * intents that the test reads from the shadows and results it feeds back with receiveResult. It
 * checks that the crop's output is square and non-empty, and that the editor's profile ends up
 * with an avatar URL ending in the output file's name.
 */
package com.live.videochat.module.mine.edit;

import static com.live.videochat.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.home.HomeTestSupport;
import com.live.videochat.ui.widgets.ActionSheet;
import com.soundcloud.android.crop.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Cropping a picture from the album for the avatar, from the profile editor. */
@RunWith(RobolectricTestRunner.class)
public class AvatarCropTest {

    @Before
    public void setUp() throws Exception {
        // The ApiStandIn returned by setUp is not kept; the account comes from
        // startHomeWithAccount.
        HomeTestSupport.setUp();
    }

    @After
    public void tearDown() {
        HomeTestSupport.tearDown();
    }

    @Test
    public void pictureFromTheAlbumIsCroppedSquareAndBecomesTheAvatar() throws Exception {
        // The random suffix gives each run its own account name.
        HomeActivity home = HomeTestSupport.startHomeWithAccount("crop-" + UUID.randomUUID());
        UserEditActivity.start(home);
        // UserEditActivity is started for a result, so its intent comes from
        // getNextStartedActivityForResult.
        UserEditActivity edit = HomeTestSupport.open(UserEditActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        final EditProfileFragment editor = (EditProfileFragment) edit.getSupportFragmentManager().getFragments().get(0);
        // Waits for editor.profile to load, since the final check reads its avatar URL.
        await("the profile in the editor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.profile != null;
            }
        });

        // the avatar row, then the sheet's album choice, which answers with a 400x300 picture
        AppTestSupport.tap((View) editor.binding.titleText.getParent());
        ((ActionSheet) ShadowDialog.getLatestDialog()).binding.itemContainer.getChildAt(1).performClick();
        // The album choice starts ACTION_PICK for a result, and that intent is passed back with
        // the result below.
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picture = new File(edit.getCacheDir(), "album.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            // A blank 400x300 ARGB bitmap saved as JPEG at quality 90. Because it is wider than
            // tall, a square output shows that the crop changed its shape.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The file's Uri is returned to the editor as the pick's data.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // the cropper, saving its frame as it opens
        ShadowActivity.IntentForResult cropStart = shadowOf(edit).getNextStartedActivityForResult();
        // The pick result makes the editor start CropImageActivity for a result.
        assertEquals(CropImageActivity.class.getName(), cropStart.intent.getComponent().getClassName());
        final CropImageActivity crop = HomeTestSupport.open(CropImageActivity.class, cropStart.intent);
        // Clicks done on every poll and stops once the crop activity is finishing.
        await("the crop saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                crop.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
                return crop.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The cropped file's Uri comes back in the result's output extra.
        Uri output = (Uri) shadowOf(crop).getResultIntent().getParcelableExtra("output");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the size, without decoding pixels. Equal width and height
        // above zero mean the output is square and non-empty.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), bounds);
        assertEquals(bounds.outWidth, bounds.outHeight);
        assertTrue(bounds.outWidth > 0);

        // The crop's own result code and intent are delivered to the editor against the crop's
        // start intent.
        shadowOf(edit).receiveResult(cropStart.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        await("the uploaded avatar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Matches on the file name only: the upload counts as done when the avatar URL
                // ends with the cropped file's name.
                return editor.profile.getAvatarUrl() != null && editor.profile.getAvatarUrl().endsWith(new File(output.getPath()).getName());
            }
        });
    }
}
