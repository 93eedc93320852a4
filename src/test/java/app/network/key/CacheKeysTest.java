/*
 * Checks CacheKeys: one version always yields the same key and another version a different one;
 * the key is Base64 with no line break and decodes to the version, a "#" and 32 lowercase hex
 * digits. The host prefix is "forum.api.lounge".
 */
package app.network.key;

import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Lounges;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CacheKeysTest {
    @Before
    public void setUp() {
        Lounges.setUp();
    }

    @Test
    public void aVersionKeepsItsKeyAndTheHostPrefixItsFirstThreeLabels() {
        String key = CacheKeys.INSTANCE.createCacheKey(3);
        assertEquals(key, CacheKeys.INSTANCE.createCacheKey(3));
        assertNotEquals(key, CacheKeys.INSTANCE.createCacheKey(4));
        assertFalse(key.contains("\n"));
        assertTrue(new String(Base64.decode(key, Base64.DEFAULT)).matches("3#[0-9a-f]{32}"));
        assertEquals("forum.api.lounge", CacheKeys.INSTANCE.getHostPrefix());
    }
}
