/*
 * Holds one shared value; @JvmField lets Java code read it as a static field.
 */
package app.subscription

import Ae.x_2
import af.a_2

object ModuleHolder {
    @JvmField
    val defaultModule: x_2 = a_2.a
}
