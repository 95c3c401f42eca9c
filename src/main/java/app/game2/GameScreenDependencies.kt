/*
 * Gathers four screen-level objects into one injectable holder. Property names differ from their
 * types: timerViewModel is an AchievementTimer and gameHeaderViewModel is a CampaignsViewModel.
 */
package app.game2

import app.rewards.AdsRewardViewModel
import app.timer.AchievementTimer
import app.campaigns.CampaignsViewModel
import tutorial.TutorialViewModel
import javax.inject.Inject

class GameScreenDependencies @Inject constructor(
    val miniTutorialVMDelegate: TutorialViewModel,
    val timerViewModel: AchievementTimer,
    val gameGlobalEventsViewModel: AdsRewardViewModel,
    val gameHeaderViewModel: CampaignsViewModel,
)
