/*
 * Builds a version-5 SQLite file by hand at the path the app uses, then opens it through
 * DatabaseModule. That makes the upgrade from version 5 run instead of a fresh create. The test
 * reads the old vehicle back through its DAO, then writes and reads a notification log row. This
 * proves the existing data survived and the new table exists after the upgrade.
 */
package fr.pelneren.mecanobyblocmoteur

import android.database.sqlite.SQLiteDatabase
import androidx.test.ext.junit.runners.AndroidJUnit4
import fr.pelneren.mecanobyblocmoteur.di.DatabaseModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class DatabaseMigrationTest {
    /** A version-5 file opened through DatabaseModule keeps its vehicle and gains the notification log. */
    @Test fun version5FileKeepsItsDataAfterMigration() = runBlocking {
        // getDatabasePath only builds a path, and the databases directory may not exist yet in a
        // fresh sandbox, so it is created before SQLite creates the file.
        val file = app.getDatabasePath("mecano_db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE `vehicles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `brand` TEXT NOT NULL, `model` TEXT NOT NULL, `year` INTEGER NOT NULL, `frontTires` TEXT NOT NULL, `frontPressure` TEXT NOT NULL, `rearTires` TEXT NOT NULL, `rearPressure` TEXT NOT NULL, `nextTechnicalInspectionDate` INTEGER, `nextOilChangeDate` INTEGER, `nextOilChangeMileage` INTEGER, `nextCoolantChangeDate` INTEGER, `nextBrakeFluidChangeDate` INTEGER, `nextTimingBeltDate` INTEGER, `nextTimingBeltMileage` INTEGER, `transmissionType` TEXT, `engineOilType` TEXT NOT NULL, `brakeFluidType` TEXT NOT NULL, `coolantType` TEXT NOT NULL, `forkOilType` TEXT NOT NULL, `lastPressureCheckDate` INTEGER, `nextChangeOilFilter` INTEGER NOT NULL, `nextChangeAirFilter` INTEGER NOT NULL, `nextChangeCabinFilter` INTEGER NOT NULL, `nextChangeFuelFilter` INTEGER NOT NULL, `currentMileage` INTEGER NOT NULL, `photoUri` TEXT, `memo` TEXT NOT NULL, `lastMileageUpdate` INTEGER NOT NULL)")
            db.execSQL("CREATE TABLE `maintenance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicleId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `mileage` INTEGER NOT NULL, `description` TEXT NOT NULL, `cost` REAL)")
            db.execSQL("CREATE TABLE `mileage_records` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `vehicleId` INTEGER NOT NULL, `date` INTEGER NOT NULL, `mileage` INTEGER NOT NULL)")
            // Only the NOT NULL columns get values, so the nullable due dates and mileages stay
            // null. Brand and model are bound as arguments. The transmission 'SHAFT' and mileage
            // 42000 are the values checked after the upgrade.
            db.execSQL(
                "INSERT INTO vehicles (type, brand, model, year, frontTires, frontPressure, rearTires, rearPressure, transmissionType, engineOilType, brakeFluidType, coolantType, forkOilType, nextChangeOilFilter, nextChangeAirFilter, nextChangeCabinFilter, nextChangeFuelFilter, currentMileage, memo, lastMileageUpdate) VALUES ('MOTO', ?, ?, 2015, '', '', '', '', 'SHAFT', '', '', '', '', 0, 0, 0, 0, 42000, '', 0)",
                arrayOf("BMW", "R1200GS")
            )
            // This user version makes the later open an upgrade from 5. Closing the handle through
            // use, before DatabaseModule opens the file, keeps two connections off it.
            db.version = 5
        }
        val db = DatabaseModule.provideDatabase(app)
        // first() takes the flow's first emission, and single() fails if the upgrade lost the row
        // or duplicated it.
        val vehicle = db.vehicleDao().getAllVehicles().first().single()
        // transmissionType comes back as an enum, so the stored text must still map to a constant.
        // The mileage is turned into text only so it fits the same list of strings.
        assertEquals(listOf("BMW", "R1200GS", "SHAFT", "42000"), listOf(vehicle.brand, vehicle.model, vehicle.transmissionType!!.name, vehicle.currentMileage.toString()))
        // The hand-made file has no log table, so inserting a row and reading back 5 shows the
        // upgrade created that table.
        db.notificationLogDao().insertLog(fr.pelneren.mecanobyblocmoteur.data.local.entities.NotificationLog("GLOBAL_PNEUS", 5L))
        assertEquals(5L, db.notificationLogDao().getLastSentTimestamp("GLOBAL_PNEUS"))
        db.close()
    }
}
