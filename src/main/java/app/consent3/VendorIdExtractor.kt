/*
 * Selector function that returns a TCF vendor's g value.
 */
package app.consent3

import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

object VendorIdExtractor : Function1<TCFVendor, Any?> {
    override fun invoke(vendor: TCFVendor): Any? {
        return vendor.g
    }
}
