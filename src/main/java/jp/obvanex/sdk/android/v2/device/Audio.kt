/*
 * Wraps one string value behind the IAudio interface.
 */
package jp.obvanex.sdk.android.v2.device

class Audio(value: String): IAudio {
    override val value: String = value
}
