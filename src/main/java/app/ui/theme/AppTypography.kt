/*
 * Builds a single Material Typography from a custom two-weight font family and fills only its h1,
 * subtitle1 and button slots.
 */
package app.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.obnenor.numberama.R

object AppTypography {

    val typography: Typography

    init {
        // Only the Black and ExtraBold faces are registered, and every style below asks for Black,
        // so font_black is what renders.
        val appFont = FontFamily(
            Font(R.font.font_black, FontWeight.Black),
            Font(R.font.font_bold, FontWeight.ExtraBold)
        )

        val subtitle1 = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Black,
            fontFamily = appFont,
            textAlign = TextAlign.Center
        )

        val h1 = TextStyle(
            fontSize = 20.sp,
            fontWeight = FontWeight.Black,
            fontFamily = appFont
        )

        val button = TextStyle(
            fontSize = 28.sp,
            fontWeight = FontWeight.Black,
            fontFamily = appFont,
            textAlign = TextAlign.Center
        )

        // Slots not passed here keep Material's default styles; this init block runs once, on the
        // object's first access.
        typography = Typography(
            h1 = h1,
            subtitle1 = subtitle1,
            button = button
        )
    }
}
