/*
 * Lists the final drives the vehicle form offers for motorcycles.
 */
package fr.pelneren.mecanobyblocmoteur.data.local.entities

/**
 * Transmission finale d'une moto, stockée par nom de constante.
 */
enum class TransmissionType {
    CHAIN,
    SHAFT,
    BELT
}
