package app.wordle

import rewards.RewardBase

/**
 * Wordle view model that adds no members to RewardBase.
 */
class WordleViewModel() : RewardBase() {

}
