/*
 * Base class giving each billing task the BillingEngine it works through.
 */
package app.subscription

import app.billing.flow.BillingEngine

open class BillingTask<Result>(val billingEngine: BillingEngine)
