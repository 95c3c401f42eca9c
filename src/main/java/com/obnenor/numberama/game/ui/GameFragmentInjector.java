/*
 * Static setters that each assign one injected collaborator to its field on a GameFragment, one
 * method per field. The type parameters only carry the fragment's game state, cell state and view
 * model types, so any GameFragment variant is accepted. The setters do no checks, so a null
 * argument is stored as is and fails only where the field is later used. Each setter is
 * independent, and calling one twice keeps the last value.
 */
package com.obnenor.numberama.game.ui;

import app.navigation.ScreenRouter;

import app.support.ActiveRequestCounter;

import app.badge.BadgeAnimationController;

import app.popup.CampaignPresenter;

import promo.ComebackBonusManager;

import remoteconfig.FeaturesRepository;

import app.board.CellState;

import gamestate.GameState;

import com.obnenor.advertizer.Advertizer;
import com.obnenor.numberama.game.vm.GameViewModel;
import com.obnenor.numberama.menu.utils.LeagueBadgeHelper;

public final class GameFragmentInjector<F extends GameState, FE extends CellState, VM extends GameViewModel<F, FE>> {
    public static <F extends GameState, FE extends CellState, VM extends GameViewModel<F, FE>> void setAdvertizer(GameFragment<F, FE, VM> gameFragment, Advertizer advertizer) {
        gameFragment.advertizer = advertizer;
    }

    public static <F extends GameState, FE extends CellState, VM extends GameViewModel<F, FE>> void setBadgeAnimationController(GameFragment<F, FE, VM> gameFragment, BadgeAnimationController badgeAnimationController) {
        gameFragment.badgeAnimationController = badgeAnimationController;
    }

    public static <F extends GameState, FE extends CellState, VM extends GameViewModel<F, FE>> void setCampaignPresenter(GameFragment<F, FE, VM> gameFragment, CampaignPresenter campaignPresenter) {
        gameFragment.campaignPresenter = campaignPresenter;
    }

    /**
     * The field spells ComeBack differently from the ComebackBonusManager type, so search for both
     * spellings when tracing its uses.
     */
    public static <F extends GameState, FE extends CellState, VM extends GameViewModel<F, FE>> void setComeBackBonusManager(GameFragment<F, FE, VM> gameFragment, ComebackBonusManager comebackBonusManager) {
        gameFragment.comeBackBonusManager = comebackBonusManager;
    }

    /**
     * The ActiveRequestCounter is stored in the field named dialogObserver, so code that reads
     * dialogObserver sees this counter.
     */
    public static <F extends GameState, FE extends CellState, VM extends GameViewModel<F, FE>> void setDialogObserver(GameFragment<F, FE, VM> gameFragment, ActiveRequestCounter activeRequestCounter) {
        gameFragment.dialogObserver = activeRequestCounter;
    }

    public static <F extends GameState, FE extends CellState, VM extends GameViewModel<F, FE>> void setFeaturesRepository(GameFragment<F, FE, VM> gameFragment, FeaturesRepository featuresRepository) {
        gameFragment.featuresRepository = featuresRepository;
    }

    public static <F extends GameState, FE extends CellState, VM extends GameViewModel<F, FE>> void setLeagueBadgeHelper(GameFragment<F, FE, VM> gameFragment, LeagueBadgeHelper leagueBadgeHelper) {
        gameFragment.leagueBadgeHelper = leagueBadgeHelper;
    }

    /**
     * LtoSoundHelper comes from this package, which is why it has no import.
     */
    public static <F extends GameState, FE extends CellState, VM extends GameViewModel<F, FE>> void setLtoSoundHelper(GameFragment<F, FE, VM> gameFragment, LtoSoundHelper ltoSoundHelper) {
        gameFragment.ltoSoundHelper = ltoSoundHelper;
    }

    public static <F extends GameState, FE extends CellState, VM extends GameViewModel<F, FE>> void setRouter(GameFragment<F, FE, VM> gameFragment, ScreenRouter screenRouter) {
        gameFragment.router = screenRouter;
    }
}
