/*
 * Holds one received record as plain immutable values; postCondNext and receivedAt may be null,
 * while notesFromNext and photoCount default to empty and zero.
 */
package co.torleria.fe.ui

internal data class ShiftReceiveItem(
    val recId: String,
    val locationCode: String,
    val inPerson: String,
    val outPerson: String,
    val postCondition: Boolean,
    val othersNote: String,
    val importantMatter: String,
    val messageToNext: String,
    val postCondNext: String?,
    val receivedAt: String?,
    val notesFromNext: String = "",
    val photoCount: Int = 0,
)
