/*
 * A modal dialog that asks the player to approve or deny a sync, with their stored name in the
 * title. Dependencies come from the activity component, including a view model factory that lazily
 * reaches the sync manager and analytics. The two buttons only forward the choice to the view
 * model, and the dialog closes when the view model sends its exit event.
 */
package com.obnenor.numberama.sync.approve

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseFramedDialogFragmentVM
import com.obnenor.numberama.databinding.DialogApproveSyncBinding
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import app.functions2.GaladrielRepository
import app.support.SpanStyler
import app.di4.MainComponent
import dagger.internal.Preconditions
import viewbinding.FragmentViewBinding
import bindingcallbacks.BindingProviders
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ApproveSyncDialogFragment : BaseFramedDialogFragmentVM<ApproveSyncViewModel>() {

    companion object {
        private const val TAG = "ApproveSyncDialogFragment"

        /** Shows the dialog unless one is already shown. */
        fun show(fm: FragmentManager) {
            if (fm.findFragmentByTag(TAG) == null) ApproveSyncDialogFragment().show(fm, TAG)
        }

        /**
         * Does nothing when no dialog with this tag is attached; the state-loss variant also lets
         * it close after state has been saved.
         */
        fun close(fm: FragmentManager) {
            (fm.findFragmentByTag(TAG) as? ApproveSyncDialogFragment)?.dismissAllowingStateLoss()
        }
    }

    /**
     * With no cancel and no close button, the dialog can only end through the yes and no buttons
     * or through close.
     */
    override val isDialogCancelable: Boolean = false
    override val isCloseButtonRequired: Boolean = false
    override val layoutId: Int = R.layout.dialog_approve_sync

    /**
     * These optional base views are left null because this layout lacks them.
     */
    override val closeBtn: ImageView? = null
    override val imvBackgroundLottie: LottieAnimationView? = null
    override val content: ViewGroup? = null

    override val icon: ImageView
        get() = binding.icon
    override val background: View
        get() = binding.background
    override val sparks: ImageView
        get() = binding.sparks

    /**
     * Binds from the fragment's root view, so it may be read only after the view exists, as in
     * onViewCreated.
     */
    private val binding: DialogApproveSyncBinding by FragmentViewBinding(
        this,
        { fragment: Fragment -> DialogApproveSyncBinding.bind(fragment.requireView()) },
        BindingProviders
    )

    @Inject
    lateinit var galadrielRepository: GaladrielRepository

    // Fills the base dialog's dependencies and the view model factory from the activity component
    override fun injectDependencies(activityComponent: MainComponent) {
        // The Providers read syncManager and appAnalytics only when the factory asks for them, not
        // during injection.
        val approveSyncViewModelFactory = ApproveSyncViewModelFactory(
            Provider { activityComponent.syncManager }, Provider { activityComponent.appAnalytics() })
        val soundPlayer = activityComponent.soundPlayer()
        // Each dependency is null-checked before it is stored, so a missing binding fails here
        // instead of at first use.
        Preconditions.checkNotNull(soundPlayer)
        soundEffectPlayer = soundPlayer
        val loadingState = activityComponent.loadingState()
        Preconditions.checkNotNull(loadingState)
        promoObserver = loadingState
        val activeRequestCounter = activityComponent.activeRequestCounter()
        Preconditions.checkNotNull(activeRequestCounter)
        dialogObserver = activeRequestCounter
        // The map holds only ApproveSyncViewModel, so this fragment's factory can build no other
        // view model.
        viewModelProvider =
            AppViewModelFactory(mutableMapOf(ApproveSyncViewModel::class.java to approveSyncViewModelFactory as Provider<ViewModel>))
        val repository = activityComponent.galadrielRepository()
        Preconditions.checkNotNull(repository)
        galadrielRepository = repository
    }

    override val viewModelClass = ApproveSyncViewModel::class

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title reads galadrielRepository, so injection must already have run when the view is
        // created.
        setupTitle()
        binding.message.text = SpanStyler.loadStyledText(R.string.sync_2_6_hint, requireContext())
        // Observing with viewLifecycleOwner stops delivery once the dialog's view is destroyed.
        viewModel.exitEvent.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
        binding.apply {
            yesBtn.setOnClickListener { viewModel.approve() }
            noBtn.setOnClickListener { viewModel.deny() }
        }
    }

    private fun setupTitle() {
        // With no stored user name, the title is formatted with an empty name.
        val playerName = galadrielRepository.prefsDataSource.getGaladrielUser().get().name.orEmpty()
        binding.title.text = getString(R.string.sync_2_5_title, playerName)
    }
}
