/*
 * Lists partners from PartnerViewModel and opens a partner's URL when its card is tapped. Both
 * flows are collected with the lifecycle. While loading, a spinner replaces everything below the
 * header; an empty list shows a message; otherwise a lazy list keyed by partner id shows a logo
 * and a name on each card. Logo addresses combine the configurable partners host with PartnerApi's
 * image path.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import fr.pelneren.mecanobyblocmoteur.data.remote.api.PartnerApi
import fr.pelneren.mecanobyblocmoteur.di.NetworkModule

/** Logos live on the partners host too, so they follow the same base URL setting. */
private val logoBaseUrl: String
    get() = NetworkModule.partnersBaseUrl + PartnerApi.IMAGE_BASE_URL.removePrefix(PartnerApi.BASE_URL)

@Composable
fun PartnersScreen(viewModel: PartnerViewModel = hiltViewModel()) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED and resumes
    // with the latest value.
    val partners by viewModel.partners.collectAsStateWithLifecycle()
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    // Used to start the ACTION_VIEW intent for a tapped card.
    val context = LocalContext.current

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) takes the free width, which pushes the refresh button to the row's end.
            Text("Nos partenaires", style = MaterialTheme.typography.headlineSmall, modifier = Modifier.weight(1f))
            // Refreshing is left to the view model; the spinner shows while it reports isLoading.
            IconButton(onClick = { viewModel.refresh() }) {
                Icon(Icons.Default.Refresh, contentDescription = "Actualiser")
            }
        }
        when {
            // Loading is checked first, so the spinner hides even a previously loaded list during
            // a refresh.
            isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            // The repository gives an empty list for an unreachable host as well.
            partners.isEmpty() -> Text(
                "Aucun partenaire disponible pour le moment.",
                modifier = Modifier.padding(vertical = 16.dp)
            )
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Already sorted by position by the repository.
                items(partners, key = { it.id }) { partner ->
                    Card(
                        onClick = {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(partner.url)))
                        },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Row(
                            modifier = Modifier.padding(12.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // logoBaseUrl strips BASE_URL from IMAGE_BASE_URL to keep only the
                            // path and puts partnersBaseUrl in front. For example, a BASE_URL of
                            // A/ and an IMAGE_BASE_URL of A/img/ give partnersBaseUrl + img/ +
                            // logoFile. If IMAGE_BASE_URL did not start with BASE_URL, it would be
                            // appended whole. The description is null because the name sits beside
                            // the logo.
                            AsyncImage(
                                model = logoBaseUrl + partner.logoFile,
                                contentDescription = null,
                                modifier = Modifier.size(48.dp)
                            )
                            Text(partner.name, style = MaterialTheme.typography.titleMedium)
                        }
                    }
                }
            }
        }
    }
}
