package co.torleria.fe.ui

import androidx.compose.runtime.MutableState
import co.torleria.fe.api.ApiClient

/** Reloads the list from the API, then closes the form and clears the item being edited. */
internal suspend fun ijinRefreshAndClose(
    apiClient: ApiClient,
    peopleCode: String,
    appCode: String,
    loading: MutableState<Boolean>,
    loadError: MutableState<String?>,
    items: MutableState<List<IjinItem>>,
    showForm: MutableState<Boolean>,
    editing: MutableState<String?>
) {
    // The reload is awaited first, so the form stays open until the list has been refreshed.
    ijinScreenRefresh(
        apiClient = apiClient,
        peopleCode = peopleCode,
        appCode = appCode,
        loading = loading,
        loadError = loadError,
        items = items
    )
    showForm.value = false
    // Cleared along with closing, so no item remains marked as edited.
    editing.value = null
}
