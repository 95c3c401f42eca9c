/*
 * Holds one AppEventsLogger for the app. It is made from the Application on the first read of
 * facebookLazy.value and reused after that. EventTracker.logFacebookEvent reads it for every
 * Facebook event.
 */
package app.consent4

import android.app.Application
import app.consent.ConsentChecker
import app.consent2.GdprConsent
import com.facebook.appevents.AppEventsLogger
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class FacebookLogger @Inject constructor(
    val app: Application,
    val gdpr: GdprConsent,
    val applyConsentHelper: ConsentChecker
) {
    val facebookLazy: Lazy<AppEventsLogger> =
        lazy {
            val applicationEventsLogger = AppEventsLogger.newLogger(
                app
            )
            
            applicationEventsLogger
        }
}
