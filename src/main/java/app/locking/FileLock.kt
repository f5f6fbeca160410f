package app.locking

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * A class that manages file locks between different threads.
 */
class FileLock(name: String, dir: File?, defaultExclusive: Boolean) {
    /** The file used to lock across processes.  */
    private val lockFile = if (dir != null) File(dir, "$name.lck") else null

    /** The locked channel.  */
    private var channel: FileChannel? = null

    /** Whether this lock is exclusive by default or not.  */
    private val defaultExclusive: Boolean
    /**
     * Shared by every FileLock with the same name, so separate instances still exclude each other
     * within this process.
     */
    private val threadLock: Lock

    /**
     * Creates a new file lock.
     * @param name The name of the lock.
     * @param dir The directory to open the lock file. If null, then the locking
     * will only consider threads.
     * @param defaultExclusive Whether this lock is exclusive by default or not.
     */
    init {
        this.defaultExclusive = defaultExclusive
        threadLock = getLock(name)
    }

    /**
     * Tries to get the lock. If the lock could not be acquired, then this
     * method waits until the lock is released by whoever is holding it.
     * @param exclusive Whether to also lock the lock file.
     */
    @JvmOverloads
    fun lock(exclusive: Boolean = defaultExclusive) {
        // The thread lock is taken first, so at most one thread per name in this process reaches
        // the file lock; a second overlapping file lock from the same JVM would throw instead of
        // waiting.
        threadLock.lock()
        if (exclusive) {
            try {
                val value = lockFile
                if (value == null) {
                    // Caught below, so a missing directory falls back to thread-only locking
                    // instead of failing the call.
                    throw IOException("No lock directory was provided.")
                }

                // creates the parent folder if it does not exist yet
                value.getParentFile()?.mkdirs()

                // opens the channel and locks it
                val channel = FileOutputStream(value).getChannel()
                // Blocks until no other process holds a lock on this file.
                try {
                    channel.lock()
                } catch (ex: IOException) {
                    channel.close()
                    throw ex
                }
                this.channel = channel
            } catch (ex: IOException) {
                // file operations not allowed, so we only lock by thread
                channel = null
            }
        }
    }

    /**
     * Releases the lock.
     */
    fun unlock() {
        try {
            // Closing the channel releases the file lock. The channel is null when only the thread
            // lock is held.
            channel?.close()
        } catch (ex: IOException) {
            // do nothing
        }
        // Released last, so no other thread here can start on the file lock while this channel
        // still holds it.
        threadLock.unlock()
    }

    /**
     * Locks are shared across instances created on any thread and are never removed from the map.
     */
    companion object {
        /** The map containing lock objects for different lock names.  */
        private val locks: MutableMap<String, Lock> = HashMap<String, Lock>()

        /**
         * Retrieves a lock by name, creating one if no lock exists with the provided
         * name.
         * @param name The name to find the lock.
         * @return The lock.
         */
        private fun getLock(name: String): Lock {
            // retrieves the lock, synchronizing on the map
            return synchronized(locks) {
                // retrieves the lock, creating a new one if no lock was found
                locks.getOrPut(name) { ReentrantLock() }
            }
        }
    }
}
