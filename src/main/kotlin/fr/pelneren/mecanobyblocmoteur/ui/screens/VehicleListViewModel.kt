/*
 * Turns the repository's vehicle flow into UI state, decides whether a vehicle needs attention,
 * and hands mileage and tyre-pressure writes to VehicleRepository in viewModelScope. The writes
 * never touch vehicles directly, so the list changes only when getAllVehicles() emits again.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class VehicleListViewModel @Inject constructor(
    private val repository: VehicleRepository
) : ViewModel() {

    /**
     * Holds an empty list until the repository's first emission, then keeps collecting for 5
     * seconds after the last collector leaves, so a quick screen rotation does not restart the
     * upstream flow.
     */
    val vehicles: StateFlow<List<Vehicle>> = repository.getAllVehicles()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    fun isVehicleInAlert(vehicle: Vehicle): Boolean {
        val now = System.currentTimeMillis()
        
        // 1. Vérification des dates (Contrôle technique, vidanges, etc.) - Seuil 7 jours
        val dates = listOfNotNull(
            vehicle.nextTechnicalInspectionDate,
            vehicle.nextOilChangeDate,
            vehicle.nextCoolantChangeDate,
            vehicle.nextBrakeFluidChangeDate,
            vehicle.nextTimingBeltDate
        )
        // Integer division by one day in milliseconds truncates toward zero: a date 7.9 days away
        // gives 7 and alerts, 8 days gives 8 and does not, and a date already passed gives zero or
        // less and alerts.
        val hasDateAlert = dates.any { (it - now) / (24 * 60 * 60 * 1000) <= 7 }
        
        // 2. Vérification des kilométrages
        val hasOilAlert = vehicle.nextOilChangeMileage?.let { vehicle.currentMileage >= it } ?: false
        val hasBeltAlert = vehicle.nextTimingBeltMileage?.let { vehicle.currentMileage >= it } ?: false
        
        // 3. Alerte si le kilométrage n'a pas été mis à jour depuis plus de 7 jours
        val hasMileageUpdateAlert = (now - vehicle.lastMileageUpdate) > (7 * 24 * 60 * 60 * 1000)
        
        // 4. Alerte si la pression des pneus n'a pas été vérifiée depuis 14 jours (2 semaines)
        val lastPressureCheck = vehicle.lastPressureCheckDate ?: 0L
        val hasPressureAlert = (now - lastPressureCheck) > (14 * 24 * 60 * 60 * 1000)

        return hasDateAlert || hasOilAlert || hasBeltAlert || hasMileageUpdateAlert || hasPressureAlert
    }

    fun updateMultipleMileage(mileageUpdates: Map<Long, Int>) {
        viewModelScope.launch {
            // Updates run one after another in a single coroutine, and an exception from one stops
            // the remaining entries.
            mileageUpdates.forEach { (id, mileage) ->
                repository.updateMileage(id, mileage)
            }
        }
    }
    
    fun validatePressureLevels(id: Long) {
        viewModelScope.launch {
            repository.validatePressureLevels(id)
        }
    }
}
