/*
 * Maps a list position to a key by applying key to the vehicle at that index.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

internal class VehicleListKeyLookup(private val key: (Vehicle) -> Any, private val
        items: List<Vehicle>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
