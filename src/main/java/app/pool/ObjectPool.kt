package app.pool

/**
 * Instances of this class maintain a cache of objects. When an instance is
 * created, callers may specify an [instancesLimit] used to set the size of the pool.
 */
internal open class ObjectPool {

    /**
     * An array is used to store the cache items.
     */
    private val items: Array<Any?>

    /**
     * Current size of the pool. It means how much objects are in the cache.
     */
    private var size: Int = 0

    /**
     * Create a cache of objects of a certain size using an
     * [Array] as an internal data store.
     *
     * @param instancesLimit Maximum number of cached instances
     * @throws IllegalArgumentException The instancesLimit is not > 0
     */
    constructor(instancesLimit: Int) {

        // Zero or negative is rejected before the array is allocated, so every pool can hold at
        // least one object.
        if (instancesLimit <= 0)
            throw IllegalArgumentException("The max pool size must be > 0")

        // Create the array to store objects
        this.items = arrayOfNulls<Any?>(instancesLimit)
    }

    /**
     * Without a limit the pool holds up to 256 objects.
     */
    constructor() {

        // Create the array to store objects
        this.items = arrayOfNulls<Any?>(256) // 256 max pool size
    }

    /**
     * Return a cached instance, or null if the pool is empty.
     */
    fun acquire(): Any? {

        // Last in, first out: the most recently stored object comes back first. Its slot is
        // cleared so the pool no longer references it.
        return if (size > 0) {

            // Index of the last stored object
            val idx = this.size - 1

            // The stored object must not be null
            val item = this.items[idx] as Any

            // Set the slot with null
            this.items[idx] = null

            // Decrement size
            --size

            // Return the instance
            item

        } else {

            // Return null to signal caller
            null
        }
    }

    /**
     * Store the provided instance to allow reusing it later.
     *
     * @param value Object to store
     */
    fun recycle(value: Any) {

        // Ensure there is a free slot
        if (size < this.items.size) {

            // Put the instance there
            this.items[size] = value

            // Increment size
            ++size
        }
    }

    /**
     * Store the provided instance, failing if it is already in the pool.
     *
     * @param instance Object to store
     * @return true if the instance was stored, false if the pool is full
     */
    @Throws(IllegalStateException::class)
    fun release(instance: Any): Boolean {

        // Reject an instance that is already pooled
        var duplicate = false
        // Duplicates are found by identity (===), so an equal but distinct object is still
        // accepted. The check scans every stored item.
        for (i in 0 until size) {
            if (items[i] === instance) {
                duplicate = true
                break
            }
        }
        // This check runs before the capacity check, so a duplicate throws even when the pool is
        // full.
        if (duplicate) {
            throw IllegalStateException("Already in the pool!")
        }

        // Ensure there's room
        if (size < this.items.size) {

            // Put the instance there
            this.items[size] = instance

            // Increment size
            ++size

            return true
        }

        // A full pool drops the instance and reports false. recycle drops it silently and skips
        // the duplicate check.
        return false
    }
}
