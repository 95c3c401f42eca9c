/*
 * Creates a WordleWinViewModel on each get() from six providers, in constructor order. The bonus
 * list comes from words, the billing manager from rewards, the booster dispatcher from
 * toolsRefill, the campaign finder from preferences, the reward ad manager from settings and the
 * Wordle state from inventory.
 */
package com.obnenor.numberama.wordle.win;

import java.util.List;

import javax.inject.Provider;

import bonuses.PopupDialog;

import app.migration.AnimatorUtils;
import startup.DeepLinkSource;
import startup.NotificationTemplate;

import app.campaign.CampaignFinder;

import app.billing2.BillingManager;

import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterToolDispatcher;
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterTypeProvider;

import app.wordle.WordleStateRepository;

import rewards.RewardAdManager;

public final class WordleWinViewModelFactory implements Provider {

    public final Provider<List<WordleBonusData>> words;
    public final Provider<BillingManager> rewards;
    public final Provider<BoosterToolDispatcher> toolsRefill;
    public final Provider<CampaignFinder> preferences;
    public final Provider<RewardAdManager> settings;
    public final Provider<WordleStateRepository> inventory;

    public WordleWinViewModelFactory(
        PopupDialog words,
        DeepLinkSource rewards,
        BoosterTypeProvider toolsRefill,
        AnimatorUtils preferences,
        NotificationTemplate settings,
        modules.PopupDialog inventory
    ) {
        // words takes a bonuses.PopupDialog while inventory takes a modules.PopupDialog, which is
        // a different class. Each must implement Provider for its field's value type.
        this.words = words;
        this.rewards = rewards;
        this.toolsRefill = toolsRefill;
        this.preferences = preferences;
        this.settings = settings;
        this.inventory = inventory;
    }

    @Override
    public final Object get()  {
        // Each call asks all six providers again, so sharing between view models is decided by
        // those providers.
        return new WordleWinViewModel(
            this.words.get(),
            this.rewards.get(),
            this.toolsRefill.get(),
            this.preferences.get(),
            this.settings.get(),
            this.inventory.get()
        );
    }
}
