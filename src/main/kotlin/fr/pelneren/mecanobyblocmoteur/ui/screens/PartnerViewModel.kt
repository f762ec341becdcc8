/*
 * Loads the partner list from PartnerRepository into observable UI state. refresh runs in
 * viewModelScope, sets isLoading, replaces partners with the repository result, then clears
 * isLoading. init calls it once, so loading starts as soon as the view model is created.
 */
package fr.pelneren.mecanobyblocmoteur.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.pelneren.mecanobyblocmoteur.data.remote.model.Partner
import fr.pelneren.mecanobyblocmoteur.data.repository.PartnerRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PartnerViewModel @Inject constructor(
    private val repository: PartnerRepository
) : ViewModel() {

    private val _partners = MutableStateFlow<List<Partner>>(emptyList())
    val partners: StateFlow<List<Partner>> = _partners

    /**
     * Starts true, so the screen shows loading before the first refresh completes.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading

    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            _isLoading.value = true
            _partners.value = repository.getPartners()
            _isLoading.value = false
        }
    }
}
