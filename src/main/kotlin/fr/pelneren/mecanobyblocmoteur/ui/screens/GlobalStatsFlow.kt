/*
 * Combines the latest maintenance list from every vehicle's flow into one GlobalStats value that
 * holds the total cost and the number of vehicles with a due alert, recomputed whenever any source
 * flow emits.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import fr.pelneren.mecanobyblocmoteur.data.local.entities.Maintenance
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

/**
 * Custom Flow qui combine plusieurs flux de maintenance et calcule les stats globales
 */
internal class GlobalStatsFlow(
    private val flowArray: Array<Flow<List<Maintenance>>>,
    private val vehicles: List<Vehicle>
) : Flow<GlobalStats> {
    override suspend fun collect(collector: FlowCollector<GlobalStats>) {
        // combine emits only after every source flow has produced at least one list, and then each
        // time any of them changes.
        combine(*flowArray) { maintenancesArray ->
            val totalCost = maintenancesArray.sumOf { list ->
                list.sumOf { it.cost ?: 0.0 }
            }

            // The current time is read once per recomputation, so alerts reflect the moment of the
            // last maintenance change and do not update as time passes.
            val now = System.currentTimeMillis()
            val alertCount = vehicles.count { v ->
                val dateAlert = listOfNotNull(
                    v.nextTechnicalInspectionDate,
                    v.nextOilChangeDate,
                    v.nextCoolantChangeDate,
                    v.nextBrakeFluidChangeDate,
                    v.nextTimingBeltDate
                ).any { mill ->
                    val diffDays = (mill - now) / (1000 * 60 * 60 * 24)
                    // Integer division truncates toward zero, so a date 7.9 days ahead gives 7 and
                    // alerts, and past dates give negative values and also alert.
                    diffDays <= 7
                }
                // A missing threshold never alerts, and reaching it exactly counts, for example
                // 150000 >= 150000.
                val kmAlertOil = v.nextOilChangeMileage?.let { v.currentMileage >= it } ?: false
                val kmAlertBelt = v.nextTimingBeltMileage?.let { v.currentMileage >= it } ?: false

                dateAlert || kmAlertOil || kmAlertBelt
            }

            GlobalStats(alertCount, totalCost)
        }.collect { value ->
            collector.emit(value)
        }
    }
}
