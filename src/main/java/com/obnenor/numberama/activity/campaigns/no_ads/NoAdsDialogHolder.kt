/*
 * Holds a single NoAdsDialog so it can be passed around as one value.
 */
package com.obnenor.numberama.activity.campaigns.no_ads

class NoAdsDialogHolder(val dialog: NoAdsDialog)
