package app.analytics

import java.util.concurrent.Callable

/** Writes the handler's pending events to its event storage. */
internal class CacheFlushTask(private val owner: ModelEventHandler<*>) : Callable<Unit> {
    override fun call() {
        // Reading value creates the lazy store on first use, then writes every pending event.
        owner.eventStore.writeAll(this.owner.modelClass, this.owner.pendingEvents)
    }
}
