/*
 * Gson-mapped partner entry; the JSON key logo_file fills logoFile, and position sets list order.
 */
package fr.pelneren.mecanobyblocmoteur.data.remote.model

import com.google.gson.annotations.SerializedName

data class Partner(
    val id: String,
    val name: String,
    val url: String,
    @SerializedName("logo_file") val logoFile: String,
    val position: Int
)
