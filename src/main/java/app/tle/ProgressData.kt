/*
 * Display data for one task; titleRes and descriptionRes are Android string resource ids, and
 * progressValue is a float kept alongside the integer targetValue.
 */
package app.tle

import androidx.annotation.StringRes

data class ProgressData(
	val taskNumber: Int,
	@StringRes
	val titleRes: Int,
	@StringRes
	val descriptionRes: Int,
	val targetValue: Int,
	val progressValue: Float,
	val isPending: Boolean
) {
	override fun toString(): String {
		return "TleTaskItem(taskNumber=$taskNumber, titleRes=$titleRes, descriptionRes=$descriptionRes, " +
			"targetValue=$targetValue, progressValue=$progressValue, isPending=$isPending)"
	}
}
