/*
 * Turns a parsed CreativeModel into one of the sealed Creative variants, choosing the variant from
 * its type string. Unknown types, and some missing fields, yield null instead of a creative.
 */
package com.obnenor.gandalf.model.internal

import com.obnenor.gandalf.model.CreativeModel

sealed class Creative {

    companion object {

        /**
         * Missing optional fields become defaults: a timeout of 0 and an empty attributes map. A
         * missing info.id for screen or hardcoded, or a missing pageUrl for playable, returns null
         * from the whole call. Null language, message, closeBtn or actionBtn on system_alert, and
         * null message or closeBtn on notification_alert, throw NullPointerException through the
         * !! operator.
         */
        fun createFromModel(model: CreativeModel): Creative? {
            return when (model.type) {
                "image" ->
                    ImageCreative(
                        showButtonTimeout = model.info.showButtonTimeout ?: 0,
                        portrait = model.info.portrait,
                        landscape = model.info.landscape,
                        attributes = model.info.customAttributes ?: emptyMap(),
                        background = model.background
                    )

                "screen", "hardcoded" ->
                    CustomCreative(screenId = model.info.id ?: return null, attributes = if (model.type == "screen") model.info.customAttributes ?: emptyMap() else model.info.attributes ?: emptyMap())

                "system_alert" ->
                    SystemAlertCreative(
                        language = model.info.language!!,
                        title = model.info.title,
                        message = model.info.message!!,
                        closeBtn = model.info.closeBtn!!,
                        actionBtn = model.info.actionBtn!!,
                        attributes = model.info.customAttributes ?: emptyMap()
                    )

                "notification_alert" ->
                    NotificationAlertCreative(
                        title = model.info.title,
                        message = model.info.message!!,
                        closeBtn = model.info.closeBtn!!,
                        attributes = model.info.customAttributes
                            ?: emptyMap()
                    )

                "no_ui" -> NoUiCreative(attributes = model.info.customAttributes ?: emptyMap())

                "playable" -> PlayableCreative(
                    showButtonTimeout = model.info.showButtonTimeout ?: 0,
                    url = model.info.pageUrl ?: return null,
                    attributes = model.info.customAttributes ?: emptyMap(),
                    background = model.background
                )

                else -> null
            }
        }

    }

}
