/*
 * Records and reads the last send time for each notification key, with one row per key.
 */
package fr.pelneren.mecanobyblocmoteur.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import fr.pelneren.mecanobyblocmoteur.data.local.entities.NotificationLog

@Dao
interface NotificationLogDao {
    /**
     * Returns null when no row holds this key, e.g. before the first send is logged.
     */
    @Query("SELECT timestamp FROM notification_logs WHERE logId = :logId")
    suspend fun getLastSentTimestamp(logId: String): Long?

    // One row per key: a new send replaces the previous timestamp.
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLog(log: NotificationLog)
}
