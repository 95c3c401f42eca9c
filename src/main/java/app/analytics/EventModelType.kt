/*
 * Lists the event model types. Each key looks up that type's events in a stored events map, names
 * the type's own store and is the model name sent in store requests.
 */
package app.analytics

/**
 * Changing a key stops events already stored under the old key from being found.
 */
public enum class EventModelType(val key: String) {
    APP_LAUNCH("AppLaunch"),
    INVALID_NATIVE_ELEMENT("InvalidNativeElement"),
    SESSION_EVENT("SessionEvent"),
    SESSION_START_END("StartEndSession"),
    TRACK_INSTALL("TrackInstalls"),
    TRANSACTION("Transaction"),
    FIREBASE_MAPPING("FirebaseMapping"),
    MAILING_STATUS_MAPPING("MailingListStatusesMapping"),
    IMPRESSION("Impression"),
    IRON_SOURCE_ADS_IMPRESSION("LevelPlayAdsImpression"),
    APPLOVIN_ADS_IMPRESSION("ApplovinAdsImpression"),
    IMPRESSION_FAIL("ImpressionFail"),
    TRIAL_ACTIVATION("TrialActivation"),
    PAID_SUBSCRIPTION_ACTIVATION("PaidSubscriptionActivation"),
    IN_APP("inApps"),
    CLICK("Click"),
    ADS_CLICK("AdsClick")
}
