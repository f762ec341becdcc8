/*
 * Backs the add/edit vehicle form by keeping every form field as Compose state, filling it from
 * the repository when a vehicle id arrives in the saved state, and updating it from
 * AddEditVehicleEvent messages. Numeric fields hold raw text and are parsed only at save time, so
 * no partial input is rejected while typing. Private mutable states are exposed read-only, so only
 * onEvent and the init loader write them. On save, a Vehicle is built from the current values and
 * stored, the scheduler's immediate check is run, and the outcome is reported once through
 * eventFlow.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.pelneren.mecanobyblocmoteur.data.local.entities.TransmissionType
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import fr.pelneren.mecanobyblocmoteur.data.local.entities.VehicleType
import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import fr.pelneren.mecanobyblocmoteur.worker.WorkManagerScheduler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddEditVehicleViewModel @Inject constructor(
    private val repository: VehicleRepository,
    private val scheduler: WorkManagerScheduler,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * -1L marks a new vehicle. When the saved state has no "vehicleId", init skips loading, save
     * uses id 0, and the global tyre notification is reset after saving.
     */
    private val vehicleId: Long = savedStateHandle["vehicleId"] ?: -1L

    /**
     * Starts as AUTO, so a new vehicle counts as a car until TypeChanged arrives. At save time
     * this value decides whether the fork oil and transmission values are kept.
     */
    private val _type = mutableStateOf(VehicleType.AUTO)
    val type: State<VehicleType> = _type

    private val _brand = mutableStateOf("")
    val brand: State<String> = _brand

    private val _model = mutableStateOf("")
    val model: State<String> = _model

    /**
     * Year and current mileage stay as text until save. "2015" becomes 2015, while "" or "20a5"
     * become 0 through toIntOrNull.
     */
    private val _year = mutableStateOf("")
    val year: State<String> = _year

    private val _currentMileage = mutableStateOf("")
    val currentMileage: State<String> = _currentMileage

    // Entretien Standard
    private val _frontTires = mutableStateOf("")
    val frontTires: State<String> = _frontTires

    private val _frontPressure = mutableStateOf("")
    val frontPressure: State<String> = _frontPressure

    private val _rearTires = mutableStateOf("")
    val rearTires: State<String> = _rearTires

    private val _rearPressure = mutableStateOf("")
    val rearPressure: State<String> = _rearPressure

    private val _engineOilType = mutableStateOf("")
    val engineOilType: State<String> = _engineOilType

    private val _brakeFluidType = mutableStateOf("")
    val brakeFluidType: State<String> = _brakeFluidType

    private val _coolantType = mutableStateOf("")
    val coolantType: State<String> = _coolantType

    private val _forkOilType = mutableStateOf("")
    val forkOilType: State<String> = _forkOilType

    // Filtres Entretien Standard
    private val _oilFilter = mutableStateOf(false)
    val oilFilter: State<Boolean> = _oilFilter

    private val _airFilter = mutableStateOf(false)
    val airFilter: State<Boolean> = _airFilter

    private val _cabinFilter = mutableStateOf(false)
    val cabinFilter: State<Boolean> = _cabinFilter

    private val _fuelFilter = mutableStateOf(false)
    val fuelFilter: State<Boolean> = _fuelFilter

    // Dates & Kilométrages
    private val _nextInspectionDate = mutableStateOf<Long?>(null)
    val nextInspectionDate: State<Long?> = _nextInspectionDate

    private val _nextOilChangeDate = mutableStateOf<Long?>(null)
    val nextOilChangeDate: State<Long?> = _nextOilChangeDate

    /**
     * Unlike current mileage, this target mileage is nullable in Vehicle. "" or non-numeric text
     * saves as null rather than 0.
     */
    private val _nextOilChangeMileage = mutableStateOf("")
    val nextOilChangeMileage: State<String> = _nextOilChangeMileage

    private val _nextCoolantChangeDate = mutableStateOf<Long?>(null)
    val nextCoolantChangeDate: State<Long?> = _nextCoolantChangeDate

    private val _nextBrakeFluidChangeDate = mutableStateOf<Long?>(null)
    val nextBrakeFluidChangeDate: State<Long?> = _nextBrakeFluidChangeDate

    private val _nextTimingBeltDate = mutableStateOf<Long?>(null)
    val nextTimingBeltDate: State<Long?> = _nextTimingBeltDate
    private val _nextTimingBeltMileage = mutableStateOf("")
    val nextTimingBeltMileage: State<String> = _nextTimingBeltMileage

    /**
     * Stays null until the user picks a value or TypeChanged switches to MOTO. It is written to
     * Vehicle only for motorcycles.
     */
    private val _transmissionType = mutableStateOf<TransmissionType?>(null)
    val transmissionType: State<TransmissionType?> = _transmissionType

    private val _photoUri = mutableStateOf<String?>(null)
    val photoUri: State<String?> = _photoUri

    private val _memo = mutableStateOf("")
    val memo: State<String> = _memo

    /**
     * With the default replay of 0, an event emitted while no collector is subscribed is dropped.
     * While collectors are present, emit suspends until each has taken the event.
     */
    private val _eventFlow = MutableSharedFlow<UiEvent>()
    val eventFlow = _eventFlow.asSharedFlow()

    init {
        // Loading happens only in edit mode, once per ViewModel instance.
        if (vehicleId != -1L) {
            viewModelScope.launch {
                // The collect keeps running for the ViewModel's lifetime. Every new emission from
                // getVehicleById overwrites all form fields with the stored values, and a null
                // emission leaves the current fields untouched.
                repository.getVehicleById(vehicleId).collect { vehicle ->
                    vehicle?.let {
                        _type.value = it.type
                        _brand.value = it.brand
                        _model.value = it.model
                        _year.value = it.year.toString()
                        _currentMileage.value = it.currentMileage.toString()

                        _frontTires.value = it.frontTires
                        _frontPressure.value = it.frontPressure
                        _rearTires.value = it.rearTires
                        _rearPressure.value = it.rearPressure

                        _engineOilType.value = it.engineOilType
                        _brakeFluidType.value = it.brakeFluidType
                        _coolantType.value = it.coolantType
                        _forkOilType.value = it.forkOilType

                        _oilFilter.value = it.nextChangeOilFilter
                        _airFilter.value = it.nextChangeAirFilter
                        _cabinFilter.value = it.nextChangeCabinFilter
                        _fuelFilter.value = it.nextChangeFuelFilter
                        
                        _nextInspectionDate.value = it.nextTechnicalInspectionDate
                        _nextOilChangeDate.value = it.nextOilChangeDate
                        // A null stored mileage shows as an empty field, which saves back as null,
                        // so the value round-trips.
                        _nextOilChangeMileage.value = it.nextOilChangeMileage?.toString() ?: ""
                        _nextCoolantChangeDate.value = it.nextCoolantChangeDate
                        _nextBrakeFluidChangeDate.value = it.nextBrakeFluidChangeDate
                        _nextTimingBeltDate.value = it.nextTimingBeltDate
                        _nextTimingBeltMileage.value = it.nextTimingBeltMileage?.toString() ?: ""
                        _transmissionType.value = it.transmissionType
                        _photoUri.value = it.photoUri
                        _memo.value = it.memo
                    }
                }
            }
        }
    }

    /**
     * Single entry point for UI input. Most branches write exactly one state. TypeChanged may also
     * set the transmission, and SaveVehicle persists the whole form.
     */
    fun onEvent(event: AddEditVehicleEvent) {
        when (event) {
            is AddEditVehicleEvent.TypeChanged -> { 
                _type.value = event.value 
                // Force CHAINE par défaut pour les motos si rien n'est choisi
                if (event.value == VehicleType.MOTO && _transmissionType.value == null) {
                    _transmissionType.value = TransmissionType.CHAIN
                }
            }
            is AddEditVehicleEvent.EnteredBrand -> { _brand.value = event.value }
            is AddEditVehicleEvent.EnteredModel -> { _model.value = event.value }
            is AddEditVehicleEvent.EnteredYear -> { _year.value = event.value }
            is AddEditVehicleEvent.EnteredCurrentMileage -> { _currentMileage.value = event.value }
            is AddEditVehicleEvent.EnteredFrontTires -> { _frontTires.value = event.value }
            is AddEditVehicleEvent.EnteredFrontPressure -> { _frontPressure.value = event.value }
            is AddEditVehicleEvent.EnteredRearTires -> { _rearTires.value = event.value }
            is AddEditVehicleEvent.EnteredRearPressure -> { _rearPressure.value = event.value }
            is AddEditVehicleEvent.EnteredEngineOilType -> { _engineOilType.value = event.value }
            is AddEditVehicleEvent.EnteredBrakeFluidType -> { _brakeFluidType.value = event.value }
            is AddEditVehicleEvent.EnteredCoolantType -> { _coolantType.value = event.value }
            is AddEditVehicleEvent.EnteredForkOilType -> { _forkOilType.value = event.value }
            is AddEditVehicleEvent.ToggleFilter -> {
                // The filter is matched by string key. Any key other than "oil", "air", "cabin" or
                // "fuel" falls through with no state change.
                when (event.filter) {
                    "oil" -> { _oilFilter.value = !_oilFilter.value }
                    "air" -> { _airFilter.value = !_airFilter.value }
                    "cabin" -> { _cabinFilter.value = !_cabinFilter.value }
                    "fuel" -> { _fuelFilter.value = !_fuelFilter.value }
                }
            }
            is AddEditVehicleEvent.ChangedInspectionDate -> { _nextInspectionDate.value = event.value }
            is AddEditVehicleEvent.ChangedOilChangeDate -> { _nextOilChangeDate.value = event.value }
            is AddEditVehicleEvent.EnteredOilChangeMileage -> { _nextOilChangeMileage.value = event.value }
            is AddEditVehicleEvent.ChangedCoolantDate -> { _nextCoolantChangeDate.value = event.value }
            is AddEditVehicleEvent.ChangedBrakeFluidDate -> { _nextBrakeFluidChangeDate.value = event.value }
            is AddEditVehicleEvent.ChangedTimingBeltDate -> { _nextTimingBeltDate.value = event.value }
            is AddEditVehicleEvent.EnteredTimingBeltMileage -> { _nextTimingBeltMileage.value = event.value }
            is AddEditVehicleEvent.TransmissionTypeChanged -> { _transmissionType.value = event.value }
            is AddEditVehicleEvent.PhotoPicked -> { _photoUri.value = event.value }
            is AddEditVehicleEvent.EnteredMemo -> { _memo.value = event.value }
            is AddEditVehicleEvent.SaveVehicle -> {
                // Saving runs in viewModelScope, so it is cancelled if the ViewModel is cleared
                // before it finishes.
                viewModelScope.launch {
                    try {
                        // The Vehicle is built from the state values at the moment the coroutine
                        // runs. Id 0 is passed for a new vehicle, and for an edit the loaded id is
                        // reused. Fork oil becomes "" and transmission becomes null unless the
                        // type is MOTO.
                        val vehicle = Vehicle(
                            id = if (vehicleId != -1L) vehicleId else 0,
                            type = _type.value,
                            brand = _brand.value,
                            model = _model.value,
                            year = _year.value.toIntOrNull() ?: 0,
                            currentMileage = _currentMileage.value.toIntOrNull() ?: 0,
                            frontTires = _frontTires.value,
                            frontPressure = _frontPressure.value,
                            rearTires = _rearTires.value,
                            rearPressure = _rearPressure.value,
                            engineOilType = _engineOilType.value,
                            brakeFluidType = _brakeFluidType.value,
                            coolantType = _coolantType.value,
                            forkOilType = if (_type.value == VehicleType.MOTO) _forkOilType.value else "",
                            nextChangeOilFilter = _oilFilter.value,
                            nextChangeAirFilter = _airFilter.value,
                            nextChangeCabinFilter = _cabinFilter.value,
                            nextChangeFuelFilter = _fuelFilter.value,
                            nextTechnicalInspectionDate = _nextInspectionDate.value,
                            nextOilChangeDate = _nextOilChangeDate.value,
                            nextOilChangeMileage = _nextOilChangeMileage.value.toIntOrNull(),
                            nextCoolantChangeDate = _nextCoolantChangeDate.value,
                            nextBrakeFluidChangeDate = _nextBrakeFluidChangeDate.value,
                            nextTimingBeltDate = _nextTimingBeltDate.value,
                            nextTimingBeltMileage = _nextTimingBeltMileage.value.toIntOrNull(),
                            transmissionType = if (_type.value == VehicleType.MOTO) _transmissionType.value else null,
                            photoUri = _photoUri.value,
                            memo = _memo.value
                        )
                        // Storing comes first, so the reset and the immediate check below run
                        // after the vehicle is persisted.
                        repository.saveVehicle(vehicle)
                        // Only a newly created vehicle triggers the reset of the "GLOBAL_PNEUS"
                        // notification. Edits leave it as it is.
                        if (vehicleId == -1L) { repository.resetGlobalNotification("GLOBAL_PNEUS") }
                        
                        // Immediate check after vehicle creation/edit for near dues
                        scheduler.runImmediateCheck()
                        
                        // Emitted only after the save, the optional reset and the immediate check
                        // have all returned without throwing.
                        _eventFlow.emit(UiEvent.SaveVehicle)
                    } catch (e: Exception) {
                        // Any exception from saveVehicle, the reset or the check lands here, and a
                        // null message becomes "Erreur". Nothing already done is undone, so if the
                        // check throws after saveVehicle, the vehicle stays stored while the UI
                        // gets the snackbar instead of SaveVehicle.
                        _eventFlow.emit(UiEvent.ShowSnackbar(e.message ?: "Erreur"))
                    }
                }
            }
        }
    }

    /**
     * One-shot results for the screen to collect. Being sealed, a when over ShowSnackbar and
     * SaveVehicle can be exhaustive.
     */
    sealed class UiEvent {
        data class ShowSnackbar(val message: String): UiEvent()
        object SaveVehicle: UiEvent()
    }
}
