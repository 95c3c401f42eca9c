/*
 * Launches MainActivity, waits for the start to settle, then checks that the content container
 * holds CompanyPromoFragment and that the contentSwitcher view is drawn on plain black.
 */
package com.obnenor.numberama.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.obnenor.numberama.R
import com.obnenor.numberama.company_promo.CompanyPromoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// The company intro opens on the black background it is made for.
@RunWith(RobolectricTestRunner::class)
class IntroBackgroundTest {
    @Test
    fun `the intro plays on black`() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StartedApp.idle(3)
        // The intro must be the fragment in the content container before its background is
        // checked.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.content_wrapper) is CompanyPromoFragment)
        val background = activity.findViewById<View>(R.id.contentSwitcher).background
        // A background other than a ColorDrawable fails the test at this cast.
        assertEquals(Color.BLACK, (background as ColorDrawable).color)
    }
}
