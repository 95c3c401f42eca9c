/*
 * Uses the same deferred-call pattern as ShopDeferredCall, but each branch needs a target plus two
 * arguments. The constructor captures all three along with a kind, and run() casts them to the
 * types the chosen branch expects.
 */
package com.obnenor.numberama.shop;

import android.app.Activity;
import android.graphics.Point;

import app.shop.ShopReward;

import com.applovin.impl.u2_2;
import com.ironsource.d5_2;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;

public final class ShopDeferredCallWithArgs implements Runnable
{

	public final int kind;
	public final Object target;
	public final Object first;
	public final Object second;

	/**
	 * Parameters arrive as target, first, kind, second, which is not the field order, so callers
	 * must put the kind third.
	 */
	public ShopDeferredCallWithArgs(Object obj, Object obj2, int i, Object obj3) {
		this.kind = i;
		this.target = obj;
		this.first = obj2;
		this.second = obj3;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				// Kind 0 resumes the shop view model after a reward, with first as the ShopReward
				// and second as a Point.
				ShopViewModel.continueAfterReward((ShopViewModel) target, (ShopReward) first, (Point) second);
				break;
			case 1:
				com.applovin.impl.mediation.g_2.v((com.applovin.impl.mediation.g_2) target, (u2_2) first, (Activity) second);
				break;
			case 2:
				d5_2.b((d5_2) target, (ImpressionDataListener) first, (ImpressionData) second);
				break;
			default:
				AssetDownloader.a((AssetDownloader) target, (DownloadRequest) first, (AssetDownloadListener) second);
				break;
		}
	}
}
