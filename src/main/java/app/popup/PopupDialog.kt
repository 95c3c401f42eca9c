package app.popup

import android.app.Dialog
import android.content.Context

/** The window a campaign popup (alert or creative) is shown in. */
class PopupDialog(context: Context, themeResId: Int) : Dialog(context, themeResId)
