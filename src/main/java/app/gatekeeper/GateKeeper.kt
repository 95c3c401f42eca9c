package app.gatekeeper

/**
 * An immutable pairing of a name with a boolean value.
 */
data class GateKeeper(
    val name: String,
    val value: Boolean
)
