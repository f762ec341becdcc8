/*
 * Wraps content in MaterialTheme with one dark colour scheme and the app Typography; there is no
 * light scheme or system dark-mode check, so the app looks the same under either system setting.
 */
package fr.pelneren.mecanobyblocmoteur.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Roles not set here keep the darkColorScheme defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = PelneRenRed,
    onPrimary = Color.White,
    secondary = PelneRenYellow,
    onSecondary = Color.Black,
    background = Color.Black,
    onBackground = Color.White,
    surface = Color(0xFF121212),
    onSurface = Color.White,
    surfaceVariant = Color(0xFF1E1E1E),
)

@Composable
fun MecanoByPelneRenTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colorScheme = DarkColorScheme,
        typography = Typography,
        content = content
    )
}
