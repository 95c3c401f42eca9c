package com.obnenor.numberama.shop

/**
 * Returns true only when both inputs are true.
 */
class BooleanAndCombiner : Fe.c<Boolean, Boolean, Boolean> {
    override fun apply(t1: Boolean, t2: Boolean): Boolean {
        return t1 && t2
    }
}
