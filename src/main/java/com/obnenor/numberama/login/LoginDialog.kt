/*
 * Shows a framed, non-cancelable dialog that offers a Facebook login, built either for a campaign
 * (type, name and event in the arguments) or for a screen source. Tapping connect first reports
 * the campaign type to the callback, then starts the login. A token with both user id and token
 * starts a user fetch whose completion dismisses the dialog and reports the login, while a token
 * missing either reports a cancel. Activity results are passed on to the login manager's callback
 * manager. The callback is looked up on each use, and the pending fetch is dropped when the view
 * is destroyed.
 */
package com.obnenor.numberama.login

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obnenor.numberama.base.getCampaignName
import com.obnenor.numberama.base.getCampaignType
import com.obnenor.numberama.base.setCampaignName
import com.obnenor.numberama.base.setCampaignType
import com.talvotix.sdk.model.CampaignType
import com.obnenor.number.puzzle.R
import com.obnenor.numberama.R as NumberamaR
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragment.CloseCallback
import app.di4.MainComponent
import app.campaign.CampaignEvent
import app.campaign.getCampaignEvent
import app.campaign.putCampaignEvent
import extensions.withArguments
import com.obnenor.numberama.stats.FacebookLoginManager
import app.functions2.GaladrielRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Inject
import android.widget.ImageView
import app.store.AppInfoRepository
import com.obnenor.numberama.app.analytics.stats.LoginSource
import com.obnenor.numberama.databinding.DialogLoginFbBinding
import logging.Logger
import viewbinding.FragmentViewBinding
import bindingcallbacks.BindingProviders

class LoginDialog : BaseFramedDialogFragment() {

    enum class LoginState(val label: String) {
        CLOSED("Closed"),
        LOGGED_IN("Logged In");
    }

    companion object {
        const val TAG = "login_dialog"

        /**
         * Campaign variant: the stored event is what lets a close tap reach onLoginClosed.
         */
        fun newInstance(
            campaignType: CampaignType,
            campaignName: String,
            event: CampaignEvent
        ) = LoginDialog().withArguments {
            putCampaignEvent(event)
            setCampaignType(campaignType)
            setCampaignName(campaignName)
        }

        /** Opened from a screen (menu, popover) rather than a campaign: [source] is reported with the login. */
        fun newInstance(source: LoginSource, giveBonuses: Boolean) = LoginDialog().withArguments {
            putParcelable(ARG_SOURCE, source)
            putBoolean(ARG_GIVE_BONUSES, giveBonuses)
        }

        private const val ARG_SOURCE = "source"
        private const val ARG_GIVE_BONUSES = "give_bonuses"
    }

    @Inject
    lateinit var fbLoginManager: FacebookLoginManager


    @Inject
    lateinit var galadrielRepository: GaladrielRepository

    @Inject
    lateinit var appInfoRepository: AppInfoRepository

    /**
     * Holds at most one user fetch; it is replaced on each accepted token and disposed in
     * onDestroyView, so a late completion cannot dismiss or call back after the view is gone.
     */
    private var fetchUserDisposable: Disposable? = null

    /**
     * Binds to the already inflated view through requireView, so the view getters below only work
     * between view creation and destruction.
     */
    private val binding: DialogLoginFbBinding by FragmentViewBinding(
        this, { fragment: androidx.fragment.app.Fragment -> DialogLoginFbBinding.bind(fragment.requireView()) }, BindingProviders
    )

    override val background: View get() = binding.background
    override val content: LinearLayout get() = binding.content
    override val closeBtn: ImageView get() = binding.closeBtn
    override val icon: ImageView get() = binding.icon
    override val sparks: ImageView get() = binding.sparks
    override val imvBackgroundLottie: com.airbnb.lottie.LottieAnimationView? = null

    override val layoutId: Int = R.layout.dialog_login_fb
    override val isDialogCancelable = false
    override val isCloseButtonRequired = true

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.injectLoginDialog(this)
    }

    /**
     * Hands the result on to the login manager's callback manager so it receives the outcome of
     * the login flow.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fbLoginManager.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCloseClicked() {
        super.onCloseClicked()

        // The early return on a missing event means only campaign dialogs report onLoginClosed;
        // the base close handling has already run by then.
        callback?.onLoginClosed(
            requireArguments().getCampaignEvent() ?: return,
            requireArguments().getCampaignName()
        )
    }


    override fun onDestroyView() {
        fetchUserDisposable?.dispose()
        fetchUserDisposable = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val builder = SpannableStringBuilder()
        // Each resource becomes one "- " line, with a newline before every line but the first,
        // giving "- a\n- b\n- c\n- d" for the four entries.
        listOf(
            R.string.facebook_login_screen_numberzilla_subtitle1,
            R.string.facebook_login_screen_numberzilla_subtitle2,
            R.string.facebook_login_screen_numberzilla_subtitle3_bold,
            R.string.facebook_login_screen_numberzilla_subtitle4_bold
        ).map { resId -> getText(resId) }
            .forEachIndexed { index, text ->
                if (index > 0) {
                    builder.append("\n")
                }
                builder.append("- ").append(text)
            }


        val subtitleText: TextView = binding.tvMessage
        // The bold entries keep the styles of their string resources.
        subtitleText.text = builder

        val facebookLoginButton: LinearLayout = binding.btnConnect
        facebookLoginButton.setOnClickListener {
            // The campaign type is read under the key "CampaignType"; when nothing of that type is
            // stored there, no login request is reported.
            val arguments = requireArguments()
            (arguments.getSerializable("CampaignType") as? CampaignType)?.let { callback?.onFacebookLoginRequested(it) }
            // A screen-variant dialog reports its own source; otherwise the default source is
            // used.
            val source = arguments.getParcelable(ARG_SOURCE) ?: LoginSource("Facebook Popover")
            fbLoginManager.login(this, source, { tokenInfo ->
                Logger.debug("Successfully authorized to FB")
                // Only a token with both a user id and a token value counts as a login; anything
                // else is reported as a cancel and the dialog stays open.
                if (tokenInfo.userId != null && tokenInfo.token != null) {
                    // A Facebook id other than the stored user's gives a new account here.
                    val isNewAccount = galadrielRepository.prefsDataSource.getGaladrielUser().get().id != tokenInfo.userId
                    // Disposes any earlier fetch so a repeated login leaves only the latest
                    // subscription alive.
                    fetchUserDisposable?.dispose()
                    // Results are observed on the main thread because completion dismisses the
                    // dialog and calls back into UI code; an error is only logged and the dialog
                    // stays open.
                    fetchUserDisposable = galadrielRepository.fetchUser(tokenInfo.userId, tokenInfo.token)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = {
                                Logger.error(it, "Failed to authorize FB")
                            },
                            onComplete = {
                                dismiss()
                                callback?.onLoggedIn(true, isNewAccount, true)
                            }
                        )
                } else {
                    callback?.onLoginCancelled()
                }
            }, {
                // A login failure is only logged; the dialog stays open and no callback is made.
                Logger.error(it, "Failed to authorize FB")
            })
        }
    }

    // The parent fragment is asked first, then the hosting activity.
    override val callback: LoginDialogCallback?
        get() = (parentFragment as? CallbackProvider
            ?: activity as? CallbackProvider)?.loginDialogCallback()


    /**
     * Implemented by the host that opens the dialog, either the parent fragment or the activity.
     */
    interface LoginDialogCallback : CloseCallback {
        fun onLoggedIn(clickedBeforeAuth: Boolean, isNewAccountCreated: Boolean, isClicked: Boolean)
        fun onLoginClosed(campaignEvent: CampaignEvent, campaignName: String)
        fun onFacebookLoginRequested(campaignType: CampaignType)
        fun onLoginCancelled()
    }

    interface CallbackProvider {
        fun loginDialogCallback(): LoginDialogCallback
    }

    /** The answers to the Facebook popover, as reported to analytics. */
    enum class FbPopoverResult(val value: String) {
        CONNECT("Connect"),
        NOT_NOW("Not Now");
    }
}
