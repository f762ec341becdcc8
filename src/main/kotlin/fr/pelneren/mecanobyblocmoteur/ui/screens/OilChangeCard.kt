/*
 * Shows a vehicle's next oil change as a due-date row and, for cars only, a line naming the
 * filters planned for it. The stored date is an epoch-millisecond Long formatted with the caller's
 * SimpleDateFormat. A missing date becomes "Non renseigné", and a missing mileage is passed to
 * DueDateItem as null.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OilBarrel
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle
import fr.pelneren.mecanobyblocmoteur.data.local.entities.VehicleType

import java.text.SimpleDateFormat
import java.util.Date

@Composable
internal fun OilChangeCard(
    vehicle: Vehicle,
    format: SimpleDateFormat
) {
    Column(modifier = Modifier.padding(8.dp)) {
        DueDateItem(
            "Vidange",
            vehicle.nextOilChangeDate?.let { format.format(Date(it)) } ?: "Non renseign\u00e9",
            vehicle.nextOilChangeMileage?.let { "ou \u00e0 $it km" },
            Icons.Default.OilBarrel
        )
        // Only cars list the filters planned for the next oil change
        if (vehicle.type == VehicleType.AUTO) {
            // listOfNotNull drops each unset flag, so with only the oil and air flags set the
            // result is "Huile, Air", and with none set it is an empty string.
            val filters = listOfNotNull(
                if (vehicle.nextChangeOilFilter) "Huile" else null,
                if (vehicle.nextChangeAirFilter) "Air" else null,
                if (vehicle.nextChangeCabinFilter) "Habitacle" else null,
                if (vehicle.nextChangeFuelFilter) "Carburant" else null
            ).joinToString(", ")
            Text(
                text = "Filtres pr\u00e9vus : ${filters.ifEmpty { "Aucun" }}",
                modifier = Modifier.padding(start = 40.dp),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
