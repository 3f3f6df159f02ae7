/*
 * Key function that gives null for every item, whatever its fields.
 */
package co.torleria.fe.ui

internal object DefaultItemKey : (ShiftReceiveItem) -> Any? {
    override fun invoke(@Suppress("UNUSED_PARAMETER") item: ShiftReceiveItem): Any? = null
}
