package fr.pelneren.mecanobyblocmoteur.data.local.entities

/**
 * Énumération définissant les types de véhicules supportés par l'application.
 */
enum class VehicleType {
    /**
     * Adding a value forces every exhaustive when over this type to handle it.
     */
    AUTO, 
    MOTO
}
