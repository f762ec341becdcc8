/*
 * Holds the fixtures other test files share: the DAY constant, the clio builder, the app's worker
 * factory, the test WorkManager setup and runWorkerAt. The settings tests drive the screen's
 * buttons. Document pickers are answered through Robolectric's activity shadow, and results are
 * checked in shared preferences, the repository, WorkManager and the files on disk.
 */
package fr.pelneren.mecanobyblocmoteur

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.*
import androidx.work.testing.*
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import fr.pelneren.mecanobyblocmoteur.worker.DueDateWorker
import java.io.File
import java.util.*
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import kotlin.random.Random
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Milliseconds in 24 hours.
 */
const val DAY = 86_400_000L

/**
 * Only the inspection date and the oil mileage target vary; current mileage is 1000. So any oilKm
 * at or below 1000 makes the oil reminder due, and a null leaves it off.
 */
fun clio(ct: Long? = null, oilKm: Int? = null) = Vehicle(brand = "Renault", model = "Clio", year = 2015, nextTechnicalInspectionDate = ct,
    nextOilChangeDate = null, nextOilChangeMileage = oilKm, nextCoolantChangeDate = null, nextBrakeFluidChangeDate = null,
    nextTimingBeltDate = null, nextTimingBeltMileage = null, currentMileage = 1000, photoUri = null)

/**
 * The app's own worker factory, so test workers get the same injected dependencies the app gives
 * them.
 */
val factory get() = app.workManagerConfiguration.workerFactory

/**
 * SynchronousExecutor runs enqueued work on the calling thread. This must be called before the app
 * launches so scheduling reaches the test instance.
 */
fun initTestWorkManager() = WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build())

/** Runs DueDateWorker with the wall clock at [hour] o'clock; returns the posted notifications. */
fun runWorkerAt(hour: Int): List<Notification> {
    val saved = TimeZone.getDefault()
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
    // The offset is ((hour − utcHour + 36) % 24 − 12) hours. Example: hour 12 at UTC hour 20 gives
    // (28 % 24) − 12 = −8, and 20 − 8 = 12 locally. Adding 36 keeps the remainder's operand
    // positive, since hour − utcHour is at least −23. The result always lies within −12 to +11
    // hours.
    TimeZone.setDefault(SimpleTimeZone(((hour - utc + 36) % 24 - 12) * 3_600_000, "test"))
    try {
        val worker = TestListenableWorkerBuilder<DueDateWorker>(app).setWorkerFactory(factory).build()
        // doWork is called directly on a built worker, so nothing waits on the scheduler, and the
        // run must report success.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
    } finally {
        // Restored in finally, so a failing assertion does not carry the shifted zone into later
        // tests.
        TimeZone.setDefault(saved)
    }
    // This returns every notification still posted, including ones from earlier runs that were not
    // cancelled.
    return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
}

@RunWith(AndroidJUnit4::class)
class SettingsTest {
    @get:Rule val rule = createEmptyComposeRule()

    private fun openSettings() = launchApp().also { rule.onNodeWithText("Réglages").performClick() }
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()
    /**
     * A substring match, because the status messages can carry more text around the searched
     * words.
     */
    private fun waitFor(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** Answers the picker with [file]. */
    private fun ActivityScenario<MainActivity>.pick(file: File) = onActivity {
        val uri = Uri.fromFile(file)
        // The earlier click started a document picker for a result. Each pick consumes that
        // pending request, so every pick must follow its own click. receiveResult delivers the
        // file uri to the activity's callback.
        shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Frequency: 14 days is stored and shown, and the worker's mileage reminder follows it. */
    @Test fun mileageFrequencyIsStoredAndFollowedByTheWorker() = openSettings().use { s ->
        click("14 j")
        rule.onNodeWithText("Fréquence actuelle : tous les 14 jours").performScrollTo()
        // The frequency is stored as a plain int under mileage_freq_days in the app's preferences
        // file.
        assertEquals(14, app.getSharedPreferences("mecano_prefs", 0).getInt("mileage_freq_days", 0))
        val repo = s.repository()
        // The last global mileage reminder was 10 days ago. Only the 14-day frequency set above
        // can keep the worker silent here.
        runBlocking { repo.saveVehicle(clio()); repo.saveNotificationSent("GLOBAL_MILEAGE", System.currentTimeMillis() - 10 * DAY) }
        // 10 days after the last one, the mileage reminder (7 days by default) stays silent.
        assertEquals(listOf("regular_checks_notification"), runWorkerAt(12).map { it.channelId })
    }

    /** Backup: a zip cut short and a non-zip fail, keeping the database; export zips database and photos; the zip restores both. */
    @Test fun exportThenImportRestoresDatabaseAndPhotos() {
        val zip = File(app.cacheDir, "sauvegarde.zip")
        val photo = File(app.filesDir, "vehicle_1.jpg").apply { writeText("photo") }
        val cut = File(app.cacheDir, "coupee.zip")
        // One entry of 50,000 seeded random bytes, so the file is the same on every run.
        ZipOutputStream(cut.outputStream()).use { it.putNextEntry(ZipEntry("database/mecano_db")); it.write(Random(1).nextBytes(50_000)) }
        // Keeping only the first 5,000 bytes cuts the archive before its entry ends and before its
        // central directory.
        cut.writeBytes(cut.readBytes().copyOf(5_000))
        openSettings().use { s ->
            val repo = s.repository()
            runBlocking { repo.saveVehicle(clio()) }
            // A snapshot taken before the failed import, so the check below can demand the
            // database file is unchanged byte for byte.
            val db = app.getDatabasePath("mecano_db").readBytes()
            click("Importer")
            s.pick(cut)
            waitFor("Échec de l'import")
            assertArrayEquals(db, app.getDatabasePath("mecano_db").readBytes())
            click("Exporter")
            s.pick(zip)
            waitFor("Sauvegarde exportée")
            // Each entry name doubles as the assertion message.
            ZipFile(zip).use { z -> listOf("database/mecano_db", "photos/vehicle_1.jpg").forEach { assertNotNull(it, z.getEntry(it)) } }
            // The vehicle and photo are removed, so only the restore can bring them back.
            runBlocking { repo.deleteVehicle(repo.getAllVehicles().first().single()) }
            photo.delete()
            click("Importer")
            s.pick(File(app.cacheDir, "notes.txt").apply { writeText("pas une archive") })
            waitFor("Échec de l'import")
            assertTrue(app.getDatabasePath("mecano_db").exists())
            click("Importer")
            s.pick(zip)
            // The success text asks for a restart, so the restored files are read only after the
            // scenario has closed.
            waitFor("redémarrez l'application")
        }
        // Opening the file directly with SQLite, outside the app, shows the restored database
        // holds the deleted row again.
        SQLiteDatabase.openDatabase(app.getDatabasePath("mecano_db").path, null, 0).use { assertEquals("Clio", DatabaseUtils.stringForQuery(it, "SELECT model FROM vehicles", null)) }
        assertEquals("photo", photo.readText())
    }

    /** Notifications: test mode sets the global logs to now - (cycle - 20 min), reset to 0; the check enqueues a run. */
    @Test fun notificationButtonsSetTheGlobalLogsAndCheckNow() {
        initTestWorkManager()
        openSettings().use { s ->
            fun log(id: String) = runBlocking { s.repository().getLastNotificationTimestamp(id) }
            // t0 is 20 minutes ahead. Test mode must set each global log to t0 − cycle, so the
            // reminder falls due 20 minutes later. For PNEUS: t0 − 14 × 86,400,000 = t0 −
            // 1,209,600,000 ms. The 0..5,000 window allows for the time between taking t0 and the
            // click.
            val t0 = System.currentTimeMillis() + 1_200_000
            click("Mode test")
            rule.waitUntil(5_000) { log("GLOBAL_MILEAGE") != null }
            for ((id, days) in listOf("GLOBAL_PNEUS" to 14, "GLOBAL_MILEAGE" to 7)) assertTrue(id, log(id)!! - (t0 - days * DAY) in 0..5_000)
            click("Réinitialiser")
            // Reset writes 0 rather than removing the row, so the log reads 0, not null.
            rule.waitUntil(5_000) { log("GLOBAL_MILEAGE") == 0L }
            assertEquals(0L, log("GLOBAL_PNEUS"))
            click("Vérifier maintenant")
            // The check enqueues one-time work tagged with the worker's class name. Exactly one
            // entry must exist under that tag.
            assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(DueDateWorker::class.java.name).get().size)
        }
    }
}
