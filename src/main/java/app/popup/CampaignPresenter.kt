/*
 * Builds and tracks one promotional popup at a time for an Activity. showCreative first dismisses
 * any dialog still tracked, then picks a path by creative type. Both alert types go through
 * showAlertDialog, which fills a fixed layout and wires two buttons. Image creatives load a
 * portrait bitmap with Glide and may also schedule a delayed task. The dialog, listener and
 * campaign fields hold the active popup's state and are cleared together by dismissDialog.
 */
package app.popup

import android.app.Activity
import android.content.DialogInterface
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.obnenor.numberama.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.talvotix.sdk.model.Campaign
import com.talvotix.sdk.model.internal.Creative
import com.talvotix.sdk.model.internal.ImageCreative
import com.talvotix.sdk.model.internal.NotificationAlertCreative
import com.talvotix.sdk.model.internal.SystemAlertCreative
import kotlin.jvm.internal.Ref
import talvotix.internal.ImmersiveMode
import sdk.data.TalvotixLog
import tasks.DelayedCampaignTask

class CampaignPresenter public constructor(
    @JvmField
    public val delaySeconds: Int? = null,
    @JvmField
    public val callbacks: PopupAnimator? = null,
) {
    /**
     * Tracked popup state. In this class only showAlertDialog sets it and only dismissDialog
     * clears it. showCreative checks campaign to decide whether an earlier dialog must be closed
     * first.
     */
    @JvmField
    public var dialog: PopupDialog? = null

    @JvmField
    public var listener: PopupCallback? = null

    @JvmField
    public var campaign: Campaign? = null

    @JvmField
    val isVisible: Boolean = false

    internal fun showAlertDialog(
        activity: Activity,
        campaign: Campaign,
        alertInfo: AlertInfo,
        listener: PopupCallback,
        clickListener: (() -> Unit)?,
    ) {
        this.campaign = campaign
        this.listener = listener

        // onShow is reported before any view is looked up, so it has already fired if a later
        // findViewById!! throws.
        listener.onShow(campaign.type)

        val dialog = PopupDialog(activity, 0)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so a back press or an outside touch does not close it and only the two
        // buttons wired below react.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_alert)
        val window = dialog.window
        val widthPixels = activity.resources.getDimensionPixelSize(R.dimen.view_max_width)
        val horizontalMargin = activity.resources.getDimensionPixelSize(R.dimen.view_horizontal_margin)

        // The max width is capped by the screen width minus both side margins. For example, max
        // 600 px, screen 1080 px and margin 24 px give min(600, 1032) = 600, while a 500 px screen
        // gives 452.
        val width = minOf(widthPixels, activity.resources.displayMetrics.widthPixels - 2 * horizontalMargin)

        window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The layout must contain these ids, or the !! throws NullPointerException.
        val titleTxtView = dialog.findViewById<TextView>(R.id.title)!!
        val title: String? = alertInfo.title
        // The title and the action button are made visible only when text is given; otherwise they
        // keep the visibility set in the layout.
        if (title != null) {
            titleTxtView.visibility = View.VISIBLE
            titleTxtView.text = title
        }
        val messageTxtView = dialog.findViewById<TextView>(R.id.message)!!
        messageTxtView.text = alertInfo.message

        val actionBtn = dialog.findViewById<Button>(R.id.selectEbnBtn)!!
        val actionTxt: String? = alertInfo.actionBtn
        if (actionTxt != null) {
            actionBtn.visibility = View.VISIBLE
            actionBtn.text = actionTxt
        }
        // The action button receives the caller's clickListener, which may be null. The close
        // button's listener gets no click callback.
        actionBtn.setOnClickListener(
            CampaignClickListener(
                campaign,
                this,
                dialog,
                listener,
                clickListener,
            )
        )

        val closeBtn = dialog.findViewById<Button>(R.id.closeBtn)!!
        closeBtn.text = alertInfo.closeBtn
        closeBtn.setOnClickListener(
            ActionClickListener(
                this,
                dialog,
                listener,
                campaign,
            )
        )

        this.dialog = dialog

        ImmersiveMode.enterImmersiveMode(dialog)
    }

    /**
     * The fields are cleared even if dismiss or onClose throws. onClose is skipped when dismiss
     * throws, and errors are logged only when TalvotixLog is enabled.
     */
    public fun dismissDialog(di: DialogInterface) {
        try {
            di.dismiss()
            listener?.onClose()
        } catch (e: Exception) {
            if (TalvotixLog.enabled) {
                Log.e("[Talvotix]", "Error while closing dialog.", e)
            }
        }
        // Clearing campaign here lets the next showCreative skip its dismiss step.
        campaign = null
        listener = null
        dialog = null
    }

    public fun showCreative(
        activity: Activity,
        campaign: Campaign,
        creative: Creative,
        delaySeconds: Int?,
        listener: PopupCallback,
        clickListener: (() -> Unit)?,
    ) {
        // Dismissal happens only when both a campaign and a dialog are tracked. The old listener
        // then gets onClose before the new popup starts.
        if (this.campaign != null) {
            val delayedDialog = this.dialog
            if (delayedDialog != null) {
                dismissDialog(delayedDialog)
            }
        }
        when (creative) {
            is SystemAlertCreative -> {
                showAlertDialog(
                    activity,
                    campaign,
                    AlertInfo(
                        creative.title,
                        creative.message,
                        creative.closeBtn,
                        creative.actionBtn,
                    ),
                    listener,
                    clickListener
                )
            }
            is NotificationAlertCreative -> {
                // Notification alerts never get an action label or the caller's click listener.
                showAlertDialog(
                    activity,
                    campaign,
                    AlertInfo(creative.title, creative.message, creative.closeBtn, null),
                    listener,
                    null
                )
            }
            is ImageCreative -> {
                // Wraps the possibly null clickListener, so the image callback always receives an
                // object.
                val clickListenerProxy = ActionLambda(clickListener)
                // With no portrait URL nothing is loaded, shown or scheduled, and no listener
                // callback fires.
                creative.portrait?.let { imageRequestUrl ->
                    val timeout = creative.showButtonTimeout
                    // Flags shared between the image callback and the delayed task
                    val isPending = Ref.BooleanRef()
                    // Ref.BooleanRef defaults to false, so isHandled starts false while isPending
                    // is set to true here.
                    isPending.element = true
                    val isHandled = Ref.BooleanRef()

                    val imagePresenter =
                        PopupImageCallback(
                            isPending,
                            isHandled,
                            this,
                            campaign,
                            listener,
                            activity,
                            creative,
                            timeout,
                            clickListenerProxy
                        )

                    // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result on
                    // disk. PortraitImageTarget passes the finished bitmap on to imagePresenter.
                    Glide.with(activity)
                        .asBitmap()
                        .load(imageRequestUrl)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .into(PortraitImageTarget(imagePresenter))

                    // Uses the method parameter, not the constructor's delaySeconds. For example,
                    // 3 schedules the task 3000 ms later, and null schedules nothing.
                    if (delaySeconds != null) {
                        // Handler() binds to the calling thread's Looper, so this branch needs a
                        // thread that has one.
                        Handler().postDelayed(
                            DelayedCampaignTask(isPending, isHandled, listener, campaign, 1),
                            delaySeconds.toLong() * 1000L
                        )
                    }
                } ?: Unit
            }
            else -> {
                // The exception is only built to give the log entry a stack trace. Nothing is
                // thrown and no listener is called, so the caller gets no signal.
                val message = "Can't present campaign (${campaign.name}). Unsupported creative type: $creative"
                val exception = IllegalArgumentException(message)

                if (TalvotixLog.enabled) {
                    Log.e("[Talvotix]", message, exception)
                }
            }
        }
    }
}
