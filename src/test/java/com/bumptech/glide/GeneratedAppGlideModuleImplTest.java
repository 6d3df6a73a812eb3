/*
 * Checks that Glide, under Robolectric, is built from the app's generated module. Glide.with must
 * return the app's request manager subclass, and for a GlideUrl model the registry must list the
 * OkHttp loader first.
 */
package com.bumptech.glide;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.live.videochat.support.glide.extension.GlideRequestManager;
import com.live.videochat.support.glide.extension.OkHttpGlideLoader;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GeneratedAppGlideModuleImplTest {

    @After
    public void tearDown() {
        // Clears the Glide singleton, so the next test builds it again from the module rather than
        // reusing this one.
        Glide.tearDown();
    }

    /** Callers cast Glide.with(...) to GlideRequestManager. */
    @Test
    public void withReturnsGlideRequestManager() {
        assertTrue(Glide.with(RuntimeEnvironment.application) instanceof GlideRequestManager);
    }

    /** Network images go through OkHttp rather than HttpURLConnection. */
    @Test
    public void urlsLoadThroughOkHttp() {
        List<ModelLoader<GlideUrl, ?>> loaders = Glide.get(RuntimeEnvironment.application).getRegistry()
                .getModelLoaders(new GlideUrl("http://localhost/a.png"));
        // Only the first loader is checked, because it is the one Glide tries first for a URL.
        assertTrue(loaders.get(0) instanceof OkHttpGlideLoader);
    }
}
