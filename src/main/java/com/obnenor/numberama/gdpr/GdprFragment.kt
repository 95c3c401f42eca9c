/*
 * Shows the consent screen and hands each tap to GdprViewModel, which records consent or opens the
 * dev screen. injectDependencies builds the view model factory by hand from the activity component
 * and injects the sound player. When the view is created, the OK button, the two link spans in the
 * message and, in debuggable builds only, the dev-screen button are wired up. The message text is
 * formatted from the link strings, and those same strings are then searched for to place clickable
 * spans that open a web view.
 */
package com.obnenor.numberama.gdpr

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.di7.AppComponent
import by.kirich1409.viewbindingdelegate.viewBinding
import android.content.pm.ApplicationInfo
import com.obnenor.numberama.R
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.base.ViewModelInjector
import com.obnenor.numberama.databinding.FragmentGdprBinding
import androidx.lifecycle.ViewModel
import dagger.internal.Preconditions
import kotlin.reflect.KClass
import app.di4.MainComponent
import javax.inject.Provider

class GdprFragment : BaseVMFragment<GdprViewModel>() {

    override val layoutResId: Int = R.layout.fragment_gdpr

    /**
     * The binding attaches to the view already inflated from layoutResId, and requireView throws
     * if it is read while the fragment has no view.
     */
    private val binding: FragmentGdprBinding by viewBinding { fragment: Fragment ->
        FragmentGdprBinding.bind(fragment.requireView())
    }

    override val viewModelClass: KClass<GdprViewModel> get() = GdprViewModel::class

    override fun injectDependencies(
        appComponent: AppComponent,
        activityComponent: MainComponent
    ) {
        // Each Provider reads its dependency from the activity component only when the factory
        // asks for it, not when the factory is built.
        val viewModelProvider = GdprViewModelFactory(
            Provider { activityComponent.gdprRepository },
            Provider { activityComponent.router() },
            Provider { activityComponent.appInfoRepository }
        )
        // The map holds a single entry keyed by GdprViewModel's class, so this factory serves only
        // that view model.
        ViewModelInjector.injectViewModelFactory(
            this,
            AppViewModelFactory(mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(GdprViewModel::class.java to viewModelProvider as Provider<ViewModel>))
        )
        val soundManager = activityComponent.soundPlayer()
        // Dagger's check throws right here if the component returned null, rather than failing
        // later on the first sound click.
        Preconditions.checkNotNullFromComponent(soundManager)
        ViewModelInjector.injectSoundManager(this, soundManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.okBtn.setSoundClickListener {
            viewModel.approveClicked()
        }
        configMessage()
        setupDevButton()
    }

    private fun configMessage() {
        val policy = getString(R.string.policy_link)
        val licenses = getString(R.string.licenses_link)
        // The two link texts are substituted into the message, which lets addLink find them again
        // by plain text search.
        val str = resources.getString(
            R.string.message_gdpr,
            policy,
            licenses
        )
        val s = SpannableString(str)
        val color = ResourcesCompat.getColor(resources, R.color.link_color, null)
        addLink(s, policy, R.string.web_view_privacy, color)
        addLink(s, licenses, R.string.web_view_licenses, color)
        binding.message.movementMethod = LinkMovementMethod.getInstance()
        binding.message.text = s
    }

    private fun addLink(s: SpannableString, text: String, @StringRes messageResId: Int, color: Int) {
        // indexOf returns the first occurrence. For example, a link text of length 7 found at
        // index 10 gets the span over [10, 17).
        val start = s.indexOf(text)
        val end = start + text.length
        // The tap runs OpenWebViewAction through doWithSound, so the URL comes from messageResId
        // rather than from the visible text.
        s.setSpan(LinkClickSpan(color) { doWithSound(action = OpenWebViewAction(this, messageResId)) }, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }

    // Dev screen entry, debug builds only
    private fun setupDevButton() {
        // FLAG_DEBUGGABLE is one bit of flags, so masking and comparing with zero tests that bit
        // whatever other flags are set.
        if (requireContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            binding.devScreenButton.visibility = View.VISIBLE
            binding.devScreenButton.setOnClickListener(this::setupDevButtonClick)
        }
    }
    private fun setupDevButtonClick(view: View) {
        viewModel.onDevScreenClick()
    }
}
