/*
 * Holds a shared zero index constant and one shared mutable ArrayList.
 */
package app.defaults

import java.util.ArrayList

object Defaults {
    const val DEFAULT_INDEX = 0

    val DEFAULT_LIST = ArrayList<Any>()
}
