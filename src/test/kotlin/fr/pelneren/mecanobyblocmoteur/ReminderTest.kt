/*
 * Drives the daily reminder pipeline under Robolectric. Granting the notification permission must
 * schedule one periodic job. DueDateWorker must post reminders by channel, stay silent at night
 * and skip anything logged within 23 hours. Its deep link must open the vehicle's detail screen.
 * Data is arranged through the activity's repository, and runWorkerAt fixes the local hour by
 * shifting the default time zone.
 */
package fr.pelneren.mecanobyblocmoteur

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import fr.pelneren.mecanobyblocmoteur.worker.WorkManagerScheduler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ReminderTest {
    /**
     * The empty rule does not start an activity; it attaches to whatever activity ActivityScenario
     * launches.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /** Starts the app with a Clio: inspection due in 7 days, oil target passed. */
    private fun withDueClio(block: (VehicleRepository, Long) -> Unit) = launchApp().use { s ->
        val repo = s.repository()
        // clio() sets the current mileage to 1000, so the 900 km oil target is already passed, and
        // the inspection lies 7 days ahead. The id is read back after saving because the database
        // assigns it.
        block(repo, runBlocking { repo.saveVehicle(clio(System.currentTimeMillis() + 7 * DAY, 900)); repo.getAllVehicles().first().single().id })
    }

    /** The notification request coming back granted schedules the unique daily check. */
    @Test fun grantedPermissionSchedulesTheDailyCheck() {
        // The synchronous test WorkManager must be installed before launch, so the job scheduled
        // while the permission is handled goes to it.
        initTestWorkManager()
        launchApp().use { s ->
            rule.waitForIdle()
            s.onActivity {
                // Robolectric recorded the request the activity made at start. Granting it on the
                // application shadow first means any later permission check sees it as held.
                val request = shadowOf(it).lastRequestedPermission
                shadowOf(app).grantPermissions(*request.requestedPermissions)
                // 0 is the granted result code.
                it.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
            }
            // single() fails if the unique name holds no job or more than one. The interval must
            // equal one day in milliseconds.
            val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(WorkManagerScheduler.UNIQUE_WORK_NAME).get().single()
            assertEquals(DAY, work.periodicityInfo!!.repeatIntervalMillis)
        }
    }

    /** Quiet hours post and save nothing; by day the due reminders carry the deep link, plus both globals, once per 23 h. */
    @Test fun workerPostsDeepLinkedRemindersOncePerDay() = withDueClio { repo, id ->
        assertEquals(emptyList<Notification>(), runWorkerAt(23))
        // A quiet-hours run must not write a log either, or the day run would be suppressed. The
        // keys join the vehicle id with an item name, and a GLOBAL_ prefix marks reminders not
        // tied to one vehicle.
        assertEquals(listOf(null, null, null), runBlocking { listOf("${id}_CT", "${id}_OIL_KM", "GLOBAL_PNEUS").map { repo.getLastNotificationTimestamp(it) } })
        val posted = runWorkerAt(12)
        val nm = app.getSystemService(NotificationManager::class.java)!!
        // Sorting removes any dependence on posting order. Expected: two due-date reminders
        // (inspection and oil), one mileage reminder and one regular-checks reminder.
        assertEquals(listOf("due_date_reminder", "due_date_reminder", "mileage_reminder", "regular_checks_notification"), posted.map { it.channelId }.sorted())
        // Each channel must already exist when posting, and every small icon must be the app logo.
        posted.forEach { assertTrue(nm.getNotificationChannel(it.channelId) != null && it.smallIcon.resId == R.drawable.mecano_bloc_moteur_logo) }
        val due = posted.filter { it.channelId == "due_date_reminder" }
        assertEquals(listOf("Contrôle technique - Renault Clio", "Vidange requise - Renault Clio"), due.map { "${it.extras.getString(Notification.EXTRA_TITLE)}" }.sorted())
        for (n in due) {
            // savedIntent is the Intent that the PendingIntent wraps.
            val intent = shadowOf(n.contentIntent).savedIntent
            assertEquals(listOf(Intent.ACTION_VIEW, "mecano://vehicle_detail/$id", MainActivity::class.java.name), listOf(intent.action, intent.dataString, intent.component?.className))
        }
        // allNotifications lists what is still posted, so clearing first means the second noon run
        // shows only new posts. Its empty result shows the logs from the first run suppress every
        // reminder.
        nm.cancelAll()
        assertEquals(emptyList<Notification>(), runWorkerAt(12))
    }

    /** The due day says today even past the stored time; the day after, expired since 1 day. */
    @Test fun dueDayCountsWholeDays() = launchApp().use { s ->
        val now = System.currentTimeMillis()
        // At a local noon, the two inspections fall at 11:00 today and at 11:00 yesterday.
        // Counting whole calendar days gives 0 and 1, so the texts are "today" and "expired since
        // 1 day".
        runBlocking { listOf(now - 3_600_000, now - 25 * 3_600_000).forEach { s.repository().saveVehicle(clio(it)) } }
        val texts = runWorkerAt(12).filter { it.channelId == "due_date_reminder" }.map { "${it.extras.getString(Notification.EXTRA_TEXT)}" }
        assertEquals(listOf("C'est aujourd'hui !", "EXPIRÉE depuis 1 jours !"), texts.sorted())
    }

    /** The deep link, resolved through the manifest's intent filter, opens that vehicle's detail. */
    @Test fun deepLinkOpensTheVehicleDetail() {
        var id = 0L
        // The first launch stores the vehicle and closes. The saved database keeps it for the
        // second launch, which starts from the link alone.
        withDueClio { _, v -> id = v }
        launchApp(Intent(Intent.ACTION_VIEW, Uri.parse("mecano://vehicle_detail/$id"))).use {
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Renault Clio").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription("Modifier").assertIsDisplayed()
            // The missing tab label shows the detail screen replaced the home tabs rather than
            // opening behind them.
            rule.onNodeWithText("Véhicules").assertDoesNotExist()
        }
    }
}
