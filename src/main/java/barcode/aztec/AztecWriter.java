/*
 * Encodes text as an Aztec barcode rendered into a BitMatrix at least as large as requested.
 * Optional hints override the charset, error correction and layers, which default to ISO-8859-1,
 * 33 and 0. encodeAztec rejects any format but AZTEC and encodes the text's bytes with the ZXing
 * Encoder, and renderMatrix then scales the result by a whole-number factor and centres it.
 */
package barcode.aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class AztecWriter implements Writer {

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
        return encode(contents, format, width, height, null);
    }

    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) {
        Charset charset = StandardCharsets.ISO_8859_1;
        int errorCorrection = 33;
        int layers = 0;
        if (hints != null) {
            EncodeHintType charsetHint = EncodeHintType.CHARACTER_SET;
            if (hints.containsKey(charsetHint)) {
                // Hint values are read through toString(), so either a Charset or its name works;
                // an unknown name throws from Charset.forName.
                charset = Charset.forName(hints.get(charsetHint).toString());
            }
            EncodeHintType errorCorrectionHint = EncodeHintType.ERROR_CORRECTION;
            if (hints.containsKey(errorCorrectionHint)) {
                // A non-numeric value here or in the layers hint throws NumberFormatException.
                errorCorrection = Integer.parseInt(hints.get(errorCorrectionHint).toString());
            }
            EncodeHintType layersHint = EncodeHintType.AZTEC_LAYERS;
            if (hints.containsKey(layersHint)) {
                layers = Integer.parseInt(hints.get(layersHint).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, errorCorrection, layers);
    }

    private static BitMatrix encodeAztec(String contents, BarcodeFormat format, int width, int height, Charset charset, int errorCorrection, int layers) {
        if (format == BarcodeFormat.AZTEC) {
            return renderMatrix(Encoder.encode(contents.getBytes(charset), errorCorrection, layers), width, height);
        }
        throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }

    // Scales the code matrix up to the requested size and centers it.
    private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input != null) {
            int inputWidth = input.getWidth();
            int inputHeight = input.getHeight();
            // The output is never smaller than the code itself, so a requested size below it is
            // enlarged rather than clipped.
            int outputWidth = Math.max(width, inputWidth);
            int outputHeight = Math.max(height, inputHeight);
            // The scale is the largest whole factor that fits both axes; e.g. a 23x23 code in
            // 100x60 gives min(4, 2) = 2, with (100-46)/2 = 27 left and (60-46)/2 = 7 top padding.
            int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
            int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
            int topPadding = (outputHeight - (inputHeight * multiple)) / 2;
            BitMatrix output = new BitMatrix(outputWidth, outputHeight);
            int outputY = topPadding;
            int inputY = 0;
            while (inputY < inputHeight) {
                int outputX = leftPadding;
                for (int inputX = 0; inputX < inputWidth; inputX++) {
                    if (input.get(inputX, inputY)) {
                        // Each dark module becomes a multiple-by-multiple square; light modules
                        // are left as they are because a new BitMatrix starts with every bit
                        // clear.
                        output.setRegion(outputX, outputY, multiple, multiple);
                    }
                    outputX += multiple;
                }
                outputY += multiple;
                inputY++;
            }
            return output;
        }
        throw new IllegalStateException();
    }
}
