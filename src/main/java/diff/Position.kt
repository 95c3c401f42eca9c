package diff

/**
 * A cell index on the field, and whether it is read in the shifted (moved) maps.
 */
data class Position(val index: Int, val shifted: Boolean)
