/*
 * Binds the subscription dialog layout to a fragment's current view; requireView throws before the
 * view exists.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool

import androidx.fragment.app.Fragment
import com.obnenor.numberama.databinding.DialogSubscriptionBinding

class SubscriptionBindingFactory : (Fragment) -> DialogSubscriptionBinding {
    override fun invoke(parent: Fragment) = DialogSubscriptionBinding.bind(parent.requireView())
}
