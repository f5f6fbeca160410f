/*
 * Drives the SearchHistoryDAO singleton directly: search inserts one entry per call, and terms
 * reads back only the search terms, in the order getAll returns them, so the assertions compare
 * plain string lists.
 */
package com.galsalin.zoomnetwork.localstorage.search;

import static org.junit.Assert.assertEquals;

import com.galsalin.zoomnetwork.ZoomNetworkApplication;
import com.galsalin.zoomnetwork.localstorage.search.entity.SearchHistory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The search history keeps the last three distinct searches, newest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZoomNetworkApplication.class)
public class SearchHistoryDAOTest {

    private static void search(String terms) {
        SearchHistory entry = new SearchHistory();
        entry.setSearchTerms(terms);
        SearchHistoryDAO.INSTANCE.insertSearchHistory(entry);
    }

    private static List<String> terms() {
        List<String> result = new ArrayList<>();
        for (SearchHistory entry : SearchHistoryDAO.INSTANCE.getAll()) {
            result.add(entry.getSearchTerms());
        }
        return result;
    }

    @Test
    public void keepsTheLastThreeDistinctSearchesNewestFirst() {
        SearchHistoryDAO.INSTANCE.openWritableDb();
        // Emptying the table right after opening it keeps rows from other tests out of the
        // expected lists.
        SearchHistoryDAO.INSTANCE.deleteAll();

        search("tv");
        search("phone");
        // The result has two entries, not three, with "tv" ahead: a repeated term is moved to the
        // front instead of being stored twice.
        search("tv");
        assertEquals(List.of("tv", "phone"), terms());

        search("fridge");
        search("stove");
        // After five distinct terms only the latest three remain, so "tv" and "phone" are both
        // gone.
        search("oven");
        assertEquals(List.of("oven", "stove", "fridge"), terms());
    }
}
