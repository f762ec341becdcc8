/*
 * Works directly on shared preferences, BackupHelper, the repository and the scheduler, with no
 * view model. Frequency chips write the preference and mirror it in local state. Export and import
 * go through system document pickers and run the helper on the IO dispatcher. Notification buttons
 * launch repository calls on the composition scope and report with a short message.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import fr.pelneren.mecanobyblocmoteur.data.repository.VehicleRepository
import fr.pelneren.mecanobyblocmoteur.ui.utils.BackupHelper
import fr.pelneren.mecanobyblocmoteur.worker.WorkManagerScheduler
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Réglages: mileage reminder frequency (read by DueDateWorker), backup export/import and the
 * global reminders' test mode, reset and immediate check.
 */
@Composable
fun SettingsScreen(repository: VehicleRepository, scheduler: WorkManagerScheduler) {
    val context = LocalContext.current
    // Tied to this composition: leaving the screen cancels running launches, and their result
    // message is then never shown.
    val scope = rememberCoroutineScope()
    // The private mecano_prefs file, fetched once per composition.
    val prefs = remember { context.getSharedPreferences("mecano_prefs", Context.MODE_PRIVATE) }
    // Same key and default as DueDateWorker
    var freqDays by remember { mutableIntStateOf(prefs.getInt("mileage_freq_days", 7)) }
    // Plain remember, so both messages are lost on rotation or when the screen is left.
    var backupMessage by remember { mutableStateOf<String?>(null) }
    var notifMessage by remember { mutableStateOf<String?>(null) }

    // A cancelled picker gives a null uri and changes nothing.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
        uri?.let {
            scope.launch {
                // BackupHelper runs off the main thread, and its boolean result picks the message.
                val ok = withContext(Dispatchers.IO) { BackupHelper.exportBackup(context, it) }
                backupMessage = if (ok) "Sauvegarde exportée" else "Échec de l'export"
            }
        }
    }
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        uri?.let {
            scope.launch {
                // Same pattern as export: the IO dispatcher, then a message chosen by the boolean.
                val ok = withContext(Dispatchers.IO) { BackupHelper.importBackup(context, it) }
                // The open database still uses the old files: the restored ones count after a restart.
                backupMessage = if (ok) "Sauvegarde importée : redémarrez l'application pour utiliser les données restaurées"
                else "Échec de l'import"
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Rappel kilométrage", style = MaterialTheme.typography.titleMedium)
        // Shows the local state, which matches the stored value after any chip tap.
        Text("Fréquence actuelle : tous les $freqDays jours")
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A stored value other than 3, 7, 14 or 30 still shows in the text above, with no chip
            // selected. A tap writes the preference with apply and updates local state; nothing is
            // rescheduled here.
            listOf(3, 7, 14, 30).forEach { days ->
                FilterChip(
                    selected = freqDays == days,
                    onClick = {
                        prefs.edit().putInt("mileage_freq_days", days).apply()
                        freqDays = days
                    },
                    label = { Text("$days j") }
                )
            }
        }

        HorizontalDivider()
        Text("Sauvegarde", style = MaterialTheme.typography.titleMedium)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The name is only a suggestion; the user can change it in the picker.
            Button(onClick = { exportLauncher.launch("mecano_sauvegarde.zip") }) { Text("Exporter") }
            // The picker offers only files typed application/zip.
            OutlinedButton(onClick = { importLauncher.launch(arrayOf("application/zip")) }) { Text("Importer") }
        }
        // Export and import share this line; the latest result replaces the earlier one.
        backupMessage?.let { Text(it, color = MaterialTheme.colorScheme.primary) }

        HorizontalDivider()
        Text("Notifications", style = MaterialTheme.typography.titleMedium)
        // Test mode: the global reminders fall due 20 minutes from now.
        Button(onClick = {
            scope.launch {
                // Passes each reminder's interval in milliseconds: 14 days is 1,209,600,000 ms,
                // and with freqDays at 7 the mileage call gets 604,800,000 ms. freqDays is read at
                // tap time.
                repository.setNotificationLogToTestMode("GLOBAL_PNEUS", TimeUnit.DAYS.toMillis(14))
                repository.setNotificationLogToTestMode("GLOBAL_MILEAGE", TimeUnit.DAYS.toMillis(freqDays.toLong()))
                // Set only after both suspending calls return.
                notifMessage = "Mode test : rappels globaux dans 20 minutes"
            }
        }) { Text("Mode test") }
        OutlinedButton(onClick = {
            scope.launch {
                // Only the two global keys are reset; per-vehicle keys such as <vehicleId>_CT keep
                // their logs.
                repository.resetNotificationLog("GLOBAL_PNEUS")
                repository.resetNotificationLog("GLOBAL_MILEAGE")
                notifMessage = "Rappels globaux réinitialisés"
            }
        }) { Text("Réinitialiser") }
        // The message is set right after the call, without waiting for the check to finish.
        Button(onClick = {
            scheduler.runImmediateCheck()
            notifMessage = "Vérification lancée"
        }) { Text("Vérifier maintenant") }

        // Shared by the three notification buttons; the last action's text wins.
        notifMessage?.let { Text(it, color = MaterialTheme.colorScheme.primary) }
    }
}
