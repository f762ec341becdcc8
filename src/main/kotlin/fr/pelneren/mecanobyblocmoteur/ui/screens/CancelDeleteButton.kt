/*
 * Draws the cancel button of a delete confirmation dialog; its only effect is a change to the
 * state passed in.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
internal fun CancelDeleteButton(
    showDeleteDialog: MutableState<Boolean>
) {
    // Writing false to the caller-owned state lets the caller stop showing the dialog.
    TextButton(onClick = { showDeleteDialog.value = false }) {
        Text("Annuler")
    }
}
