/*
 * Exposes global maintenance statistics as a StateFlow and rebuilds the per-vehicle maintenance
 * subscriptions each time the vehicle list changes.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository

import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

@HiltViewModel
@OptIn(ExperimentalCoroutinesApi::class)
class StatisticsViewModel @Inject constructor(
    private val repository: VehicleRepository
) : ViewModel() {

    /**
     * transformLatest cancels the previous GlobalStatsFlow collection when a new vehicle list
     * arrives, so old flows never mix with the new list.
     */
    val globalStats: StateFlow<GlobalStats> = repository.getAllVehicles()
        .transformLatest { vehicles ->
            if (vehicles.isEmpty()) {
                // Handled here because combining zero flows emits nothing and would leave the
                // previous stats in place.
                emit(GlobalStats(0, 0.0))
                return@transformLatest
            }

            // Créer un Flow combiné qui observe toutes les maintenances en temps réel
            val maintenanceFlows = vehicles.map { v ->
                repository.getMaintenanceForVehicle(v.id)
            }

            // Combiner tous les flux de maintenance
            emitAll(
                GlobalStatsFlow(maintenanceFlows.toTypedArray(), vehicles)
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            GlobalStats(0, 0.0)
        )
}
