/*
 * Builds a new ToolsRefillImpl on every get call from one AppInfoRepository, one
 * FeaturesRepository and one ToolsRefillPresenter, each requested from its provider in that order.
 */
package app.factories;

import app.store.AppInfoRepository;

import remoteconfig.FeaturesRepository;

import com.obnenor.numberama.game.dialogs.toolsrefill.ToolsRefillPresenter;

import javax.inject.Provider;

public final class ToolsRefillFactory implements Provider {
    public final Provider<AppInfoRepository> statsProvider;
    public final Provider<FeaturesRepository> balanceProvider;
    public final Provider<ToolsRefillPresenter> presenterProvider;

    public ToolsRefillFactory(Provider<AppInfoRepository> provider, Provider<FeaturesRepository> provider2, Provider<ToolsRefillPresenter> provider3) {
        this.statsProvider = provider;
        this.balanceProvider = provider2;
        this.presenterProvider = provider3;
    }

    @Override
    public final Object get() {
        AppInfoRepository appInfoRepository = this.statsProvider.get();
        FeaturesRepository featuresRepository = this.balanceProvider.get();
        ToolsRefillPresenter toolsRefillPresenter = this.presenterProvider.get();
        // Whether the three dependencies are shared or new per call depends on how their providers
        // were bound.
        return new ToolsRefillImpl(appInfoRepository, featuresRepository, toolsRefillPresenter);
    }
}
