/*
 * Shows the word-game tutorial as a framed dialog that can't be cancelled. The base class gets its
 * background, close button, icon and sparks views from a view binding, and is given no content
 * group and no Lottie background. Once the view is created, a remote feature flag from the
 * injected repository decides whether the note about repeated numbers is shown.
 */
package com.obnenor.numberama.wordle.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import bindingcallbacks.BindingProviders
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.databinding.DialogWordleTutorialBinding
import app.di4.MainComponent
import javax.inject.Inject
import remoteconfig.FeaturesRepository
import by.kirich1409.viewbindingdelegate.viewBinding

class WordleTutorialDialogFragment : BaseFramedDialogFragment() {

    @Inject
    lateinit var featuresRepository: FeaturesRepository

    override val isDialogCancelable: Boolean
        get() = false

    /**
     * BindingFactory builds the binding from the fragment's root view, so the view getters below
     * work only while that view exists; requireView throws otherwise.
     */
    private val binding by viewBinding(BindingFactory(), BindingProviders)

    override val layoutId: Int = R.layout.dialog_wordle_tutorial

    override val content: ViewGroup? = null
    override val background: View
        get() = binding.background
    override val closeBtn: ImageView
        get() = binding.closeBtn
    override val icon: ImageView
        get() = binding.icon
    override val sparks: ImageView
        get() = binding.sparks
    override val imvBackgroundLottie: LottieAnimationView? = null

    /**
     * This fills featuresRepository through the main component; it has to run before onViewCreated
     * reads that lateinit field, or the read throws.
     */
    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectWordleTutorial(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // GONE rather than INVISIBLE, so the hidden note takes up no layout space.
        binding.repeatNumbersText.visibility = if (featuresRepository.addButtonLimitsEnabled) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    class BindingFactory : (Fragment) -> DialogWordleTutorialBinding {
        override operator fun invoke(fragment: Fragment) =
            DialogWordleTutorialBinding.bind(fragment.requireView())
    }

    companion object
}
