/*
 * Shows a framed, light-animated dialog announcing a referred user by name and avatar. create
 * stores the GlobalUser as a serializable argument, and onViewCreated reads it back to fill the
 * title text and start an asynchronous avatar load. The continue button closes the dialog with a
 * sound effect, and no close button is requested.
 */
package com.obnenor.numberama.referral

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.bumptech.glide.Glide
import javax.inject.Inject
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.databinding.DialogReferralBonusesBinding
import viewbinding.FragmentViewBinding
import bindingcallbacks.BindingProviders
import app.leaderboard.GlobalUser
import app.sound.SoundEffect
import app.di4.MainComponent
import app.billing2.BillingManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import extensions.withArguments

class ReferralBonusesDialogFragment : BaseFramedDialogFragment(), LightDialog {

    companion object {

        /**
         * Shared key for the write in create and the read in onViewCreated.
         */
        private const val EXTRA_REFERRAL_USER = "extra_referral_user"

        fun create(user: GlobalUser): ReferralBonusesDialogFragment {
            return ReferralBonusesDialogFragment().withArguments {
                putSerializable(EXTRA_REFERRAL_USER, user)
            }
        }
    }

    override val isDialogCancelable = false

    override val layoutId = com.obnenor.number.puzzle.R.layout.dialog_referral_bonuses

    override var lightAnimator: Animator? = null

    private val binding: DialogReferralBonusesBinding by FragmentViewBinding(
        this, { fragment: androidx.fragment.app.Fragment -> DialogReferralBonusesBinding.bind(fragment.requireView()) }, BindingProviders
    )

    override val background: View get() = binding.background
    override val content: LinearLayout get() = binding.content
    override val closeBtn: ImageView get() = binding.closeBtn
    override val icon: ImageView get() = binding.icon
    override val sparks: ImageView get() = binding.sparks
    override val imvBackgroundLottie: LottieAnimationView? = null

    @Inject
    lateinit var billingManager: BillingManager

    override fun injectDependencies(activityComponent: MainComponent) {
        activityComponent.inject(this)
    }

    override val bgResId = com.obnenor.number.puzzle.R.drawable.fb_popover_bg

    override val bgWithCloseResId = com.obnenor.number.puzzle.R.drawable.fb_popover_bg_with_close

    /**
     * No close button is requested, so the continue button is the only control this code wires up
     * to dismiss the dialog.
     */
    override val isCloseButtonRequired = false

    override fun onDestroyView() {
        super<BaseFramedDialogFragment>.onDestroyView()
        super<LightDialog>.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFramedDialogFragment>.onViewCreated(view, savedInstanceState)
        super<LightDialog>.onViewCreated(requireView().findViewById<View>(R.id.light))

        // Uses a non-null cast, so a fragment built without create has no argument and throws
        // here.
        val user: GlobalUser = arguments?.getSerializable(EXTRA_REFERRAL_USER) as GlobalUser

        setupAvatar(user.avatar?.url)

        // The user's name fills the placeholder in the title format string.
        requireView().findViewById<TextView>(R.id.tvTitle).let { titleTextView ->
            titleTextView.text =
                getString(com.obnenor.number.puzzle.R.string.invite_joined_popup_numberzilla_title, user.name)
        }

        // Plays the BoosterAdd sound instead of the default click sound before closing.
        requireView().findViewById<View>(R.id.btnContinue).setSoundClickListener(SoundEffect.BoosterAdd) {
            closeDialog()
        }
    }

    /**
     * Loads asynchronously into ivAvatar and is tied to this fragment's lifecycle through
     * Glide.with(this). The timeout is 20000 ms, about 20 seconds; DiskCacheStrategy.ALL caches
     * both the source and the transformed image; the placeholder shows until the load completes.
     */
    private fun setupAvatar(url: String?) {
        Glide.with(this)
            .load(url)
            .timeout(20000)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(com.obnenor.number.puzzle.R.drawable.placeholder)
            .into(requireView().findViewById<ImageView>(R.id.ivAvatar))
    }
}
