/*
 * Describes one analytics transaction by type and optional source, and its factories fill in the
 * type while each new instance gets a fresh random id.
 */
package com.talvotix.sdk.analytics.model

import java.util.UUID

data class Transaction(
    val id: String = UUID.randomUUID().toString(),
    val type: TransactionType,
    val source: String? = null
) {

    companion object {
        fun correction(): Transaction =
            Transaction(type = TransactionType.CORRECTION)

        fun expense(): Transaction =
            Transaction(type = TransactionType.EXPENSE)

        /**
         * Only income carries a source; the other factories leave it null.
         */
        fun income(source: String): Transaction =
            Transaction(type = TransactionType.INCOME, source = source)

    }

}
