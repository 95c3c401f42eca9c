/*
 * Translates each notification type into the shop bonus type that shares its name, so a
 * notification can be credited as a bonus. The when is the whole expression body and has no else
 * branch, so it compiles only while every NotificationType value is listed; adding a value means
 * adding its mapping here.
 */
package app.bonus

import app.notifications.NotificationType
import com.obnenor.numberama.shop.BonusType

/**
 * Each branch targets a different BonusType, so no two notification types collapse into the same
 * bonus.
 */
fun NotificationType.toBonusType() = when (this) {
    NotificationType.LeaderboardPositionLocal -> BonusType.LEADERBOARD_POSITION_LOCAL
    NotificationType.NoLeaderboardLocal -> BonusType.NO_LEADERBOARD_LOCAL
    NotificationType.HintBonusLocal -> BonusType.HINT_BONUS_LOCAL
    NotificationType.FbNameLocal -> BonusType.FB_NAME_LOCAL
    NotificationType.InviteFriendsLocal -> BonusType.INVITE_FRIENDS_LOCAL
    NotificationType.UseBonusesLocal -> BonusType.USE_BONUSES_LOCAL
    NotificationType.BombBonusLocal -> BonusType.BOMB_BONUS_LOCAL
    NotificationType.RetargetingBonus -> BonusType.RETARGETING_BONUS
    NotificationType.StartSessionPromo -> BonusType.START_SESSION_PROMO
    NotificationType.TleNewTaskLocal -> BonusType.TLE_NEW_TASK_LOCAL
    NotificationType.TleUncompletedTasksLocal -> BonusType.TLE_UNCOMPLETED_TASKS_LOCAL
    NotificationType.TleExtendedLocal -> BonusType.TLE_EXTENDED_LOCAL
    NotificationType.Push -> BonusType.PUSH
    NotificationType.WordleNewLocal -> BonusType.WORDLE_NEW_LOCAL
    NotificationType.WordleRepeatLocal -> BonusType.WORDLE_REPEAT_LOCAL
    NotificationType.FreeDailyBonusLocal1 -> BonusType.FREE_DAILY_BONUS_LOCAL_1
    NotificationType.FreeDailyBonusLocal2 -> BonusType.FREE_DAILY_BONUS_LOCAL_2
    NotificationType.FreeDailyBonusLocal3 -> BonusType.FREE_DAILY_BONUS_LOCAL_3
    NotificationType.ReturnToGame -> BonusType.RETURN_TO_GAME
}
