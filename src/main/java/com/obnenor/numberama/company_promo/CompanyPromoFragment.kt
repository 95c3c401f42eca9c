/*
 * Plays a bundled raw video as a launch step and hands its end to CompanyPromoViewModel.
 * injectDependencies wires the fragment by hand: it registers a provider for the view model in a
 * class-keyed factory map, then gives the fragment the activity's sound manager. onViewCreated
 * sets the video source and starts playback. When the player is prepared, the view is scaled to
 * the video's aspect ratio and muted if sound is off. When playback completes, the view model is
 * called. onPause stores the playback position and onResume seeks back to it.
 */
package com.obnenor.numberama.company_promo

import dagger.internal.Preconditions
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.obnenor.numberama.R
import com.obnenor.numberama.app.di.vm.AppViewModelFactory
import com.obnenor.numberama.base.BaseVMFragment
import com.obnenor.numberama.base.ViewModelInjector
import com.obnenor.numberama.databinding.CompanyPromoFragmentBinding
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import app.di4.MainComponent
import viewbinding.FragmentViewBinding
import bindingcallbacks.BindingProviders
import app.di7.AppComponent

class CompanyPromoFragment : BaseVMFragment<CompanyPromoViewModel>() {

    override val layoutResId: Int
        get() = R.layout.company_promo_fragment

    override val viewModelClass = CompanyPromoViewModel::class

    private val binding by FragmentViewBinding.viewBinding(
        this,
        { fragment: Fragment -> CompanyPromoFragmentBinding.bind(fragment.requireView()) },
        BindingProviders.EMPTY
    )

    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume; 0 starts the
     * video from the beginning.
     */
    private var currentVideoPosition = 0

    override fun injectDependencies(appComponent: AppComponent, activityComponent: MainComponent) {
        val viewModelProvider = CompanyPromoViewModelFactory(
            Provider { activityComponent.getNavigationInteractor() },
            Provider { activityComponent.appInfoRepository }
        )
        ViewModelInjector.injectViewModelFactory(
            this,
            AppViewModelFactory(mutableMapOf<Class<out ViewModel>, Provider<ViewModel>>(CompanyPromoViewModel::class.java to viewModelProvider as Provider<ViewModel>))
        )
        val soundManager = activityComponent.getAppSoundManager()
        Preconditions.checkNotNull(soundManager)
        ViewModelInjector.injectSoundManager(this, soundManager)
    }

    override fun onApplyTopInset(topInset: Int, view: View) {}

    /**
     * Returns true unconditionally and does nothing else on a back press.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onPause() {
        super.onPause()
        currentVideoPosition = binding.videoView.currentPosition
        binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.videoView.seekTo(currentVideoPosition)
        binding.videoView.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val videoUri = Uri.parse(
            "android.resource://" + requireActivity().packageName + "/" + R.raw.company_video)
        // AUDIOFOCUS_NONE makes the VideoView start without requesting audio focus.
        binding.videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE)
        binding.videoView.setVideoURI(videoUri)
        binding.videoView.setOnPreparedListener { mp ->
            // Scale the view so the video fills it without distortion
            val videoRatio = mp.videoWidth.toFloat() / mp.videoHeight.toFloat()
            val screenRatio = binding.videoView.width.toFloat() / binding.videoView.height.toFloat()
            // Example: a 1920x1080 video (ratio 1.78) in a 1080x1920 view (0.5625) gives 3.16, so
            // scaleX becomes 3.16. A 1080x1920 video in a 1080x1080 view gives 0.5625, so scaleY
            // becomes 1.78.
            val scaleValue = videoRatio / screenRatio
            if (scaleValue >= 1f) {
                binding.videoView.scaleX = scaleValue
            } else {
                binding.videoView.scaleY = 1f / scaleValue
            }

            // The sound setting is read each time the player is prepared. Muting applies only to
            // this MediaPlayer instance.
            if (!viewModel.isSoundEnabled) {
                mp.setVolume(0f, 0f)
            }
        }
        binding.videoView.setOnCompletionListener { viewModel.onVideoCompleted() }

        binding.videoView.start()
    }
}
