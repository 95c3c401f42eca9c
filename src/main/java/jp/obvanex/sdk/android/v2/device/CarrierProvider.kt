/*
 * Holds a carrier name that must be set before reading, and an optional MNC that starts as null.
 */
package jp.obvanex.sdk.android.v2.device

class CarrierProvider {
    lateinit var carrierName: String
    var mnc: String? = null
}
