package model

/** The parts of the global vendor list the TCF encoders read: purpose ids and vendor ids. */
class Gvl(val purposes: List<Int>? = null, val vendorIds: Set<Int>? = null)
