/*
 * Click listener whose action depends on kind. Kind 0 treats the target as a GreenSwitch. Any
 * other kind forwards the target and the clicked view to HyBidCTAView.b.
 */
package app.view

import android.view.View
import android.widget.FrameLayout
import com.obnenor.numberama.view.GreenSwitch
import net.pubnative.lite.sdk.views.cta.HyBidCTAView

class ClickHandler(
    private val target: FrameLayout,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val greenSwitch = target as GreenSwitch
                // The switch is toggled before onToggle runs, so the callback receives the new
                // state.
                greenSwitch.toggle()
                greenSwitch.onToggle.invoke(greenSwitch.isOn)
            }
            else -> HyBidCTAView.b(target as HyBidCTAView, view)
        }
    }
}
