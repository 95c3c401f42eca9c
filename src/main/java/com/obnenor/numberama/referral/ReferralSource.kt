package com.obnenor.numberama.referral

import java.io.Serializable

/**
 * Where an invite prompt was opened from (a campaign spot or a screen). It travels in the dialog's
 * arguments and comes back with the close callback, so it is Serializable.
 */
data class ReferralSource(val name: String) : Serializable
