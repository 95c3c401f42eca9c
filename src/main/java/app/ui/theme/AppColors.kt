/*
 * Holds the app's fixed Compose theme colors as 32-bit ARGB literals; scrimOverlay and
 * highlightColor are partly transparent, so they blend over whatever lies beneath.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

object AppColors {

    val lightBackground: Color = Color(0xFFF5E5CD)

    val scrimOverlay: Color = Color(0x33000000)

    val primaryText: Color = Color(0xFF3B4318)

    val secondaryText: Color = Color(0xFF211F19)

    val accentColor: Color = Color(0xFF773714)

    val tileColor: Color = Color(0xFF28142C)

    val gridLineColor: Color = Color(0xFF747474)

    val highlightColor: Color = Color(0x80FFFFFF)
}
