package sequences

/**
 * A sequence resulting from applying a transformation function to
 * elements of the underlying sequence.
 *
 * @param sequence The sequence to transform.
 * @param transformer The function to apply to each element of
 * [sequence].
 */
class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {
    /**
     * @return An iterator over the elements of [sequence], each passed
     * through [transformer].
     */
    override fun iterator(): Iterator<R> {
        // Each call opens a new underlying iterator, so every pass runs transformer again on every
        // element.
        val iterator = sequence.iterator()

        return object : Iterator<R> {
            override fun hasNext() = iterator.hasNext()

            // transformer runs once per next() with no caching; hasNext never invokes it.
            override fun next() = transformer(iterator.next())
        }
    }
}
