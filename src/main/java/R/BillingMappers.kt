/*
 * Converts between the billing library's product type strings and the app's ProductType in both
 * directions, and turns a BillingResult's numeric response code into a readable name.
 */
package R

import billing.ProductType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/**
 * Only the subscription string maps to Subscription; every other string, including the in-app one,
 * becomes Consumable.
 */
fun String.toProductType(): ProductType {
    return if (this == BillingClient.ProductType.SUBS) ProductType.Subscription else ProductType.Consumable
}

fun ProductType.toSkuType(): String {
    return if (this == ProductType.Subscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
}

/**
 * Codes not listed here, such as 9 to 11, give an empty name.
 */
fun BillingResult.toResponseCodeName(): String = when (responseCode) {
    -3 -> "SERVICE_TIMEOUT"
    -2 -> "FEATURE_NOT_SUPPORTED"
    -1 -> "SERVICE_DISCONNECTED"
    0 -> "OK"
    1 -> "USER_CANCELED"
    2 -> "SERVICE_UNAVAILABLE"
    3 -> "BILLING_UNAVAILABLE"
    4 -> "ITEM_UNAVAILABLE"
    5 -> "DEVELOPER_ERROR"
    6 -> "ERROR"
    7 -> "ITEM_ALREADY_OWNED"
    8 -> "ITEM_NOT_OWNED"
    12 -> "NETWORK_ERROR"
    else -> ""
}
