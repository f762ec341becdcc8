/*
 * Groups vehicle, mileage history, maintenance and notification-log storage behind one singleton,
 * and most calls pass straight to the matching DAO. Reads return Flows from the DAOs, so callers
 * see later changes without asking again. Writes keep the mileage history in step with the
 * vehicle: creating a vehicle and each mileage update also add a MileageRecord. Notification logs
 * are keyed by a string id and store the last send time, and 0 marks a reset.
 */
package fr.pelneren.mecanobyblocmoteur.data.repository

import fr.pelneren.mecanobyblocmoteur.data.local.dao.MaintenanceDao
import fr.pelneren.mecanobyblocmoteur.data.local.dao.MileageDao
import fr.pelneren.mecanobyblocmoteur.data.local.dao.NotificationLogDao
import fr.pelneren.mecanobyblocmoteur.data.local.dao.VehicleDao
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Maintenance
import fr.pelneren.mecanobyblocmoteur.data.local.entities.MileageRecord
import fr.pelneren.mecanobyblocmoteur.data.local.entities.NotificationLog
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dépôt coordonnant les données liées aux véhicules, à l'historique kilométrique,
 * à la maintenance et au logs de notifications.
 */
@Singleton
class VehicleRepository @Inject constructor(
    private val vehicleDao: VehicleDao,
    private val maintenanceDao: MaintenanceDao,
    private val mileageDao: MileageDao,
    private val notificationLogDao: NotificationLogDao
) {
    fun getAllVehicles(): Flow<List<Vehicle>> = vehicleDao.getAllVehicles()
    
    fun getVehicleById(id: Long): Flow<Vehicle?> = vehicleDao.getVehicleById(id)

    /**
     * An id of 0 marks an unsaved vehicle. It is inserted, and its starting mileage becomes the
     * first history record under the id the insert returns. Any other id is updated in place and
     * adds no history entry.
     */
    suspend fun saveVehicle(vehicle: Vehicle) {
        if (vehicle.id == 0L) {
            val newVehicleId = vehicleDao.insertVehicle(vehicle)
            mileageDao.insertMileageRecord(
                MileageRecord(
                    vehicleId = newVehicleId, 
                    date = System.currentTimeMillis(), 
                    mileage = vehicle.currentMileage
                )
            )
        } else {
            vehicleDao.updateVehicle(vehicle)
        }
    }

    suspend fun deleteVehicle(vehicle: Vehicle) {
        vehicleDao.deleteVehicle(vehicle)
    }

    suspend fun updateMileage(id: Long, mileage: Int) {
        // One timestamp is shared so the vehicle's update time and the new history record carry
        // the same value.
        val now = System.currentTimeMillis()
        vehicleDao.updateMileage(id, mileage, now)
        mileageDao.insertMileageRecord(
            MileageRecord(vehicleId = id, date = now, mileage = mileage)
        )
    }

    suspend fun validatePressureLevels(id: Long) {
        // Takes only the Flow's current value. An unknown id gives null, and then nothing is
        // written.
        val vehicle = vehicleDao.getVehicleById(id).first()
        vehicle?.let {
            vehicleDao.updateVehicle(it.copy(lastPressureCheckDate = System.currentTimeMillis()))
        }
    }

    fun getMileageHistory(vehicleId: Long): Flow<List<MileageRecord>> = 
        mileageDao.getMileageHistory(vehicleId)

    fun getMaintenanceForVehicle(vehicleId: Long): Flow<List<Maintenance>> = 
        maintenanceDao.getMaintenanceForVehicle(vehicleId)

    suspend fun insertMaintenance(maintenance: Maintenance) = 
        maintenanceDao.insertMaintenance(maintenance)

    fun getTotalCost(vehicleId: Long): Flow<Double?> = 
        maintenanceDao.getTotalCostForVehicle(vehicleId)

    suspend fun getLastNotificationTimestamp(logId: String): Long? {
        return notificationLogDao.getLastSentTimestamp(logId)
    }

    suspend fun saveNotificationSent(logId: String, timestamp: Long) {
        notificationLogDao.insertLog(NotificationLog(logId, timestamp))
    }

    /**
     * Stores timestamp 0 for the id through the same insert as a normal send.
     */
    suspend fun resetNotificationLog(logId: String) {
        notificationLogDao.insertLog(NotificationLog(logId, 0L))
    }

    /**
     * MODE TEST : Prépare un véhicule pour une notification "au prochain contrôle".
     * Simule que la notification a été envoyée il y a (Cycle - 20min).
     */
    suspend fun setNotificationLogToTestMode(logId: String, cycleDurationMillis: Long) {
        val twentyMinutesInMillis = TimeUnit.MINUTES.toMillis(20)
        // With a 24-hour cycle, the last send is set to now minus 23 h 40 min, so last send plus
        // the cycle falls 20 minutes from now. A cycle shorter than 20 minutes gives a timestamp
        // in the future.
        val fakeLastSentTimestamp = System.currentTimeMillis() - (cycleDurationMillis - twentyMinutesInMillis)
        notificationLogDao.insertLog(NotificationLog(logId, fakeLastSentTimestamp))
    }

    /**
     * Performs the same write as resetNotificationLog: timestamp 0 for the given id.
     */
    suspend fun resetGlobalNotification(logId: String) {
        notificationLogDao.insertLog(NotificationLog(logId, 0L))
    }
}
