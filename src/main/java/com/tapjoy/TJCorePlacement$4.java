/*
 * Callback that stores a URL, and an HTTP response if given, on the object returned by
 * TJCorePlacement.i, then starts TJAdUnitActivity with that object as the "placement_data" extra.
 */
package com.tapjoy;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import logging.Logger;
import com.tapjoy.internal.gu;

final class TJCorePlacement$4 implements gu {
    public final TJCorePlacement placement;
    /**
     * Fixed at construction and set on that object on every call.
     */
    public final String contentViewId;

    public TJCorePlacement$4(TJCorePlacement tJCorePlacement, String str) {
        this.placement = tJCorePlacement;
        this.contentViewId = str;
    }

    @Override
    public final void a(Context context, String url, String httpResponse) {
        // A null response stores the URL as a redirect; otherwise the URL becomes the base URL
        // paired with the response body.
        if (httpResponse == null) {
            TJCorePlacement.i(this.placement).setRedirectURL(url);
        } else {
            TJCorePlacement.i(this.placement).setBaseURL(url);
            TJCorePlacement.i(this.placement).setHttpResponse(httpResponse);
        }
        TJCorePlacement.i(this.placement).setHasProgressSpinner(true);
        TJCorePlacement.i(this.placement).setContentViewId(this.contentViewId);
        // The intent is built from the context returned by TJCorePlacement.h, but it is started
        // with the Context argument.
        Intent intent = new Intent(TJCorePlacement.h(this.placement), TJAdUnitActivity.class);
        intent.putExtra("placement_data", TJCorePlacement.i(this.placement));
        intent.setFlags(268435456);
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
    }

    // Logs the call and reports the ad click before starting the activity
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is dropped, so nothing is reported and no activity starts.
        if (intent != null) {
            BrandSafetyUtils.detectAdClick(intent, "com.tapjoy");
            context.startActivity(intent);
        }
    }
}
