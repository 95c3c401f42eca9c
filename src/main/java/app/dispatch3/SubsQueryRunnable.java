/*
 * Depending on opcode, either runs one static call or reports purchases to
 * DeepLinkSource.handlePurchases twice. The first report is the in-app list from getPurchases with
 * the flag false. The second is the "subs" purchase history with the flag true. The second call is
 * made whatever happens to the query, so it receives either a filtered list or null.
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
 * Either runs a static call or hands on the in-app purchases first and then the "subs" purchase history.
 */
public final class SubsQueryRunnable implements Runnable {
    public final int opcode;

    public SubsQueryRunnable(int opcode) {
        this.opcode = opcode;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                m3_2.K();
                break;
            default:
                Context context = SdkContext.getApplicationContext();
                ArrayList<String> purchases = BillingServiceHelper.getPurchases(context, DeepLinkSource.billingService);
                // The in-app purchases are handed on before the subscription query starts, so a
                // failure in that query does not hold them back.
                DeepLinkSource.handlePurchases(DeepLinkSource.instance, context, purchases, false);
                Object billingService = DeepLinkSource.billingService;
                boolean disabled = AnimatorUtils.isDisabled(BillingServiceHelper.class);
                // Starts as null and stays null when the helper is disabled or the query throws,
                // so handlePurchases then gets null with the flag true.
                ArrayList<String> subscriptions = null;
                if (!disabled) {
                    try {
                        BillingServiceHelper helper = BillingServiceHelper.instance;
                        subscriptions = helper.filterPurchases(helper.queryPurchaseHistory(context, "subs", billingService));
                    } catch (Throwable e) {
                        AnimatorUtils.handleThrowable(BillingServiceHelper.class, e);
                    }
                }
                DeepLinkSource.handlePurchases(DeepLinkSource.instance, context, subscriptions, true);
                break;
        }
    }
}
