/*
 * Feeds a ViewPager one TutorialStepDescriptionView per entry in pages. instantiateItem returns
 * the view itself as the page key, which isViewFromObject compares by equality.
 */
package com.obnenor.numberama.tutorial.view

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.obnenor.numberama.tutorial.StepDescription

class TutorialStepsAdapter : PagerAdapter() {

    var pages: List<StepDescription> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return pages.size
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = TutorialStepDescriptionView(container.context)
        // A position past the end of the list yields a null description instead of an exception.
        view.stepDescription = pages.getOrNull(position)
        container.addView(view)
        return view
    }
}
