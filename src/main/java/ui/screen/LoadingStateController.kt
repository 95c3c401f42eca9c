/*
 * Switches groups of bound views between the idle, loading, error and complete looks for a reward
 * video request. bind must run before render, because the view lists are lateinit and reading them
 * earlier throws. render animates each change with a 200 ms transition, except while the ad is
 * showing, and remembers the last status so that Idle does not wipe an error screen.
 */
package ui.screen

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.obnenor.numberama.R
import javax.inject.Inject
import rewards.toMessageRes
import rewards.RewardState
import rewards.VideoAdStatus
import rewards.VideoAdStatus.BannerFailed
import rewards.VideoAdStatus.BannerShowing
import rewards.VideoAdStatus.Error
import rewards.VideoAdStatus.Idle
import rewards.VideoAdStatus.Loading
import rewards.VideoAdStatus.Showing
import rewards.VideoAdStatus.Complete
import rewards.errorOf

class LoadingStateController @Inject constructor() {

    /**
     * Each of these is set only by bind.
     */
    private lateinit var rootView: ViewGroup
    private lateinit var idleViews: List<View>
    private lateinit var errorViews: List<View>
    private lateinit var progressViews: List<View>
    private lateinit var watchButtonViews: List<View>
    private lateinit var retryButtonViews: List<View>
    private var messageText: TextView? = null

    /**
     * The previously rendered status; only the Idle branch reads it.
     */
    private var state: VideoAdStatus = Idle

    fun bind(
        rootView: ViewGroup,
        idleViews: List<View>,
        errorViews: List<View>,
        progressViews: List<View>,
        watchButtonViews: List<View>,
        retryButtonViews: List<View>,
        messageText: TextView?
    ) {
        this.rootView = rootView
        this.idleViews = idleViews
        this.errorViews = errorViews
        this.progressViews = progressViews
        this.watchButtonViews = watchButtonViews
        this.retryButtonViews = retryButtonViews
        this.messageText = messageText
    }

    private fun hideViews(views: List<View>) {
        views.forEach { it.visibility = View.GONE }
    }

    private fun showViews(views: List<View>) {
        views.forEach { it.visibility = View.VISIBLE }
    }

    fun render(requestState: RewardState) {
        val newState = requestState.state

        // While the ad is showing, running transitions are ended instead of a new one being
        // started.
        if (newState != Showing) {
            val transition = AutoTransition()
            transition.duration = 200
            TransitionManager.beginDelayedTransition(rootView, transition)
        } else {
            TransitionManager.endTransitions(rootView)
        }

        when (newState) {
            Idle -> {
                // An error screen stays visible until another state replaces it
                if (state != Error) {
                    hideViews(progressViews)
                    hideViews(errorViews)

                    showViews(idleViews)
                    showViews(watchButtonViews)
                    hideViews(retryButtonViews)
                }
            }
            Loading -> {
                showViews(progressViews)

                hideViews(watchButtonViews)
                hideViews(retryButtonViews)
                hideViews(idleViews)
                hideViews(errorViews)
            }
            Error,

            BannerFailed -> {
                hideViews(idleViews)
                hideViews(progressViews)
                showViews(errorViews)
                hideViews(watchButtonViews)
                showViews(retryButtonViews)

                // Uses the request's own error message when there is one, and otherwise the
                // generic setup error; nothing is set when messageText was bound as null.
                val code = requestState.errorOf()?.let { toMessageRes(it) }
                    ?: R.string.reward_setup_error
                messageText?.setText(code)
            }
            // Complete leaves errorViews as they are and only swaps the progress and retry views
            // out.
            Complete -> {
                hideViews(progressViews)
                hideViews(retryButtonViews)

                showViews(watchButtonViews)
                showViews(idleViews)
            }

            // No views change for this status, but it is still stored at the end of render, so a
            // later Idle redraws the idle views.
            BannerShowing -> {
            }
            Showing -> {
            }
            // The other stages are the request's own and change no views here.
            else -> {
            }
        }

        // Stored only after the branch has run, so the Idle check compares against the previous
        // status; BannerFailed is stored too, and a later Idle hides its error views, because that
        // check covers only Error.
        state = newState
    }
}
