/*
 * Shows a framed, light-animated dialog that asks the player to share an invite link, with texts
 * chosen by premium status. newInstance stores the campaign event, type, name and referral source
 * in the arguments, and the close and invite handlers read them back later. onViewCreated reads
 * premium status once, then sets the title and description and shows or hides the hint labels and
 * disclaimer. Both invite buttons report to a callback, taken from the parent fragment or the host
 * activity, before handing the link to the share manager. The second invite button's container is
 * shown only when a specific package can receive plain-text shares.
 */
package com.obnenor.numberama.referral

import android.animation.Animator
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import repository.ReferralRepository
import com.talvotix.sdk.model.CampaignType
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.activity.ShareManager
import javax.inject.Inject
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.databinding.DialogInviteFriendsForHintBinding
import viewbinding.FragmentViewBinding
import bindingcallbacks.BindingProviders
import android.widget.ImageView
import android.widget.LinearLayout
import extensions.withArguments
import app.di4.MainComponent
import app.campaign.CampaignEvent
import app.billing2.BillingManager
import com.obnenor.numberama.base.getCampaignName
import com.obnenor.numberama.base.getCampaignType

class InviteFriendsForHintsDialog : BaseFramedDialogFragment(), LightDialog {

    /**
     * Contract for the host: onInviteRequested fires on every invite tap before the share starts,
     * and onDialogClosed fires only from the close button, with the values newInstance stored.
     */
    interface InviteFriendsCallback : BaseFramedDialogFragment.FramedDialogCallback {

        fun onInviteRequested(campaignType: CampaignType)

        fun onDialogClosed(event: CampaignEvent, campaignName: String, source: ReferralSource?)

    }

    /**
     * Implemented by a parent fragment or the host activity; the callback getter checks the parent
     * fragment first.
     */
    interface InviteFriendsCallbackProvider {

        fun inviteFriendsCallback(): InviteFriendsCallback?

    }

    companion object {
        private const val TAG = "invite_friends_dialog"

        fun getTag() = TAG

        fun newInstance(
            campaignType: CampaignType,
            campaignName: String,
            event: CampaignEvent,
            source: ReferralSource?
        ): InviteFriendsForHintsDialog {
            // The arguments written here are the only source for the later reads in onCloseClicked
            // and the invite click listeners, so the dialog must be built through this factory.
            return InviteFriendsForHintsDialog().withArguments {
                put(event)
                putCampaignType(campaignType)
                putCampaignName(campaignName)
                putSource(source)
            }
        }
    }

    override val layoutId: Int = com.obnenor.number.puzzle.R.layout.dialog_invite_friends_for_hint

    override val bgResId: Int = com.obnenor.number.puzzle.R.drawable.fb_popover_bg

    override val bgWithCloseResId: Int = com.obnenor.number.puzzle.R.drawable.fb_popover_bg_with_close

    override val isDialogCancelable = false

    override val isCloseButtonRequired = true

    override var lightAnimator: Animator? = null

    /**
     * Binds lazily against requireView(), so the view getters below work only between view
     * creation and destruction.
     */
    private val binding: DialogInviteFriendsForHintBinding by FragmentViewBinding(
        this, { fragment: androidx.fragment.app.Fragment -> DialogInviteFriendsForHintBinding.bind(fragment.requireView()) }, BindingProviders
    )

    override val background: View get() = binding.background
    override val content: LinearLayout get() = binding.content
    override val closeBtn: ImageView get() = binding.closeBtn
    override val icon: ImageView get() = binding.icon
    override val sparks: ImageView get() = binding.sparks
    override val imvBackgroundLottie: LottieAnimationView? = null

    @Inject
    lateinit var referralRepository: ReferralRepository

    @Inject
    lateinit var shareManager: ShareManager

    @Inject
    lateinit var billingManager: BillingManager

    /**
     * Resolved again on every access rather than cached. A parent fragment wins over the activity
     * when both implement the provider, and if neither does the result is null and every
     * callback?. call is skipped.
     */
    override val callback: InviteFriendsCallback?
        get() {
            val callbackProvider = when {
                parentFragment is InviteFriendsCallbackProvider -> parentFragment as InviteFriendsCallbackProvider
                lifecycleActivity is InviteFriendsCallbackProvider -> lifecycleActivity as InviteFriendsCallbackProvider
                else -> null
            }

            return callbackProvider?.inviteFriendsCallback()
        }

    /**
     * Asks the package manager for activities that match a plain-text ACTION_SEND limited to one
     * package. MATCH_DEFAULT_ONLY keeps only those that accept the default category, so one match
     * or more yields true.
     */
    private fun isFacebookMessengerInstalledAndCanShare(): Boolean {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.`package` = "com.facebook.orca"

        val resInfo = requireContext().packageManager.queryIntentActivities(
            share,
            PackageManager.MATCH_DEFAULT_ONLY
        )

        return resInfo.size > 0
    }

    private fun shareInviteLink() {
        // The link comes from a fixed string resource, so every player shares the same text.
        val inviteLink = getString(com.obnenor.number.puzzle.R.string.app_invite_link)
        shareManager.share(inviteLink)
    }

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.inject(this)
    }

    override fun onCloseClicked() {
        // The base close handling runs before the host is told, and the host gets the event,
        // campaign name and source stored at creation.
        super.onCloseClicked()
        callback?.onDialogClosed(requireArguments().getEventArg(), requireArguments().getCampaignName(), requireArguments().getSource())
    }

    override fun onDestroyView() {
        // Both supertypes declare onDestroyView, so Kotlin needs each one called explicitly; the
        // base runs first, then the light teardown.
        super<BaseFramedDialogFragment>.onDestroyView()
        super<LightDialog>.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFramedDialogFragment>.onViewCreated(view, savedInstanceState)
        // Hands the light view to LightDialog, which drives lightAnimator on it.
        super<LightDialog>.onViewCreated(requireView().findViewById<View>(R.id.light))

        // Read once, so the text and visibility choices below don't change if premium status
        // changes while the dialog is open.
        val isPremium = billingManager.isPremium()

        requireView().findViewById<TextView>(R.id.tvTitle).let { titleTextView ->
            titleTextView.text =
                getString(if (isPremium) com.obnenor.number.puzzle.R.string.invite_send_popup_numberzilla_premium_title else com.obnenor.number.puzzle.R.string.invite_send_popup_numberzilla_title)
        }

        requireView().findViewById<TextView>(R.id.tvDescription).let { titleTextView ->
            titleTextView.text =
                if (isPremium) getString(com.obnenor.number.puzzle.R.string.invite_send_popup_numberzilla_premium_text)
                else com.obnenor.number.puzzle.R.string.invite_send_popup_numberzilla_text_bold.formatBoldText(requireContext())
        }

        // The hint labels use INVISIBLE so their space is kept and the buttons don't move, while
        // the disclaimer below uses GONE and collapses.
        requireView().findViewById<View>(R.id.inviteHintLabel).let { v ->
            v.visibility =
                if (isPremium) View.INVISIBLE else View.VISIBLE
        }
        requireView().findViewById<View>(R.id.inviteFbHintLabel).let { v ->
            v.visibility =
                if (isPremium) View.INVISIBLE else View.VISIBLE
        }
        requireView().findViewById<View>(R.id.tvDisclaimer).let { v ->
            v.visibility =
                if (isPremium) View.GONE else View.VISIBLE
        }

        requireView().findViewById<View>(R.id.btnInvite).setSoundClickListener {
            // The callback is notified first, and the share still happens when there is no
            // callback.
            callback?.onInviteRequested(requireArguments().getCampaignType())
            shareInviteLink()
        }

        requireView().findViewById<View>(R.id.btnFbInvite).setSoundClickListener {
            callback?.onInviteRequested(requireArguments().getCampaignType())
            shareInviteLink()
        }

        // Checked only at view creation, so installing or removing the package while the dialog is
        // open has no effect on this container.
        requireView().findViewById<View>(R.id.btnFbInviteContainer).apply {
            visibility =
                if (isFacebookMessengerInstalledAndCanShare()) View.VISIBLE else View.GONE
        }
    }
}
