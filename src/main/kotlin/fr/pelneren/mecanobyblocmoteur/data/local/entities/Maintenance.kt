package fr.pelneren.mecanobyblocmoteur.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Intervention d'entretien d'un véhicule; un coût absent compte pour zéro dans les totaux.
 */
@Entity(tableName = "maintenance")
data class Maintenance(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val vehicleId: Long,
    val date: Long, // Timestamp
    val mileage: Int,
    val description: String,
    val cost: Double?
)
