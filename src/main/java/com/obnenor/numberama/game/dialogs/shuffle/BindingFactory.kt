/*
 * Builds the shuffle dialog's view binding from the fragment's already created root view.
 */
package com.obnenor.numberama.game.dialogs.shuffle

import androidx.fragment.app.Fragment
import com.obnenor.numberama.databinding.DialogShuffleBinding

internal class BindingFactory : (Fragment) -> DialogShuffleBinding {
    override fun invoke(fragment: Fragment) = DialogShuffleBinding.bind(fragment.requireView())
}
