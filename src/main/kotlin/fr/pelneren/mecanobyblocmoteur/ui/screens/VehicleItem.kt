package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.TireRepair
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

/**
 * One row of the vehicle list: name, year and mileage, an alert mark when an item is due, and a
 * button to record that the tyre pressure was checked.
 */
@Composable
internal fun VehicleItem(vehicle: Vehicle, isInAlert: Boolean, onPressureValidated: () -> Unit, onClick: () -> Unit) {
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text("${vehicle.brand} ${vehicle.model}", style = MaterialTheme.typography.titleMedium)
                Text("Année ${vehicle.year}", style = MaterialTheme.typography.bodyMedium)
                Text("${vehicle.currentMileage} km", style = MaterialTheme.typography.bodyMedium)
            }
            if (isInAlert) {
                Icon(Icons.Default.Warning, contentDescription = "Alerte", tint = MaterialTheme.colorScheme.error)
            }
            IconButton(onClick = onPressureValidated) {
                Icon(Icons.Default.TireRepair, contentDescription = "Pression vérifiée")
            }
        }
    }
}
