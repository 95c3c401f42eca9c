/*
 * Shows a framed dialog that invites a user who arrived through a referral to connect with
 * Facebook or to play as a guest. newInstance stores the inviter as a serialized GlobalUser
 * argument. On view creation, that user supplies the name in the title and the id used to build
 * the Facebook profile picture URL. Connect runs the Facebook login and fetches the user from
 * galadrielRepository, then dismisses and reports onLoginFinished. The fragment forwards activity
 * results to the login manager's callback manager so that login can finish. Guest dismisses and
 * reports onPlayAsGuest to whichever of the parent fragment or activity provides the callback.
 */
package com.obnenor.numberama.referral

import app.di4.MainComponent
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.number.puzzle.R
import app.leaderboard.GlobalUser
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.bumptech.glide.Glide
import com.facebook.internal.ImageRequest
import app.util.ui.openLink
import extensions.withArguments
import app.functions2.GaladrielRepository
import com.bumptech.glide.load.engine.DiskCacheStrategy
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import com.obnenor.numberama.stats.FacebookLoginManager
import com.obnenor.numberama.app.analytics.stats.LoginSource
import com.obnenor.numberama.gdpr.LinkClickSpan
import javax.inject.Inject
import logging.Logger

class ReferrerInviteDialogFragment : BaseFramedDialogFragment() {

    companion object {

        private const val EXTRA_REFERRAL_USER = "extra_referral_user"

        /**
         * Create the dialog only through this method, because onViewCreated casts this argument to
         * a non-null GlobalUser and reads its id with !!.
         */
        fun newInstance(referralUser: GlobalUser) = ReferrerInviteDialogFragment().withArguments {
            putSerializable(EXTRA_REFERRAL_USER, referralUser)
        }
    }

    @Inject
    lateinit var fbLoginManager: FacebookLoginManager

    @Inject
    lateinit var galadrielRepository: GaladrielRepository

    override val layoutId = R.layout.dialog_referrer_invite

    /**
     * These getters look the view up again on each access and return null before the view exists
     * or after it is gone.
     */
    override val background: View? get() = view?.findViewById(R.id.background)
    override val content: ViewGroup? get() = view?.findViewById(R.id.content)
    override val closeBtn: ImageView? get() = view?.findViewById(R.id.closeBtn)
    override val icon: ImageView? get() = view?.findViewById(R.id.icon)
    override val sparks: ImageView? get() = view?.findViewById(R.id.sparks)
    /**
     * This dialog supplies no Lottie background view.
     */
    override val imvBackgroundLottie: LottieAnimationView? = null

    // The views of dialog_referrer_invite the dialog fills (the avatar view is imvUserAvatar there).
    private val tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
    private val ivAvatar: ImageView get() = requireView().findViewById(R.id.imvUserAvatar)
    private val tvConcent: TextView get() = requireView().findViewById(R.id.tvConcent)
    private val btnConnect: View get() = requireView().findViewById(R.id.btnConnect)
    private val btnPlayAsGuest: View get() = requireView().findViewById(R.id.btnPlayAsGuest)

    override val bgResId = R.drawable.fb_popover_bg

    override val bgWithCloseResId = R.drawable.fb_popover_bg_with_close

    override val isCloseButtonRequired = true

    override val isDialogCancelable = false

    // The parent fragment takes precedence over the activity as callback provider
    override val callback: ReferrerInviteCallback?
        get() = (parentFragment as? ReferrerInviteCallbackProvider
                ?: lifecycleActivity as? ReferrerInviteCallbackProvider)?.referrerInviteCallback()

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.inject(this)
    }

    /**
     * The Facebook login started from this fragment delivers its result here, and the login
     * manager's callback manager turns it into the onSuccess or onFBError call below.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fbLoginManager.callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument fails here with a cast exception rather than showing an empty dialog.
        val referrerInfo = arguments?.getSerializable(EXTRA_REFERRAL_USER) as GlobalUser

        tvTitle.text = getString(R.string.invite_received_popup_numberzilla_title, referrerInfo.name)

        // A GlobalUser without an id throws here, before any button is wired.
        setupAvatar(referrerInfo.id!!)

        setupConcentText()

        btnConnect.setSoundClickListener {
            fbLoginManager.login(this,
                    source = LoginSource("Invitation Popup"),
                    onSuccess = { tokenInfo ->
                        Logger.debug("Successfully authorized to FB")
                        if (tokenInfo.userId != null && tokenInfo.token != null) {
                            // The user is fetched only when both the user id and the token are
                            // present. Dismissal waits for the fetch to complete.
                            val singleSource = galadrielRepository.fetchUser(tokenInfo.userId, tokenInfo.token)
                                    .observeOn(AndroidSchedulers.mainThread())
                            // On error the dialog stays open and no callback runs, so the user can
                            // retry or pick guest.
                            singleSource.subscribeBy(
                                    onError = { Logger.error(it, "Failed to authorize FB") },
                                    onComplete = {
                                        dismiss()
                                        callback?.onLoginFinished()
                                    }
                            )
                        } else {
                            // A login that succeeds without a user id or token still counts as
                            // finished, but no user is fetched.
                            dismiss()
                            callback?.onLoginFinished()
                        }
                    },
                    onFBError = { Logger.error(it, "Failed to authorize FB") })
        }

        btnPlayAsGuest.setSoundClickListener {
            // Dismissal comes first; if no provider implements the callback, nothing else happens.
            dismiss()
            callback?.onPlayAsGuest()
        }

    }

    private fun setupAvatar(userId: String) {
        // One pixel size serves as both width and height, so the request is for a square picture.
        val avatarSize = resources.getDimensionPixelSize(R.dimen.dialog_referral_avatar_size)
        val avatarUrl = ImageRequest.getProfilePictureUri(userId, avatarSize, avatarSize, null)
        // With DiskCacheStrategy.NONE, nothing is written to disk, so the picture is downloaded
        // again each time the dialog is shown. The timeout is in milliseconds, and the placeholder
        // is shown while the image loads.
        Glide.with(this)
                .load(avatarUrl)
                .timeout(20000)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.placeholder)
                .into(ivAvatar)
    }

    /**
     * The two link labels are formatted into the consent string first, so the same label text can
     * then be located inside it and made clickable.
     */
    private fun setupConcentText() {
        val privacyPolicy = getString(R.string.privacy_policy)
        val termsOfUse = getString(R.string.terms_of_use)

        val concentText = resources.getString(R.string.invite_received_popup_numberzilla_concent,
                privacyPolicy, termsOfUse)

        val spanText = SpannableString(concentText)
        val linkColor = Color.parseColor("#828282")
        spanText.addLink(privacyPolicy, R.string.privacy_policy_url, linkColor)
        spanText.addLink(termsOfUse, R.string.terms_of_use_url, linkColor)
        // Without LinkMovementMethod the TextView does not pass taps to the clickable spans.
        tvConcent.movementMethod = LinkMovementMethod.getInstance()
        tvConcent.text = spanText
    }

    /**
     * The span covers the first occurrence of str. For example, a 14-character label found at
     * index 30 spans 30 to 44. The URL resource is resolved only when the link is tapped.
     */
    private fun SpannableString.addLink(str: String, urlRes: Int, color: Int) {
        val startIndex = this.indexOf(str)
        val endIndex = startIndex + str.length
        setSpan(object : LinkClickSpan(color, { requireContext().openLink(getString(urlRes)) }) {

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // This is set after the super call so the underline applies whatever the
                        // base span draws.
                        ds.isUnderlineText = true
                    }
                },
                startIndex,
                endIndex,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    }

    /**
     * A parent fragment or activity implements this to receive the dialog's outcome.
     */
    interface ReferrerInviteCallbackProvider {
        fun referrerInviteCallback(): ReferrerInviteCallback
    }

    /**
     * The dialog reports exactly one of these: guest play or a finished login.
     */
    interface ReferrerInviteCallback : BaseFramedDialogFragment.FramedDialogCallback {

        fun onPlayAsGuest()

        fun onLoginFinished()
    }
}
