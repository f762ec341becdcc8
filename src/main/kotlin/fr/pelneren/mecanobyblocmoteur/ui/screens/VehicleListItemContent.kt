/*
 * Draws one vehicle list row. It takes the vehicle at index, asks viewModel whether that vehicle
 * is in alert, and hands VehicleItem callbacks that pass the vehicle id to pressure validation or
 * onVehicleClick.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import fr.pelneren.mecanobyblocmoteur.data.local.entities.Vehicle

internal class VehicleListItemContent(
  private val items: List<Vehicle>,
  private val viewModel: VehicleListViewModel,
  private val onVehicleClick: (Long) -> Unit
) {
  @Composable
  operator fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val vehicle = items[index]
    // This check runs again on every recomposition of the row.
    val isInAlert = viewModel.isVehicleInAlert(vehicle)
    VehicleItem(
          vehicle = vehicle,
          isInAlert = isInAlert,
          onPressureValidated = { viewModel.validatePressureLevels(vehicle.id) },
          onClick = { onVehicleClick(vehicle.id) }
        )
  }
}
