/*
 * Plays a league's Lottie badge on a view that is tied to a lifecycle. animate stores the view and
 * league, starts playback if the lifecycle is already resumed, and registers for lifecycle events.
 * Each run plays the animation once, pauses for 10 seconds on start, and replays when it ends.
 * Pause stops playback, resume restarts it, and destroy clears the stored view and league. All
 * delayed work goes through one shared handler.
 */
package com.obnenor.numberama.menu.utils

import android.animation.Animator
import android.os.Handler
import android.provider.Settings

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.airbnb.lottie.LottieAnimationView
import com.obnenor.numberama.league.GameLeague
import com.obnenor.numberama.menu.LeagueTextMapper

import app.support.EmptyMarker

import javax.inject.Inject

class LeagueBadgeHelper @Inject constructor(private val lottieManager: EmptyMarker) : LifecycleObserver {

    private var view: LottieAnimationView? = null
    private var league: GameLeague? = null
    private var animatorListener: Animator.AnimatorListener? = null
    /**
     * Clearing this handler cancels every pending resume and replay at once.
     */
    internal val handler = Handler()

    private fun startAnimation() {
        // Stopping first removes the previous listener and any queued callbacks before a new run
        // is attached.
        stopAnimation()
        val view = view ?: return
        val league = league ?: return

        // Each run plays once; the looping comes from the listener replaying it on end.
        view.repeatCount = 0
        view.setAnimation(LeagueTextMapper.leagueIconPath(league.type))
        animatorListener?.let { view.removeAnimatorListener(it) }
        val listener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // hold the animation for 10 seconds before it plays on
                view.pauseAnimation()
                // Only one resume is ever pending, even if start fires again.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ view.resumeAnimation() }, 10000L)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                handler.removeCallbacksAndMessages(null)
                // Posting makes the replay run after this end callback returns.
                handler.post { view.playAnimation() }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

        }
        animatorListener = listener
        // the listener is only attached while system animations are enabled
        if (Settings.Global.getFloat(view.context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f) {
            view.addAnimatorListener(listener)
        }
        view.playAnimation()
    }

    private fun stopAnimation() {
        view?.pauseAnimation()
        animatorListener?.let { view?.removeAnimatorListener(it) }
        animatorListener = null
        handler.removeCallbacksAndMessages(null)
    }

    fun animate(view: LottieAnimationView, lifecycle: Lifecycle, league: GameLeague) {
        // Binding the same view and league again changes nothing, so an animation that is already
        // running does not restart.
        if (this.view == view && this.league == league) {
            return
        }
        this.view = view
        this.league = league
        // If the lifecycle is not yet resumed, onResume starts the animation later.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            startAnimation()
        }
        lifecycle.addObserver(this)
    }

    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // With these cleared, any later startAnimation returns before doing anything.
        view = null
        league = null
        handler.removeCallbacksAndMessages(null)
    }

    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        stopAnimation()
    }

    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // A null listener means the animation was stopped or never started, so resuming does not
        // restart a run that is already playing.
        if (animatorListener == null) {
            startAnimation()
        }
    }
}
