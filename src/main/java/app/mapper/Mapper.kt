package app.mapper

import coil.request.Options

/**
 * Converts [data] to another data type.
 *
 * For example, [ResourceIdMapper] implements [Mapper] to map resource IDs to [Uri]s.
 */
interface Mapper<T : Any, V : Any> {

    /**
     * Returns null when this mapper does not handle data.
     */
    fun map(data: T, options: Options): V?
}
