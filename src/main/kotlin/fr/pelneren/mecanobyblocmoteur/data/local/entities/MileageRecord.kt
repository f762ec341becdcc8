package fr.pelneren.mecanobyblocmoteur.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Relevé de l'historique kilométrique d'un véhicule.
 */
@Entity(tableName = "mileage_records")
data class MileageRecord(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val vehicleId: Long,
    val date: Long, // Timestamp
    val mileage: Int
)
