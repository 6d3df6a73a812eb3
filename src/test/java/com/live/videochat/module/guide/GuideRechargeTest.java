package com.live.videochat.module.guide;

import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.billing.coin.BuyCoinActivity;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.live.videochat.prefs.AppPreferences;
import com.live.videochat.stubs.api.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/** The new-user guide's last step, reached from the program's start through the guide's video. */
@RunWith(RobolectricTestRunner.class)
public class GuideRechargeTest {

    /**
     * Returned by startApp; the test uses it to switch new-user welfare on, and tearDown switches
     * it off again.
     */
    private ApiStandIn standIn;

    @Before
    public void setUp() throws Exception {
        standIn = AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        standIn.setNewUserWelfare(false);
        AppTestSupport.end();
    }

    @Test
    public void guideVideoEndingOpensTheRechargeStepWhoseRechargeButtonOpensTheCoinStore() throws Exception {
        standIn.setNewUserWelfare(true);
        // the phone's front camera, under the guide's local preview
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers this front-facing camera as camera 0.
        ShadowCamera.addCameraInfo(0, front);
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        Activity home = Robolectric.buildActivity(HomeActivity.class, awaitStarted(splash)).setup().get();
        // The guide dialog is an activity, built from the Intent the home screen started.
        GuideDialog dialog = Robolectric.buildActivity(GuideDialog.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // no idle anchor to be put straight through to, so the guide plays its video
        AppPreferences.getInstance().putString2("anchor_status_idle", "[]");
        AppTestSupport.tap(dialog.binding.contentLayout);
        // the guide video's length, as the player reads it
        ShadowMediaMetadataRetriever.addMetadata(SessionManager.getInstance().getMainInfo().guideVideoUrl,
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        Activity video = Robolectric.buildActivity(GuideVideoActivity.class, shadowOf(dialog).getNextStartedActivity()).setup().get();

        // Waits until the video screen starts its next screen, which should happen once the
        // one-second video has ended.
        Intent recharge = awaitStarted(video);
        assertEquals(GuideRecharge.class.getName(), recharge.getComponent().getClassName());
        assertTrue(video.isFinishing());

        // The recharge step is built from the captured Intent, so whatever that Intent carries
        // reaches the step.
        GuideRecharge step = Robolectric.buildActivity(GuideRecharge.class, recharge).setup().get();
        AppTestSupport.tap(step.binding.titleText);
        assertEquals(BuyCoinActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
    }
}
