package app.tle

import android.icu.text.SimpleDateFormat
import app.compat.unmodifiable
import app.util.ui.TimeUtils
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
import java.util.Date
import java.util.Locale

class TleAchievementConfig(
	@com.google.gson.annotations.SerializedName("id")
	private val id: String? = null,
	@com.google.gson.annotations.SerializedName("type")
	private val type: String? = null,
	@com.google.gson.annotations.SerializedName("start")
	val start: String? = null,
	@com.google.gson.annotations.SerializedName("end")
	private val end: String? = null,
	@com.google.gson.annotations.SerializedName("enabled")
	private val enabled: Boolean? = null,
	@com.google.gson.annotations.SerializedName("tasks")
	private val tasks: List<TleTaskConfig> = emptyList()
) {
	/**
	 * Transient, so the formatter is never read or written as data.
	 */
	@Transient
	val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

	/**
	 * Parsed once, on first use. A missing or unparseable value gives 0.
	 */
	private val startTime by lazy {
		start?.let {
			TimeUtils.parseDateOrNull(dateFormat, it)
		}?.time ?: 0L
	}

	private val endTime by lazy {
		end?.let {
			TimeUtils.parseDateOrNull(dateFormat, it)
		}?.time ?: 0L
	}

	private val toolBonusMap by lazy {
		// If task numbers repeat, the last task wins. Unknown bonus names all collapse onto one
		// null key, and the last value stays.
		tasks.associate { task ->
			task.number to task.bonuses.mapKeys { (key, _) ->
				when (key) {
					"bombs" -> BoosterType.BOMB
					"hints" -> BoosterType.HINT
					"swaps" -> BoosterType.SWAP
					"undos" -> BoosterType.UNDO
					else -> null
				}
			}.unmodifiable()
		}
	}

	fun getId(): String? {
		return id
	}

	fun getType(): String? {
		return type
	}

	/**
	 * A missing flag counts as disabled.
	 */
	fun getEnabled(): Boolean {
		return enabled ?: false
	}

	fun getStartMillis(): Long {
		return startTime
	}

	fun getEndMillis(): Long {
		return endTime
	}

	val tleId: String? get() = id

	val tleType: String? get() = type

	/** Start and end as dates; a missing or unparseable value gives time 0. */
	val startDate: Date get() = Date(startTime)

	val endDate: Date get() = Date(endTime)

	/** Task n unlocks n - 1 whole days after the start; null for a number no task has. */
	fun getTaskAchievedTimeForNumber(number: Int): Date? =
		if (tasks.any { it.number == number }) Date(startTime + (number - 1) * DAY_MS) else null

	/** Every task's unlock time, by task number. */
	fun getTasksCompletedAt(): Map<Int, Date> =
		tasks.associate { it.number to Date(startTime + (it.number - 1) * DAY_MS) }

	/** The latest task unlocked by now while the event runs; null before the start, after the end or when disabled. */
	fun getTaskNumberToAchieveAt(now: Long = System.currentTimeMillis()): Int? =
		if (!getEnabled() || now < startTime || now >= endTime) null
		else getTasksCompletedAt().filterValues { it.time <= now }.keys.maxOrNull()

	/** The tool bonuses of task n; bonus names no tool has are left out. */
	fun getTaskBonusesForNumber(number: Int): Map<BoosterType, Int>? =
		toolBonusMap[number]?.entries?.mapNotNull { (tool, amount) -> tool?.let { it to amount } }?.toMap()

	/** A missing flag counts as disabled. */
	val isEnabled: Boolean get() = getEnabled()

	/** Start and end in epoch milliseconds; a missing or unparseable value gives 0. */
	val startTimeMs: Long get() = startTime

	val endTimeMs: Long get() = endTime

	/** How many tasks the config lists for each step (task number); a step not listed keeps DEFAULT_TASKS. */
	val tasksByStep: Lazy<Map<Int, Int>> get() = lazyOf(tasks.groupingBy { it.number }.eachCount())

	companion object {
		private const val DAY_MS = 24 * 60 * 60 * 1000L

		/** Tasks in a step the config does not list: one task a step. */
		const val DEFAULT_TASKS = 1

		val toolBonuses = mapOf(
			BoosterType.HINT to 3,
			BoosterType.SWAP to 2
		)
	}
}
