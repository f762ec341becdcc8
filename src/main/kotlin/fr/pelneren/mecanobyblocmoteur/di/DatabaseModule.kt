/*
 * Supplies the app-wide Room database and its four DAOs to Hilt's singleton component.
 * provideDatabase builds one MecanoDatabase for the process, and each DAO provider takes that
 * shared instance, so every injected DAO works on the same database file.
 */
package fr.pelneren.mecanobyblocmoteur.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import fr.pelneren.mecanobyblocmoteur.data.local.dao.MaintenanceDao
import fr.pelneren.mecanobyblocmoteur.data.local.dao.MileageDao
import fr.pelneren.mecanobyblocmoteur.data.local.dao.NotificationLogDao
import fr.pelneren.mecanobyblocmoteur.data.local.dao.VehicleDao
import fr.pelneren.mecanobyblocmoteur.data.local.db.MecanoDatabase
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): MecanoDatabase {
        // Room runs MIGRATION_5_6 when upgrading from version 5 to 6; on an upgrade with no
        // registered migration, fallbackToDestructiveMigration recreates the tables and stored
        // data is lost.
        return Room.databaseBuilder(
            context,
            MecanoDatabase::class.java,
            "mecano_db"
        )
            .addMigrations(MecanoDatabase.MIGRATION_5_6)
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * DAO providers are unscoped, so each injection calls the accessor again on the singleton
     * database.
     */
    @Provides
    fun provideVehicleDao(db: MecanoDatabase): VehicleDao = db.vehicleDao()

    @Provides
    fun provideMaintenanceDao(db: MecanoDatabase): MaintenanceDao = db.maintenanceDao()

    @Provides
    fun provideMileageDao(db: MecanoDatabase): MileageDao = db.mileageDao()

    @Provides
    fun provideNotificationLogDao(db: MecanoDatabase): NotificationLogDao = db.notificationLogDao()
}
