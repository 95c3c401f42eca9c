package com.obnenor.numberama.login

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.obnenor.numberama.base.getCampaignName
import com.obnenor.numberama.base.getCampaignType
import campaign.putCampaignName
import campaign.putCampaignType
import com.obnenor.gandalf.model.CampaignType
import com.obnenor.number.puzzle.R
import com.obnenor.numberama.R as NumberamaR
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.BaseFramedDialogFragment.FramedDialogCallback
import di.ActivityComponent
import app.campaign.CampaignEvent
import app.campaign.getCampaignEvent
import events.putCampaignEvent
import extensions.withArguments
import com.obnenor.numberama.stats.FacebookLoginManager
import formatting.applyBoldFormatting
import app.functions2.GaladrielRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import logging.AppLog
import source.LoginSource

class LoginDialog : BaseFramedDialogFragment() {

    enum class LoginState(val label: String) {
        CLOSED("Closed"),
        LOGGED_IN("Logged In");
    }

    companion object {
        const val TAG = "login_dialog"

        /**
         * All three arguments must be set here, because the close and login handlers read them
         * back with requireArguments() and expect them present.
         */
        fun newInstance(
            campaignType: CampaignType,
            campaignName: String,
            event: CampaignEvent
        ) = LoginDialog().withArguments {
            putCampaignEvent(event)
            putCampaignType(campaignType)
            putCampaignName(campaignName)
        }
    }

    @Inject
    lateinit var fbLoginManager: FacebookLoginManager


    @Inject
    lateinit var galadrielRepository: GaladrielRepository

    override val layoutId: Int = R.layout.dialog_login_fb
    /**
     * The dialog cannot be cancelled, so it is left through the close button or after a completed
     * login.
     */
    override val isDialogCancelable = false
    override val isCloseButtonRequired = true

    override fun injectDependencies(activityComponent: ActivityComponent) {
        activityComponent.inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // login() below is given this fragment, so the login result is delivered here and must be
        // passed on to fbLoginManager.
        fbLoginManager.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCloseClicked() {
        super.onCloseClicked()

        callback?.onLoginClosed(
            requireArguments().getCampaignEvent(),
            requireArguments().getCampaignName()
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val builder = SpannableStringBuilder()
        listOf(
            R.string.facebook_login_screen_numberzilla_subtitle1,
            R.string.facebook_login_screen_numberzilla_subtitle2,
            R.string.facebook_login_screen_numberzilla_subtitle3_bold,
            R.string.facebook_login_screen_numberzilla_subtitle4_bold
        ).map { resId -> getText(resId) }
            .forEachIndexed { index, text ->
                if (index > 0) {
                    // The separator goes only between items, so four entries give four "- " lines
                    // joined by three newlines, with none trailing.
                    builder.append("\n")
                }
                builder.append("- ").append(text)
            }


        val subtitleText = requireView().findViewById<TextView>(NumberamaR.id.subtitleText)
        // Bold formatting is applied once, after all entries are appended.
        subtitleText.text =
            builder.applyBoldFormatting(requireContext())

        val facebookLoginButton = requireView().findViewById<LinearLayout>(NumberamaR.id.facebookLoginButton)
        facebookLoginButton.setOnClickListener {
            callback?.onFacebookLoginRequested(requireArguments().getCampaignType())
            fbLoginManager.login(this, LoginSource.FacebookPopup, { tokenInfo ->
                AppLog.debug("Successfully authorized to FB")
                // Without both a user id and a token, fetchUser is skipped and the dialog stays
                // open.
                if (tokenInfo.userId != null && tokenInfo.token != null) {
                    // Results are observed on the main thread because onComplete dismisses the
                    // dialog. On error it stays open.
                    galadrielRepository.fetchUser(tokenInfo.userId, tokenInfo.token)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = {
                                AppLog.error(it, "Failed to authorize FB")
                            },
                            onComplete = {
                                dismiss()
                                callback?.onLoginCancelled()
                            }
                        )
                } else {
                    callback?.onLoginCancelled()
                }
            }, {
                AppLog.error(it, "Failed to authorize FB")
            })
        }
    }

    // The parent fragment is asked first, then the hosting activity.
    override val callback: LoginDialogCallback?
        get() = (parentFragment as? CallbackProvider
            ?: lifecycleActivity as? CallbackProvider)?.loginDialogCallback()


    /**
     * Callbacks go to the parent fragment or activity, whichever provides one.
     */
    interface LoginDialogCallback : FramedDialogCallback {
        fun onLoginClosed(campaignEvent: CampaignEvent, campaignName: String)
        fun onFacebookLoginRequested(campaignType: CampaignType)
        fun onLoginCancelled()
    }

    interface CallbackProvider {
        fun loginDialogCallback(): LoginDialogCallback
    }
}
