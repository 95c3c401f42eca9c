package model

/** A publisher restriction on one purpose; key() names its vendor set in PrVector.sets. */
class PurposeRestriction(val purposeId: Int?, private val type: RestrictionType) {
    fun restrictionType(): RestrictionType = type

    fun key(): String = "$purposeId-${type.code}"
}
