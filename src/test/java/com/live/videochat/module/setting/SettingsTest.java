package com.live.videochat.module.setting;

import static com.live.videochat.AppTestSupport.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.live.videochat.AppTestSupport;
import com.live.videochat.module.account.SessionManager;
import com.live.videochat.module.chat.MessageChatActivity;
import com.live.videochat.module.chat.content.input.ChatInputFragment;
import com.live.videochat.module.setting.about.AboutUsActivity;
import com.live.videochat.module.setting.contact.ContactUsActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.meet.videochat.R;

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
        awaitStarted(Robolectric.setupActivity(SplashActivity.class));
    }

    @After
    public void tearDown() {
        AppTestSupport.end();
    }

    @Test
    public void feedbackRowOpensTheFeedbackChat() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        row(settings.binding.recyclerView, 0).performClick();

        Intent chat = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageChatActivity.class.getName(), chat.getComponent().getClassName());
        // the feedback chat is the one with the user's own jid: the official assistant's
        assertEquals(SessionManager.getInstance().getUserInfo().jid, chat.getStringExtra("TARGET_JID"));
        MessageChatActivity screen = Robolectric.buildActivity(MessageChatActivity.class, chat).setup().get();
        assertEquals(ChatInputFragment.class, screen.getSupportFragmentManager().getFragments().get(0).getClass());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(screen.getWindow().getDecorView(), screen.getString(R.string.j3)));
    }

    @Test
    public void aboutRowOpensAboutUsWhoseContactRowOpensContactUs() throws Exception {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        row(settings.binding.recyclerView, 1).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity aboutUs = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        row(aboutUs.binding.recyclerView, 1).performClick();
        Intent contact = shadowOf(aboutUs).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        Robolectric.buildActivity(ContactUsActivity.class, contact).setup();
    }

    /** Whether a shown text view under view reads text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
