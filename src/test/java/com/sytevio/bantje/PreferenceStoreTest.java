/*
 * Robolectric tests of PreferenceStore's login state and its rule for the premium icon.
 */
package com.sytevio.bantje;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sytevio.bantje.helper.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own store object.
     */
    private final PreferenceStore prefStore = new PreferenceStore(RuntimeEnvironment.getApplication());

    @Test
    public void logoutLeavesNoToken() {
        // "-" is the token reported when none is stored, both before login and after logout.
        assertEquals("-", prefStore.getUserToken());
        prefStore.login("abc");
        assertTrue(prefStore.isLoggedIn());
        // A second store reading "abc" shows that login writes to shared storage, not only to this
        // object.
        assertEquals("abc", new PreferenceStore(RuntimeEnvironment.getApplication()).getUserToken());
        prefStore.logout();
        assertFalse(prefStore.isLoggedIn());
        assertEquals("-", prefStore.getUserToken());
    }

    @Test
    public void premiumIconNeedsPremiumLayoutAndIconFlagOne() {
        // Only a true fourth argument together with a last argument of 1 enables it; 2, or false,
        // disables it.
        prefStore.saveLayout(0, 0, 0, true, 0, 1);
        assertTrue(prefStore.isPremiumIconEnabled());
        prefStore.saveLayout(0, 0, 0, true, 0, 2);
        assertFalse(prefStore.isPremiumIconEnabled());
        prefStore.saveLayout(0, 0, 0, false, 0, 1);
        assertFalse(prefStore.isPremiumIconEnabled());
    }
}
