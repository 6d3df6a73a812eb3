/*
 * Walks the app from the splash screen through home into a chat with a freshly registered user,
 * with the visitor's gems and free messages used up as the file's javadoc describes. It types text
 * into the chat input and clicks view nw, which should bring up the coins-insufficient dialog
 * instead of sending. Tapping the dialog's i_ view must start BuyCoinActivity with the source
 * extra naming this prompt. Each screen is built from the Intent the previous one started, so the
 * steps must run in this order.
 */
package com.live.videochat.module.dialog;

import static com.live.videochat.AppTestSupport.awaitStarted;
import com.live.videochat.AppTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import co.weldania.xmpp.XMPPTestServer;

import com.live.videochat.module.billing.coin.BuyCoinActivity;
import com.live.videochat.module.chat.MessageChatActivity;
import com.live.videochat.module.chat.content.chatpage.ChatInputFragment;
import com.live.videochat.module.home.HomeActivity;
import com.live.videochat.module.splash.SplashActivity;
import com.meet.videochat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The prompt that leads to buying most directly: a visitor with no gems and no free messages left
 * sends a chat message, the coins-insufficient dialog holds it back, and its pay button opens the
 * coin store.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCoinsInsufficientDialogTest {

    /**
     * Kept as a field so tearDown can take the chat screen through its lifecycle; it stays null if
     * the test fails before the chat screen is built.
     */
    private ActivityController<MessageChatActivity> chat;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startApp();
    }

    @After
    public void tearDown() {
        if (chat != null) {
            // Tears the chat screen down first, before AppTestSupport.end undoes what startApp set
            // up.
            chat.pause().stop().destroy();
        }
        AppTestSupport.end();
    }

    @Test
    public void messageWithoutGemsPromptsAndOpensTheCoinStore() throws Exception {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // awaitStarted waits for the splash screen to start its next screen and returns that
        // Intent, which is used to build the home screen.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, awaitStarted(splash)).setup().get();
        // Registers a new user and asks the home screen to open a chat with it; the Intent this
        // starts is picked up from home on the next line.
        MessageChatActivity.start(home, XMPPTestServer.register("p"));
        chat = Robolectric.buildActivity(MessageChatActivity.class, awaitStarted(home)).setup();
        // The input fragment is looked up by its container id gl.
        ChatInputFragment input = (ChatInputFragment) chat.get().getSupportFragmentManager().findFragmentById(R.id.gl);

        ((EditText) input.binding.userFooter.getFocusView()).setText("hello");
        chat.get().findViewById(R.id.nw).performClick();
        // The latest dialog is the one the click on nw just showed.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // its pay button (the binding calls it cancelButton)
        AppTestSupport.tap(prompt.findViewById(R.id.i_));

        // Waits for the chat screen to start the store; the source extra records which prompt led
        // there.
        Intent store = awaitStarted(chat.get());
        assertEquals(BuyCoinActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("message_coins_insufficient", store.getStringExtra("source"));
    }
}
