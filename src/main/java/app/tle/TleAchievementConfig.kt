package app.tle

import android.icu.text.SimpleDateFormat
import app.compat.unmodifiable
import app.util.ui.TimeUtils
import com.obnenor.numberama.game.dialogs.toolsrefill.BoosterType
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

	companion object {
		val toolBonuses = mapOf(
			BoosterType.HINT to 3,
			BoosterType.SWAP to 2
		)
	}
}
