/*
 * Exposes one vehicle, its maintenance records and their cost sum as StateFlows read from the
 * repository, and forwards the detail screen's edits back to it. The vehicle id is read once from
 * the saved state and keys every query and every write. The actions launch coroutines and return
 * nothing, so the screen sees each change only when the repository's flows emit again.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Maintenance
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Writes run in viewModelScope and end with the ViewModel; the delete alone outlives it.
 */
@HiltViewModel
class VehicleDetailViewModel @Inject constructor(
    private val repository: VehicleRepository,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * When the "vehicleId" argument is absent, -1 is used, and every query and write below is then
     * made with -1.
     */
    private val vehicleId: Long = savedStateHandle.get<Long>("vehicleId") ?: -1L

    /**
     * WhileSubscribed(5000) keeps the query running for 5 seconds after the last collector leaves,
     * so a brief gap such as a rotation does not restart it; the value is null until the first row
     * arrives.
     */
    val vehicle: StateFlow<Vehicle?> = repository.getVehicleById(vehicleId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    val maintenanceHistory: StateFlow<List<Maintenance>> = repository.getMaintenanceForVehicle(vehicleId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    // A missing sum (no maintenance yet) is shown as zero
    val totalCost: StateFlow<Double> = repository.getTotalCost(vehicleId)
        .map { it ?: 0.0 }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0)

    fun updateMileage(mileage: Int) {
        viewModelScope.launch {
            repository.updateMileage(vehicleId, mileage)
        }
    }

    fun deleteVehicle() {
        // The screen leaves right after asking, which may clear this ViewModel: the delete is not
        // cancelled with it.
        viewModelScope.launch(NonCancellable) {
            // The vehicle is taken from the cached state, so if nothing has been emitted yet the
            // value is null and no delete is made.
            vehicle.value?.let { repository.deleteVehicle(it) }
        }
    }

    fun addMaintenance(description: String, mileage: Int, cost: Double, date: Long) {
        viewModelScope.launch {
            // The record is tied to this screen's vehicle id, not to one passed in by the caller.
            val maintenance = Maintenance(
                vehicleId = vehicleId,
                date = date,
                mileage = mileage,
                description = description,
                cost = cost
            )
            repository.insertMaintenance(maintenance)
        }
    }

    fun validatePressureLevels() {
        viewModelScope.launch {
            repository.validatePressureLevels(vehicleId)
        }
    }
}
