package functional;

/**
 * Merges two untyped objects into a single object result.
 */
public interface Combiner {
    Object combine(Object a, Object b);
}
