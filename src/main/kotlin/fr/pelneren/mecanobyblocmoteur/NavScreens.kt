/*
 * Binds each navigation destination to its screen content. The list screen turns clicks into
 * navigate calls, using routes built by Screen. The other destinations are built on each
 * composition, and their Content receives the animated scope plus the back-stack entry read from
 * the composition locals.
 */
package fr.pelneren.mecanobyblocmoteur

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import fr.pelneren.mecanobyblocmoteur.ui.navigation.Screen
import fr.pelneren.mecanobyblocmoteur.ui.screens.VehicleListScreen
import fr.pelneren.mecanobyblocmoteur.worker.WorkManagerScheduler

// The NavHost provides each destination's back-stack entry as its ViewModelStoreOwner.
private val currentEntry: NavBackStackEntry
    /**
     * Outside a NavHost destination the owner is another type or null, and the cast fails during
     * composition.
     */
    @Composable get() = LocalViewModelStoreOwner.current as NavBackStackEntry

@Composable
fun vehicleListScreen(navController: NavHostController) {
    // Each navigate pushes a new entry on the back stack, so going back returns to this list.
    VehicleListScreen(
        onVehicleClick = { id -> navController.navigate(Screen.VehicleDetail.createRoute(id)) },
        onAddClick = { navController.navigate(Screen.AddEditVehicle.createRoute()) }
    )
}

@Composable
fun AnimatedContentScope.settingsScreen(repository: VehicleRepository, scheduler: WorkManagerScheduler) {
    SettingsDestination(repository, scheduler).Content(this, currentEntry)
}

@Composable
fun AnimatedContentScope.vehicleDetailScreen(navController: NavHostController) {
    VehicleDetailDestination(navController).Content(this, currentEntry)
}

@Composable
fun AnimatedContentScope.addEditVehicleScreen(navController: NavHostController) {
    AddEditVehicleDestination(navController).Content(this, currentEntry)
}
