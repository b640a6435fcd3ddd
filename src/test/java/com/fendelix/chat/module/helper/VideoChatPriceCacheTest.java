/*
 * Checks the shared VideoChatPriceCache INSTANCE. Once loaded, a listed user's price comes back as
 * stored: a1 gives 120. An unlisted id such as a2, or null, falls back to 60. After reset, loaded
 * is false and a1 falls back to 60 as well.
 */
package com.fendelix.chat.module.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendelix.chat.data.model.chat.UnitPrice;

import java.util.Collections;

import org.junit.Test;

/** Calls are gated on the anchor's per-minute price: the server's price once loaded, else 60 gems. */
public class VideoChatPriceCacheTest {
    @Test
    public void loadedPriceElseTheDefault() {
        UnitPrice price = new UnitPrice();
        price.userId = "a1";
        price.videoChatPrice = 120;
        VideoChatPriceCache cache = VideoChatPriceCache.INSTANCE;

        // The loaded flag only turns true after load; the reset at the end returns the shared
        // instance to its unloaded state.
        cache.load(Collections.singletonList(price));
        assertTrue(cache.getLoaded().get());
        assertEquals(120, cache.getVideoChatPrice("a1"));
        assertEquals(60, cache.getVideoChatPrice("a2"));
        assertEquals(60, cache.getVideoChatPrice(null));

        cache.reset();
        assertFalse(cache.getLoaded().get());
        assertEquals(60, cache.getVideoChatPrice("a1"));
    }
}
