/*
 * Shows a non-cancelable settings dialog whose controls forward user actions to SettingsViewModel,
 * and whose button visibility and loader state follow the view model's LiveData. onViewCreated
 * first seeds the views from synchronous view model getters, then attaches listeners and registers
 * observers against viewLifecycleOwner, so the observers stop when the view is destroyed. The view
 * model hears of every dismissal through onDismiss. Logout goes through a confirmation alert
 * before onLogoutConfirmed is called.
 */
package com.obnenor.numberama.settings

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.transition.TransitionManager
import by.kirich1409.viewbindingdelegate.viewBinding
import app.di4.MainComponent
import app.util.ui.openLink
import app.util.ui.showImmersive
import javax.inject.Inject
import kotlin.reflect.KClass
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.base.BaseFramedContentDialogVMFragment
import com.obnenor.numberama.base.dialog.SimpleErrorDialog

class SettingsDialogFragment : BaseFramedContentDialogVMFragment<SettingsViewModel>() {

    companion object {
        const val TAG = "SettingsDialogFragment"
    }

    /**
     * Binds through requireView, so reading it before the view exists throws.
     */
    private val binding by viewBinding(BindingInflater())

    @Inject
    lateinit var fullscreenLoaderManager: FullscreenLoaderController

    override val contentLayoutId = R.layout.dialog_content_settings
    override val viewModelClass: KClass<SettingsViewModel>
        get() = SettingsViewModel::class
    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectSettings(this)
    }

    override val isDialogCancelable: Boolean = false

    /**
     * Notifies the view model only after the base class has handled the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onDialogClosing()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        background.updateLayoutParams {
            width =
                resources.getDimensionPixelSize(R.dimen.dialog_small_background_width)
        }
        baseBinding.icon.setImageResource(R.drawable.ic_settings)

        // Initial states are set before the checked listeners below are attached, so these calls
        // cannot reach soundChecked or musicChecked through them.
        binding.soundBtn.setChecked(viewModel.isSoundEnabled())
        binding.musicBtn.setChecked(viewModel.isMusicEnabled())

        setupLogoutBtn()
        setupConsentOption()

        binding.soundBtn.checkedListener = { viewModel.soundChecked(it) }
        binding.musicBtn.checkedListener = { viewModel.musicChecked(it) }
        binding.tutorialBtn.setOnClickListener {
            viewModel.tutorialClicked()
        }

        binding.logoutBtn.setOnClickListener {
            showConfirmLogoutAlertDialog(requireContext())
        }
        binding.termsBtn.setOnClickListener {
            openLink(R.string.url_rules)
        }
        binding.policyBtn.setOnClickListener {
            openLink(R.string.url_privacy)
        }
        binding.contactUsBtn.setOnClickListener {
            viewModel.onContactUsClicked()
        }
        binding.showConsentBtn.setOnClickListener {
            viewModel.onConsentOptionClicked()
        }

        // Splits the privacy button label into separate lines at every hyphen, e.g. a label "A-B"
        // shows as A above B.
        binding.policyBtn.text = binding.policyBtn.text.toString().replace("-", "\n")

        // A true value calls show2 on the fullscreen loader, and a false value calls scheduleHide.
        viewModel.showProgress.observe(viewLifecycleOwner, ConsumerObserver<Boolean> {
            if (it) {
                fullscreenLoaderManager.show2()
            } else {
                fullscreenLoaderManager.scheduleHide()
            }
        })

        // Every emission, whatever its value and including null, opens a new SimpleErrorDialog in
        // the child fragment manager.
        viewModel.showConsentErrorData.observe(viewLifecycleOwner, ConsumerObserver<Unit?> {
            SimpleErrorDialog().show(childFragmentManager, "SimpleErrorDialog")
        })
    }

    /**
     * Resolves the string through the host activity, so the click does nothing while the fragment
     * has no activity.
     */
    private fun openLink(@StringRes urlResId: Int) {
        activity?.let {
            val urlStr = it.getString(urlResId)
            it.openLink(urlStr)
        }
    }

    private fun setupConsentOption() {
        // The button and its arrow always share one visibility, reset on each isConsentRequired
        // emission.
        viewModel.isConsentRequired.observe(viewLifecycleOwner, ConsumerObserver<Boolean> {
            val consentRequired = it
            binding.showConsentBtn.isVisible = consentRequired
            binding.showConsentArrow.isVisible = consentRequired
        })
    }

    private fun setupLogoutBtn() {
        // The synchronous read sets visibility without animation for the first layout, while later
        // isLoggedIn updates animate through a delayed transition on the root view.
        val loggedIn = viewModel.isLoggedInSync()
        binding.logoutBtn.isVisible = loggedIn
        binding.logoutArrow.isVisible = loggedIn

        viewModel.isLoggedIn.observe(viewLifecycleOwner, ConsumerObserver<Boolean> {
            TransitionManager.beginDelayedTransition(view as ViewGroup)

            binding.logoutBtn.isVisible = it
            binding.logoutArrow.isVisible = it
        })
    }

    /**
     * Builds and shows the logout confirmation and returns it; confirming calls onLogoutConfirmed,
     * while the negative button calls onLogoutCancelled and then dismisses the alert.
     */
    fun showConfirmLogoutAlertDialog(context: Context) =
        AlertDialog.Builder(context, R.style.AlertDialogTheme)
            .setTitle(R.string.settings_button_logout)
            .setMessage(R.string.settings_logout_message)
            .setPositiveButton(R.string.dialog_decision_logout, soundFunction2 { _, _ ->
                viewModel.onLogoutConfirmed()
            })
            .setNegativeButton(R.string.dialog_decision_no, soundFunction2 { dialog, _ ->
                viewModel.onLogoutCancelled()
                dialog.dismiss()
            })
            .create()
            .apply { showImmersive() }
}
