/*
 * Stores mileage readings per vehicle. Each insert returns the generated row id, and the history
 * flow re-emits newest first.
 */
package fr.pelneren.mecanobyblocmoteur.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import fr.pelneren.mecanobyblocmoteur.data.local.entities.MileageRecord
import kotlinx.coroutines.flow.Flow

@Dao
interface MileageDao {
    @Insert
    suspend fun insertMileageRecord(record: MileageRecord): Long

    @Query("SELECT * FROM mileage_records WHERE vehicleId = :vehicleId ORDER BY date DESC")
    fun getMileageHistory(vehicleId: Long): Flow<List<MileageRecord>>
}
