/*
 * Shows the vehicle detail screen as a navigation destination and turns its back and edit
 * callbacks into calls on the shared NavHostController.
 */
package fr.pelneren.mecanobyblocmoteur

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import fr.pelneren.mecanobyblocmoteur.ui.navigation.Screen
import fr.pelneren.mecanobyblocmoteur.ui.screens.VehicleDetailScreen

class VehicleDetailDestination(
    private val navController: NavHostController
) {
    @Composable
    fun Content(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        VehicleDetailScreen(
            onBackClick = { navController.popBackStack() },
            onEditClick = { vehicleId ->
                navController.navigate(Screen.AddEditVehicle.createRoute(vehicleId))
            }
        )
    }
}
