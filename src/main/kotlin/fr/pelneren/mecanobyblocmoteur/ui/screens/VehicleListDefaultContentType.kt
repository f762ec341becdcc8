package fr.pelneren.mecanobyblocmoteur.ui.screens

import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

/**
 * Returns null for every vehicle, so all rows share one content type.
 */
internal class VehicleListDefaultContentType : (Vehicle) -> Nothing? {
    override fun invoke(it: Vehicle): Nothing? = null
}
