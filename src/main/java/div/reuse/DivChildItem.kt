/*
 * Expands a div item into the child items a view-reuse pass walks. getChildren returns nothing for
 * leaf kinds. For container kinds it turns the children, resolved against the item's resolver,
 * into DivChildItem objects. Each child carries its index in the parent's list and the parent's
 * reuseHolder, so a whole subtree shares one holder.
 */
package div.reuse

import com.yandex.div.core.view2.reuse.b_2
import divitems.DivItem
import divitems.containerChildren
import divitems.galleryChildren
import divitems.gridRows
import divitems.pagerChildren
import divitems.selectChildren
import divitems.stateChildren
import divitems.tabsChildren
import divitems.toDivItems
import app.compat.DivData
import divtemplates.resolveTemplate

class DivChildItem(
    item: DivItem,
    position: Int,
    var reuseHolder: b_2?
) : DivItemBase(item, position) {

    fun getChildren(): List<DivChildItem> {
        val resolver = item.resolver

        // The when is used as an expression without else, so it must cover every DivData kind;
        // adding a kind needs a branch here.
        return when (val div = item.data) {
            is DivData.Video -> emptyList()
            is DivData.Text -> emptyList()
            is DivData.Separator -> emptyList()
            is DivData.Slider -> emptyList()
            is DivData.Image -> emptyList()
            is DivData.Indicator -> emptyList()
            is DivData.GifImage -> emptyList()
            is DivData.Custom -> emptyList()
            is DivData.Switch -> emptyList()
            is DivData.Input -> emptyList()

            is DivData.Container -> div.value.containerChildren(resolver).toChildItems()

            is DivData.Grid -> resolver
                .run {
                    // Inside run the resolver is the receiver, which toDivItems uses to turn the
                    // grid rows into items.
                    div.value.gridRows()
                        .toDivItems(this)
                }
                .toChildItems()

            is DivData.Pager -> div.value.pagerChildren(resolver).toChildItems()

            is DivData.Gallery -> div.value.galleryChildren(resolver).toChildItems()

            is DivData.Tabs -> div.value.tabsChildren(resolver).toChildItems()

            is DivData.Select -> div.value.selectChildren(resolver).toChildItems()

            is DivData.State -> {
                // A template that does not resolve, or has no div, gives no children; otherwise
                // the state yields exactly one child, at position 0.
                div.value
                    .resolveTemplate(resolver)
                    ?.div
                    ?.let { listOf(it.stateChildren(resolver)) }
                    ?.toChildItems()
                    .orEmpty()
            }
        }
    }

    /**
     * Declared as a member so each new child takes this item's reuseHolder.
     */
    fun List<DivItem>.toChildItems() = arrayListOf<DivChildItem>().apply {
        forEachIndexed { index, divChild ->
            add(
                DivChildItem(
                    item = divChild,
                    position = index,
                    reuseHolder = reuseHolder
                )
            )
        }
    }

}
