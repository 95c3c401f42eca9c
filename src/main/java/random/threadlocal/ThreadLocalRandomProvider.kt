package random.threadlocal

import random.PlatformRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Provides quick access to [ThreadLocalRandom].
 *
 * Delegates to [ThreadLocalRandom.current()] to get [current][ThreadLocalRandom.current] random instance.
 * The returned instance is intended to be used only in the current thread.
 */
internal class ThreadLocalRandomProvider : PlatformRandom() {

    /**
     * Each call fetches the calling thread's instance instead of caching one.
     */
    override fun impl(): Random = ThreadLocalRandom.current()

    /**
     * until is exclusive and must exceed from, otherwise IllegalArgumentException is thrown.
     */
    override fun nextInt(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)

    /**
     * bound must be positive. The result lies in 0 until bound.
     */
    override fun nextLong(bound: Long): Long = ThreadLocalRandom.current().nextLong(bound)

    override fun nextLong(origin: Long, bound: Long): Long = ThreadLocalRandom.current().nextLong(origin, bound)

}
