/*
 * Tears down a consent banner when its listener reports a response. The pending close callback
 * gets the response once, any image load in the visible layer is cancelled, the banner is animated
 * out or dismissed, the status bar color is restored, and the shared ConsentGlobals are reset.
 * BannerListener is an inner class, so it reads and clears the creating controller's bannerState
 * and closeCallback.
 */
package app.consent3

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.usercentrics.sdk.ui.banner.`UCBannerTransitionImpl$slideDialog$1`
import com.usercentrics.sdk.ui.banner.a_2
import com.usercentrics.sdk.ui.banner.d
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerView
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import consent3.CmpFactoryDefault
import consent3.ConsentGlobals
import java.lang.ref.WeakReference
import ui.util.ToastUtils

internal class BannerController(
  activity: AppCompatActivity,
  internal val settings: BannerSettings?
) {

  /**
   * Weak so the controller does not keep the activity alive; once it is collected, b shows no
   * toast.
   */
  internal val contextRef = WeakReference<Context>(activity)

  internal var closeCallback: ((UserConsentResponse?) -> Unit)? = null
  internal var bannerState: BannerDialog? = null

  /**
   * banner Listener for the usercentrics banner
   *
   */
  inner class BannerListener : d {
    override fun a(action: a_2) {
      bannerState?.showSecondLayer(action)
    }

    override fun b(url: String?) {
      contextRef.get()?.let { ctx -> ToastUtils.show(ctx, url ?: "") }
    }

    override fun c(response: UserConsentResponse?) {
      // Cleared right after invoking, so a repeated c call delivers no second response.
      closeCallback?.invoke(response); closeCallback = null

      // first() needs e to hold a child view; it throws NoSuchElementException on an empty
      // container.
      bannerState?.also { dialog ->
        dialog.bannerContainer?.let { bc ->
          bc.e.children.first().let { layer ->
            when (layer) {
              // cancel any pending image load of the logo or the header icon
              is UCFirstLayerView -> {
                (layer as LinearLayoutCompat).findViewById<UCImageView>(R.id.logo)
              }
              is UCSecondLayerView -> {
                (layer as LinearLayoutCompat).findViewById<UCImageView>(R.id.editHeaderIcon)
              }
              else -> null
            }?.cancelJob()
          }
        }

        // With a bannerController set, dismissDialogEffectively ends the dialog; without one, the
        // fallback block releases the holder, dismisses, and clears each reference itself.
        dialog.bannerController?.let { transition ->
          val dismiss = dialog::dismissDialogEffectively
          if (transition.e) {
            // slide the banner out, fade out the container and dismiss at the end
            val slide: Transition = Slide(Gravity.BOTTOM)
            slide.duration = 300L
            val banner = transition.d
            slide.addTarget(banner)
            // Each beginDelayedTransition must come before its visibility change, or the change
            // applies without animation; dismiss runs from the fade listener once the 300 ms fade
            // ends.
            TransitionManager.beginDelayedTransition(banner as ViewGroup, slide)
            banner.visibility = View.INVISIBLE
            val fade: Transition = Fade(Fade.OUT)
            fade.duration = 300L
            fade.addTarget(transition.b())
            fade.addListener(`UCBannerTransitionImpl$slideDialog$1`(dismiss))
            TransitionManager.beginDelayedTransition(transition.b(), fade)
            transition.b().visibility = View.INVISIBLE
          } else {
            dismiss()
          }
        } ?: with(dialog) {
          stateHolder?.release()
          this.dialog?.dismiss()
          stateHolder = null
          this.dialog = null
          bannerContainer = null
          bannerController = null
        }
        // The configured color only decides whether this runs; the saved originalStatusBarColor is
        // what gets restored.
        dialog.config?.generalStyleSettings?.statusBarColor?.let { _ ->
          (dialog.context as? Activity?)?.window?.let { w ->
            dialog.originalStatusBarColor?.let {
              w.statusBarColor = it
            }
          }
        }
      }

      // Runs even when bannerState was null, so the globals return to defaults on every close; the
      // new lazy re-runs CmpFactoryDefault on its next access.
      bannerState = null
      closeCallback = null
      ConsentGlobals.cookieHandler = null
      ConsentGlobals.lazyHolder = lazy(CmpFactoryDefault)
      ConsentGlobals.eventListener = null
    }
  }
}
