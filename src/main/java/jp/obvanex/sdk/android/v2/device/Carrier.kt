/*
 * Holds a carrier's name and MCC, plus an MNC that may be null.
 */
package jp.obvanex.sdk.android.v2.device

class Carrier(
    carrierName: String, mcc: String, mnc: String?
): ICarrier {
    val carrierName = carrierName
    val mcc = mcc
    val mnc = mnc
}
