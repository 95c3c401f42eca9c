/*
 * Shows the first-layer consent banner in the controller's activity each time it is invoked with a
 * UiContext. It picks a banner position, reuses the BannerDialog cached on the BannerController or
 * builds and caches a new one from style settings and customization colours, fonts and toggles,
 * then builds a FirstLayerViewModel from that dialog's state. If the dialog has a banner
 * container, the container is laid out for the position and given a fresh UCFirstLayerView.
 * ConsentGlobals is written only while a new dialog is being built. Any exception inside the try
 * block is logged, not rethrown.
 */
package app.consent3

import android.app.Activity
import android.graphics.Typeface
import android.util.Log
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import color.ColorParser
import com.usercentrics.sdk.ui.banner.b_2
import com.usercentrics.sdk.ui.firstLayer.UCFirstLayerView
import consent3.ConsentGlobals
import consent3.UiContext
import consentadapter.ServiceConsentAdapter
import firstlayer.FirstLayerViewModel
import ui.logging.ConsoleLogger
import uiext.dpToPixels
import ui.util.dpToPixelsInt
import ui.util.parseHexColor
import uistyle.ButtonConfig
import uistyle.ColorConfig
import uistyle.ColorValue
import uistyle.FirstLayerConfig
import uistyle.FontSizeConfig
import uistyle.ToggleColorConfig
import uistyle.TypefaceConfig
import kotlin.NoWhenBranchMatchedException
import kotlin.math.roundToLong

/**
 * Launches the first layer banner UI.
 */
class FirstLayerLauncher(
    private val holder: BannerController,
    private val listener: ConsentListener
) : (UiContext) -> Unit {

    /**
     * Always null here, so the position always comes from the layout ordinal in the translations.
     */
    private val layout: BannerPosition? = null

    override fun invoke(context: UiContext) {
        // Ordinals 0 and 1 give Manual and Auto, 2 and 3 give bottom and centred popups, and any
        // other ordinal throws before the try block, so that case is not caught.
        val position = layout ?: when (context.uiHolder.data.userInteraction.translations.layout.ordinal) {
            0 -> BannerPosition.Manual
            1 -> BannerPosition.Auto
            2 -> BannerPosition.Popup(PopupPosition.BOTTOM)
            3 -> BannerPosition.Popup(PopupPosition.CENTER)
            else -> throw NoWhenBranchMatchedException()
        }
        // The context is held by reference and may be gone or not be an Activity; in either case
        // nothing is shown.
        val activity = holder.contextRef.get() as? Activity ?: return
        // A finishing or destroyed activity cannot host a dialog, so the call returns quietly.
        if (activity.isFinishing || activity.isDestroyed) return
        try {
            val isManual = position is BannerPosition.Manual
            // A non-null cached dialog skips the whole style-building branch, so later style
            // changes only take effect after bannerState is cleared.
            var dialog = holder.bannerState
            if (dialog == null) {
                val ui = context.uiHolder
                val ariaLabels = ui.data.userInteraction.options.ariaLabels
                val cookieInformation = context.cookieInformation
                // The globals are written only when cookie information is present, and only on the
                // call that builds a new dialog.
                if (cookieInformation != null) {
                    val logger = ConsoleLogger(cookieInformation.loggerLevel)
                    val consentAdapter = ServiceConsentAdapter(listener)
                    ConsentGlobals.logger = logger
                    ConsentGlobals.cookieInformationService = cookieInformation.cookieInformationService
                    ConsentGlobals.consentAdapter = consentAdapter
                    ConsentGlobals.ariaLabels = ariaLabels
                }
                val style = ui.data.userInteraction.customization
                val bannerUi = holder.settings
                val bannerOpts = bannerUi?.generalStyleSettings
                val colors = style.customizationColor
                val shadedOverride = bannerOpts?.textColor?.let {
                    // The mask drops the alpha byte before formatting, so 0xFF112233 becomes
                    // 0x112233 and then "#112233".
                    val hex = String.format("#%06X", 0xFFFFFF and it.toInt())
                    ColorParser.parse(hex)
                }
                // A textColor override replaces all four shaded values, because it is parsed into
                // the same shaded type.
                val shaded = shadedOverride ?: colors.shadedColor
                val shadeA = shaded.a.parseHexColor()
                val shadeB = shaded.b.parseHexColor()
                val shadeC = shaded.c.parseHexColor()
                val shadeD = shaded.d.parseHexColor()
                // Each style-settings colour wins over the customization hex string, and the
                // string is parsed only when the override is null.
                val background = bannerOpts?.backgroundColor
                    ?: colors.backgroundColor.parseHexColor()
                val secondaryBackground = bannerOpts?.secondaryBackgroundColor
                    ?: colors.secondaryBackgroundColor.parseHexColor()
                val tab = bannerOpts?.tabColor
                    ?: colors.tabColor.parseHexColor()
                val link = bannerOpts?.linkColor
                    ?: colors.linkColor.parseHexColor()
                // Overlay colour as "#AA..." with the opacity written in front as alpha
                val overlayHex = colors.overlayColor
                // An opacity of 0.5 gives 127.5, which rounds to 128 and hex "80", so "#000000"
                // becomes "#80000000".
                val overlayWithAlpha = if (overlayHex.isBlank()) {
                    ""
                } else {
                    var alpha = java.lang.Long.toHexString((colors.overlayOpacity * 255).roundToLong())
                    // Pads a single hex digit, so an opacity of 0.02 gives 5 and then "05", which
                    // keeps the alpha two characters wide.
                    if (alpha.length == 1) {
                        alpha = "0$alpha"
                    }
                    if (overlayHex[0] == '#') {
                        "#$alpha${overlayHex.substring(1)}"
                    } else {
                        "#$alpha$overlayHex"
                    }
                }
                val overlay = overlayWithAlpha.parseHexColor()
                // Without an override, an unparseable border colour throws here, and that
                // exception is caught and logged below.
                val border = bannerOpts?.borderColor ?: colors.borderColor.parseHexColor()!!
                val cfg = ColorConfig(shadeA, shadeB, shadeC, shadeD, background, secondaryBackground, tab, link, overlay, border)
                val fontTcf = style.customizationFont
                val fontNormal = Typeface.DEFAULT
                val fontBold = Typeface.DEFAULT_BOLD
                // The sizes are spaced 2 apart around the base, so a base of 14 gives 16, 14, 12
                // and 10.
                val sizeBase = fontTcf.fontSize
                val sizeBig = sizeBase + 2f
                val sizeMed = sizeBase
                val sizeSmall = sizeBase - 2f
                val sizeTiny = sizeBase - 4f
                val fontCfg = TypefaceConfig(fontNormal, fontBold, FontSizeConfig(sizeBig, sizeMed, sizeSmall, sizeTiny))
                val toggles = colors.toggleCustomizationColor
                // If any toggle colour fails to parse, the toggle config becomes null instead of
                // failing the banner.
                val toggleCfg = runCatching {
                    ToggleColorConfig(
                        toggles.checkedBackground.parseHexColor()!!,
                        toggles.checkedText.parseHexColor()!!,
                        toggles.checkedMark.parseHexColor()!!,
                        toggles.uncheckedBackground.parseHexColor()!!,
                        toggles.uncheckedText.parseHexColor()!!,
                        toggles.uncheckedMark.parseHexColor()!!
                    )
                }.getOrNull()
                val btnBg = ButtonConfig(
                    ColorValue.from(colors.allowAllBackground),
                    ColorValue.from(colors.allowAllText),
                    ColorValue.from(colors.denyAllBackground),
                    ColorValue.from(colors.denyAllText),
                    ColorValue.from(colors.moreSettingsText)
                )
                val cornerRadius = style.cornerRadius
                val fcfg = FirstLayerConfig(cfg, fontCfg, toggleCfg, btnBg, cornerRadius)
                val bannerListener = app.consent3.BannerListener()

                // Caching the dialog on the holder makes the next invocation take the reuse path.
                dialog = BannerDialog(activity, fcfg, holder.settings, isManual, bannerListener, ui)
                holder.bannerState = dialog
            }
            val ui2 = dialog.uiHolder
            val userInteraction = ui2.data.userInteraction
            val translations = userInteraction.translations
            val settings2 = userInteraction.options.settings
            val styleSettings = dialog.config?.generalStyleSettings?.styleSettings
            // Throws when stateHolder has been cleared, for example by DialogStateReset; the
            // exception is caught and logged.
            val controller = dialog.stateHolder!!
            val darkMode = dialog.darkModeLazy.value
            val uiState = dialog.uiStateLazy.value
            val ariaLabels = ui2.data.userInteraction.options.ariaLabels
            val statusBarColor = dialog.config?.generalStyleSettings?.statusBarColor
            // Throws ClassCastException if layoutConfig is a different type; this is also caught
            // below.
            val bannerListener = dialog.layoutConfig as BannerController.BannerListener
            val viewModel = FirstLayerViewModel(
                position,
                translations,
                ui2.uiApplication,
                settings2,
                dialog.firstLayerConfig,
                styleSettings,
                uiState,
                bannerListener,
                controller,
                darkMode,
                ariaLabels,
                statusBarColor
            )
            // Without a banner container, the view model is built but nothing is attached.
            val wrapper = dialog.bannerContainer
            if (wrapper != null) {
                val config = wrapper.c
                val cornerDp = config.cornerRadius
                val ctx = wrapper.d
                val cornerRadiusPx = cornerDp.dpToPixels(ctx)
                val backgroundColor = config.colors.backgroundColor
                val isFullscreen = position is BannerPosition.Manual
                val contentContainer = wrapper.e
                if (isFullscreen) {
                    // The tag records the gravity chosen for each position: BOTTOM here, the popup
                    // gravity below, and -1 for Auto.
                    wrapper.setTag(Gravity.BOTTOM)
                    contentContainer.background = GradientDrawable().apply {
                        val r = cornerRadiusPx
                        // GradientDrawable takes radii as top-left, top-right, bottom-right and
                        // bottom-left pairs, so only the top corners are rounded.
                        cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
                        if (backgroundColor != null) setColor(backgroundColor.toInt())
                    }
                    contentContainer.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM
                    ).apply {
                        // Leaves a 24dp gap above the sheet, converted to whole pixels for the
                        // current context.
                        setMargins(0, 24.dpToPixelsInt(ctx), 0, 0)
                    }
                } else if (position is BannerPosition.Popup) {
                    contentContainer.background = GradientDrawable().apply {
                        cornerRadius = cornerRadiusPx
                        if (backgroundColor != null) setColor(backgroundColor.toInt())
                    }
                    // Popup ordinal 0 gives BOTTOM and 1 gives CENTER; any other ordinal throws
                    // and is caught.
                    val gravity = when (position.position.ordinal) {
                        0 -> Gravity.BOTTOM
                        1 -> Gravity.CENTER
                        else -> throw NoWhenBranchMatchedException()
                    }
                    wrapper.setTag(gravity)
                    contentContainer.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        gravity
                    ).apply {
                        // The lazy delegate is evaluated only if at least one popup margin is
                        // null.
                        val defaultMargin by lazy(b_2(wrapper))
                        // A dp margin set on the popup is converted to pixels and truncated with
                        // toInt; otherwise the shared default is used for both sides.
                        val sideX = position.horizontalMarginInDp?.dpToPixels(ctx)?.toInt() ?: defaultMargin
                        val sideY = position.verticalMarginInDp?.dpToPixels(ctx)?.toInt() ?: defaultMargin
                        setMargins(sideX, sideY, sideX, sideY)
                    }
                } else if (position is BannerPosition.Auto) {
                    // The Auto position fills the whole container and sets a flat background with
                    // no rounded corners.
                    wrapper.setTag(-1)
                    backgroundColor?.let { contentContainer.setBackgroundColor(it.toInt()) }
                    contentContainer.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                }
                // The status bar colour is applied only when wrapper.b is an Activity.
                statusBarColor?.let { c ->
                    (wrapper.b as? Activity)?.window?.statusBarColor = c
                }
                // Clearing the container first makes repeated invocations replace the first-layer
                // view instead of stacking copies.
                contentContainer.removeAllViews()
                contentContainer.addView(
                    UCFirstLayerView(ctx, config, cornerRadiusPx, viewModel)
                )

            }
        } catch (e: Exception) {
            // The failure is logged and swallowed, so the caller gets no signal that the banner
            // was not shown.
            Log.e("FirstLayerLauncher", "Failed to show the first layer banner", e)
        }
    }
}
