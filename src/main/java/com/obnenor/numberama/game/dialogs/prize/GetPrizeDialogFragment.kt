/*
 * Shows a prize dialog that cannot be cancelled and has no close button. When the start button is
 * tapped, it hands the reward and the prize icon's on-screen position to a callback the host sets.
 * The reward is read lazily from the argument bundle under ARG_REWARD, the same key
 * RewardArgsInitializer writes. Taps pass through a PublishSubject that drops repeats within a
 * second. That subscription lasts until the view is destroyed, when the light animator is also
 * cancelled.
 */
package com.obnenor.numberama.game.dialogs.prize

import app.di4.MainComponent
import app.shop.ShopReward
import app.sound.SoundEffect
import app.support.SpanStyler.loadStyledText
import app.util.ui.screenLocation
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.base.LightAnimatable
import com.obnenor.numberama.databinding.DialogGetPrizeBinding
import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import logging.Logger
import java.util.concurrent.TimeUnit

class GetPrizeDialogFragment : BaseFramedDialogFragment(), LightAnimatable {

    private val binding by viewBinding(DialogGetPrizeBinding::bind)
    /**
     * The arguments must hold a ShopReward under ARG_REWARD; otherwise the cast throws on first
     * access, which comes at the first handled tap.
     */
    private val reward by lazy { arguments?.getSerializable(ARG_REWARD) as ShopReward }

    private val clickEventSubject = PublishSubject.create<Unit>()
    override var lightAnimator: Animator? = null

    /**
     * By default it only logs, so taps handled before a listener is set do nothing else.
     */
    var onContinueClick: (GetPrizeRewardData) -> Unit = { Logger.i("no continue click listener") }

    /** Sets what the start button does (the host's form of setting [onContinueClick]). */
    @JvmName("setContinueClickListener")
    fun setOnContinueClick(listener: (GetPrizeRewardData) -> Unit) {
        onContinueClick = listener
    }

    /**
     * Returns 300, the length in milliseconds of the fade on the dialog's parts.
     */
    fun closeWithAnimation(): Long {

        val contentAnimation = AlphaAnimation(1f, 0f)
            .apply {
                duration = 300
                // fillAfter keeps the faded views invisible once the animation ends.
                fillAfter = true
            }
        listOf(binding.background, binding.sparks, binding.content)
            .forEach { it.startAnimation(contentAnimation) }

        binding.light.startAnimation(contentAnimation)

        // The whole view then fades from 300 to 400 ms, after its parts are already gone.
        view?.startAnimation(
            AlphaAnimation(1f, 0f).apply {
                duration = 100
                startOffset = 300
                fillAfter = true
            }
        )
        // Closes at 200 * 2 = 400 ms, just as the outer fade ends.
        view?.postDelayed({ closeDialog() }, 200 * 2L)

        return 300
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFramedDialogFragment>.onViewCreated(view, savedInstanceState)
        // Sets up the light view through the interface's default handling
        onViewCreated(binding.light)

        binding.message.text = loadStyledText(R.string.get_prize_message, requireContext())
        binding.startBtn.setSoundClickListener(SoundEffect.BoosterAdd) { clickEventSubject.onNext(Unit) }

        clickEventSubject
            .observeOn(AndroidSchedulers.mainThread())
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribeBy(onNext = {
                onContinueClick(
                    GetPrizeRewardData(
                        reward,
                        binding.icon.screenLocation
                    )
                )
            })
            .addTo(onDestroyViewDisposable)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the light animation so it does not keep running after the views are torn down.
        lightAnimator?.cancel()
    }


    override val background: View
        get() = binding.background
    override val content: ViewGroup
        get() = binding.content
    override val icon: ImageView
        get() = binding.icon
    override val sparks: ImageView
        get() = binding.sparks

    override val closeBtn: ImageView? = null
    override val isCloseButtonRequired = false
    override val isDialogCancelable = false
    override val layoutId = R.layout.dialog_get_prize

    override fun injectDependencies(activityComponent: MainComponent) =
        activityComponent.injectGetPrize(this)

    override val imvBackgroundLottie: LottieAnimationView? = null

    companion object {
        private const val ARG_REWARD = "ARG_REWARD"
        const val TAG = "GetPrizeDialogFragment"
    }

}
