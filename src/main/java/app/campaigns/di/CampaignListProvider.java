/*
 * A provider that builds a new PurchaseDependencies on each get. It uses a billing manager, a
 * campaign tracking interactor and a purchase flow, each fetched from its own provider at that
 * moment.
 */
package app.campaigns.di;

import app.billing2.BillingManager;

import app.di4.AppComponentImpl;
import app.shop.purchase.PurchaseFlow;

import com.obnenor.numberama.activity.campaigns.TrackCampaignsInteractor;

import javax.inject.Provider;

public final class CampaignListProvider implements Provider {
    public final Provider<BillingManager> gamesProvider;
    public final Provider<TrackCampaignsInteractor> activityProvider;
    public final Provider<PurchaseFlow> statsProvider;

    public CampaignListProvider(Provider gamesProvider, Provider activityProvider, AppComponentImpl.SaveProvider statsProvider) {
        this.gamesProvider = gamesProvider;
        this.activityProvider = activityProvider;
        this.statsProvider = statsProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so every call creates a new object and queries all three providers in
        // turn.
        return new PurchaseDependencies(gamesProvider.get(), activityProvider.get(), statsProvider.get());
    }
}
