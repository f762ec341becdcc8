/*
 * Draws the confirm button for removing a vehicle: one tap asks the view model to delete it, then
 * calls onNavigateBack to leave the screen.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
internal fun VehicleDetailDeleteButton(
    viewModel: VehicleDetailViewModel,
    onNavigateBack: () -> Unit
) {
    TextButton(onClick = {
        viewModel.deleteVehicle()
        onNavigateBack()
    }) {
        Text("Supprimer")
    }
}
