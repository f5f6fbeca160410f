/*
 * Reads an Envelope whose two fields go through RestQLJsonAdapter, one as a single Item and one as
 * a List. The tests cover the details/result envelope, failed details and bare values.
 */
package com.galsalin.zoomnetwork.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;

import java.util.List;

import org.junit.Test;

/** A RestQL answer is unwrapped from its details/result envelope; failed details give null. */
public class RestQLJsonAdapterTest {

    static class Item {
        String name;
    }

    static class Envelope {
        @JsonAdapter(RestQLJsonAdapter.class)
        Item item;

        @JsonAdapter(RestQLJsonAdapter.class)
        List<Item> items;
    }

    private final Gson gson = new Gson();

    @Test
    public void successfulDetailsGiveTheResult() {
        // For the single item, details is one object; for the list, it is an array with one entry.
        Envelope envelope = gson.fromJson(
                "{\"item\":{\"details\":{\"success\":true},\"result\":{\"name\":\"tv\"}},"
                        + "\"items\":{\"details\":[{\"success\":true}],\"result\":[{\"name\":\"a\"},{\"name\":\"b\"}]}}",
                Envelope.class);
        assertEquals("tv", envelope.item.name);
        assertEquals(2, envelope.items.size());
        assertEquals("b", envelope.items.get(1).name);
    }

    @Test
    public void failedOrIncompleteDetailsGiveNull() {
        // The list fails even though its first details entry has success true. Its second entry
        // has no success field, and that one entry is enough to null the whole field.
        Envelope failed = gson.fromJson(
                "{\"item\":{\"details\":{\"success\":false},\"result\":{\"name\":\"tv\"}},"
                        + "\"items\":{\"details\":[{\"success\":true},{}],\"result\":[{\"name\":\"a\"}]}}",
                Envelope.class);
        assertNull(failed.item);
        assertNull(failed.items);
    }

    @Test
    public void noDetailsAndBareArraysAreRead() {
        // Without a details/result wrapper, each field is read directly as its own type, whether
        // object or array.
        Envelope plain = gson.fromJson("{\"item\":{\"name\":\"tv\"},\"items\":[{\"name\":\"a\"}]}", Envelope.class);
        assertNotNull(plain.item);
        assertEquals("tv", plain.item.name);
        assertEquals(1, plain.items.size());
    }
}
