package core.lib.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Lead and deep-link URLs get their tracking parameters appended, encoded, after any query. */
@RunWith(RobolectricTestRunner.class)
public class UrlUtilsTest {

    @Test
    public void appendsEncodedParameterAfterExistingQuery() {
        assertEquals("https://loja.example/p?x=1&app=7",
                UrlUtils.addQueryParameter("https://loja.example/p?x=1", "app", "7"));
        assertEquals("https://loja.example/p?og=a%20b",
                UrlUtils.addQueryParameter("https://loja.example/p", "og", "a b"));
    }
}
