/*
 * Pairs a target object with an integer kind so that a one-argument call can be posted as a
 * Runnable and run later. run() switches on kind, casts target to the type that branch needs and
 * passes it on.
 */
package com.obnenor.numberama.shop;

import android.webkit.WebView;

import com.my.target.common.MyTargetContentProvider;
import com.my.target.vb_2;
import com.yandex.mobile.ads.impl.ue_2;

import lambdas.NoArgFunction;

public final class ShopDeferredCall implements Runnable
{

	public final Object target;
	public final int kind;

	public ShopDeferredCall(Object obj, int i)
	{
		this.kind = i;
		this.target = obj;
	}

	@Override
	public final void run()
	{
        // Any kind below 0 or above 3 takes the default branch, so a target of the wrong type
        // fails with a ClassCastException only when run.
        switch (kind) {
            case 0:
                ShopViewModel.trackBackClicked((ShopViewModel) target);
                break;
            case 1:
                com.applovin.impl.adview.a_2.d((WebView) target);
                break;
            case 2:
                ue_2.b((NoArgFunction) target);
                break;
            case 3:
                ((vb_2) target).a();
                break;
            default:
                ((MyTargetContentProvider) target).a();
                break;
        }
    }
}
