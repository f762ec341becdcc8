/*
 * Draws one row of the quick mileage list: the vehicle's brand and model, then a numeric field.
 * Edits go into the shared updates map, keyed by vehicle id, so the typed text outlives
 * recomposition and the map's owner can read it. Until an entry exists, the field shows the stored
 * mileage.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

// Row of the quick mileage dialog: vehicle name and an editable mileage field.
internal class QuickMileageItemContent(
  private val items: List<Vehicle>,
  private val updates: SnapshotStateMap<Long, String>
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    // index must lie within items, or this lookup throws.
    val v = items[index]
    Row(
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
      // weight(1f) gives the name all the width that the fixed 120 dp field leaves.
      Text(
          text = "${v.brand} ${v.model}",
          modifier = Modifier.weight(1f),
          style = MaterialTheme.typography.bodySmall
        )
      // Pending edit if any, otherwise the stored mileage
      val displayKm = updates[v.id] ?: v.currentMileage.toString()
      // For example, vehicle 7 with no entry shows "12000"; typing sets updates[7] = "12050", and
      // the map write redraws the row. Clearing the field stores "", which shows empty, not the
      // stored mileage. The raw string is kept as typed.
      OutlinedTextField(
          value = displayKm,
          onValueChange = { updates[v.id] = it },
          modifier = Modifier.width(120.dp),
          label = { Text("km") },
          singleLine = true,
          keyboardOptions =
              KeyboardOptions(
                keyboardType = KeyboardType.Number
              )
        )
    }
  }
}
