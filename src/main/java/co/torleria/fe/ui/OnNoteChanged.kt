/*
 * Returns a text callback that stores the note under item.recId and assigns a new map so the state
 * change registers.
 */
package co.torleria.fe.ui

import androidx.compose.runtime.MutableState

internal fun onNoteChanged(notesMap: MutableState<Map<String, String>>, item: ShiftReceiveItem): (String) -> Unit =
    { text ->
        val map = notesMap.value.toMutableMap()
        map[item.recId] = text
        notesMap.value = map
    }
