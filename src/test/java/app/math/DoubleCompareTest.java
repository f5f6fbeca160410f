package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The best-offer mark compares prices in cents, so float noise does not split equal prices. */
public class DoubleCompareTest {

    @Test
    public void pricesEqualInCents() {
        assertEquals(DoubleCompare.normalize(0.1 + 0.2), DoubleCompare.normalize(0.3));
        assertNotEquals(DoubleCompare.normalize(19.99), DoubleCompare.normalize(20.00));
    }
}
