/*
 * Binds the refill dialog content to a fragment's current view; requireView throws before the view
 * exists.
 */
package com.obnenor.numberama.activity.campaigns.inapps.buytool

import androidx.fragment.app.Fragment
import com.obnenor.numberama.databinding.DialogContentSimpleRefillBinding

class RefillBindingFactory : (Fragment) -> DialogContentSimpleRefillBinding {
    override fun invoke(parent: Fragment) = DialogContentSimpleRefillBinding.bind(parent.requireView())
}
