/*
 * Extension that returns the authority of a promo link's URL, parsed with Uri.
 */
package com.obnenor.numberama.activity.campaigns

import android.net.Uri

import com.talvotix.sdk.model.PromoLink

val PromoLink.linkAuthority: String?
    get() = Uri.parse(this.url)?.authority
