package app.analytics

import app.purchase.PurchaseManager
import java.util.concurrent.Callable

/** Loads stored records; [kind] selects whether event or purchase records are read. */
class RecordLoader(private val owner: Any, private val kind: Int) : Callable<Any?> {

    /**
     * Kind 0 expects a ModelEventHandler owner and any other kind a PurchaseManager. The wrong
     * owner throws ClassCastException.
     */
    override fun call(): Any? = when (kind) {
        0 -> {
            val t = owner as ModelEventHandler<*>
            // Reading value creates the lazy store on the calling thread.
            t.eventStore.value.load(t.modelClass)
        }
        else -> run {
            val t = owner as PurchaseManager
            t.recordStore.value.loadRecords()
        }
    }

}
