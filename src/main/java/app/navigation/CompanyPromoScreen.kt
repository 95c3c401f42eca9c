package app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.router.FragmentCreator
import com.obnenor.numberama.company_promo.CompanyPromoFragment

/**
 * The intro video shown first on a fresh start.
 */
class CompanyPromoScreen : FragmentCreator {
    override fun createFragment(it: FragmentFactory): Fragment = CompanyPromoFragment()
}
