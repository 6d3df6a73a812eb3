/*
 * Tests AppPreferences after a fresh init with ConfigDefaults.DefaultsFiller before each test.
 * Default reads fall back to the filler's value until a put stores one. The notifying put variants
 * pass the changed key to every listener added with addChangeListener.
 */
package com.live.videochat.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppPreferencesTest {

    private AppPreferences prefs;

    @Before
    public void setUp() {
        AppPreferences.init(RuntimeEnvironment.getApplication(), new ConfigDefaults.DefaultsFiller());
        prefs = AppPreferences.getInstance();
    }

    @Test
    public void defaultReadGivesTheFillersValueUntilAValueIsStored() {
        // The filler supplies 1 for anchor_status. After putInt2 stores 0, the default read
        // returns the stored 0 instead of the filler's value.
        assertEquals(1, prefs.getIntDefault("anchor_status"));
        prefs.putInt2("anchor_status", 0);
        assertEquals(0, prefs.getIntDefault("anchor_status"));
    }

    @Test
    public void notifyingPutTellsCallbacksWhichKeyChanged() {
        final List<AppPreferences.PreferenceKey<?>> changed = new ArrayList<>();
        // The method reference appends every reported key to the list, so the list's size counts
        // notifications.
        prefs.addChangeListener(changed::add);

        prefs.putBoolean2("blur_switcher", true);

        // One put gives exactly one notification. matches compares the key by name: true for the
        // key written and false for an unrelated key.
        assertEquals(1, changed.size());
        assertTrue(changed.get(0).matches("blur_switcher"));
        assertFalse(changed.get(0).matches("is_open_translate"));
    }
}
