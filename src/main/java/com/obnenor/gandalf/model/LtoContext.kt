package com.obnenor.gandalf.model

import com.obnenor.gandalf.model.internal.ActivationPeriod

import clock.ClockUtils

/**
 * Объект, описывающий ограничения применения LTO
 *
 * @property timezone          таймзона
 * @property startTimeLimitSec время начала  действия  lto
 * @property endTimeLimitSec   время конца   действия  lto
 * @property activationDelay   задержка активации lto относительно времени наступления ее активирующего события
 * @property activationLimit   лимит количества активаций lto
 * @property appVersionLimit   ограничения по версии приложения при которой действует lto
 * @property duration          длительность действия офера
 * @property spots             список спотов, на которых возможно размещение lto
 * @property forcedFinishTimeSec  время принудительного завершения lto
 * @property badge             описание  бэйджа
 * @property tag                 описание тэга
 * @property triggers          список событий-триггеров lto
 * @property periodLimit  ограничение периода активации
 * @property stopOnProductPurchase останавливать ли оффер при покупке продукта
 */
internal class LtoContext(
    val triggers: List<Trigger>,
    val spots: List<Spot>,
    val tag: LtoTag,
    val badge: BadgeCreativeInfo?,
    val duration: Long,
    private val startsAt: Long?,
    private val endsAt: Long?,
    val activationDelay: Long,
    val activationLimit: Int?,
    val appVersionLimit: VersionLimit?,
    private val finishAt: Long?,
    val timezone: Timezone?,
    val periodLimit: ActivationPeriod?,
    val stopOnProductPurchase: Boolean?
) {
    /**
     * With the CLIENT timezone, subtracts the device offset from the stored time, e.g. 10000 with
     * offset 3600 gives 6400. Other timezones and null times pass through unchanged.
     */
    private fun getTimeByTimezone(time: Long?) =
        if (timezone == Timezone.CLIENT) time?.let { it - ClockUtils.getTimezoneOffset() } else time

    /**
     * Recomputed on each read, so a change in the device offset shows up at once.
     */
    val startTimeLimitSec get() = getTimeByTimezone(startsAt)
    val endTimeLimitSec get() = getTimeByTimezone(endsAt)
    val forcedFinishTimeSec
        get() = getTimeByTimezone(finishAt)
}
