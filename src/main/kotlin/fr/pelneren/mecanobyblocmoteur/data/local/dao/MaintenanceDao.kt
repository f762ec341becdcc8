/*
 * Room queries for a vehicle's maintenance: a newest-first list and a cost total, both observed as
 * flows, plus inserts.
 */
package fr.pelneren.mecanobyblocmoteur.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Maintenance
import kotlinx.coroutines.flow.Flow

@Dao
interface MaintenanceDao {
    @Query("SELECT * FROM maintenance WHERE vehicleId = :vehicleId ORDER BY date DESC")
    fun getMaintenanceForVehicle(vehicleId: Long): Flow<List<Maintenance>>

    @Insert
    suspend fun insertMaintenance(maintenance: Maintenance): Long

    /**
     * SUM ignores null costs and returns NULL when no cost exists, e.g. for a vehicle with no
     * maintenance yet.
     */
    @Query("SELECT SUM(cost) FROM maintenance WHERE vehicleId = :vehicleId")
    fun getTotalCostForVehicle(vehicleId: Long): Flow<Double?>
}
