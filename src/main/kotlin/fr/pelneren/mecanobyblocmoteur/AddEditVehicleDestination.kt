/*
 * Shows the add/edit vehicle screen as a navigation destination and connects its back action to
 * the shared NavHostController.
 */
package fr.pelneren.mecanobyblocmoteur

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import fr.pelneren.mecanobyblocmoteur.ui.screens.AddEditVehicleScreen

class AddEditVehicleDestination(
    private val navController: NavHostController
) {
    @Composable
    fun Content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        // The scope and back-stack entry are not used here, and back removes the top entry from
        // the controller's stack.
        AddEditVehicleScreen(
            onBackClick = { navController.popBackStack() }
        )
    }
}
