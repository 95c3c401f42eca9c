/*
 * Lists the transaction kinds, each paired with the string key it is reported under.
 */
package com.talvotix.sdk.analytics.model

enum class TransactionType(val key: String) {
    INCOME("receive"),
    EXPENSE("spend"),
    CORRECTION("spend_correction")
}
