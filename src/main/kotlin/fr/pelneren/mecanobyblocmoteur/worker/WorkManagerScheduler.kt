package fr.pelneren.mecanobyblocmoteur.worker

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WorkManagerScheduler @Inject constructor(
    @ApplicationContext private val context: Context
) {
    /**
     * One daily check; KEEP leaves an already scheduled check in place.
     */
    fun scheduleReminders() {
        val request = PeriodicWorkRequestBuilder<DueDateWorker>(1, TimeUnit.DAYS).build()
        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(UNIQUE_WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    }

    fun runImmediateCheck() {
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<DueDateWorker>().build())
    }

    companion object {
        const val UNIQUE_WORK_NAME = "due_date_reminders"
    }
}
