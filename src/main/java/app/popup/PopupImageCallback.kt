/*
 * Builds and configures the campaign popup dialog once its image bitmap has loaded. invoke acts
 * only while shouldShow is true: it sets wasShown, closes any stored popup, records the new
 * campaign and listener on the presenter and reports onShow. It then picks a layout with or
 * without a tinted background, applies style attributes, wires the image, close-button and cancel
 * listeners, and schedules when the close button appears. Finally it stores the dialog on the
 * presenter before applying immersive mode and cutout padding.
 */
package app.popup

import android.app.Activity
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import callback.CampaignEventCallback
import com.talvotix.sdk.R
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.NotificationCampaign
import com.talvotix.sdk.model.PromoCampaign
import com.talvotix.sdk.model.RateReviewCampaign
import com.talvotix.sdk.model.internal.ImageCreative
import talvotix.internal.DisplayCutoutInsetsListener
import talvotix.internal.ImmersiveMode
import kotlin.jvm.internal.Ref

/**
 * shouldShow and wasShown are shared Ref.BooleanRef objects: this callback only reads shouldShow
 * and only writes wasShown, so any holder of the same refs sees the change.
 */
class PopupImageCallback(
    private val shouldShow: Ref.BooleanRef,
    private val wasShown: Ref.BooleanRef,
    private val popup: CampaignPresenter,
    private val campaign: Campaign,
    private val callback: PopupCallback,
    private val activity: Activity,
    private val creative: ImageCreative,
    private val delaySeconds: Int,
    private val clickListener: () -> Unit
) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        // When shouldShow is false the bitmap is ignored and wasShown stays unchanged.
        if (shouldShow.element) {
            wasShown.element = true

            // Close current visible popup
            if (popup.campaign != null) {
                // Only a stored dialog is dismissed; a campaign without a dialog leaves nothing to
                // close.
                popup.dialog?.also(popup::dismissDialog)
            }

            // Store current campaign popup
            popup.campaign = campaign
            popup.listener = callback
            // onShow fires before the dialog is built or stored.
            callback.onShow(campaign.type)

            val dialog: PopupDialog

            // Check if popup has background
            val background = creative.background
            // No background, or a background at opacity 100, selects the plain layout without the
            // background view.
            val usePopupWithBackground = background != null && background.opacity != 100

            if (usePopupWithBackground) {
                dialog = PopupDialog(
                    activity,
                    android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
                ).also {
                    it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // A transparent window lets the background view's own color and alpha show
                    // through.
                    it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    it.setContentView(R.layout.campaign_popup_with_background)
                }

                // Set background color to show or hide modal background
                val backgroundView = dialog.findViewById<View>(R.id.campaign_background)!!
                // Both views must exist in this layout; the !! throws NullPointerException
                // otherwise.
                val popupView = dialog.findViewById<View>(R.id.campaign_layout)!!

                // Parse background color
                if (background != null) {
                    // A null color falls back to black; a set color must be a string
                    // Color.parseColor accepts, such as "#RRGGBB".
                    val backgroundColor = background.color?.let(Color::parseColor) ?: Color.BLACK
                    val backgroundOpacity = background.opacity

                    // value between 0-255
                    val backgroundAlpha = (backgroundOpacity * 255) / 100

                    // The alpha uses integer division: opacity 40 gives 40 * 255 / 100 = 102, and
                    // opacity 0 gives a fully transparent tint.
                    backgroundView.setBackgroundColor(
                        ColorUtils.setAlphaComponent(
                            backgroundColor,
                            backgroundAlpha
                        )
                    )
                }

                // Apply popup style attributes: close button, width and margins
                popup.delaySeconds?.also { attrStyle ->
                    val typedArray: TypedArray =
                        dialog.context.obtainStyledAttributes(attrStyle, R.styleable.CampaignPopup)
                    // The style passed to obtainStyledAttributes above is popup.delaySeconds; when
                    // it is null, this whole block is skipped and the layout defaults stay.
                    try {
                        // Set popup close button image
                        typedArray.getDrawable(0)?.also { drawable ->
                            val closeBtn = dialog.findViewById<ImageView>(R.id.campaign_close_btn)
                            closeBtn?.setImageDrawable(drawable)
                        }
                        val autoCloseDrawable = typedArray.getDrawable(2)
                        // Without this attribute, the auto-close button keeps its layout
                        // visibility.
                        if (autoCloseDrawable != null) {
                            val autoCloseBtn =
                                dialog.findViewById<ImageView>(R.id.campaign_auto_close_btn)!!
                            autoCloseBtn.background = autoCloseDrawable
                            autoCloseBtn.visibility = View.VISIBLE
                        }
                        // Set popup width
                        val width = typedArray.getDimensionPixelSize(3, 0)
                        // A width of 0, which is also the default when the attribute is unset,
                        // keeps the layout width.
                        if (width > 0) {
                            popupView.layoutParams.width = width
                        }
                        // Set popup margins
                        val padding = typedArray.getDimensionPixelSize(1, 0)
                        // One dimension sets all four container margins; an unset value gives 0,
                        // and layout params that aren't margin params are skipped.
                        val diff =
                            dialog.findViewById<View>(R.id.campaign_container)!!.layoutParams as? ViewGroup.MarginLayoutParams
                        diff?.marginStart = padding
                        diff?.marginEnd = padding
                        diff?.topMargin = padding
                        diff?.bottomMargin = padding
                    } catch (e: Exception) {
                        // An error skips the attributes after it and is logged only when
                        // TalvotixLog.enabled.
                        if (sdk.data.TalvotixLog.enabled) android.util.Log.e(
                            "[Talvotix]",
                            "Error while apply popup style attributes.",
                            e
                        )
                    } finally
                    {
                        // Recycled in finally so the TypedArray is released even when an attribute
                        // fails.
                        typedArray.recycle()
                    }
                }

                // Run the show animation once the popup is laid out
                popupView.addOnLayoutChangeListener(
                    LayoutAnimationListener(
                        popup,
                        popupView,
                        backgroundView
                    )
                )
            } else {
                // The plain variant gets no transparent window and no show animation listener.
                dialog = PopupDialog(
                    activity,
                    android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen
                ).also {
                    it.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    it.setContentView(R.layout.campaign_popup)
                }
            }

            // Apply campaign image
            val imageView = dialog.findViewById<ImageView>(R.id.campaign_image)!!
            // Both layouts must contain campaign_image; its click listener below needs callback to
            // be a CampaignEventCallback and clickListener an ActionLambda, or the casts throw
            // ClassCastException.
            imageView.setImageBitmap(bitmap)

            // Apply click listener in image
            imageView.setOnClickListener(
                DialogClickListener(
                    campaign,
                    popup,
                    dialog,
                    callback as CampaignEventCallback,
                    clickListener as ActionLambda
                )
            )

            // Apply click listener in close button
            val closeBtn = dialog.findViewById<View>(R.id.campaign_close_btn)!!
            // These views may be null; DismissClickListener then dismisses without animating.
            val popupLayout = dialog.findViewById<View>(R.id.campaign_layout)
            val background2 = dialog.findViewById<View>(R.id.campaign_background)
            closeBtn.setOnClickListener(
                DismissClickListener(
                    popupLayout,
                    background2,
                    popup,
                    dialog,
                    callback as CampaignEventCallback,
                    campaign
                )
            )

            // Don't close popup if touch background
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            // Cancel is off at this point and may be re-enabled below; once it is, a cancel goes
            // through popup.dismissDialog.
            dialog.setOnCancelListener(CancelListener(popup, dialog))

            when {
                // A delaySeconds of 0 reveals the close button now; a value of 5 posts
                // CancelableRunnable to run after 5000 ms, which reveals the button and applies
                // the same cancelable rule.
                delaySeconds == 0 -> {
                    // Show close button immediately
                    closeBtn.visibility = View.VISIBLE
                    // The dialog is cancelable when popup.isVisible is true or the campaign is one
                    // of the three locally dismissable types.
                    dialog.setCancelable(
                        popup.isVisible || when (campaign) {
                            is PromoCampaign,
                            is NotificationCampaign,
                            is RateReviewCampaign -> true

                            // Other campaign types can't be dismissed locally
                            else -> false
                        }
                    )
                }

                else -> {
                    // Show close button delayed
                    closeBtn.postDelayed(
                        CancelableRunnable(
                            closeBtn,
                            dialog,
                            popup,
                            campaign
                        ), delaySeconds * 1000L
                    )
                }
            }

            // Store current dialog in controller
            popup.dialog = dialog

            // This runs after the dialog is stored, and the apply block below reads the dialog
            // back through popup.dialog.
            ImmersiveMode.enterImmersiveMode(dialog)

            popup.dialog?.apply {
                val rootLayoutId = R.id.campaign_root
                // campaign_root is optional; without it, no cutout padding is applied.
                val rootLayout: View? = findViewById(rootLayoutId)

                if (rootLayout != null) {
                    // A positive top cutout inset becomes the top padding of the campaign's content
                    // child; its other paddings follow the root's.
                    val handler = { inset: Int ->
                        if (inset > 0) {
                            rootLayout.findViewById<View>(2131362069)?.setPaddingRelative(
                                rootLayout.paddingStart, inset, rootLayout.paddingEnd, rootLayout.paddingBottom
                            )
                        }
                    }
                    // The insets listener is installed only on API 28 (Android 9) and later, where
                    // display cutouts are reported; older versions get no cutout padding.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        rootLayout.setOnApplyWindowInsetsListener(
                            DisplayCutoutInsetsListener { handler(it) }
                        )
                    }
                }
            }
        }
    }

}
