package app.consent

import android.annotation.SuppressLint
import android.app.Application
import com.obnenor.numberama.R
import io.reactivex.rxjava3.kotlin.subscribeBy
import consent2.ConsentManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.NoWhenBranchMatchedException

@Singleton
class ConsentChecker @Inject constructor(
  val app: Application,
  val consentManager: ConsentManager
) {

  /**
   * take(1) ends the subscription after the first consent list, so the returned Disposable need
   * not be kept.
   */
  @SuppressLint("CheckResult")
  fun checkConsent(partner: ConsentPartner, action: (consented: Boolean) -> Unit) {
    consentManager.consentSubject
        .hide()
        .take(1)
        .subscribeBy() { list ->
          // Each partner position maps to the service name listed in the consents
          val nameResId = when (partner.ordinal) {
            // Tied to ConsentPartner declaration order; unmapped positions throw.
            0 -> R.string.services_group_analytics_name
            1 -> R.string.services_group_marketing_name
            2 -> R.string.services_group_preferences_name
            3 -> R.string.services_group_necessary_name
            else -> throw NoWhenBranchMatchedException()
          }

          val name = app.getString(nameResId)

          // Only the first entry with that name counts; with none, action is never called.
          list.firstOrNull { it.dataProcessor == name }?.let {
            action(it.status)
          }
        }
  }

  /**
   * Once the consent platform reports the consents, runs callback with whether consent is
   * required where the user is (the EEA rule: the banner is required at that location).
   */
  @SuppressLint("CheckResult")
  fun fireOnConsentChange(callback: (Boolean) -> Unit) {
    consentManager.consentSubject
        .hide()
        .take(1)
        .subscribeBy {
          callback(consentManager.status?.geolocationRuleset?.bannerRequiredAtLocation == true)
        }
  }
}
