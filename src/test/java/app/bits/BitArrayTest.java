package app.bits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Bits are appended most significant first and packed into bytes with the first bit high. */
public class BitArrayTest {

    @Test
    public void appendsMostSignificantBitFirstAndPacksBytesHighBitFirst() {
        BitArray bits = new BitArray();
        bits.appendBits(5, 3);
        bits.appendBits(0x1F, 5);
        bits.appendBit(true);

        assertEquals(9, bits.getSize());
        assertEquals(2, bits.getSizeInBytes());
        assertEquals(" X.XXXXXX X", bits.toString());

        byte[] bytes = new byte[1];
        bits.writeBytes(0, bytes, 0, 1);
        assertArrayEquals(new byte[] {(byte) 0xBF}, bytes);
    }
}
