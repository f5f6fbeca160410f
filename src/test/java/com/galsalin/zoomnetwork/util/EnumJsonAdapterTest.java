/*
 * A plain Gson with nothing registered reads LeadSourceCaller, so the case-insensitive matching
 * and the UNKNOW default come from the enum type itself, not from the Gson setup.
 */
package com.galsalin.zoomnetwork.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** Enum names in JSON match case-insensitively; anything else gives the adapter's default. */
public class EnumJsonAdapterTest {
    private final Gson gson = new Gson();

    @Test
    public void matchesNamesIgnoringCase() {
        assertEquals(LeadSourceCaller.SEARCH, gson.fromJson("\"search\"", LeadSourceCaller.class));
        assertEquals(LeadSourceCaller.SEARCH_SPONSORED, gson.fromJson("\"Search_Sponsored\"", LeadSourceCaller.class));
    }

    @Test
    public void unknownTextAndNonTextGiveTheDefault() {
        assertEquals(LeadSourceCaller.UNKNOW, gson.fromJson("\"no-such-source\"", LeadSourceCaller.class));
        // A JSON number is not a name at all, yet it still maps to UNKNOW instead of failing.
        assertEquals(LeadSourceCaller.UNKNOW, gson.fromJson("7", LeadSourceCaller.class));
    }
}
