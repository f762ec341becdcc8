/*
 * Defines one row of the Room "vehicles" table, holding a vehicle's identity, tyre sizes and
 * pressures, fluid types, upcoming maintenance dates and mileages, filter-change flags, current
 * mileage, photo and memo. Dates and mileages that may be unknown are nullable.
 */
package fr.pelneren.mecanobyblocmoteur.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With an id of 0, Room generates the key on insert. The lastMileageUpdate default is read once at
 * construction, and copy() keeps the old value unless it is passed.
 */
@Entity(tableName = "vehicles")
data class Vehicle(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val type: VehicleType = VehicleType.AUTO,
    val brand: String,
    val model: String,
    val year: Int,
    val frontTires: String = "",
    val frontPressure: String = "",
    val rearTires: String = "",
    val rearPressure: String = "",
    val nextTechnicalInspectionDate: Long?, // Timestamp
    val nextOilChangeDate: Long?, // Timestamp
    val nextOilChangeMileage: Int?, // Kilométrage prévu
    val nextCoolantChangeDate: Long?, // Timestamp
    val nextBrakeFluidChangeDate: Long?, // Timestamp
    val nextTimingBeltDate: Long?, // Timestamp
    val nextTimingBeltMileage: Int?, // Kilométrage prévu
    val transmissionType: TransmissionType? = null,
    val engineOilType: String = "",
    val brakeFluidType: String = "",
    val coolantType: String = "",
    val forkOilType: String = "",
    val lastPressureCheckDate: Long? = null,
    val nextChangeOilFilter: Boolean = false,
    val nextChangeAirFilter: Boolean = false,
    val nextChangeCabinFilter: Boolean = false,
    val nextChangeFuelFilter: Boolean = false,
    val currentMileage: Int,
    val photoUri: String?,
    val memo: String = "",
    val lastMileageUpdate: Long = System.currentTimeMillis()
)
