/*
 * Depending on opcode, either runs one static call or gathers purchase identifiers and passes them
 * to DeepLinkSource.handlePurchases with the flag false. Gathering first asks
 * BillingServiceHelper.getPurchases. Only if that list is empty does it look up getPurchaseHistory
 * on the billing service by reflection and filter the result. Errors and a disabled helper leave
 * the list null, so handlePurchases may receive a filled list, an empty list or null.
 */
package app.dispatch3;

import android.content.Context;

import billing.BillingServiceHelper;
import billing.DeepLinkSource;

import com.inmobi.media.m3_2;

import guard.AnimatorUtils;

import java.util.ArrayList;

import sdk.SdkContext;

/**
 * Either runs a static call or collects the in-app purchases and hands them on as non-subscriptions.
 */
public final class PurchaseHistoryRunnable implements Runnable {
    public final int opcode;

    public PurchaseHistoryRunnable(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                m3_2.M();
                break;
            default:
                Context context = SdkContext.getApplicationContext();
                // A non-empty result is passed on as it is, and the fallback below is skipped.
                ArrayList<String> purchases = BillingServiceHelper.getPurchases(context, DeepLinkSource.billingService);
                if (purchases.isEmpty()) {
                    // Fall back to reading the purchase history from the billing service directly.
                    Object billingService = DeepLinkSource.billingService;
                    if (!AnimatorUtils.isDisabled(BillingServiceHelper.class)) {
                        try {
                            // The list is reset to a new empty one, so a missing service or a
                            // missing getPurchaseHistory method ends with an empty list rather
                            // than null.
                            purchases = new ArrayList<>();
                            if (billingService != null) {
                                BillingServiceHelper helper = BillingServiceHelper.instance;
                                Class serviceClass = helper.loadClass(context, "com.android.vending.billing.IInAppBillingService");
                                // The service class and its method are both looked up first; the
                                // history is fetched and filtered only when both exist.
                                if (serviceClass != null && helper.getMethod(serviceClass, "getPurchaseHistory") != null) {
                                    purchases = helper.filterPurchases(helper.getPurchaseHistory(context, billingService));
                                }
                            }
                        } catch (Throwable e) {
                            AnimatorUtils.handleThrowable(BillingServiceHelper.class, e);
                            // Any throwable, including one from reflection, is handed to
                            // handleThrowable, and the result becomes null.
                            purchases = null;
                        }
                    } else {
                        // When the helper is disabled, nothing is fetched and null is passed on.
                        purchases = null;
                    }
                }
                DeepLinkSource.handlePurchases(DeepLinkSource.instance, context, purchases, false);
                break;
        }
    }
}
