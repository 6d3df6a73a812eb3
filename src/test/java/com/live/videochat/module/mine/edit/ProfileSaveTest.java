package com.live.videochat.module.mine.edit;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import co.weldania.core.ChatCore;
import co.weldania.core.dao.User;
import co.weldania.xmpp.XMPPManager;
import co.weldania.xmpp.XMPPTestServer;

import com.live.videochat.model.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Saving edited profile fields as EditProfileFragment does (the value set on the current user,
 * then ApiHelper.updateUser's pushUser), against the prosody that .ci/run starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileSaveTest {

    @Before
    public void setUp() {
        XMPPTestServer.setUpApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        XMPPManager.shared().logout();
    }

    @Test
    public void editedNameAndCountryAreSentAndTheNextLoadHasThem() throws Exception {
        String jid = XMPPTestServer.register("u");
        XMPPTestServer.login(jid);
        User me = ChatCore.currentUser();
        me.setName("Edited Name");
        me.setCountryCode("GB");
        ChatCore.getCore().pushUser().blockingAwait();
        // The stored copy forgets them, so the load below can only have them from the server.
        me.setName(null);
        me.setCountryCode(null);
        me.update();

        UserProfile loaded = UserProfile.convert(
                XMPPManager.shared().userManager.updateUserFromVCard(JidCreate.bareFrom(jid)).blockingGet());

        assertEquals("Edited Name", loaded.getName());
        assertEquals("GB", loaded.getCountryCode());
    }
}
