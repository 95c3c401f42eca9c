package model

/**
 * Publisher restrictions of a TCF string: per restriction key the sorted vendor ids it applies to.
 */
class PrVector(val gvl: Gvl? = null) {
    class VendorSet {
        val values = sortedSetOf<Int>()
    }

    val sets = linkedMapOf<String, VendorSet>()

    private val restrictions = linkedMapOf<String, PurposeRestriction>()

    fun add(vendorId: Int, restriction: PurposeRestriction) {
        restrictions[restriction.key()] = restriction
        sets.getOrPut(restriction.key()) { VendorSet() }.values.add(vendorId)
    }

    /** The restrictions on vendorId, or all restrictions for null. */
    fun restrictionsFor(vendorId: Int?): List<PurposeRestriction> =
        restrictions.values.filter { vendorId == null || sets[it.key()]?.values?.contains(vendorId) == true }
}
