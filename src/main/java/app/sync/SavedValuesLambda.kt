/*
 * Three-way callback chosen by kind. Kind 0 takes a pair of saved values and an approval result
 * for a StateSyncManager, and decides which sub user the device uses. It then restores that sub
 * user's booster counts when their sync_tag differs from the stored one. Kind 1 posts a
 * ProgressRunnable on the manager's handler, and other kinds give a DivGifImageView a placeholder
 * drawable.
 */
package app.sync

import android.graphics.drawable.Drawable
import app.consent4.createEvent
import logging.Logger2
import app.progressmanager.ProgressEvent
import app.progressmanager.ProgressManager
import app.progressmanager.ProgressRunnable
import com.yandex.div.core.view2.divs.widgets.DivGifImageView
import kotlin.jvm.internal.Lambda

internal class SavedValuesLambda(
    private val owner: Any,
    private val kind: Int,
) : Lambda<Any>(1), (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                val event = value as Pair<*, *>
                val values = event.first as Map<String, Any>

                // Only an explicit Approved lets the saved values choose the sub user; any other
                // second element, null included, leads to a generated id.
                val needSync = event.second == ApprovalResult.Approved
                (owner as StateSyncManager).run {

                    Logger2.log("Handle saved values")
                    // A non-empty stored sub_user is always reused, so the saved values cannot
                    // replace it.
                    val needGiveSubUser = !userSession.hasSubUser()

                    val preferences = userSession.preferences
                    val statsProvider = statsProvider
                    val currentSubUser =
                        if (needGiveSubUser) {
                            val subUser =
                                if (!needSync) {
                                    generateSubUserId()
                                } else {
                                    // The saved id is kept only when needsSync accepts the values
                                    // for it; a missing or rejected id falls back to a generated
                                    // one.
                                    values
                                        .getSubUserId()
                                        ?.takeIf { id -> values.needsSync(statsProvider, id) }
                                        ?: generateSubUserId()
                                }
                            preferences
                                .entry("sub_user")
                                .set(subUser)

                            subUser
                        } else {
                            preferences
                                .entry("sub_user")
                                .get()
                        }

                    // Only the current sub user's properties are used, turned to strings so every
                    // count is parsed the same way.
                    val subUserProperties =
                        filterBySubUser(currentSubUser, values)
                            .mapValues { (_, value) -> value.toString() }
                    val subUserSyncTag = subUserProperties["sync_tag"] ?: ""
                    // Restoring happens only on a changed tag, and the tag is saved before the
                    // restore, so the same tag never restores twice.
                    if (subUserSyncTag != preferences.entry("sync_tag").get()) {
                        Logger2.log("Restore saved values")

                        preferences
                            .entry("sync_tag")
                            .set(subUserSyncTag)

                        // Lists only counts that parse as Int: hints "12" with bombs "x" gives
                        // {hints=12}, which becomes the event's properties.
                        val mapBooster = buildMap {
                            subUserProperties["hints"]?.toIntOrNull()?.let { number ->
                                put("hints", number.toInt())
                            }
                            subUserProperties["bombs"]?.toIntOrNull()?.let { number ->
                                put("bombs", number.toInt())
                            }
                            subUserProperties["swaps"]?.toIntOrNull()?.let { number ->
                                put("swaps", number.toInt())
                            }
                            subUserProperties["addNumbers"]?.toIntOrNull()?.let { number ->
                                put("addNumbers", number.toInt())
                            }
                        }

                        // Missing or unparsable counts are passed as null, and the second argument
                        // is always null.
                        statsProvider.boosterStore.storeBoosters(
                            subUserProperties["hints"]?.toIntOrNull(),
                            null,
                            subUserProperties["bombs"]?.toIntOrNull(),
                            subUserProperties["swaps"]?.toIntOrNull(),
                            subUserProperties["addNumbers"]?.toIntOrNull(),
                        )

                        cache.trackEvent(
                            createEvent(
                                "Boosters Restored", *mapBooster.map { Pair(it.key, it.value) }.toTypedArray()
                            )
                        )

                    } else {
                        Logger2.log("There are no new values")
                    }
                }
                Unit
            }

            1 -> {
                val delayMs = (value as ProgressEvent).delayMs

                // Delays outside 0 to 86,400,000 ms (one day) schedule nothing, so -1 and
                // 90,000,000 are both dropped.
                if (delayMs in 0L..86_400_000L) {
                    val manager = owner as ProgressManager
                    manager.handler.postDelayed(
                        ProgressRunnable(manager),
                        delayMs,
                    )
                }
                Unit
            }

            else -> {
                val value = value as Drawable
                (owner as DivGifImageView).apply {

                    // The placeholder is set only while neither the loaded image nor the preview
                    // is shown, so it never covers either.
                    if (!isImageLoaded && !isImagePreview) {
                        setPlaceholder(value)
                    }
                }
                Unit
            }
        }
    }
}
