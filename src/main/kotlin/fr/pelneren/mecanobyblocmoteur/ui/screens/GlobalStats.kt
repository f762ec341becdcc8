/*
 * Holds two summary figures: a total alert count and a total of expenses.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

data class GlobalStats(
    val totalAlerts: Int,
    val totalExpenses: Double
)
