/*
 * Shows the start login screen and passes its button presses, activity results and dialog
 * callbacks to LoginViewModel, whose loader state and dialog event it renders. injectDependencies
 * builds that view model's factory by hand from the app and activity components. The login button
 * starts the Facebook login directly. Guest taps are throttled through a subject first.
 */
package com.obnenor.numberama.login

import app.di4.MainComponent
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.di7.AppComponent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.databinding.LoginFragmentBinding
import com.obnenor.numberama.stats.FacebookLoginManager
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import app.util.ui.showDialogIfAbsent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Acts as LoginDialog.CallbackProvider through loginDialogCallback; the dialog itself is shown in
 * this fragment's childFragmentManager.
 */
class LoginFragment : BaseVMFragment<LoginViewModel>(), LoginDialog.CallbackProvider {
    @Inject
    lateinit var fullscreenLoaderManager: FullscreenLoaderController

    override val layoutResId = R.layout.login_fragment
    private val binding by viewBinding(LoginFragmentBinding::bind)
    /**
     * Guest taps go into this subject instead of straight to the view model, so onViewCreated can
     * throttle them.
     */
    private val guestClickEventSubject = PublishSubject.create<Unit>()

    override val viewModelClass = LoginViewModel::class

    /**
     * Each Provider wraps a component getter in a lambda, so the getter runs only when the factory
     * calls get(), not during injection.
     */
    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        // Builds the view model factory from the app graph and the activity component
        val routerProvider = Provider { activityComponent.router() }
        val appAnalyticsProvider = Provider { appComponent.appAnalytics }
        val syncManagerProvider = Provider { appComponent.syncManager }
        // A new Facebook login manager for each view model, as the stats screen builds its own.
        val fbLoginManagerFactory = Provider {
            FacebookLoginManager(appComponent.appAnalytics, appComponent.talvotix, appComponent.soundPlayer, appComponent.syncManager)
        }
        val appInfoRepositoryProvider = Provider { appComponent.appInfoRepository }
        val galadrielRepositoryProvider = Provider { appComponent.galadrielRepository }
        val featuresRepositoryProvider = Provider { appComponent.featuresRepository }
        val factory = LoginViewModelFactory(routerProvider, fbLoginManagerFactory, appAnalyticsProvider, appInfoRepositoryProvider, galadrielRepositoryProvider, syncManagerProvider, featuresRepositoryProvider)
        // LoginViewModel's Java class is the only key in the map.
        val viewModelFactory = AppViewModelFactory(
            mutableMapOf(LoginViewModel::class.java to factory as Provider<ViewModel>)
        )
        viewModelProvider = viewModelFactory

        soundEffectPlayer = activityComponent.takeSoundManager()
        fullscreenLoaderManager = activityComponent.takeFullscreenLoaderManager()
    }

    /**
     * The view model gets the result first and passes it to the Facebook callback manager; the
     * base class sees it afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        viewModel.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Only a retry for the Login action restarts the Facebook login; any other action is ignored
     * here.
     */
    override fun handleTryAgainInNoInternetDialog(action: NoInternetAction) {
        if (action == NoInternetAction.Login) {
            viewModel.onLoginClicked(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.loginBtn.setSoundClickListener {
            viewModel.onLoginClicked(this)
        }
        // throttleFirst passes the first tap of each one-second window: taps at 0 ms, 400 ms and
        // 1200 ms call onGuestClicked twice, for 0 and 1200. The subscription is disposed with the
        // view, and each new view subscribes again.
        guestClickEventSubject
            .observeOn(AndroidSchedulers.mainThread())
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribeBy(onNext = {
                viewModel.onGuestClicked()
            })
            .addTo(onDestroyViewDisposable)
        binding.guestBtn.setSoundClickListener {
            guestClickEventSubject.onNext(Unit)
        }

        // true shows the fullscreen loader through show2 and false hides it.
        viewModel.loaderState.observe(viewLifecycleOwner) {
            if (it) {
                fullscreenLoaderManager.show2()
            } else {
                fullscreenLoaderManager.hide()
            }
        }

        // The emitted value is ignored; the tag login_dialog is checked in the child fragment
        // manager before a new LoginDialog is built.
        viewModel.showLoginDialogData.observe(viewLifecycleOwner) {
            childFragmentManager.showDialogIfAbsent("login_dialog") { LoginDialog() }
        }
    }

    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * Only the logged-in result and the guest choice reach the view model: a login finished in
     * the dialog waits for the sync, and closing the dialog continues as a guest.
     */
    override fun loginDialogCallback(): LoginDialog.LoginDialogCallback {
        return object : LoginDialog.LoginDialogCallback {
            /**
             * All three flags are ignored, so every call starts observing the sync.
             */
            override fun onLoggedIn(clickedBeforeAuth: Boolean, isNewAccountCreated: Boolean, isClicked: Boolean) {
                viewModel.onLoggedIn(true)
            }

            override fun onLoginClosed(campaignEvent: app.campaign.CampaignEvent, campaignName: String) {
                viewModel.continueAsGuest()
            }

            override fun onFacebookLoginRequested(campaignType: com.talvotix.sdk.model.CampaignType) {}

            /**
             * The view model checks the stored login state to choose between waiting for sync and
             * leaving as a guest.
             */
            override fun onLoginCancelled() {
                viewModel.onLoginDialogFinished()
            }
        }
    }
}
