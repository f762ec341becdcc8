package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import fr.pelneren.mecanobyblocmoteur.worker.WorkManagerScheduler

// PLACEHOLDER: replaced by the screen's own issue.
@Composable
fun StatsScreen() {
    Text("StatsScreen")
}
