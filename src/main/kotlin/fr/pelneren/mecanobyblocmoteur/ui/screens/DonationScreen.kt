/*
 * Static support page showing a title, what donations fund and a thank-you, with no parameters,
 * state or actions.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun DonationScreen() {
    // Three texts spaced 12 dp apart inside 16 dp padding; nothing here scrolls.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text("Soutenir l'application", style = MaterialTheme.typography.headlineSmall)
        // The string is split with + only to keep lines short; it renders as one paragraph.
        Text(
            "Un don soutient le développement de l'application : corrections, nouvelles " +
                "fonctionnalités et hébergement de la liste des partenaires.",
            style = MaterialTheme.typography.bodyLarge
        )
        Text("Merci pour votre soutien !", style = MaterialTheme.typography.bodyMedium)
    }
}
