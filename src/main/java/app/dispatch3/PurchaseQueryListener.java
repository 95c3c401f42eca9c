/*
 * Adapts a purchases-query callback to a static method of the owner. When the billing client
 * reports a result, onQueryPurchasesResponse passes the owner, the stored callback, the result and
 * the list on unchanged. The constructor takes the callback first and the owner second.
 */
package app.dispatch3;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.Y9_2;

import functions.Function1;

import java.util.List;

/**
 * Forwards a purchases query result to its owner together with the callback.
 */
public final class PurchaseQueryListener implements PurchasesResponseListener {
    public final Y9_2 owner;
    public final Function1 callback;

    public PurchaseQueryListener(Function1 callback, Y9_2 owner) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List list) {
        Y9_2.a(owner, callback, result, list);
    }
}
