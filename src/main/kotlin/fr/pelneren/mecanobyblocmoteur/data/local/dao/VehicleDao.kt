/*
 * Room access to vehicles: the full list observed in brand order, a single vehicle observed by id,
 * and writes.
 */
package fr.pelneren.mecanobyblocmoteur.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import kotlinx.coroutines.flow.Flow

@Dao
interface VehicleDao {
    @Query("SELECT * FROM vehicles ORDER BY brand ASC")
    fun getAllVehicles(): Flow<List<Vehicle>>

    /**
     * Emits null while no row has this id, e.g. after the vehicle is deleted.
     */
    @Query("SELECT * FROM vehicles WHERE id = :id")
    fun getVehicleById(id: Long): Flow<Vehicle?>

    @Insert
    suspend fun insertVehicle(vehicle: Vehicle): Long

    @Update
    suspend fun updateVehicle(vehicle: Vehicle)

    @Delete
    suspend fun deleteVehicle(vehicle: Vehicle)

    /**
     * Writes only these two columns, unlike updateVehicle, which writes the whole object; an
     * unknown id changes nothing.
     */
    @Query("UPDATE vehicles SET currentMileage = :mileage, lastMileageUpdate = :timestamp WHERE id = :id")
    suspend fun updateMileage(id: Long, mileage: Int, timestamp: Long)
}
