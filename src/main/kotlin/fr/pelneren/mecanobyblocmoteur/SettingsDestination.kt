/*
 * Shows the settings screen as a navigation destination and passes it the vehicle repository and
 * WorkManager scheduler this class was built with.
 */
package fr.pelneren.mecanobyblocmoteur

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import fr.pelneren.mecanobyblocmoteur.ui.screens.SettingsScreen
import fr.pelneren.mecanobyblocmoteur.worker.WorkManagerScheduler

class SettingsDestination(
    private val repository: VehicleRepository,
    private val scheduler: WorkManagerScheduler
) {
    @Composable
    fun Content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // Only the two injected dependencies reach the screen, and scope and backStackEntry are
        // ignored, so this code reads no route arguments.
        SettingsScreen(repository, scheduler)
    }
}
