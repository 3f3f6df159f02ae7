/*
 * Turns a per-item key function into an index-based one, so each key follows its item rather than
 * its position.
 */
package co.torleria.fe.ui

internal class KeyedItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
