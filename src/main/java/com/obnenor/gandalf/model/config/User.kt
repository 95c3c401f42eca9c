/*
 * Tracks, in storage, which default campaign types this user already used.
 */
package com.obnenor.gandalf.model.config

import storage.Storage

internal class User(
    val id: String,
    val isNewUser: Boolean,
    private val storage: Storage
) {
    val usedDefaultCampaignTypes: Set<String>
        get() = storage.usedDefaultCampaignTypes

    fun addUsedDefaultCampaignType(type: String) {
        // The stored set is copied, and the whole new set is written back. Adding a type already
        // present changes nothing.
        val types = HashSet<String>(usedDefaultCampaignTypes)
        types.add(type)
        storage.usedDefaultCampaignTypes = types
    }

    fun resetUsedDefaultCampaignTypes() {
        storage.usedDefaultCampaignTypes = emptySet()
    }
}
