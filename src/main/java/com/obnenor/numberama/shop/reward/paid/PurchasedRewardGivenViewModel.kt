/*
 * Adds nothing to its base view model and is injected with no dependencies.
 */
package com.obnenor.numberama.shop.reward.paid

import com.obnenor.numberama.base.vm.BaseViewModel

import javax.inject.Inject

class PurchasedRewardGivenViewModel @Inject constructor() : BaseViewModel()
