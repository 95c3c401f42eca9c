package app.analytics

import app.purchase.PurchaseManager
import app.purchase.PurchaseRecord
import com.google.gson.reflect.TypeToken
import com.talvotix.sdk.model.AnalyticsConfiguration
import sdk.data.JsonUtils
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
            // Reading the lazy store creates it on the calling thread; the file holds one JSON array
            // of the model class. No analytics configuration is stored beside the records.
            val records = t.eventStore.readText()?.let {
                JsonUtils.fromJsonType<List<Any>>(it, TypeToken.getParameterized(List::class.java, t.modelClass).type)
            } ?: emptyList()
            Pair(records, null as AnalyticsConfiguration?)
        }
        else -> run {
            val t = owner as PurchaseManager
            // The stored purchase records, one JSON array; a missing or unreadable file gives none.
            t.recordStore.value.readText()?.let {
                JsonUtils.fromJsonType<List<PurchaseRecord>>(it, TypeToken.getParameterized(List::class.java, PurchaseRecord::class.java).type)
            } ?: emptyList<PurchaseRecord>()
        }
    }

}
