/*
 * A runtime exception that may carry the failing BillingResult, or null.
 */
package com.obnenor.billing.google

import com.android.billingclient.api.BillingResult

class BillingResultException(val billingResult: BillingResult? = null) : RuntimeException()
