/*
 * Runs as a background job that loads the vehicle list once, posts due-date and mileage reminders
 * for each vehicle, then two app-wide reminders. Each per-vehicle date goes through
 * checkAndNotify, which picks the day counts worth a notice, and then through notifyIfAllowed,
 * which skips a notice when the repository holds a recent timestamp for the same vehicle and type
 * key. During quiet hours nothing is posted and no timestamp is saved, so the same reminder stays
 * eligible on a later run.
 */
package fr.pelneren.mecanobyblocmoteur.worker

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import fr.pelneren.mecanobyblocmoteur.ui.navigation.Screen
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlinx.coroutines.flow.first

@HiltWorker
class DueDateWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val repository: VehicleRepository,
    private val notificationHelper: NotificationHelper
) : CoroutineWorker(context, workerParams) {

    /**
     * Minimum gap between two notices with the same key; a run a little under 24 hours after the
     * last notice still passes.
     */
    private val LOCK_23H = TimeUnit.HOURS.toMillis(23)
    private val LOCK_14D = TimeUnit.DAYS.toMillis(14)

    override suspend fun doWork(): Result {
        val now = System.currentTimeMillis()
        val cal = java.util.Calendar.getInstance()
        // Read in the device's default time zone, so quiet hours follow local time.
        val hour = cal.get(java.util.Calendar.HOUR_OF_DAY)
        // Respect quiet hours: only notify between 8:00 and 22:00
        val isQuietHours = hour < 8 || hour >= 22

        // first() takes only the list current at this moment and stops collecting.
        val vehicles = repository.getAllVehicles().first()

        // With no vehicles this returns before the global reminders, so those are not sent either.
        if (vehicles.isEmpty()) return Result.success()

        for (v in vehicles) {
            val vName = "${v.brand} ${v.model}"
            // Each vehicle uses notification ids id*10+1 to id*10+6; vehicle 3 gets 31 to 36,
            // distinct per vehicle and slot while id*10+6 fits in an Int.
            val deepLink = Screen.VehicleDetail.createDeepLink(v.id)
            
            // 1. Check Technical Inspection (Priority)
            checkAndNotify(v.id, vName, "CT", "Contrôle technique", v.nextTechnicalInspectionDate, now, (v.id * 10 + 1).toInt(), deepLink, isQuietHours, LOCK_23H)
            
            // 2. Check Maintenance Date Slots
            checkAndNotify(v.id, vName, "OIL", "Vidange", v.nextOilChangeDate, now, (v.id * 10 + 2).toInt(), deepLink, isQuietHours, LOCK_23H)
            checkAndNotify(v.id, vName, "COOL", "Liq. refroidissement", v.nextCoolantChangeDate, now, (v.id * 10 + 3).toInt(), deepLink, isQuietHours, LOCK_23H)
            checkAndNotify(v.id, vName, "BRAKE", "Liq. freins", v.nextBrakeFluidChangeDate, now, (v.id * 10 + 4).toInt(), deepLink, isQuietHours, LOCK_23H)
            checkAndNotify(v.id, vName, "TRANS", "Distribution/Transmission", v.nextTimingBeltDate, now, (v.id * 10 + 5).toInt(), deepLink, isQuietHours, LOCK_23H)
            
            // 3. Check Oil Mileage Target
            v.nextOilChangeMileage?.let { targetKm ->
                if (v.currentMileage >= targetKm) {
                    // Fires once current mileage is at or past the target and keeps firing until
                    // the target changes; its key "OIL_KM" is separate from the date-based "OIL",
                    // so both can appear.
                    notifyIfAllowed(v.id, "OIL_KM", "Vidange requise - $vName", "KM cible atteint ($targetKm km) !", (v.id * 10 + 6).toInt(), now, deepLink, isQuietHours, LOCK_23H)
                }
            }
        }

        // The global reminders are skipped outright in quiet hours and retried on the next run.
        if (isQuietHours) return Result.success()

        // 4. Global Reminders (Pressure & Fluids) - Frequency: Every 14 days
        val lastPneus = repository.getLastNotificationTimestamp("GLOBAL_PNEUS") ?: 0L
        // A missing timestamp counts as 0, so the first run outside quiet hours always fires.
        if (now - lastPneus > LOCK_14D) {
            notificationHelper.showNotification(
                "regular_checks_notification",
                "Sécurité & Entretien",
                "C'est l'heure de vérifier la pression des pneus et les niveaux !",
                2001
            )
            repository.saveNotificationSent("GLOBAL_PNEUS", now)
        }

        // 5. Mileage Update Reminder - Frequency: configurable (Default 7 days)
        val sharedPrefs = applicationContext.getSharedPreferences("mecano_prefs", Context.MODE_PRIVATE)
        // Days between mileage reminders, 7 when unset; a value of 0 gives a lock of 0, so it
        // fires on every run outside quiet hours.
        val freqDays = sharedPrefs.getInt("mileage_freq_days", 7)
        val lockMileage = TimeUnit.DAYS.toMillis(freqDays.toLong())
        val lastMileage = repository.getLastNotificationTimestamp("GLOBAL_MILEAGE") ?: 0L
        if (now - lastMileage > lockMileage) {
            notificationHelper.showNotification(
                "mileage_reminder",
                "Mécano - Kilométrage",
                "N'oubliez pas de mettre à jour le kilométrage de vos véhicules !",
                1001
            )
            repository.saveNotificationSent("GLOBAL_MILEAGE", now)
        }

        return Result.success()
    }

    private suspend fun checkAndNotify(
        vId: Long,
        vehicleName: String,
        type: String,
        label: String,
        dueDate: Long?,
        now: Long,
        notifId: Int,
        deepLink: String,
        isQuietHours: Boolean,
        lock: Long
    ) {
        if (dueDate == null) return
        
        // Negative once the due date has passed.
        val diffMs = dueDate - now
        val days = diffMs.toDouble() / (1000 * 60 * 60 * 24)
        // Rounds up, so any part day ahead counts as a whole one: 6.2 days ahead gives 7. The due
        // day itself gives 0 until a whole day has passed: 1.5 days overdue gives -1.
        val daysInt = ceil(days).toLong()

        // Frequency 23h but only for thresholds or final stage
        if (daysInt == 30L || daysInt == 14L || daysInt == 7L || (daysInt in 0..6) || (daysInt < 0 && daysInt >= -5)) {
            // Reached only for 30, 14 or 7 days ahead, 0 to 6 days, or 1 to 5 days overdue; 10
            // days ahead or 6 days overdue gives no notice.
            val msg = when {
                daysInt > 0 -> "Dans $daysInt jours !"
                daysInt == 0L -> "C'est aujourd'hui !"
                else -> "EXPIRÉE depuis ${-daysInt} jours !"
            }
            notifyIfAllowed(vId, type, "$label - $vehicleName", msg, notifId, now, deepLink, isQuietHours, lock)
        }
    }

    private suspend fun notifyIfAllowed(
        vId: Long, type: String, title: String, message: String, notifId: Int, now: Long, deepLink: String,
        isQuietHours: Boolean, lock: Long
    ) {
        // One timestamp per vehicle and check type, for example "3_OIL".
        val key = "${vId}_$type"
        val last = repository.getLastNotificationTimestamp(key)
        // A null timestamp means this key was never notified.
        if (last == null || now - last > lock) {
            // The timestamp is saved only after a notice is shown.
            if (!isQuietHours) {
                notificationHelper.showNotification("due_date_reminder", title, message, notifId, deepLink)
                repository.saveNotificationSent(key, now)
            }
        }
    }
}
