/*
 * Campaign that adds an offerName and an LtoContext to the base info.
 */
package com.talvotix.sdk.model

interface ILtoCampaign : ICampaign {
    val offerName: String
    val ltoContext: LtoContext
}
