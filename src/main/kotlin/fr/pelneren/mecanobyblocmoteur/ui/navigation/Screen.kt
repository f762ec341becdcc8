/*
 * Defines the navigation destinations: each Screen pairs a route pattern with a title and an
 * optional icon, and the five with icons form bottomNavItems in bar order. Screens with arguments
 * keep placeholders in their route and offer createRoute helpers that fill them, so callers build
 * strings that match the registered pattern.
 */
package fr.pelneren.mecanobyblocmoteur.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Handshake
import androidx.compose.material.icons.filled.MonetizationOn
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.ImageVector

sealed class Screen(val route: String, val title: String, val icon: ImageVector? = null) {
    object VehicleList : Screen("vehicle_list", "Véhicules", Icons.Default.DirectionsCar)
    object Statistics  : Screen("statistics",   "Stats",     Icons.Default.BarChart)
    object Partners    : Screen("partners",     "Partenaires", Icons.Default.Handshake)
    object Donation    : Screen("donation",     "Don",       Icons.Default.MonetizationOn)
    object Settings    : Screen("settings",     "Réglages",  Icons.Default.Settings)

    object VehicleDetail : Screen("vehicle_detail/{vehicleId}", "Détails") {
        fun createRoute(vehicleId: Long) = "vehicle_detail/$vehicleId"
        const val DEEP_LINK_URI = "mecano://vehicle_detail/{vehicleId}"
        fun createDeepLink(vehicleId: Long) = "mecano://vehicle_detail/$vehicleId"
    }

    /**
     * vehicleId is an optional query argument: createRoute() gives "add_edit_vehicle" for a new
     * vehicle, while createRoute(7) gives "add_edit_vehicle?vehicleId=7" to edit vehicle 7.
     */
    object AddEditVehicle : Screen("add_edit_vehicle?vehicleId={vehicleId}", "Ajouter") {
        fun createRoute(vehicleId: Long? = null) =
            if (vehicleId != null) "add_edit_vehicle?vehicleId=$vehicleId"
            else "add_edit_vehicle"
    }
}

val bottomNavItems = listOf(
    Screen.VehicleList,
    Screen.Statistics,
    Screen.Partners,
    Screen.Donation,
    Screen.Settings
)
