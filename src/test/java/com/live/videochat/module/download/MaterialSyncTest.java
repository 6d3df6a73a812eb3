/*
 * Drives DownloadManager.MaterialSyncTask directly, without a server. It builds one-category
 * material arrays, creates empty files at the local paths of two URLs as if they had been
 * downloaded earlier, and syncs a new list (kept, added) against an old list (kept, dropped). It
 * expects the task to return only the added URL as still needed, delete the dropped material's
 * download directory and leave the kept one downloaded.
 */
package com.live.videochat.module.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.live.videochat.module.api.protocol.nano.VCProto;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaterialSyncTest {

    /**
     * Wraps the URLs in a single category with one Material each, filling only downloadUrl.
     */
    private static VCProto.MaterialCategory[] categoryOf(String... urls) {
        VCProto.MaterialCategory category = new VCProto.MaterialCategory();
        category.materials = new VCProto.Material[urls.length];
        for (int i = 0; i < urls.length; i++) {
            category.materials[i] = new VCProto.Material();
            category.materials[i].downloadUrl = urls[i];
        }
        return new VCProto.MaterialCategory[]{category};
    }

    @Test
    public void syncDeletesDroppedMaterialsAndGivesNewOnes() throws Exception {
        DownloadManager.init(RuntimeEnvironment.getApplication());
        DownloadManager manager = DownloadManager.getInstance();
        String kept = "http://127.0.0.1:1/kept.zip";
        String dropped = "http://127.0.0.1:1/dropped.zip";
        String added = "http://127.0.0.1:1/added.zip";
        for (String url : new String[]{kept, dropped}) {
            // mkdirs creates the parent directory first, because createNewFile fails when that
            // directory is missing.
            File file = new File(DownloadManager.getLocalPath(url));
            file.getParentFile().mkdirs();
            assertTrue(file.createNewFile());
        }

        // The first array is the new list and the second is the previous one. Only the first holds
        // the added URL and only the second holds the dropped one, and the expected result, with
        // added missing and dropped deleted, follows from that order.
        List<String> missing = new DownloadManager.MaterialSyncTask(manager, categoryOf(kept, added),
                categoryOf(kept, dropped)).apply(DownloadManager.getMaterialList());

        assertEquals(Collections.singletonList(added), missing);
        // The check is on the download directory of the dropped URL, not only on its file.
        assertFalse(new File(manager.getDownloadDir(dropped)).exists());
        assertTrue(DownloadManager.isDownloaded(kept));
    }
}
