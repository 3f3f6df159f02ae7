package co.torleria.fe.ui

import kotlinx.serialization.Serializable

/** An NFC attendance point: its code, name and the UID of its tag (cached under nfc_point_cache). */
@Serializable
data class NfcPoint(val code: String, val name: String, val nfcCode: String)
