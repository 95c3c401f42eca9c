/*
 * Shows a thank-you dialog after a paid reward is granted and hands the reward back to the caller
 * once the player confirms. newInstance packs the reward and its refill source into the arguments,
 * and injectDependencies fills the base class's sound and observer fields and its view model
 * factory. When the view is created, the title and a reward-specific message are set. OK taps are
 * throttled through a subject before onContinueClick gets the reward and the icon's screen
 * position.
 */
package com.obnenor.numberama.shop.reward.paid

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.obnenor.numberama.R
import app.inapp.CampaignBannerType
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.databinding.DialogContentPurchasedRewardBinding
import com.obnenor.numberama.shop.reward.BaseRewardGivenDialogFragment
import com.google.common.collect.ImmutableMap
import app.di4.MainComponent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import app.shop.RewardType.*
import app.shop.ShopReward
import app.sound.SoundEffect
import timber.log.Timber
import app.util.ui.formatPluralForFragment
import util.getScreenLocation
import extensions.withArguments
import app.support.LocaleUtils
import app.support.SpanFormatter
import app.support.SpanStyler
import com.obnenor.numberama.shop.reward.paid.PurchasedRewardGivenViewModelFactory
import java.util.concurrent.TimeUnit

class PurchasedRewardGivenDialogFragment
    : BaseRewardGivenDialogFragment<PurchasedRewardGivenViewModel>() {

    companion object {
        /**
         * Both values are stored as Serializable fragment arguments, so they survive the framework
         * recreating the fragment. The refill source is read back under the same key by
         * bonusRefillSource.
         */
        fun newInstance(reward: ShopReward, refillSource: CampaignBannerType) =
            PurchasedRewardGivenDialogFragment().apply {
                withArguments {
                    putSerializable("arg_reward_given", reward)
                    putSerializable("arg_bonus_refill_source", refillSource)
                }
            }
    }

    override val contentLayoutId = R.layout.dialog_content_purchased_reward

    // The default only logs, so the host must assign this after creating the dialog, or a
    // confirmed tap does nothing beyond the log line. It receives the reward and the icon's screen
    // location, measured at tap time.
    var onContinueClick: (PurchaseRewardShopData) -> Unit = { Timber.i("no continue click listener") }

    private val clickEventSubject = PublishSubject.create<Unit>()
    // This is read from the arguments on first access. The non-null cast throws if the argument is
    // absent, for example when the fragment was not built through newInstance.
    private val bonusRefillSource by lazy { requireArguments().getSerializable("arg_bonus_refill_source") as CampaignBannerType }

    // The content view is looked up by its root id inside the dialog
    private val binding by viewBinding(DialogContentPurchasedRewardBinding::bind, 2131362185)

    override val isCloseButtonRequired = false

    override val viewModelClass = PurchasedRewardGivenViewModel::class

    // The view model factory maps only PurchasedRewardGivenViewModel to its provider, so no other
    // view model class can be created through it.
    override fun injectDependencies(activityComponent: MainComponent) {
        soundEffectPlayer = activityComponent.soundPlayer
        promoObserver = activityComponent.loadingState
        dialogObserver = activityComponent.activeRequestCounter

        viewModelProvider = AppViewModelFactory(
            ImmutableMap.of(
                PurchasedRewardGivenViewModel::class.java,
                PurchasedRewardGivenViewModelFactory.InstanceHolder.INSTANCE as javax.inject.Provider<androidx.lifecycle.ViewModel>
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.setText(R.string.reward_given_dialog_thank_you_for_purchase)

        setupMessage()

        binding.okBtn.setSoundClickListener(SoundEffect.BoosterAdd) { clickEventSubject.onNext(Unit) }

        // observeOn moves events to the main thread, and throttleFirst passes the first tap and
        // drops the others for 1000 ms. Taps at 0, 400 and 1200 ms give two callbacks, at 0 and
        // 1200. Adding the subscription to onDestroyViewDisposable ties it to the view's lifetime
        // rather than the fragment's.
        clickEventSubject
            .observeOn(AndroidSchedulers.mainThread())
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribeBy(onNext = {
                onContinueClick(PurchaseRewardShopData(reward, getScreenLocation(baseBinding.icon)))
            })
            .addTo(onDestroyViewDisposable)
    }

    // Builds the message by reward type. Single-item rewards fill a one-pair format with the count
    // and its plural noun, and two-item rewards fill a two-pair format. The plural form is chosen
    // for the US locale whatever the device locale. A null count picks the form for 0, while the
    // raw null is still passed as the format argument.
    private fun setupMessage() = with(binding.message) {
        // This when is used as an expression with no else branch, so a new RewardType constant
        // will not compile until it is given a case here.
        text = when (reward.rewardType) {
            // For example, hints = 5 passes 5 and the plural string for quantity 5 as the two
            // format arguments.
            HINTS -> SpanFormatter.formatSpanned(
                LocaleUtils.usLocale,
                getText(R.string.parameter_colon_and_parameter_2),
                reward.hints,
                formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_hint, reward.hints ?: 0)
            )
            UNDOS -> SpanFormatter.formatSpanned(
                LocaleUtils.usLocale,
                getText(R.string.parameter_colon_and_parameter_2),
                reward.undos,
                formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_undo, reward.undos ?: 0)
            )
            BOMBS -> SpanFormatter.formatSpanned(
                LocaleUtils.usLocale,
                getText(R.string.parameter_colon_and_parameter_2),
                reward.bombs,
                formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_bomb, reward.bombs ?: 0)
            )
            SWAPS -> SpanFormatter.formatSpanned(
                LocaleUtils.usLocale,
                getText(R.string.parameter_colon_and_parameter_2),
                reward.swaps,
                formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_swap, reward.swaps ?: 0)
            )
            // Two-pair rewards pass count, noun, count, noun, in the order the type name lists
            // them; here hints come before undos.
            HINTS_UNDOS -> SpanFormatter.formatSpanned(
                LocaleUtils.usLocale,
                getText(R.string.parameter_colon_and_2_parameters),
                reward.hints, formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_hint, reward.hints ?: 0),
                reward.undos, formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_undo, reward.undos ?: 0)
            )
            HINTS_SWAPS -> SpanFormatter.formatSpanned(
                LocaleUtils.usLocale,
                getText(R.string.parameter_colon_and_2_parameters),
                reward.hints, formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_hint, reward.hints ?: 0),
                reward.swaps, formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_swap, reward.swaps ?: 0)
            )
            HINTS_BOMBS -> SpanFormatter.formatSpanned(
                LocaleUtils.usLocale,
                getText(R.string.parameter_colon_and_2_parameters),
                reward.hints, formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_hint, reward.hints ?: 0),
                reward.bombs, formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_bomb, reward.bombs ?: 0)
            )
            UNDOS_BOMBS -> SpanFormatter.formatSpanned(
                LocaleUtils.usLocale,
                getText(R.string.parameter_colon_and_2_parameters),
                reward.undos, formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_undo, reward.undos ?: 0),
                reward.bombs, formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_bomb, reward.bombs ?: 0)
            )
            SWAPS_BOMBS -> SpanFormatter.formatSpanned(
                LocaleUtils.usLocale,
                getText(R.string.parameter_colon_and_2_parameters),
                reward.swaps, formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_swap, reward.swaps ?: 0),
                reward.bombs, formatPluralForFragment(LocaleUtils.usLocale, R.plurals.shop_activity_bomb, reward.bombs ?: 0)
            )
            // No-ads rewards are premium; the reward kinds without a message of their own show none.
            NO_ADS, NO_ADS_MIX -> getString(R.string.premium_waiver)
            ADD_NUMBERS, HINTS_UNDOS_BOMBS, HINTS_SWAPS_BOMBS -> ""

        }.let { SpanStyler.recolorStyles(it, requireContext(), null) }
    }
}
