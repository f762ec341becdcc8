/*
 * Renders the vehicle form as a scrolling column. Every field reads the view model's state and
 * sends an AddEditVehicleEvent on change, so the screen keeps no form data of its own. The vehicle
 * type decides which block is composed: fork oil and transmission for a motorcycle, filter
 * checkboxes otherwise. One-shot events from the view model's eventFlow drive leaving the screen
 * and showing snackbars.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import fr.pelneren.mecanobyblocmoteur.data.local.entities.TransmissionType
import fr.pelneren.mecanobyblocmoteur.data.local.entities.VehicleType
import fr.pelneren.mecanobyblocmoteur.ui.screens.AddEditVehicleEvent as E
import fr.pelneren.mecanobyblocmoteur.ui.screens.AddEditVehicleViewModel.UiEvent
import fr.pelneren.mecanobyblocmoteur.ui.utils.ImageStorageHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Add/edit vehicle form: every field of the view model, a photo copied into internal storage,
 * date pickers for the due dates. Saving returns to the previous screen; errors show in a snackbar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddEditVehicleScreen(onBackClick: () -> Unit, viewModel: AddEditVehicleViewModel = hiltViewModel()) {
    // Needed by the photo callback to copy the picked image.
    val context = LocalContext.current
    // Remembered so the same host, with its queue, lives across recompositions.
    val snackbarHostState = remember { SnackbarHostState() }
    // A bound reference that every field uses as its single entry point for changes.
    val onEvent = viewModel::onEvent
    // The effect below starts once and keeps the lambdas it first saw; this state always holds the
    // latest onBackClick, so a new callback from the caller is still the one used.
    val back by rememberUpdatedState(onBackClick)
    // Read from state during composition, so a type change recomposes the screen; any type other
    // than MOTO is shown as a car.
    val isMoto = viewModel.type.value == VehicleType.MOTO

    // The picked image is copied into the app's files; only the copy's uri is stored
    val photoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { ImageStorageHelper.saveImageToInternalStorage(context, it) }?.let { onEvent(E.PhotoPicked(it)) }
    }

    // Keyed on Unit, so collection starts once and runs until the screen leaves composition.
    // showSnackbar suspends until the snackbar is dismissed or times out, so an event emitted
    // meanwhile, e.g. a SaveVehicle right after an error message, is handled only afterwards.
    LaunchedEffect(Unit) {
        viewModel.eventFlow.collect { event ->
            when (event) {
                is UiEvent.SaveVehicle -> back()
                is UiEvent.ShowSnackbar -> snackbarHostState.showSnackbar(event.message)
            }
        }
    }

    // The scaffold's inner padding is applied before verticalScroll so content never slides under
    // the top bar; the 16 dp padding after it belongs to the scrolled content.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Véhicule") },
                navigationIcon = {
                    IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Retour") }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Exactly one chip is selected because both derive from isMoto; tapping the selected
            // one sends the same type again.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FilterChip(selected = !isMoto, onClick = { onEvent(E.TypeChanged(VehicleType.AUTO)) }, label = { Text("Voiture") })
                FilterChip(selected = isMoto, onClick = { onEvent(E.TypeChanged(VehicleType.MOTO)) }, label = { Text("Moto") })
            }
            // Fields are controlled: they show the view model's text and change only once the view
            // model updates that state after the event.
            FormField("Marque", viewModel.brand.value) { onEvent(E.EnteredBrand(it)) }
            FormField("Modèle", viewModel.model.value) { onEvent(E.EnteredModel(it)) }
            // KeyboardType.Number only picks the soft keyboard; typed or pasted text can still
            // hold other characters, and the view model receives the raw string.
            FormField("Année", viewModel.year.value, KeyboardType.Number) { onEvent(E.EnteredYear(it)) }
            FormField("Kilométrage actuel", viewModel.currentMileage.value, KeyboardType.Number) { onEvent(E.EnteredCurrentMileage(it)) }

            // Photo
            viewModel.photoUri.value?.let {
                // Shown only when a photo uri is set; Coil loads the uri asynchronously into a 160
                // dp box.
                AsyncImage(model = it, contentDescription = "Photo du véhicule", modifier = Modifier.size(160.dp))
            }
            OutlinedButton(onClick = { photoLauncher.launch("image/*") }) { Text("Choisir une photo") }

            Section("Pneus")
            FormField("Pneus avant", viewModel.frontTires.value) { onEvent(E.EnteredFrontTires(it)) }
            // Decimal keyboard for values such as 2.4; like Number, it is only an input hint.
            FormField("Pression avant", viewModel.frontPressure.value, KeyboardType.Decimal) { onEvent(E.EnteredFrontPressure(it)) }
            FormField("Pneus arrière", viewModel.rearTires.value) { onEvent(E.EnteredRearTires(it)) }
            FormField("Pression arrière", viewModel.rearPressure.value, KeyboardType.Decimal) { onEvent(E.EnteredRearPressure(it)) }

            Section("Fluides")
            FormField("Type d'huile moteur", viewModel.engineOilType.value) { onEvent(E.EnteredEngineOilType(it)) }
            FormField("Type de liquide de frein", viewModel.brakeFluidType.value) { onEvent(E.EnteredBrakeFluidType(it)) }
            FormField("Type de liquide de refroidissement", viewModel.coolantType.value) { onEvent(E.EnteredCoolantType(it)) }

            // Only the selected type's block is composed; the other block's fields are hidden from
            // the form, not reset here.
            if (isMoto) {
                FormField("Type d'huile de fourche", viewModel.forkOilType.value) { onEvent(E.EnteredForkOilType(it)) }
                Section("Transmission")
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Each pair maps a constant to its label; a chip is selected only when its
                    // constant equals the view model's value.
                    listOf(TransmissionType.CHAIN to "Chaîne", TransmissionType.SHAFT to "Cardan", TransmissionType.BELT to "Courroie").forEach { (t, label) ->
                        FilterChip(selected = viewModel.transmissionType.value == t, onClick = { onEvent(E.TransmissionTypeChanged(t)) }, label = { Text(label) })
                    }
                }
            } else {
                Section("Filtres à changer à la prochaine vidange")
                // The string names which flag the view model flips; each row sends its own key and
                // shows the matching flag.
                FilterToggle("Filtre à huile", viewModel.oilFilter.value) { onEvent(E.ToggleFilter("oil")) }
                FilterToggle("Filtre à air", viewModel.airFilter.value) { onEvent(E.ToggleFilter("air")) }
                FilterToggle("Filtre d'habitacle", viewModel.cabinFilter.value) { onEvent(E.ToggleFilter("cabin")) }
                FilterToggle("Filtre à carburant", viewModel.fuelFilter.value) { onEvent(E.ToggleFilter("fuel")) }
            }

            // Each DateField reports epoch milliseconds, or null when cleared, through its Changed
            // event.
            Section("Échéances")
            DateField("Contrôle technique", viewModel.nextInspectionDate.value) { onEvent(E.ChangedInspectionDate(it)) }
            DateField("Vidange", viewModel.nextOilChangeDate.value) { onEvent(E.ChangedOilChangeDate(it)) }
            // The mileage thresholds are free text next to their dates, and nothing on this screen
            // parses them.
            FormField("Vidange à (km)", viewModel.nextOilChangeMileage.value, KeyboardType.Number) { onEvent(E.EnteredOilChangeMileage(it)) }
            DateField("Liquide de refroidissement", viewModel.nextCoolantChangeDate.value) { onEvent(E.ChangedCoolantDate(it)) }
            DateField("Liquide de frein", viewModel.nextBrakeFluidChangeDate.value) { onEvent(E.ChangedBrakeFluidDate(it)) }
            DateField("Courroie de distribution", viewModel.nextTimingBeltDate.value) { onEvent(E.ChangedTimingBeltDate(it)) }
            FormField("Courroie de distribution à (km)", viewModel.nextTimingBeltMileage.value, KeyboardType.Number) { onEvent(E.EnteredTimingBeltMileage(it)) }

            // singleLine = false lets the memo wrap and accept line breaks.
            FormField("Mémo", viewModel.memo.value, singleLine = false) { onEvent(E.EnteredMemo(it)) }

            // Saving only sends the event; the screen is left when the view model answers with
            // SaveVehicle, so the form stays open until that event arrives.
            Button(onClick = { onEvent(E.SaveVehicle) }, modifier = Modifier.fillMaxWidth()) { Text("Enregistrer") }
        }
    }
}

/**
 * Section title in the primary color; its top padding adds space above each group, on top of the
 * column's 8 dp spacing.
 */
@Composable
private fun Section(title: String) {
    Text(title, style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.primary, modifier = Modifier.padding(top = 8.dp))
}

/**
 * Stateless full-width text field; label, keyboard type and line mode are its only options, with
 * text keyboard and single line as the defaults.
 */
@Composable
private fun FormField(
    label: String,
    value: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    singleLine: Boolean = true,
    onValueChange: (String) -> Unit
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = singleLine,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth()
    )
}

@Composable
private fun FilterToggle(label: String, checked: Boolean, onToggle: () -> Unit) {
    // The whole row toggles, the checkbox only shows the state
    Row(
        modifier = Modifier.fillMaxWidth().toggleable(value = checked, role = Role.Checkbox, onValueChange = { onToggle() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null onCheckedChange makes the checkbox display-only, so a tap is handled once, by the
        // row's toggleable, which also announces a checkbox role.
        Checkbox(checked = checked, onCheckedChange = null)
        Text(label, modifier = Modifier.padding(start = 8.dp))
    }
}

/**
 * A due date: shows the date (or "Non renseignée") and opens a date picker that sets or clears it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DateField(label: String, value: Long?, onChange: (Long?) -> Unit) {
    // rememberSaveable keeps the dialog open across configuration changes such as rotation.
    var showPicker by rememberSaveable { mutableStateOf(false) }
    // Remembered so the formatter is built once per field; the pattern is day/month/year with the
    // French locale.
    val format = remember { SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE) }
    OutlinedButton(onClick = { showPicker = true }, modifier = Modifier.fillMaxWidth()) {
        Icon(Icons.Default.DateRange, contentDescription = null)
        // A null value shows Non renseignée instead of a date.
        Text("$label : ${value?.let { format.format(Date(it)) } ?: "Non renseignée"}", modifier = Modifier.padding(start = 8.dp))
    }
    if (showPicker) {
        // Created only while the dialog is shown, so each opening starts from the current value; a
        // null value opens with nothing selected.
        val state = rememberDatePickerState(initialSelectedDateMillis = value)
        // OK sends selectedDateMillis, which is null when nothing is selected, so confirming an
        // empty picker clears the date as Effacer does; tapping outside closes the dialog without
        // a change.
        DatePickerDialog(
            onDismissRequest = { showPicker = false },
            confirmButton = {
                TextButton(onClick = { onChange(state.selectedDateMillis); showPicker = false }) { Text("OK") }
            },
            dismissButton = {
                Row {
                    // Clears the due date explicitly.
                    TextButton(onClick = { onChange(null); showPicker = false }) { Text("Effacer") }
                    // Closes without calling onChange, so the previous date stays.
                    TextButton(onClick = { showPicker = false }) { Text("Annuler") }
                }
            }
        ) { DatePicker(state) }
    }
}
