/*
 * Defines the closed set of actions a vehicle add/edit form can emit: each subtype carries the new
 * value of one field, plus a filter toggle and a save request. Because the class is sealed, a
 * `when` expression over these events must cover every subtype, so adding one forces each such
 * expression to change.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import fr.pelneren.mecanobyblocmoteur.data.local.entities.TransmissionType
import fr.pelneren.mecanobyblocmoteur.data.local.entities.VehicleType

sealed class AddEditVehicleEvent {
    data class EnteredBrand(val value: String)           : AddEditVehicleEvent()
    /**
     * Year and mileage arrive as raw text rather than numbers, so partial or invalid input is
     * carried exactly as typed.
     */
    data class EnteredYear(val value: String)            : AddEditVehicleEvent()
    data class EnteredModel(val value: String)           : AddEditVehicleEvent()
    data class EnteredCurrentMileage(val value: String)  : AddEditVehicleEvent()
    data class TransmissionTypeChanged(val value: TransmissionType) : AddEditVehicleEvent()
    data class TypeChanged(val value: VehicleType)       : AddEditVehicleEvent()
    data class EnteredMemo(val value: String)            : AddEditVehicleEvent()
    /**
     * The value is nullable, so this one event can carry either a picked photo or none.
     */
    data class PhotoPicked(val value: String?)           : AddEditVehicleEvent()

    // Entretien
    data class EnteredOilChangeMileage(val value: String) : AddEditVehicleEvent()
    /**
     * Dates are nullable Long values, so the same event can carry a cleared date as null.
     */
    data class ChangedOilChangeDate(val value: Long?)     : AddEditVehicleEvent()
    data class EnteredEngineOilType(val value: String)    : AddEditVehicleEvent()
    data class ChangedInspectionDate(val value: Long?)    : AddEditVehicleEvent()
    data class ChangedTimingBeltDate(val value: Long?)    : AddEditVehicleEvent()
    data class EnteredTimingBeltMileage(val value: String): AddEditVehicleEvent()
    data class EnteredCoolantType(val value: String)      : AddEditVehicleEvent()
    data class ChangedCoolantDate(val value: Long?)       : AddEditVehicleEvent()
    data class EnteredBrakeFluidType(val value: String)   : AddEditVehicleEvent()
    data class ChangedBrakeFluidDate(val value: Long?)    : AddEditVehicleEvent()
    data class EnteredForkOilType(val value: String)      : AddEditVehicleEvent()
    data class EnteredFrontTires(val value: String)       : AddEditVehicleEvent()
    data class EnteredRearTires(val value: String)        : AddEditVehicleEvent()
    data class EnteredFrontPressure(val value: String)    : AddEditVehicleEvent()
    data class EnteredRearPressure(val value: String)     : AddEditVehicleEvent()

    // Vue
    data class ToggleFilter(val filter: String) : AddEditVehicleEvent()

    /**
     * A singleton with no payload, since saving needs no data beyond the action itself.
     */
    object SaveVehicle : AddEditVehicleEvent()
}
