package app.tle

data class TleTaskConfig(
	@t7.c("number")
	val number: Int,
	@t7.c("bonuses")
	val bonuses: Map<String, Int>
)
