/*
 * Fixed colour constants, each an ARGB value with full 0xFF alpha, for the theme's colour scheme
 * to draw from.
 */
package fr.pelneren.mecanobyblocmoteur.ui.theme

import androidx.compose.ui.graphics.Color

val PelneRenRed = Color(0xFFD32F2F)
val PelneRenYellow = Color(0xFFFFD600)
val PelneRenBlack = Color(0xFF000000)
val PelneRenDarkGrey = Color(0xFF1C1C1C)
val PelneRenGrey = Color(0xFF2D2D2D)

val LightBackground = Color(0xFFF0F0F0)
val DarkBackground = Color(0xFF000000)
