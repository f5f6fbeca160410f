/*
 * Hands out reusable PoolSlot objects from a growable array under the pool's own lock. acquire
 * scans in a circle from nextIndex and creates slots on demand until a slot accepts tryAcquire.
 * release lowers the in-use count and resumes whatever continuations the slot gives back.
 */
package pool

import kotlin.coroutines.resume

/**
 * Pool of reusable slots; releasing a slot resumes the continuations it was holding.
 */
abstract class ObjectPool {
    private var _items: Array<PoolSlot?>? = null
    
    private var size = 0
    private var nextIndex = 0
    
    protected abstract fun createItem(): PoolSlot
    protected abstract fun createArray(size: Int): Array<PoolSlot?>
    
    protected fun acquire(): PoolSlot {
        synchronized(this) {
            var items = _items
            // The array starts with two slots and doubles whenever the in-use count reaches its
            // length, e.g. a third acquire grows it from 2 to 4. copyOf keeps the existing slots
            // and leaves the new ones null.
            if (items == null) {
                items = createArray(2)
                _items = items
            } else if (size >= items.size) {
                val newSize = items.size * 2
                _items = items.copyOf(newSize)
                items = _items!!
            }
            
            var index = nextIndex
            var item: PoolSlot
            
            // The scan wraps to 0 at the end of the array and keeps going until tryAcquire
            // succeeds, filling empty entries as it reaches them.
            do {
                item = items[index] ?: run {
                    val newItem = createItem()
                    items[index] = newItem
                    newItem
                }
                index++
                if (index >= items.size) index = 0
            } while (!item.tryAcquire(this))
            
            // The next acquire starts just past the slot taken.
            nextIndex = index
            size++
            return item
        }
    }
    
    protected fun release(item: PoolSlot) {
        val continuations = synchronized(this) {
            size--
            if (size == 0) {
                // With nothing in use, scanning starts again from the first slot.
                nextIndex = 0
            }
            // The slot hands back its waiting continuations while the lock is held, and null
            // entries among them are skipped when resuming below.
            item.drainContinuations(this)
        }
        
        // Resume all continuations outside of lock
        continuations.forEach { continuation ->
            continuation?.resume(Unit)
        }
    }
    
    /**
     * Returns the live array, not a copy, and reads it without taking the lock.
     */
    protected fun getItems(): Array<PoolSlot?>? = _items
}
