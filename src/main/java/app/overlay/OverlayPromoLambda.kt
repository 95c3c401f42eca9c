/*
 * Invokes one of three callbacks chosen by kind. They store the hint appearance composition, check
 * whether an offer promotes the app whose package name is owner, or record the Privacy Policy
 * event when the value is true.
 */
package app.overlay

import app.consent4.ConsentFlows
import app.consent4.EventFactory
import app.consent4.EventTracker
import app.presents.PresentsAnimationController
import com.talvotix.sdk.model.LtoInfo
import com.talvotix.sdk.model.LtoPromoCampaign
import com.talvotix.sdk.model.PromoApp
import com.airbnb.lottie.LottieComposition

class OverlayPromoLambda(val owner: Any?, val kind: Int) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        return when (kind) {
            0 -> {
                value as LottieComposition
                (owner as PresentsAnimationController).hintAppearance = value
                Unit
            }
            1 -> {
                value as LtoInfo
                val info: LtoInfo = value
                val c = info.campaign
                // The safe casts give null when the campaign is not an LtoPromoCampaign or its
                // destination is not a PromoApp, and null never equals the String owner, so the
                // result is then false.
                val destination = (c as? LtoPromoCampaign)?.destination
                (destination as? PromoApp)?.packageName == owner as String
            }
            else -> {
                value as Boolean
                // A false value does nothing and still returns Unit.
                if (value) {
                    val tracker = owner as EventTracker
                    tracker.trackFirstLaunchEvent(ConsentFlows.createBoth(EventFactory.create("Privacy Policy")))
                }
                Unit
            }
        }
    }
}
