package fr.pelneren.mecanobyblocmoteur.data.repository

import fr.pelneren.mecanobyblocmoteur.data.remote.api.PartnerApi
import fr.pelneren.mecanobyblocmoteur.data.remote.model.Partner
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException

@Singleton
class PartnerRepository @Inject constructor(
    private val api: PartnerApi
) {
    suspend fun getPartners(): List<Partner> {
        // Any failure yields an empty list, so callers cannot tell an outage from having no
        // partners.
        return try {
            // Ascending by position; the sort is stable, so equal positions keep server order.
            api.getPartners().sortedBy { it.position }
        } catch (e: CancellationException) {
            // A cancelled caller is no failure: it stops here instead of going on with an empty list.
            throw e
        } catch (e: Exception) {
            emptyList()
        }
    }
}
