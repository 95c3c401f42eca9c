/*
 * Two-mode provider chosen by index, where the source must match the mode or the cast throws
 * ClassCastException. Index 0 turns CampaignRules categories into content sections. Any other
 * index returns the iterator of an Iterable source.
 */
package firstlayer

import content.ContentSection
import lists.ContentLists
import mappers.ServiceContentMapper

class ContentProvider2(
    private val source: Any,
    private val index: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (index) {
            0 -> {
                val combiner = ServiceContentMapper()
                val model = source as CampaignRules
                return model.data.categories
                    .map { group ->
                        val groupName = group.title
                        group.services.map {
                            val vendorState = model.toggles.getToggle(it)
                            val finalVendor = combiner.map(it, vendorState, model.toggles)
                            finalVendor
                        }.also { model.toggles.complete() }.let { ContentSection(groupName, it, null) }
                    }
                    .let { ContentLists.normalize(it) as List<*> }
            }
            else -> return (source as Iterable<*>).iterator()
        }
    }
}
