/*
 * Maps a list index to the key computed for that officer item.
 */
package co.torleria.fe.ui

internal class OfficerItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
