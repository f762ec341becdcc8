/*
 * Retrofit service with one suspending GET that reads the partner list from a JSON file under
 * BASE_URL; the companion holds the base addresses.
 */
package fr.pelneren.mecanobyblocmoteur.data.remote.api

import fr.pelneren.mecanobyblocmoteur.data.remote.model.Partner
import retrofit2.http.GET

interface PartnerApi {
    @GET("rasso/data/partners.json")
    suspend fun getPartners(): List<Partner>

    companion object {
        const val BASE_URL = "https://app-host.example/"
        const val IMAGE_BASE_URL = "https://app-host.example/rasso/documents/"
    }
}
