/*
 * asSequence hands back the same iterator on every call, hence the constrainOnce wrapping.
 */
package sequences

public fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()

public fun <T> Sequence<T>.constrainOnce(): Sequence<T> {
    return if (this is ConstrainedSequence<T>) this else ConstrainedSequence(this)
}
