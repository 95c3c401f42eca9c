/*
 * Builds and shows a full-screen consent banner dialog as soon as it is constructed, and can later
 * swap the banner's layer frame for a second-layer view. The constructor creates a banner view of
 * type c and an e built around it, uses the view returned by e.c() as the dialog content, shows
 * the dialog, adjusts its window and then calls e.a(). showSecondLayer depends on bannerContainer
 * and stateHolder, which construction fills in. It feeds a SecondLayerViewModel built from
 * uiHolder data, the optional config and cached dark-mode and UI-state values into a new
 * UCSecondLayerView.
 */
package app.consent3

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import bannerstate.BannerState
import bannertheme.BannerTheme
import com.usercentrics.sdk.ui.banner.a_2
import com.usercentrics.sdk.ui.banner.c
import com.usercentrics.sdk.ui.banner.e
import com.usercentrics.sdk.ui.secondLayer.UCSecondLayerView
import layout.LayoutConfig
import secondlayer.SecondLayerViewModel
import styles.DefaultStyle
import uiholder.UiHolder

internal class BannerDialog(
    internal val context: Context,
    private val settings: BannerTheme,
    internal val config: BannerSettings?,
    isCompact: Boolean,
    private val layoutConfig: LayoutConfig,
    private val uiHolder: UiHolder,
) {
    /**
     * Captured once at construction, before showSecondLayer can overwrite the activity's status
     * bar color; null when the context is not an Activity or has no window.
     */
    internal val originalStatusBarColor = (context as? Activity)?.window?.statusBarColor

    /**
     * Read once on first use; false when config or its style settings are null.
     */
    private val darkModeLazy = lazy { config?.generalStyleSettings?.darkMode ?: false }

    internal var stateHolder: BannerState? = BannerState()
    internal var bannerController: e? = null
    internal var bannerContainer: c? = null
    internal var dialog: AlertDialog? = null
    /**
     * Evaluated on the first showSecondLayer call and kept afterwards, so later changes to
     * stateHolder do not alter the state handed to later view models.
     */
    private val uiStateLazy = lazy { currentUiState }

    /**
     * Vendor search wins over layout: a filtered search gives SEARCH, otherwise CONSENT_TAB only
     * when firstLayerType says so, and DEFAULT for any other type, a null config or a null
     * stateHolder.
     */
    private val currentUiState: UiState
        get() = when {
            stateHolder?.isFilteredVendorSearch ?: false -> UiState.SEARCH
            else -> {
                when (config?.generalStyleSettings?.firstLayerType) {
                    FirstLayerViewType.CONSENT_TAB -> UiState.CONSENT_TAB
                    else -> UiState.DEFAULT
                }
            }
        }

    init {
        val themedContext = ContextThemeWrapper(context, 2132017447)
        val bannerView = c(context, settings, themedContext).apply {
            id = R.id.uc_banner_id
            visibility = View.INVISIBLE
        }

        val bannerController = e(
            bannerView.context,
            settings,
            bannerView,
            isCompact,
        )

        this.bannerController = bannerController
        this.bannerContainer = bannerView
        val mainBannerView = bannerController.c()
        // Cancelable unless nonCancelable is explicitly true, so a missing config leaves the
        // dialog cancelable.
        val cancelable = config?.generalStyleSettings?.nonCancelable != true
        val hasColorStatusBar = config?.generalStyleSettings?.statusBarColor != null
        val isDarkMode = config?.generalStyleSettings?.darkMode == true
        val onDismissListener = DismissListener(this)
        val dialogStyle = if (isDarkMode) 2132018100 else 2132018099
        val builder = AlertDialog.Builder(themedContext, dialogStyle)
        builder.setCancelable(cancelable)
        builder.setOnDismissListener(DismissHandler(onDismissListener))
        builder.setView(mainBannerView)
        val dialog = builder.create()
        dialog.setOnShowListener(ShowListener(dialog))
        dialog.show()
        DialogUtils.prepare(mainBannerView)
        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            // Width and height -1 (MATCH_PARENT) make the window fill the screen, and a
            // transparent background with zero dim leaves only the banner's own drawing visible.
            dialogWindow.setLayout(-1, -1)
            dialogWindow.setBackgroundDrawable(ColorDrawable(0))
            dialogWindow.setDimAmount(0f)
            if (!isDarkMode && hasColorStatusBar) {
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            }
        }
        this.dialog = dialog
        this.bannerController?.a()
    }

    fun showSecondLayer(view: a_2?) {
        val holderData = uiHolder.data
        val layerSettings = holderData.layerSettings
        val statusBarColor = config?.generalStyleSettings?.statusBarColor

        // Requires a non-null stateHolder and a DefaultStyle theme in uiHolder; otherwise the !!
        // or the cast throws.
        val viewModel = SecondLayerViewModel(
            context = context,
            stateHolder = stateHolder!!,
            theme = uiHolder.theme as DefaultStyle,
            attributes = uiHolder.attributes,
            color = layerSettings.color,
            logo = holderData.logo,
            view = view,
            imageSource = config?.generalStyleSettings?.logo,
            colors = layerSettings.colors,
            config = settings,
            isDarkMode = darkModeLazy.value,
            layoutConfig = layoutConfig,
            uiState = uiStateLazy.value,
            statusBarColor = statusBarColor,
        )

        val container = bannerContainer
        if (container != null) {
            val theme = container.c
            val background = theme.colors.layerBackground
            container.tag = -1
            val layerFrame = container.e
            if (background != null) {
                layerFrame.setBackgroundColor(background.toInt())
            }
            layerFrame.layoutParams = FrameLayout.LayoutParams(-1, -1)
            // The activity status bar is recolored only when config gives a color and container.b
            // is an Activity; originalStatusBarColor still holds the earlier value.
            if (statusBarColor != null) {
                (container.b as? Activity)?.window?.statusBarColor = statusBarColor
            }
            // Clearing first means repeated calls replace the second layer instead of stacking
            // views.
            layerFrame.removeAllViews()
            val secondLayerView = UCSecondLayerView(container.d, theme)
            secondLayerView.bindViewModel(viewModel)
            layerFrame.addView(secondLayerView)
        }
    }
}
