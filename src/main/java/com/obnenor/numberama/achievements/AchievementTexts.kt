/*
 * Supplies locked-feature texts and the time-suffix strings from the app's resources. Each is
 * wrapped in a Lazy, so the resource lookup runs on the first read of value and the result is
 * cached after that.
 */
package com.obnenor.numberama.achievements

import android.app.Application
import com.obnenor.numberama.R
import javax.inject.Inject

class AchievementTexts @Inject constructor(private val app: Application) {

    /**
     * The provider classes are inner so they can reach app, and lazy accepts them because they
     * implement Function0<String>.
     */
    val primaryText = lazy(PrimaryTextProvider())

    inner class PrimaryTextProvider: Function0<String> {
        override fun invoke(): String {
            return app.getString(R.string.pairs_depned_feature_locked_text)
        }
    }

    val secondaryText = lazy(SecondaryTextProvider())

    /**
     * The hour and minute suffixes of the time left on the Christmas task card.
     */
    val hours = lazy { app.getString(R.string.tle_time_hours) }
    val minutes = lazy { app.getString(R.string.tle_time_minutes) }

    inner class SecondaryTextProvider: Function0<String> {
        override fun invoke(): String {
            return app.getString(R.string.solitaire_depned_feature_locked_text)
        }
    }
}
