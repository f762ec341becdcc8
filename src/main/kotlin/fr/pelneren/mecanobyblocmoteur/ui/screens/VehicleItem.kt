package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

// PLACEHOLDER: replaced by the vehicle list issue.
@Composable
internal fun VehicleItem(vehicle: Vehicle, isInAlert: Boolean, onPressureValidated: () -> Unit, onClick: () -> Unit) {
    Text(vehicle.brand)
}
