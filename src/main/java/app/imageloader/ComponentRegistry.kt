/*
 * Holds five component lists for the image loader: interceptors, fetchers, mappers, keyers and
 * decoders. A registry is never changed after it is built. To add entries,
 * ComponentRegistryBuilder copies every list into its own ArrayList and appends to that copy. The
 * registry it was built from keeps its old contents.
 */
package app.imageloader

import decoder.Decoder
import app.imageload.Fetcher
import app.notifications.Interceptor
import keyer.Keyer
import app.mapper.Mapper

class ComponentRegistry(
    val interceptors: List<Interceptor>,
    val fetchers: List<Pair<Mapper<*, *>, Class<*>>>,
    val mappers: List<Pair<Keyer<*>, Class<*>>>,
    val keyers: List<Pair<Fetcher.Factory<*>, Class<*>>>,
    val decoders: List<Decoder.Factory>
) {
    /**
     * An empty registry with no components, used by newImageLoader.
     */
    constructor() : this(emptyList(), emptyList(), emptyList(), emptyList(), emptyList())

    class ComponentRegistryBuilder(registry: ComponentRegistry) {

        // Each pair ties a component to the Class it handles; list order is insertion order.
        val fetchers: MutableList<Pair<Mapper<*, *>, Class<*>>>
        val mappers: MutableList<Pair<Keyer<*>, Class<*>>>
        val interceptors: MutableList<Interceptor>
        val keyers: MutableList<Pair<Fetcher.Factory<*>, Class<*>>>
        val decoders: MutableList<Decoder.Factory>

        // Copying here means builder changes never reach the source registry's lists.
        init {
            interceptors = ArrayList(registry.interceptors)
            fetchers = ArrayList(registry.fetchers)
            mappers = ArrayList(registry.mappers)
            keyers = ArrayList(registry.keyers)
            decoders = ArrayList(registry.decoders)
        }

        // Appends without checking duplicates, so adding the same pair twice stores it twice.
        fun addKeyer(keyer: Fetcher.Factory<*>, type: Class<*>) {
            keyers += Pair<Fetcher.Factory<*>, Class<*>>(keyer, type)
        }

        // Appended last, after any pairs copied from the source registry.
        fun addFetcher(fetcher: Mapper<*, *>, type: Class<*>) {
            fetchers += Pair<Mapper<*, *>, Class<*>>(fetcher, type)
        }
    }
}
