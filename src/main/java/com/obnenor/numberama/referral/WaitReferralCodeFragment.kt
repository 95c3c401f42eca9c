package com.obnenor.numberama.referral

import activityscope.ActivityComponent
import android.os.Bundle
import android.view.View
import app.di7.AppComponent
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.obnenor.number.puzzle.R
import com.obnenor.numberama.base.BaseVMFragment
import kotlinx.android.synthetic.main.wait_referral_code_fragment.*
import referralcode.DaggerWaitReferralCodeComponent

class WaitReferralCodeFragment : BaseVMFragment<WaitReferralCodeViewModel>() {

    companion object

    override val layoutResId = R.layout.wait_referral_code_fragment

    override fun injectDependencies(appComponent: AppComponent, activityComponent: ActivityComponent) {
        DaggerWaitReferralCodeComponent.builder().activityComponent(activityComponent).build().inject(this)
    }

    override fun getViewModelClass() = WaitReferralCodeViewModel::class

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The composition loads asynchronously, so the view may already be gone. The safe calls
        // then skip the setup.
        LottieCompositionFactory.fromAsset(context, "anim_loader.json").addListener { composition ->
            animationView?.repeatCount = LottieDrawable.INFINITE
            animationView?.repeatMode = LottieDrawable.RESTART
            // Lets Lottie render merge paths from the asset, which it otherwise ignores.
            animationView?.enableMergePathsForKitKatAndAbove(true)
            animationView?.composition = composition
            animationView?.playAnimation()
        }
    }
}
