/*
 * Checks how AztecWriter places an Aztec symbol in a requested bitmap. It first encodes the same
 * text with the zxing Encoder to learn the symbol's module grid. It then compares each module with
 * the matching block of the writer's output, and checks that a format other than AZTEC is
 * rejected.
 */
package barcode.aztec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The code is scaled by the largest whole factor that fits and centred in the requested size. */
public class AztecWriterTest {

    @Test
    public void scalesTheCodeByAWholeFactorAndCentresIt() {
        BitMatrix code = Encoder.encode("ZOOM".getBytes(StandardCharsets.ISO_8859_1), 33, 0).getMatrix();
        assertEquals(15, code.getWidth());

        BitMatrix output = new AztecWriter().encode("ZOOM", BarcodeFormat.AZTEC, 100, 80);

        // Scale min(100 / 15, 80 / 15) = 5, left padding (100 - 75) / 2 = 12, top (80 - 75) / 2 = 2.
        assertEquals(100, output.getWidth());
        assertEquals(80, output.getHeight());
        for (int y = 0; y < 15; y++) {
            for (int x = 0; x < 15; x++) {
                // Each module becomes a 5 by 5 block, and offset 4 samples the block's last pixel;
                // for example, module (0, 0) is read at (12 + 4, 2 + 4) = (16, 6).
                assertEquals(code.get(x, y), output.get(12 + x * 5 + 4, 2 + y * 5 + 4));
            }
        }
        // Column 11 is the last padding column, just left of the scaled code, so it stays unset.
        assertFalse(output.get(11, 40));
        // Centre module (7, 7) starts at pixel (12 + 35, 2 + 35) = (47, 37).
        assertTrue(output.get(12 + 7 * 5, 2 + 7 * 5));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesOtherFormats() {
        new AztecWriter().encode("ZOOM", BarcodeFormat.QR_CODE, 100, 100);
    }
}
