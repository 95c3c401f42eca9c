/*
 * Shows a non-cancelable framed dialog that asks the user to rate the app. Each tap on close, OK,
 * contact or one of five stars reports a RateAction to a RateReviewCallback. Every tap except
 * close then dismisses the dialog itself, while close defers to the base class. The callback is
 * found on the parent fragment when that implements RateReviewCallbackProvider, otherwise on the
 * activity.
 */
package com.obnenor.numberama.activity.campaigns

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.R
import com.obnenor.numberama.base.BaseFramedDialogFragment
import com.obnenor.numberama.databinding.DialogRateAndReviewBinding
import app.di4.MainComponent
import viewbinding.FragmentViewBinding
import bindingcallbacks.BindingProviders

class RateAndReviewDialogFragment : BaseFramedDialogFragment() {

	interface RateReviewCallback : BaseFramedDialogFragment.CloseCallback {
		fun onAction(action: RateAction, star: RateStar?)
	}

	interface RateReviewCallbackProvider {
		fun rateReviewCallback(): RateReviewCallback
	}

	/**
	 * Binds lazily from requireView, so it is usable only once the view exists, as in
	 * onViewCreated and the background and closeBtn getters.
	 */
	private val binding: DialogRateAndReviewBinding by FragmentViewBinding(
			this,
			{ fragment: Fragment -> DialogRateAndReviewBinding.bind(fragment.requireView()) },
			BindingProviders
	)
	override val layoutId: Int = R.layout.dialog_rate_and_review

	override val isDialogCancelable: Boolean = false

	override val background: View
		get() = binding.background

	override fun injectDependencies(activityComponent: MainComponent) {
		activityComponent.injectRateAndReview(this)
	}

	/**
	 * This dialog supplies no content group, icon, sparks or Lottie background.
	 */
	override val content: ViewGroup? = null

	override val closeBtn: ImageView
		get() = binding.closeBtn

	override val icon: ImageView? = null
	override val sparks: ImageView? = null
	override val imvBackgroundLottie: LottieAnimationView? = null

	/**
	 * Resolved on every access. If neither the parent fragment nor the activity is a provider, it
	 * is null and taps only dismiss.
	 */
	override val callback: RateReviewCallback?
		get() = (parentFragment?.takeIf { it is RateReviewCallbackProvider }?.let { it as RateReviewCallbackProvider }
				?: activity as? RateReviewCallbackProvider)?.rateReviewCallback()

	override fun onCloseClicked() {
		// Reports BUTTON_CLOSED before the base close handling runs.
		callback?.onAction(RateAction.BUTTON_CLOSED, null)
		super.onCloseClicked()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding.okBtn.setSoundClickListener {
			callback?.onAction(RateAction.BUTTON_TAPED, null)
			dismiss()
		}

		binding.btnContact.setSoundClickListener {
			callback?.onAction(RateAction.CONTACT_US_TAPED, null)
			dismiss()
		}

		// A local extension so each star reports its own rank, e.g. star3 sends STARS_TAPED with
		// THIRD.
		fun View.setupFor(star: RateStar) {
			setSoundClickListener {
				callback?.onAction(RateAction.STARS_TAPED, star)
				dismiss()
			}
		}

		binding.stars.run {
			star1.root.setupFor(RateStar.FIRST)
			star2.root.setupFor(RateStar.SECOND)
			star3.root.setupFor(RateStar.THIRD)
			star4.root.setupFor(RateStar.FOURTH)
			star5.root.setupFor(RateStar.FIFTH)
		}
	}

	companion object
}
