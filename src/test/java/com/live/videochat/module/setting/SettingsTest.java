/*
 * Walks the settings screen's navigation under Robolectric after the app has started and the
 * splash has reached its started state. Row 1 of settings opens AboutUsActivity, row 1 there opens
 * ContactUsActivity, and the contact screen's clickable view finishes it. Robolectric only records
 * each started intent, so every next screen is built by hand from the intent the previous one
 * recorded. That intent's component is asserted before the screen is built.
 */
package com.live.videochat.module.setting;

import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.setting.about.AboutUsActivity;
import com.live.videochat.module.setting.contact.ContactUsActivity;
import com.live.videochat.module.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen's rows, after a visitor login from the program's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startApp();
        // The settings screen is built only after the splash has finished starting. Earlier
        // activities are not kept.
        awaitStarted(Robolectric.setupActivity(SplashActivity.class));
    }

    @After
    public void tearDown() {
        AppTestSupport.end();
    }

    @Test
    public void aboutRowOpensAboutUsWhoseContactRowOpensContactUs() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        // Index 1 is the second row of the settings list. The next started intent must name
        // AboutUsActivity.
        AppTestSupport.tapItem(settings.binding.recyclerView, 1);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        // The about screen's second row must in turn start ContactUsActivity.
        AppTestSupport.tapItem(aboutUs.binding.recyclerView, 1);
        Intent contact = shadowOf(aboutUs).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        ContactUsActivity contactUs = Robolectric.buildActivity(ContactUsActivity.class, contact).setup().get();
        // its back button
        AppTestSupport.tap(AppTestSupport.findView(contactUs.binding.getRoot(), View::hasOnClickListeners));
        assertTrue(contactUs.isFinishing());
    }
}
