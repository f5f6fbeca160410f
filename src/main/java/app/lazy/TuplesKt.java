/*
 * to pairs receiver as first and that as second in a new kotlin Pair.
 */
package app.lazy;

import kotlin.Pair;

public abstract class TuplesKt {
    public static final Pair to(Object receiver, Object that) {
        return new Pair<>(receiver, that);
    }
}
