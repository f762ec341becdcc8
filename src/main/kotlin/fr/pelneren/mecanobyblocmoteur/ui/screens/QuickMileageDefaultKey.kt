package fr.pelneren.mecanobyblocmoteur.ui.screens

import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

/**
 * Returns null for every vehicle, so rows get no stable key.
 */
internal class QuickMileageDefaultKey : Function1<Vehicle, Nothing?> {
    override fun invoke(it: Vehicle): Nothing? = null
}
