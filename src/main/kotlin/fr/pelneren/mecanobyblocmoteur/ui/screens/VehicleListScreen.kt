package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

// PLACEHOLDER: replaced by the vehicle list issue (keeps its contracts: row text "brand model" opens
// the detail, the "Ajouter un véhicule" button opens the form).
@Composable
fun VehicleListScreen(onVehicleClick: (Long) -> Unit, onAddClick: () -> Unit, viewModel: VehicleListViewModel = hiltViewModel()) {
    val vehicles by viewModel.vehicles.collectAsStateWithLifecycle()
    Column {
        vehicles.forEach { Text("${it.brand} ${it.model}", Modifier.clickable { onVehicleClick(it.id) }) }
        IconButton(onClick = onAddClick) { Icon(Icons.Default.Add, contentDescription = "Ajouter un véhicule") }
    }
}
