package fr.pelneren.mecanobyblocmoteur.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Dernier envoi d'une notification, par clé ("GLOBAL_PNEUS", "<vehicleId>_CT", ...).
 */
@Entity(tableName = "notification_logs")
data class NotificationLog(
    @PrimaryKey
    val logId: String,
    val timestamp: Long
)
