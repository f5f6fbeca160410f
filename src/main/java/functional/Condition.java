package functional;

/**
 * Predicate that tests one untyped object for true or false.
 */
public interface Condition {
    boolean test(Object a);
}
