/*
 * Shows a looping loader animation while WaitReferralCodeViewModel waits for a referral code and
 * navigates on. The ViewModel is built by hand through a one-entry factory map, and the sound
 * player comes from the activity component.
 */
package com.obnenor.numberama.referral

import app.di4.MainComponent
import androidx.lifecycle.ViewModel
import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import javax.inject.Provider
import repository.ReferralRepository
import android.os.Bundle
import android.view.View
import app.di7.AppComponent
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.obnenor.number.puzzle.R
import com.obnenor.numberama.base.BaseVMFragment

class WaitReferralCodeFragment : BaseVMFragment<WaitReferralCodeViewModel>() {

    companion object {}

    override val layoutResId = R.layout.wait_referral_code_fragment

    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        // Each ViewModel created by this factory gets a new ReferralRepository and the activity's
        // navigation interactor.
        val factory = Provider<ViewModel> {
            WaitReferralCodeViewModel(ReferralRepository(), activityComponent.getNavigationInteractor())
        }
        viewModelProvider = AppViewModelFactory(mutableMapOf(WaitReferralCodeViewModel::class.java to factory))
        soundEffectPlayer = activityComponent.soundPlayer()
    }

    override val viewModelClass = WaitReferralCodeViewModel::class

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The animation loads asynchronously. When it is ready, the view is looked up null-safely,
        // so a callback that arrives after the view is gone does nothing.
        LottieCompositionFactory.fromAsset(context, "anim_loader.json").addListener { composition ->
            val animationView: LottieAnimationView? = getView()?.findViewById(R.id.animationView)
            animationView?.repeatCount = LottieDrawable.INFINITE
            animationView?.repeatMode = LottieDrawable.RESTART
            animationView?.enableMergePathsForKitKatAndAbove(true)
            animationView?.setComposition(composition)
            animationView?.playAnimation()
        }
    }
}
