/*
 * Declares encoding of any object as text, either to a Writer or into a returned string.
 */
package encoder;

import java.io.IOException;
import java.io.Writer;

public interface TextEncoder {

    void encode(Object value, Writer output) throws IOException;

    String encodeToString(Object value);
}
