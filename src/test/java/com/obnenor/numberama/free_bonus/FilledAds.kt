package com.obnenor.numberama.free_bonus

import android.app.Activity
import android.content.Context
import android.os.Looper
import app.di7.AppComponent
import com.applovin.mediation.ads.StandInAds
import com.obnenor.numberama.app.App
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rewarded-dialog tests' setup: the app graph with ads on for a consenting player, and a network that fills. */
object FilledAds {
    fun graph(): AppComponent {
        val app = RuntimeEnvironment.getApplication() as App
        app.getSharedPreferences("gdpr", Context.MODE_PRIVATE).edit().putBoolean("granted", true).commit()
        app.appComponent.advertizer.setEnabled(true)
        app.appComponent.advertizer.attachActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        StandInAds.fill = true
        return app.appComponent
    }

    fun settle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
}
