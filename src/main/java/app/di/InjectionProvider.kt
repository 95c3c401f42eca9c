/*
 * Builds one of three dependencies on each get call, with kind deciding both the result and how
 * source is cast and read.
 */
package app.di

import app.di7.AppModule
import preferences.AppPreferences
import app.theme.ThemePalette
import com.obnenor.numberama.activity.campaigns.no_ads.NoAdsDialogHolder
import app.shop.ShopProductInApp
import javax.inject.Provider

// kind selects which dependency is created from source
class InjectionProvider(@JvmField val source: Any,
                        @JvmField val kind: Int) : Provider<Any> {

    override fun get(): Any {
        return when (kind) {
            0 -> TetrisPrefsDataSource(
                (source as Provider<AppPreferences>).get()
            )
            // Kind 1 reads the product stored under the shop_inapp argument key, and
            // requireArguments throws if the dialog has no arguments.
            1 -> ((source as NoAdsDialogHolder)
                .dialog
                .requireArguments()
                .getSerializable("shop_inapp"))
                    as ShopProductInApp
            else -> ThemePalette(
                (source as AppModule).app
            )
        }
    }
}
