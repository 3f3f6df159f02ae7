/*
 * Loads the app list from api.appList into a dropdown, collects a user code, and passes both to
 * onRegister when Daftar is pressed. The load runs in a LaunchedEffect keyed on api and a reload
 * counter, so the Coba Lagi button only has to bump the counter to fetch again. Picks from the
 * dropdown go through selectAppOption, which stores the option and then closes the menu.
 */
package co.torleria.fe.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.torleria.fe.api.ApiClient
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlin.coroutines.cancellation.CancellationException

/**
 * Registration of a new device: the user code and the app (company) chosen from the app list.
 * [onRegister] gets both; the caller checks and sends them.
 */
@Composable
fun RegisterScreen(api: ApiClient, onRegister: (String, AppOption?) -> Unit) {
    val userCode = remember { mutableStateOf("") }
    val options = remember { mutableStateOf<List<AppOption>>(emptyList()) }
    val selected = remember { mutableStateOf<AppOption?>(null) }
    val expanded = remember { mutableStateOf(false) }
    val loadError = remember { mutableStateOf<String?>(null) }
    // Its value has no meaning of its own; each increment changes the effect key below and
    // restarts the load.
    val reload = remember { mutableStateOf(0) }

    LaunchedEffect(api, reload.value) {
        // Clearing first hides the old error and its retry button while the new attempt runs.
        loadError.value = null
        runCatching {
            // A data field that is not a JSON array yields an empty list, while an element that is
            // not an object throws and ends in the load error below.
            val list = (api.appList().data as? JsonArray).orEmpty().map { el ->
                val o = el.jsonObject
                // A missing key or a JSON null becomes an empty string, so that one row does not
                // fail.
                fun f(k: String) = o[k]?.jsonPrimitive?.contentOrNull.orEmpty()
                AppOption(f("APP_CODE"), f("COMPANY"), f("DISPLAY_NAME"))
            }
            options.value = list
            // An earlier choice survives a reload; otherwise the first entry is preselected, and
            // an empty list leaves the choice null.
            if (selected.value == null) selected.value = list.firstOrNull()
        }.onFailure {
            // Cancellation of the effect, for example when api changes, is not shown to the user
            // as a load failure.
            if (it !is CancellationException) loadError.value = "Gagal memuat daftar aplikasi"
        }
    }

    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Registrasi Perangkat", style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(
            value = userCode.value,
            onValueChange = { userCode.value = it },
            label = { Text("User Code") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Box {
            OutlinedButton(onClick = { expanded.value = true }, modifier = Modifier.fillMaxWidth()) {
                // Falls back to the company when the display name is blank.
                Text(selected.value?.let { it.displayName.ifBlank { it.company } } ?: "Pilih Aplikasi")
            }
            DropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
                options.value.forEach { option ->
                    DropdownMenuItem(
                        text = { Text("${option.displayName} (${option.company})") },
                        onClick = { selectAppOption({ selected.value = it }, option, expanded) },
                    )
                }
            }
        }
        loadError.value?.let { msg ->
            Text(msg, color = MaterialTheme.colorScheme.error)
            OutlinedButton(onClick = { reload.value++ }, modifier = Modifier.fillMaxWidth()) {
                Text("Coba Lagi")
            }
        }
        // The code is passed untrimmed, and the selection may still be null.
        Button(onClick = { onRegister(userCode.value, selected.value) }, modifier = Modifier.fillMaxWidth()) {
            Text("Daftar")
        }
    }
}

/** Picks an app from the list and closes the menu. */
internal fun selectAppOption(onSelect: (AppOption) -> Unit, option: AppOption, expanded: MutableState<Boolean>) {
    // The option is handed over before the menu closes.
    onSelect(option)
    expanded.value = false
}
