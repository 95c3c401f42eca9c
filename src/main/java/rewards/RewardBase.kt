package rewards

/**
 * The base of every reward a rewarded video can grant (RewardAdManager hands it back once watched).
 */
abstract class RewardBase
