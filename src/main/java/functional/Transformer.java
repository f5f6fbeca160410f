package functional;

/**
 * Maps one untyped object to another untyped object result.
 */
public interface Transformer {
    Object transform(Object a);
}
