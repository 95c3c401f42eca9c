/*
 * Close-button handler. When the popup container and its background view both exist and the
 * presenter has animation callbacks, it plays a hide animation and leaves the dismissal to a
 * PopupDismissCallback run when that animation ends. Otherwise it dismisses at once and reports
 * onDismiss.
 */
package app.popup

import android.animation.AnimatorSet
import android.app.Dialog
import android.view.View
import callback.CampaignEventCallback
import com.talvotix.sdk.model.Campaign

internal class DismissClickListener(
    private val container: View?,
    private val background: View?,
    private val popup: CampaignPresenter,
    private val dialog: Dialog,
    private val callback: PopupCallback,
    private val campaign: Campaign
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (container != null && background != null) {
            val popupAnimator = popup.callbacks
            if (popupAnimator != null) {
                // The casts need a PopupDialog and a CampaignEventCallback; other types throw
                // ClassCastException here.
                val callback2 = PopupDismissCallback(
                    popup,
                    dialog as PopupDialog,
                    callback as CampaignEventCallback,
                    campaign
                )
                val animatorSet = popupAnimator.hideAnimator
                if (animatorSet != null) {
                    // Listeners are removed before cancel so that the old set's end listener,
                    // which cancel would trigger, can't fire its callback.
                    animatorSet.removeAllListeners()
                    if (animatorSet.isRunning()) {
                        animatorSet.cancel()
                    }
                }
                val animatorSet2 = AnimatorSet()
                animatorSet2.playTogether(
                    popupAnimator.createHideAnimator(container),
                    popupAnimator.createAlphaAnimator(background, false)
                )
                popupAnimator.hideAnimator = animatorSet2
                animatorSet2.addListener(CallbackAnimatorListener(callback2))
                val hideAnimator2 = popupAnimator.hideAnimator
                hideAnimator2?.start()
                return
            }
        }

        popup.dismissDialog(dialog)
        callback.onDismiss(campaign.type)
    }
}
