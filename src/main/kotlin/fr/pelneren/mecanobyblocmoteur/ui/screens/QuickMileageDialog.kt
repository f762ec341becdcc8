/*
 * Shows one row per vehicle in a lazy list keyed by id and collects the typed text into a state
 * map. On Valider it turns that map into a vehicle id to mileage map for the caller.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

/**
 * Edits the mileage of every vehicle at once. Only edited fields holding a whole number are
 * passed to onConfirm; cancelling drops all edits.
 */
@Composable
internal fun QuickMileageDialog(vehicles: List<Vehicle>, onConfirm: (Map<Long, Int>) -> Unit, onDismiss: () -> Unit) {
    // Raw text typed per vehicle id, kept only while the dialog is shown
    val updates = remember { mutableStateMapOf<Long, String>() }
    // Valider sends only entries that parse: texts {3 to "15200", 4 to "", 5 to "99999999999"}
    // give {3 to 15200}, since the last one is beyond Int range. Vehicles never edited are left
    // out. Neither button closes the dialog itself; the caller decides.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Kilométrage rapide") },
        text = {
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Each row gets the list and the shared map, so typed text survives rows scrolling
                // out of view.
                items(
                    count = vehicles.size,
                    key = QuickMileageKeyLookup({ it.id }, vehicles),
                    contentType = QuickMileageContentTypeLookup(QuickMileageDefaultContentType(), vehicles)
                ) { QuickMileageItemContent(vehicles, updates)(this, it) }
            }
        },
        confirmButton = {
            TextButton(onClick = {
                onConfirm(updates.mapNotNull { (id, text) -> text.toIntOrNull()?.let { id to it } }.toMap())
            }) { Text("Valider") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Annuler") } }
    )
}
