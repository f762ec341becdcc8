/*
 * Draws a single due-date row for the detail screen. Callers pass preformatted text, so no date or
 * number formatting happens here.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * One due date of the detail screen: icon, label, date and an optional second line (a mileage).
 */
@Composable
internal fun DueDateItem(label: String, dateText: String, subText: String?, icon: ImageVector) {
    // The icon and the text column are centered vertically, with 16 dp between them and 4 dp above
    // and below each row.
    Row(
        modifier = Modifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label doubles as the icon's description, so screen readers announce it for the icon
        // too.
        Icon(icon, contentDescription = label, tint = MaterialTheme.colorScheme.primary)
        Column {
            Text(label, style = MaterialTheme.typography.labelMedium)
            Text(dateText, style = MaterialTheme.typography.bodyLarge)
            // No third line is drawn when subText is null.
            subText?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
