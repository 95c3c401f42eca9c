/*
 * Builds one subtype of the sealed Creative hierarchy from a parsed CreativeModel, chosen by the
 * model's type string. Each subtype carries an attributes map, which the factory fills from the
 * model or with an empty map. The other fields come from the model's info and background.
 */
package com.talvotix.sdk.model.internal

import com.talvotix.sdk.model.CreativeModel

sealed class Creative {

    /**
     * Never null, because the factory substitutes an empty map whenever the model supplies none.
     */
    abstract val attributes: Map<String, Any>

    companion object {

        // Selects the creative by the model's type string. Returns null for an unknown type, for a
        // playable or bundle without pageUrl, or for a screen or hardcoded model without id. A
        // missing showButtonTimeout becomes 0.
        fun createFromModel(model: CreativeModel): Creative? {
            // Unlike the other branches, the two alert types apply !! to message, closeBtn and
            // actionBtn. A model missing any of them throws NullPointerException instead of
            // returning null, while title may stay null.
            return when (model.type) {
                "no_ui" -> NoUiCreative(model.info.customAttributes ?: emptyMap())
                "image" -> ImageCreative(
                    landscape = model.info.landscape,
                    portrait = model.info.portrait,
                    background = model.background,
                    showButtonTimeout = model.info.showButtonTimeout ?: 0,
                    attributes = model.info.customAttributes ?: emptyMap()
                )
                "playable" -> {
                    // The elvis return leaves createFromModel itself, not just this branch, so the
                    // whole call yields null.
                    val pageUrl = model.info.pageUrl ?: return null
                    PlayableCreative(
                        url = pageUrl,
                        background = model.background,
                        showButtonTimeout = model.info.showButtonTimeout ?: 0,
                        attributes = model.info.customAttributes ?: emptyMap()
                    )
                }
                "notification_alert" -> NotificationAlertCreative(
                    title = model.info.title,
                    message = model.info.message!!,
                    closeBtn = model.info.closeBtn!!,
                    attributes = model.info.customAttributes ?: emptyMap()
                )
                "system_alert" -> SystemAlertCreative(
                    title = model.info.title,
                    message = model.info.message!!,
                    closeBtn = model.info.closeBtn!!,
                    actionBtn = model.info.actionBtn!!,
                    attributes = model.info.customAttributes ?: emptyMap()
                )
                "bundle" -> {
                    // Same rule as playable: the return inside the constructor argument abandons
                    // construction and yields null.
                    BundleCreative(
                        url = model.info.pageUrl ?: return null,
                        background = model.background,
                        showButtonTimeout = model.info.showButtonTimeout ?: 0,
                        attributes = model.info.customAttributes ?: emptyMap()
                    )
                }
                "screen" -> model.info.id?.let {
                    CustomCreative(
                        screenId = it,
                        attributes = model.info.customAttributes ?: emptyMap()
                    )
                }
                "hardcoded" -> model.info.id?.let {
                    // Unlike the screen branch, this reads info.attributes, not customAttributes.
                    CustomCreative(
                        screenId = it,
                        attributes = model.info.attributes ?: emptyMap()
                    )
                }
                else -> null
            }
        }

    }

}
