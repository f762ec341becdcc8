package fr.pelneren.mecanobyblocmoteur.data.repository

import fr.pelneren.mecanobyblocmoteur.data.remote.api.PartnerApi
import fr.pelneren.mecanobyblocmoteur.data.remote.model.Partner
import javax.inject.Inject
import javax.inject.Singleton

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
        } catch (e: Exception) {
            emptyList()
        }
    }
}
