/*
 * Binds the settings content views to the fragment's already created root view, without inflating
 * anything.
 */
package com.obnenor.numberama.settings

import androidx.fragment.app.Fragment
import com.obnenor.numberama.databinding.DialogContentSettingsBinding

internal class BindingInflater : (Fragment) -> DialogContentSettingsBinding {
    override fun invoke(fragment: Fragment) = DialogContentSettingsBinding.bind(fragment.requireView())
}
