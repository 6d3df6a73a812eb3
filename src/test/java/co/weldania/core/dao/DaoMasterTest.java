/*
 * Opens a fresh session and runs loadAll on each of its DAOs, so any table or column the DAOs read
 * but the schema lacks makes the test fail.
 */
package co.weldania.core.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoMasterTest {

    @Test
    public void schemaHoldsEveryTableTheDaosRead() {
        DaoSession session = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "test");

        // The count pins how many DAOs the session holds, so adding or dropping an entity means
        // updating this number.
        assertEquals(8, session.getAllDaos().size());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // loadAll selects every column of the DAO's table.
            assertTrue(dao.getTablename(), dao.loadAll().isEmpty());
        }
        session.getDatabase().close();
    }
}
