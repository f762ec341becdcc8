/*
 * Room database over the four entity tables at schema version 6, with one DAO accessor for each.
 * Its companion holds the migration from version 5, which only adds the notification log table.
 */
package fr.pelneren.mecanobyblocmoteur.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import fr.pelneren.mecanobyblocmoteur.data.local.dao.MaintenanceDao
import fr.pelneren.mecanobyblocmoteur.data.local.dao.MileageDao
import fr.pelneren.mecanobyblocmoteur.data.local.dao.NotificationLogDao
import fr.pelneren.mecanobyblocmoteur.data.local.dao.VehicleDao
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Maintenance
import fr.pelneren.mecanobyblocmoteur.data.local.entities.MileageRecord
import fr.pelneren.mecanobyblocmoteur.data.local.entities.NotificationLog
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

/**
 * Changing an entity needs a higher version and a matching migration added to the builder;
 * exported schema files are turned off.
 */
@Database(
    entities = [Vehicle::class, Maintenance::class, MileageRecord::class, NotificationLog::class],
    version = 6,
    exportSchema = false
)
abstract class MecanoDatabase : RoomDatabase() {
    abstract fun vehicleDao(): VehicleDao
    abstract fun maintenanceDao(): MaintenanceDao
    abstract fun mileageDao(): MileageDao
    abstract fun notificationLogDao(): NotificationLogDao

    companion object {
        // Version 6 adds the notification log; vehicles, maintenance and mileage are kept as they are.
        val MIGRATION_5_6 = object : Migration(5, 6) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // The SQL must match what Room derives from NotificationLog (a non-null text key
                // and a non-null integer timestamp), or the schema check fails when the database
                // opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS `notification_logs` (`logId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`logId`))")
            }
        }
    }
}
