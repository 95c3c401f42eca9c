/*
 * Switches the background of the activity's content switcher between solid black and the app_bg
 * drawable.
 */
package com.obnenor.numberama.activity

import android.graphics.Color
import android.widget.ViewSwitcher
import androidx.appcompat.app.AppCompatActivity
import com.obnenor.numberama.R
import javax.inject.Inject

class BgController @Inject constructor() : ActivityDepended() {

    private var viewSwitcher: ViewSwitcher? = null

    /**
     * Call init before either setter, because until then viewSwitcher is null and both setters do
     * nothing.
     */
    override fun init(activity: AppCompatActivity) {
        super.init(activity)
        viewSwitcher = activity.findViewById(R.id.contentSwitcher)
    }

    fun setCompanyPromoBg() {
        viewSwitcher?.setBackgroundColor(Color.BLACK)
    }

    fun setDefaultBg() {
        viewSwitcher?.setBackgroundResource(R.drawable.app_bg)
    }
}
