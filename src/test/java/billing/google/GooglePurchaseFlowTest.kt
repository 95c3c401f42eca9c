package billing.google

import android.app.Activity
import android.app.Application
import android.os.Looper
import app.billing.flow.AppConfig
import app.billing.flow.PurchaseFlowParams
import app.billing.history.HistoryStorage
import billing.ProductType
import billing.SubscriptionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class GooglePurchaseFlowTest {

    @Test
    fun buyingWithoutTheBillingServiceIsNotPurchased() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val flow = GooglePurchaseFlow(
            AppConfig(), BillingConnector(activity), CoroutineScope(Dispatchers.Main), HistoryStorage(activity)
        )
        var result: SubscriptionResult? = null

        flow.launch(activity, PurchaseFlowParams("no_ads", ProductType.NonConsumable)) { result = it }
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(result)
        assertFalse(result!!.success)
        assertNotNull(result!!.error)
    }
}
