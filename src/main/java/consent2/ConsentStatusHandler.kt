/*
 * Receives the consent SDK's ready status, stores it on the manager and decides whether the banner
 * must be shown. The result is true when the SDK requires consent. It is also true when both
 * limits are set, the stored choice under "cr" is known and not AcceptAll, the "rac" count is
 * below maxRepeats and more than cooldownDays have passed since "la". Otherwise the status's
 * consents and a show event are published on the manager's subjects. In either case onResult
 * receives the decision.
 */
package consent2

import app.consent2.ConsentChoice
import com.usercentrics.sdk.UsercentricsReadyStatus
import java.util.concurrent.TimeUnit

class ConsentStatusHandler(
        val manager: ConsentManager,
        val onResult: (Boolean) -> Unit
) : (UsercentricsReadyStatus) -> Unit {

    override fun invoke(status: UsercentricsReadyStatus) {
        with (manager) {
            this.status = status

            //Keep asking a consent form when necessary
            val noAction = run {
                if (status.shouldCollectConsent)
                    return@run true

                if (cooldownDays == null) return@run false
                if (maxRepeats == null) return@run false

                //Skip [AcceptALL] interactions
                val interaction = storage.preferences.getInt("cr", -1)
                val bonus = ConsentChoice.entries.find { it.id == interaction }
                if (bonus == null || bonus == ConsentChoice.AcceptAll)
                    return@run false

                //No more than [maxRepeats] repeats
                val lastAnswers = storage.preferences.getInt("rac", 0)
                if (lastAnswers >= maxRepeats!!) return@run false

                //At least [cooldownDays] days between the repeats
                val lastConsentAt = System.currentTimeMillis()
                        .minus(storage.preferences.getLong("la", 0))

                // With cooldownDays 7 the limit is 604800000 ms, so 8 days since "la" returns true
                // and exactly 7 days does not. A missing "la" (0) always exceeds the limit.
                if (lastConsentAt > TimeUnit.DAYS.toMillis(cooldownDays!!.toLong()))
                    return@run true

                //Nope, not enough time has passed..
                false
            }

            when (noAction) {
                true ->{
                    isRepeat = !status.shouldCollectConsent
                }

                else -> {
                    //Skip the consent window
                    consentSubject.onNext(status.consents)
                    showEvents.onNext(Unit)
                }
            }

            onResult(noAction)
        }
    }
}
