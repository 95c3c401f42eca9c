package com.obnenor.numberama.settings

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import com.obnenor.numberama.R
import com.obnenor.numberama.activity.StartedApp
import com.obnenor.numberama.activity.StartedApp.top
import com.obnenor.numberama.base.dialog.SimpleErrorDialog
import com.obnenor.numberama.menu.MenuFragment
import com.usercentrics.sdk.GeolocationRuleset
import com.usercentrics.sdk.Usercentrics
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Settings: terms and privacy open their pages, contact us a mail to support; the privacy options
// row shows only where consent is required, and a form that could not be shown tells the player.
@RunWith(RobolectricTestRunner::class)
class SettingsLinksTest {
    private val noConsentNeeded = Usercentrics.readyStatus

    @After
    fun restore() {
        Usercentrics.readyStatus = noConsentNeeded
    }

    private fun MenuFragment.openSettings(): View {
        StartedApp.tap(requireView().findViewById<View>(R.id.settingsBtn))
        StartedApp.idle(2)
        return (childFragmentManager.findFragmentByTag(SettingsDialogFragment.TAG) as SettingsDialogFragment).requireView()
    }

    @Test
    fun `links open their pages, privacy options only where consent is required`() {
        // Consent is required where the player starts the app.
        Usercentrics.readyStatus = noConsentNeeded.copy(shouldCollectConsent = true,
            geolocationRuleset = GeolocationRuleset("settings", bannerRequiredAtLocation = true))
        val activity = StartedApp.start()
        val menu = activity.top as MenuFragment
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(mail,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        var settings = menu.openSettings()
        StartedApp.tap(settings.findViewById<View>(R.id.terms_btn))
        assertEquals(activity.getString(R.string.url_rules), shadowOf(activity).nextStartedActivity.dataString)
        StartedApp.tap(settings.findViewById<View>(R.id.policy_btn))
        assertEquals(activity.getString(R.string.url_privacy), shadowOf(activity).nextStartedActivity.dataString)
        StartedApp.tap(settings.findViewById<View>(R.id.contact_us_btn))
        assertEquals("mailto:", shadowOf(activity).nextStartedActivity.dataString)
        // The privacy options row shows; the form can't be shown here, and the player is told.
        StartedApp.tap(settings.findViewById<View>(R.id.show_consent_btn))
        StartedApp.idle(2)
        val dialog = menu.childFragmentManager.findFragmentByTag(SettingsDialogFragment.TAG)!!
        assertTrue(dialog.childFragmentManager.findFragmentByTag("SimpleErrorDialog") is SimpleErrorDialog)

        // Where consent is not required the row is hidden.
        Usercentrics.readyStatus = noConsentNeeded
        activity.consentFlowController.startConsentFlow()
        (dialog as SettingsDialogFragment).dismiss()
        StartedApp.idle(2)
        settings = menu.openSettings()
        assertFalse(settings.findViewById<View>(R.id.show_consent_btn).isShown)
    }
}
