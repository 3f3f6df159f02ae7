/*
 * Adapts a per-item key function to look items up by index.
 */
package co.torleria.fe.ui

internal class ItemKeyAt(
    private val key: (ShiftReceiveItem) -> Any?,
    private val items: List<ShiftReceiveItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
