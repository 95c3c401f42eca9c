package com.talvotix.sdk.model.internal

/**
 * Class representing creative without UI.
 */
data class NoUiCreative(
    override val attributes: Map<String, Any>
) : Creative()
