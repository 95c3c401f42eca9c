/*
 * One task as read by Gson: its number, and its bonuses keyed by tool name.
 */
package app.tle

data class TleTaskConfig(
	@com.google.gson.annotations.SerializedName("number")
	val number: Int,
	@com.google.gson.annotations.SerializedName("bonuses")
	val bonuses: Map<String, Int>
)
