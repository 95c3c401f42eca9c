package app.di4

import app.di7.AppComponent
import app.billing2.PurchaseInappInteractor
import app.retry.ConnectivityManager2
import com.obnenor.numberama.activity.ActivityHolder
import com.obnenor.numberama.activity.LaunchRouter
import com.obnenor.numberama.activity.MainActivity
import com.obnenor.numberama.activity.campaigns.CampaignHandler
import com.obnenor.numberama.activity.campaigns.RateAndReviewDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SimpleRefillDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.buytool.SubscriptionDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.chooseinapp.ChooseInappDialogFragment
import com.obnenor.numberama.activity.campaigns.inapps.playable.PlayableDialog
import com.obnenor.numberama.activity.loader.FullscreenLoaderController
import com.obnenor.numberama.activity.loader.FullscreenLoaderFragment
import com.obnenor.numberama.ads.inter.InterLoadingDialogFragment
import com.obnenor.numberama.base.dialog.InfoDialogFragment
import com.obnenor.numberama.consent.ConsentFlowController
import com.obnenor.numberama.game.dialogs.gameended.GameWonDialogFragment
import com.obnenor.numberama.game.dialogs.gamelostnopairs.GameLostNoPairsDialogFragment
import com.obnenor.numberama.game.dialogs.pause.RestartDialogFragment
import com.obnenor.numberama.game.dialogs.prize.GetPrizeDialogFragment
import com.obnenor.numberama.game.dialogs.toomuchelements.GameTooMuchElementsDialogFragment
import com.obnenor.numberama.game.dialogs.tutorial.MiniTutorialDialogFragment
import com.obnenor.numberama.game.ui.GameUi
import com.obnenor.numberama.login.LoginDialog
import com.obnenor.numberama.migrate_undo.UndoRemovedDialogFragment
import com.obnenor.numberama.shop.RewardedErrorDialogFragment
import com.obnenor.numberama.wordle.ui.WordleTutorialDialogFragment

/**
 * Activity-level component on top of AppComponent. Accessor names differ from their return types,
 * so callers should go by the type, not the name.
 */
interface MainComponent : AppComponent {
    /**
     * The getters hand out the component's own bindings, so callers share what the component
     * provides instead of building their own.
     */
    fun getActivityRouter(): ActivityHolder
    fun getPurchaseRepository(): PurchaseInappInteractor
    fun getCampaignsDelegate(): CampaignHandler
    fun getNavigationInteractor(): LaunchRouter
    fun getLoaderComponent(): FullscreenLoaderController
    fun getConnectivityManager(): ConnectivityManager2
    fun getConsentFlowController(): ConsentFlowController
    fun getGameUi(): GameUi

    /**
     * Members-injection entry points. The system creates these dialogs and fragments without
     * constructor arguments, so each one must call its method before it uses its injected fields.
     */
    fun injectMiniTutorial(fragment: MiniTutorialDialogFragment)
    fun injectUndoRemoved(dialog: UndoRemovedDialogFragment)
    fun injectTooMuchElements(dialog: GameTooMuchElementsDialogFragment)
    fun injectLostNoPairs(dialog: GameLostNoPairsDialogFragment)
    fun injectRestart(dialog: RestartDialogFragment)
    fun injectPlayable(dialog: PlayableDialog)
    fun injectGetPrize(dialog: GetPrizeDialogFragment)
    fun injectGameWon(dialog: GameWonDialogFragment)
    fun injectWordleTutorial(dialog: WordleTutorialDialogFragment)
    fun injectInfoDialog(dialog: InfoDialogFragment)
    fun injectInterLoading(dialog: InterLoadingDialogFragment)
    fun injectRewardedError(dialog: RewardedErrorDialogFragment)
    fun injectLoginDialog(dialog: LoginDialog)
    fun injectSimpleRefill(dialog: SimpleRefillDialogFragment)
    fun injectRateAndReview(dialog: RateAndReviewDialogFragment)
    fun injectChooseInapp(dialog: ChooseInappDialogFragment)
    fun injectSubscription(dialog: SubscriptionDialogFragment)

    /**
     * The fullscreen loader fragment is filled the same way as the dialogs above.
     */
    fun injectFullscreenLoader(fragment: FullscreenLoaderFragment)

    /**
     * MainActivity is injected here. Its fields are not set until this call returns.
     */
    fun injectMainActivity(activity: MainActivity)

}
