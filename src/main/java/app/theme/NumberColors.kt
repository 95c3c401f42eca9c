/*
 * Holds the color resource ids the colorers share; subclasses pick an id in colorFor and turn an
 * id into a color value in resolve.
 */
package app.theme

import androidx.annotation.ColorRes
import com.obnenor.numberama.R
import app.board.FieldNumber

abstract class NumberColors {
	@ColorRes
	val green: Int = R.color.green

	@ColorRes
	val blue: Int = R.color.blue

	@ColorRes
	val pink: Int = R.color.pink

	@ColorRes
	val orange: Int = R.color.orange

	@ColorRes
	val gold: Int = R.color.gold

	@ColorRes
	val violet: Int = R.color.violet

	@ColorRes
	val white: Int = R.color.white

	@ColorRes
	val yellowGreen: Int = R.color.yellow_green

	@ColorRes
	val gray: Int = R.color.gray

	@ColorRes
	val portage: Int = R.color.color_3d5fa0

	/**
	 * Built after the fields above are set, so it holds real ids; ZoneColorMapper indexes it
	 * modulo its size, so position 9 wraps to green.
	 */
	val cycle = arrayListOf(
		green,
		blue,
		pink,
		orange,
		portage,
		violet,
		white,
		yellowGreen,
		gray
	)

	abstract fun colorFor(element: FieldNumber, index: Int, cycleIndex: Int?): Int

	abstract fun resolve(@ColorRes colorId: Int): Int
}
