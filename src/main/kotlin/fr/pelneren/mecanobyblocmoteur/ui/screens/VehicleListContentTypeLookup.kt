/*
 * Maps a list position to a content type by applying contentType to the vehicle at that index.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

internal class VehicleListContentTypeLookup(private val contentType: (Vehicle) -> Any?,
        private val items: List<Vehicle>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
