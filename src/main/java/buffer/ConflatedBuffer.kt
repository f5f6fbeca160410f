package buffer

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.internal.UndeliveredElementException
import kotlinx.coroutines.internal.callUndeliveredElementCatchingException

/**
 * Conflated buffer: keeps only the most recently offered value.
 * Access to the stored value is guarded by a lock.
 */
internal open class ConflatedBuffer<E : Any>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractBuffer<E>(onUndeliveredElement) {
    /**
     * Guards value; offers, polls, receiver registration and state text all take this lock.
     */
    private val bufferLock = ReentrantLock()
    private var value: Any? = BufferMarkers.UNDEFINED

    override fun describeState(): String = bufferLock.withLock {
        "(value=$value)"
    }

    /*
     * Stores the new value; returns the failure of handing the replaced value to the undelivered-element handler, if any
     */
    @Suppress("UNCHECKED_CAST")
    private fun replaceValue(element: E): UndeliveredElementException? {
        val current = value
        // UNDEFINED marks an empty slot, so only a real replaced value goes to the handler.
        val failure = if (current !== BufferMarkers.UNDEFINED) onUndeliveredElement?.callUndeliveredElementCatchingException(current as E) else null
        value = element
        return failure
    }

    override fun offerInternal(element: E): Any {
        val reserved = bufferLock.withLock {
            closedForSender?.let { return it }
            var reservation: Reservation<E>? = null
            // A stored value is only replaced, never handed off, so receivers are tried only while
            // the slot is empty.
            if (value === BufferMarkers.UNDEFINED) {
                while (true) {
                    val takeReservation = takeReservation() ?: break // nothing to receive this element yet
                    // A closed reservation is returned to the caller as the offer result.
                    if (takeReservation is Closed<*>) return takeReservation
                    val token = takeReservation.tryOffer(element, null)
                    // A null token means this reservation did not accept the element; the loop
                    // takes the next one.
                    if (token != null) {
                        reservation = takeReservation
                        break
                    }
                }
            }
            if (reservation == null) {
                // The new value is already stored when the handler's failure is thrown.
                replaceValue(element)?.let { throw it } // failure of the handler for the replaced value
                return BufferMarkers.OFFER_SUCCESS
            }
            reservation
        }
        // the taken reservation is completed outside the lock
        reserved.completeOffer(element)
        return reserved.offerResult
    }

    override fun addReceiver(receiver: Receiver<E>): Boolean = bufferLock.withLock {
        super.addReceiver(receiver)
    }

    final override fun isBufferEmpty(): Boolean = bufferLock.withLock {
        value === BufferMarkers.UNDEFINED
    }
    /**
     * Always false because the slot can hold one value.
     */
    final override val isBufferAlwaysEmpty: Boolean get() = false

    protected override fun pollValue(): Any? {
        bufferLock.withLock {
            val current = value
            if (current !== BufferMarkers.UNDEFINED) {
                value = BufferMarkers.UNDEFINED // value taken, the buffer is empty again
                return current
            }
            // Closed is reported only after the stored value has been taken.
            return closedForSender ?: BufferMarkers.POLL_EMPTY
        }
    }
}
