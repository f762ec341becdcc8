package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * The "Véhicules" tab: the vehicles in the view model's order, a quick mileage dialog and a
 * button to add a vehicle.
 */
@Composable
fun VehicleListScreen(onVehicleClick: (Long) -> Unit, onAddClick: () -> Unit, viewModel: VehicleListViewModel = hiltViewModel()) {
    val vehicles by viewModel.vehicles.collectAsStateWithLifecycle()
    var showQuickMileage by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxSize()) {
        Column {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Mes véhicules", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                IconButton(onClick = { showQuickMileage = true }) {
                    Icon(Icons.Default.Speed, contentDescription = "Kilométrage rapide")
                }
            }
            if (vehicles.isEmpty()) {
                Text(
                    "Aucun véhicule enregistré. Appuyez sur + pour en ajouter un.",
                    modifier = Modifier.padding(16.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                // Bottom padding keeps the last row clear of the add button
                LazyColumn(
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, bottom = 88.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(
                        count = vehicles.size,
                        key = VehicleListKeyLookup({ it.id }, vehicles),
                        contentType = VehicleListContentTypeLookup(VehicleListDefaultContentType(), vehicles)
                    ) { VehicleListItemContent(vehicles, viewModel, onVehicleClick)(this, it) }
                }
            }
        }
        FloatingActionButton(
            onClick = onAddClick,
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)
        ) {
            Icon(Icons.Default.Add, contentDescription = "Ajouter un véhicule")
        }
    }

    if (showQuickMileage) {
        QuickMileageDialog(
            vehicles = vehicles,
            onConfirm = {
                viewModel.updateMultipleMileage(it)
                showQuickMileage = false
            },
            onDismiss = { showQuickMileage = false }
        )
    }
}
