/*
 * Checks that DaoHelper.getUser finds a stored user by its jid and returns null for a jid no
 * stored user has.
 */
package co.weldania.core;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import co.weldania.core.dao.DaoCore;
import co.weldania.core.dao.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoHelperTest {

    @Test
    public void userSavedUnderJidIsFoundByThatJid() {
        DaoCore.init(RuntimeEnvironment.getApplication(), "test");
        User user = new User();
        user.setEntityID("alice@example.org");
        DaoCore.createEntity(user);
        // A second user without an entity ID is stored too, so the lookup has to match on the ID
        // rather than return whatever user it finds.
        DaoCore.createEntity(new User());

        // assertSame demands the very object that was stored, not an equal copy of it.
        assertSame(user, DaoHelper.getUser("alice@example.org"));
        assertNull(DaoHelper.getUser("bob@example.org"));
        DaoCore.daoSession.getDatabase().close();
    }
}
