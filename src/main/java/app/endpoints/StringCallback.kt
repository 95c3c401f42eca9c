/*
 * Single-method callback that receives one String through accept.
 */
package app.endpoints

interface StringCallback {
    fun accept(str: String)
}
